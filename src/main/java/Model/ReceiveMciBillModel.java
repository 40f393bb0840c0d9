/*
 * Gson-mapped bill entry with bill id, payment id, amount and period type.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class ReceiveMciBillModel {

    @SerializedName("bill_id")
    public String billId;

    @SerializedName("payment_id")
    public String paymentId;

    @SerializedName("amount")
    public long priceAmmount;

    /**
     * The JSON key type is stored in periodTimeType.
     */
    @SerializedName("type")
    public String periodTimeType;
}
