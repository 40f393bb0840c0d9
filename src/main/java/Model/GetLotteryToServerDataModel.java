/*
 * Gson fills status and message by field name, and either stays null when the reply lacks it.
 */
package Model;

import java.io.Serializable;

/**
 * Reply to adding lottery chances.
 */
public class GetLotteryToServerDataModel implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
