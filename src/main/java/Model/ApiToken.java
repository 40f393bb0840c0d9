package Model;

import java.io.Serializable;

/**
 * Request body holding only the user's token.
 */
public class ApiToken implements Serializable {

    /**
     * The field name is the JSON key the server reads, so it has to stay api_token.
     */
    private String api_token;

    public ApiToken(String api_token) {
        this.api_token = api_token;
    }
}
