/*
 * Declares each server endpoint as a Retrofit POST whose path is relative to the client's base
 * URL. Retrofit serializes the @Body argument to JSON and parses the reply into the declared model
 * type. Each method returns a Call that does nothing until execute or enqueue is called. A Call
 * runs only once, so a retry needs clone. Several endpoints share a body type, such as BaseModel
 * or ApiToken, and differ only in their path.
 */
package Network;

import Model.AddLotteryToServerDataModel;
import Model.AllBillsModel;
import Model.ApiToken;
import Model.BaseModel;
import Model.BaseResponseModel;
import Model.CodeBodyDataModel;
import Model.CodeResponseDataModel;
import Model.ConfigBodyDataModel;
import Model.ConfigurationResponseDataModel;
import Model.DeleteTransactionBodyDataModel;
import Model.GetFcmResponseDataMmodel;
import Model.GetLotteriesResponceDataModel;
import Model.GetLotteryToServerDataModel;
import Model.GetNumbersResponseDataModel;
import Model.GetPointFromServerDataModel;
import Model.GetPrefixeDataModel;
import Model.GetSearchResponseDataModel;
import Model.PagingRequestModel;
import Model.PaymentResponseModel;
import Model.PaymentTrackModel;
import Model.PersianPayResponseBodyDataModel;
import Model.ProfileObjectModel;
import Model.ReceiveAboutUsModel;
import Model.ReceiveBaseModel;
import Model.ReceiveChargeModel;
import Model.ReceiveChargeSimModel;
import Model.ReceiveCitiesModel;
import Model.ReceiveInternetModel;
import Model.ReceiveMciBillPaymentModel;
import Model.ReceiveNewsModel;
import Model.ReceiveProfileModel;
import Model.ReceiveProvincesModel;
import Model.ReceiveUsualResponseDataModel;
import Model.ReciveBillsResponce;
import Model.RequestBillBody;
import Model.SaleSimBodyDataModel;
import Model.SaleSimGetResponseDataModel;
import Model.SendChargeModel;
import Model.SendInternetModel;
import Model.SendMciBillsModel;
import Model.SendMessageToServerModel;
import Model.SendOtherBillInfo;
import Model.SendProvinceIdModel;
import Model.SendTokenToServerDataModel;
import Model.SetSimSearchBodyDataModel;
import Model.TransactionResponseModel;
import Model.UsualDataModel;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's server calls. Each takes a JSON body, so each is a POST; the user's token travels in
 * the body as api_token.
 */
public interface RetroInterface {

    /**
     * This call and sendMobile_num_code below both take a BaseModel and return a ReceiveBaseModel.
     * The first sends the login code and the second checks it.
     */
    @POST("auth/send-code")
    Call<ReceiveBaseModel> sendMobileNum(@Body BaseModel body);

    @POST("auth/verify")
    Call<ReceiveBaseModel> sendMobile_num_code(@Body BaseModel body);

    /**
     * The body carries the device and app version, and the reply is parsed as a
     * ConfigurationResponseDataModel.
     */
    @POST("configuration")
    Call<ConfigurationResponseDataModel> getConfigurationData(@Body ConfigBodyDataModel body);

    @POST("profile")
    Call<ReceiveProfileModel> set_profile_info(@Body BaseModel body);

    @POST("profile/edit")
    Call<ReceiveProfileModel> set_profile_edit(@Body ProfileObjectModel body);

    @POST("provinces")
    Call<ReceiveProvincesModel> get_provinces(@Body BaseModel body);

    @POST("cities")
    Call<ReceiveCitiesModel> get_cities(@Body SendProvinceIdModel body);

    @POST("news")
    Call<ReceiveNewsModel> get_news_info(@Body BaseModel body);

    @POST("about-us")
    Call<ReceiveAboutUsModel> get_about_us_info(@Body BaseModel body);

    @POST("terms")
    Call<ReceiveUsualResponseDataModel> getTerms(@Body UsualDataModel body);

    @POST("charge/types")
    Call<ReceiveChargeSimModel> get_charge_type(@Body BaseModel body);

    /**
     * This call and send_sim_charge_result below use the same request and reply types and differ
     * only in their path.
     */
    @POST("charge")
    Call<ReceiveChargeModel> send_sim_charge(@Body SendChargeModel body);

    @POST("payment/result")
    Call<ReceiveChargeModel> send_sim_charge_result(@Body SendChargeModel body);

    /**
     * The payment lookup sends a PaymentResponseModel as its body.
     */
    @POST("payment/track")
    Call<PaymentTrackModel> trackPaymentByCode(@Body PaymentResponseModel body);

    /**
     * Retrofit URL-encodes the payment code into the path and throws IllegalArgumentException when
     * it is null.
     */
    @POST("payment/{payment_code}/sdk-result")
    Call<BaseResponseModel> sendBuyResult(@Path("payment_code") String paymentCode, @Body PersianPayResponseBodyDataModel body);

    @POST("internet/buy")
    Call<ReceiveInternetModel> get_internet_pack_result(@Body SendInternetModel body);

    @POST("bill/mci")
    Call<ReceiveMciBillPaymentModel> get_mci_info(@Body SendMciBillsModel body);

    @POST("bill/info")
    Call<AllBillsModel> get_other_bill_info(@Body SendOtherBillInfo body);

    /**
     * The reply is a ReciveBillsResponce, which carries the payment mode, the code and the
     * registration data.
     */
    @POST("bill/pay")
    Call<ReciveBillsResponce> setBillReauest(@Body RequestBillBody body);

    /**
     * The filters and the page number travel in the body, so each page is a separate call with its
     * own PagingRequestModel.
     */
    @POST("transactions")
    Call<TransactionResponseModel> getAllTransactionByPage(@Body PagingRequestModel body);

    @POST("transactions/delete")
    Call<BaseResponseModel> setDeleteTransaction(@Body DeleteTransactionBodyDataModel body);

    @POST("fcm")
    Call<GetFcmResponseDataMmodel> sendFcmToken(@Body SendTokenToServerDataModel body);

    /**
     * This call and getLottoriesList below send only the token as an ApiToken body.
     */
    @POST("points")
    Call<GetPointFromServerDataModel> getPoint(@Body ApiToken body);

    @POST("lotteries")
    Call<GetLotteriesResponceDataModel> getLottoriesList(@Body ApiToken body);

    /**
     * The reply is parsed as a GetLotteryToServerDataModel holding status and message.
     */
    @POST("lotteries/add")
    Call<GetLotteryToServerDataModel> addLotteryToServer(@Body AddLotteryToServerDataModel body);

    @POST("points/code")
    Call<CodeResponseDataModel> sendCodeToServer(@Body CodeBodyDataModel body);

    /**
     * The method name keeps its capital S as declared, and the reply is a plain BaseResponseModel.
     */
    @POST("feedback")
    Call<BaseResponseModel> SendMessageToServer(@Body SendMessageToServerModel body);

    /**
     * The search text and an int type both travel in the body.
     */
    @POST("simcard/search")
    Call<GetSearchResponseDataModel> getSearchData(@Body SetSimSearchBodyDataModel body);

    /**
     * Both path segments are URL-encoded, and Retrofit rejects a null value for either one with
     * IllegalArgumentException.
     */
    @POST("simcard/prefixes/{province_id}/{kind}")
    Call<GetPrefixeDataModel> getPrefixe(@Path("province_id") String provinceId, @Path("kind") String kind, @Body ApiToken body);

    /**
     * The prefix is a query parameter because the app may pass null, which then asks for numbers
     * under any prefix.
     */
    @POST("simcard/numbers")
    Call<GetNumbersResponseDataModel> getNumbers(@Query("prefix") String prefix, @Body ApiToken body);

    /**
     * The buyer's details go in a SaleSimBodyDataModel. The reply gives the payment mode, the code
     * and the timeout.
     */
    @POST("simcard/buy")
    Call<SaleSimGetResponseDataModel> sendSimcardRequest(@Body SaleSimBodyDataModel body);
}
