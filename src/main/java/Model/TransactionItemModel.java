/*
 * Gson-mapped transaction with title, status, status title, description, date, amount and payment
 * code.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class TransactionItemModel {

    @SerializedName("title")
    public String title;

    @SerializedName("status")
    public String status;

    @SerializedName("status_title")
    public String statusTitle;

    @SerializedName("description")
    public String description;

    /**
     * The JSON key date is stored in transactionDate.
     */
    @SerializedName("date")
    public String transactionDate;

    /**
     * The JSON key amount is stored as a long in priceAmount.
     */
    @SerializedName("amount")
    public long priceAmount;

    @SerializedName("payment_code")
    public String paymentCode;

}
