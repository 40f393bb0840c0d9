/*
 * Serializable pair of an api token and a messaging id, set by the constructor and changed through
 * plain getters and setters.
 */
package Model;

import java.io.Serializable;

public class SendTokenToServerDataModel implements Serializable {

    private String api_token;
    private String fcm_id;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getFcm_id() {
        return fcm_id;
    }

    public void setFcm_id(String fcm_id) {
        this.fcm_id = fcm_id;
    }

    /**
     * Arguments go in the order token first, then the messaging id; both are strings, so swapping
     * them compiles.
     */
    public SendTokenToServerDataModel(String api_token, String fcm_id) {
        this.api_token = api_token;
        this.fcm_id = fcm_id;
    }
}
