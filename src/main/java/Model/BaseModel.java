/*
 * The common request body for API calls, carrying up to four fields under their JSON keys. Each
 * constructor fills a different subset and leaves the rest null.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import utilities.FirstStarApplication;

public class BaseModel implements Serializable {

    @SerializedName("username")
    public String username;

    @SerializedName("api_token")
    public String api_token;

    @SerializedName("code")
    public String code;

    @SerializedName("introducer")
    public String introducer;

    public BaseModel(String username, String apiToken) {
        this.username = username;
        this.api_token = apiToken;
    }

    public BaseModel(String apiToken) {
        this.api_token = apiToken;
    }

    /**
     * The token and SIM number are read from FirstStarApplication at construction, so the object
     * holds whatever those fields contain at that moment.
     */
    public BaseModel() {
        api_token = FirstStarApplication.apiToken;
        username = FirstStarApplication.mySimNumber;
    }

    /**
     * This form sets no api token, so api_token stays null.
     */
    public BaseModel(String username, String code, String introducer) {
        this.username = username;
        this.code = code;
        this.introducer = introducer;
    }
}
