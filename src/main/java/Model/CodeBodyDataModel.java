package Model;

import java.io.Serializable;

/**
 * Request body for redeeming a points code.
 */
public class CodeBodyDataModel implements Serializable {

    private String api_token;
    /**
     * Nothing is trimmed or checked here, so the code goes out exactly as it was given.
     */
    private String code;

    public CodeBodyDataModel(String api_token, String code) {
        this.api_token = api_token;
        this.code = code;
    }
}
