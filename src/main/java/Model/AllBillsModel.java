/*
 * A bill record read by Gson, where each annotated field takes its matching JSON key.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class AllBillsModel {
    @SerializedName("bill_id")
    public String billId = "";
    @SerializedName("mobile")
    public String mobile = "";
    @SerializedName("amount")
    public long amount;
    @SerializedName("title")
    public String title;
    /**
     * billType has no annotation, so Gson matches it by its field name "billType"; it defaults to
     * false.
     */
    public boolean billType;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;
    @SerializedName("image")
    public String image;
    @SerializedName("payment_id")
    public String paymentId;
}
