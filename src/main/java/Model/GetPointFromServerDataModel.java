/*
 * Gson fills status and point by field name, and point stays 0 when the reply lacks it.
 */
package Model;

import java.io.Serializable;

/**
 * The user's points balance.
 */
public class GetPointFromServerDataModel implements Serializable {

    private String status;
    private int point;

    public String getStatus() {
        return status;
    }

    public int getPoint() {
        return point;
    }
}
