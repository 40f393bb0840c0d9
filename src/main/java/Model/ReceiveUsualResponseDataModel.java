package Model;

import java.io.Serializable;

/**
 * A status with a message and a text, such as the terms of use.
 */
public class ReceiveUsualResponseDataModel implements Serializable {

    private String status;
    private String message;
    /**
     * text is kept separate from message and holds the content itself, such as the terms of use.
     */
    private String text;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }
}
