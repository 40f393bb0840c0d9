package Model;

import java.io.Serializable;

/**
 * Request body with the token, the platform and the user's number.
 */
public class UsualDataModel implements Serializable {

    private String api_token;
    private String os;
    /**
     * The server's key is username, but the value it holds is the user's number.
     */
    private String username;

    public UsualDataModel(String api_token, String os, String username) {
        this.api_token = api_token;
        this.os = os;
        this.username = username;
    }
}
