/*
 * Gson-mapped response listing bills with a message and status.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceiveMciBillPaymentModel extends BaseModel{

    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;

    /**
     * Starts empty rather than null when no bills key arrives.
     */
    @SerializedName("bills")
    public ArrayList<ReceiveMciBillModel> allBills = new ArrayList<>();

}
