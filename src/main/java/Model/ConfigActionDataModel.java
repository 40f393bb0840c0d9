package Model;

import java.io.Serializable;

/**
 * What the app must do after reading the configuration: none, update, force_update, error or info.
 */
public class ConfigActionDataModel implements Serializable {

    /**
     * Gson leaves a missing key null, so type, message and update_url may each be null.
     */
    private String type;
    private String message;
    private String update_url;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
