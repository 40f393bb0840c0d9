/*
 * A minimal reply shape with only the status and message keys.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class BaseResponseModel {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;
}
