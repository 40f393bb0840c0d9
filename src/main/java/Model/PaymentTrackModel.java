/*
 * Gson-mapped payment tracking response with state, reference code, date, points, amount,
 * description and a list of detail entries.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentTrackModel extends BaseResponseModel {


    @SerializedName("payment_code")
    public String paymentCode;

    @SerializedName("state")
    public String paymentState;

    @SerializedName("reference_code")
    public String referenceCode;


    @SerializedName("date")
    public String paymentDate;

    @SerializedName("point")
    public PointDataModel point;

    /**
     * A long, so amounts beyond int range still fit.
     */
    @SerializedName("amount")
    public long priceAmmount;


    @SerializedName("description")
    public String paymentDescription;



    /**
     * Stays null when the JSON has no data key, since no default list is assigned.
     */
    @SerializedName("data")
    public ArrayList<TransactionResultModel> resultList;


}
