package com.cyvirel.sdk.base.protocol.model;

import android.content.Context;
import android.util.Base64;

import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.crypto.DeviceInfo;
import com.cyvirel.sdk.base.util.AppInfo;
import com.cyvirel.sdk.base.util2.JsonExceptions;
import com.cyvirel.sdk.payment.PaymentConfig;

import org.json.JSONObject;

/**
 * An {@link BaseRequest} encapsulating information used by server
 * to register application.
 * 
 *
 */
public class RegistrationRequest extends BaseRequest {
    /**
     * Empty strings by default so the an and nn keys are sent even when never set; setting null
     * drops the key.
     */
    private String accountName = "";
    private String nickName = "";
    private long appOrder = 0;

    /**
     * Instances are built only through create so the base request fields are always filled in.
     */
    private RegistrationRequest() {
        //no instantiation
    }

    @Override
    public String toJsonString() {

        // On a build failure the request body becomes an empty string rather than an exception.
        String str = "";
        try {
            str = new RequestJsonParser().parseRequest(this).toString();
        } catch (Exception ex) {
            // an empty string is returned on failure
        }
        return str;
    }

    /**
     * Set application account name
     * 
     * @param accountName acocunt name
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Set application account nick name
     * @param nickName account nick name
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Set application order.
     * 
     * @param order application order.
     */
    public void setAppOrder(long order) {
        this.appOrder = order;
    }

    /**
     * Build an {@link RegistrationRequest} based on provided input parameters
     * 
     * @param context
     *            application context
     * @param info
     *            client info of created request
     * @param operation
     *            op code
     *
     * @param appOrder
     *            application registration order
     * @return an encapsulating request based on provided input parameters
     */
    public static RegistrationRequest create(Context context, ClientInfo info, int operation,
            long appOrder) {
        RegistrationRequest request = new RegistrationRequest();
        request.setHostId(ArgsParser.getHostId(context));
        request.setAppId(ArgsParser.getAppId(context));
        //Base request fields
        request.setDeviceInfo(DeviceInfo.create(context, info));
        request.setHostData(ArgsParser.getHostData(context));
        request.setOperationCode(operation);
        request.setProtocolVersion(ArgsParser.getProtocolVersion(context));
        // Device data is sent as Base64 without line breaks so it fits in one JSON string value;
        // getBytes uses the platform default charset.
        request.setDeviceData(Base64.encodeToString(DeviceInfo.getDeviceData(context).getBytes(), Base64.NO_WRAP));
        request.setSdkVersion(PaymentConfig.getSdkVersion(context));
        request.setAppVersion(AppInfo.getAppVersion(context));
        request.setAppOrder(appOrder);
        return request;
    }

    @Override
    protected String getEndpoint() {
        return "sdk/w01";
    }

    /*-------------Json parsers--------------*/

    /**
     * Request json parser class. 
     */
    private static final class RequestJsonParser implements JsonExceptions<RegistrationRequest> {

        public JSONObject parseRequest(RegistrationRequest request) throws JsonExceptions.JsonParseException {
            try {
                BaseRequestJson parser = new BaseRequestJson();
                JSONObject obj = parser.toJson(request);
                // Null fields are left out of the JSON; the ao key is always written because
                // appOrder is a primitive.
                if (request.accountName != null) {
                    obj.put("an", request.accountName);
                }
                if (request.nickName != null) {
                    obj.put("nn", request.nickName);
                }
                obj.put("ao", request.appOrder);
                return obj;
            } catch (Exception ex) {
                throw new JsonExceptions.JsonParseException(ex.getMessage());
            }
        }
    }
}
