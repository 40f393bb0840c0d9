/*
 * Gson-mapped request carrying a bill id and payment id.
 */
package Model;

import com.google.gson.annotations.SerializedName;

public class SendOtherBillInfo extends  BaseModel{

    @SerializedName("bill_id")
    public String billId;

    @SerializedName("payment_id")
    public String paymentId;


}
