/*
 * Gson-mapped payment response that adds a payment code, timeout and api token to
 * BaseResponseModel.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import utilities.FirstStarApplication;

public class PaymentResponseModel extends BaseResponseModel {


    @SerializedName("payment_code")
    public String paymentCode;


    @SerializedName("timeout")
    public String timeout;


    /**
     * Defaults to the application-wide token read when the object is constructed.
     */
    @SerializedName("api_token")
    public String tokenToTrack = FirstStarApplication.apiToken;







}
