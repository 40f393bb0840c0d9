/*
 * Gson-mapped profile response with code, introducer, status, message and username.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiveProfileModel implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("introducer")
    public String introducer;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("username")
    public String username;

    /**
     * Sits beside the profile object, which carries its own api_token field.
     */
    @SerializedName("api_token")
    public String api_token;

    /**
     * Null when the JSON has no profile key.
     */
    @SerializedName("profile")
    public ProfileObjectModel profile;

}
