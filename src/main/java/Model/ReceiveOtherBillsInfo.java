/*
 * Gson-mapped bill info with title, amount, message, image and status.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class ReceiveOtherBillsInfo {

    @SerializedName("title")
    public String title;

    /**
     * Held as a long.
     */
    @SerializedName("amount")
    public long amount;

    @SerializedName("message")
    public String message;

    @SerializedName("image")
    public String image;

    @SerializedName("status")
    public String status;


}
