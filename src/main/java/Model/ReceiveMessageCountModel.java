/*
 * Gson-mapped message count response with status and message fields.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class ReceiveMessageCountModel {

    @SerializedName("count")
    public int count;

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;




}
