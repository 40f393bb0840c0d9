/*
 * Application registration request that gathers device details and sends them as a positional
 * extra params array, with an empty JSON object. Its factory wraps the base factory and stamps the
 * application id on each request it builds. The package-private constructor lets
 * ReVerificationRequest reuse all of this under another request type.
 */
package com.cyvirel.sdk.payment.request;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.RequestFactory;
import com.cyvirel.sdk.base.protocol.RequestType;
import com.cyvirel.sdk.base.protocol.model.ProtocolRequest;
import com.cyvirel.sdk.base.util.JsonUtils;
import com.cyvirel.sdk.base.util.SystemUtils;

public class RegisterApplicationRequest extends BaseRequest {
    private String phoneNumber;
    private String deviceModel;
    private String clientId;
    private String androidVersion;
    /**
     * Sent as its decimal string, "0" when never set.
     */
    private int platformVersion;
    /**
     * Sent as "2" when true and "1" when false.
     */
    private boolean rooted;
    private String imei;
    private String serialNumber;
    /**
     * Not part of the extra params; the factory sets it directly on the built protocol request.
     */
    private String applicationId;

    public RegisterApplicationRequest() {
        super(RequestType.REGISTER_APPLICATION);
    }

    RegisterApplicationRequest(RequestType requestType) {
        super(requestType);
    }

    @Override
    public RequestFactory createFactory(final Context context) {
        return new RequestFactory() {
            @Override
            public ProtocolRequest newRequest() {
                // Calls BaseRequest's createFactory explicitly, because a plain createFactory call
                // here would dispatch back to this override and recurse without end.
                ProtocolRequest request = RegisterApplicationRequest.super.createFactory(context).newRequest();
                // Set after the base has filled the header and params, on whichever request kind
                // the base returns.
                request.setApplicationId(applicationId);

                return request;
            }
        };
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setPlatformVersion(int platformVersion) {
        this.platformVersion = platformVersion;
    }


    @Override
    public JSONObject getJsonParams() {
        // An empty map converted through JsonUtils, so the registration data travels only in the
        // extra params.
        return JsonUtils.toJsonObject(new HashMap<String, Object>());
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public String[] getExtraParams() {
        // Fifteen positional entries, so inserting or removing one shifts every later field; for
        // example, with platformVersion 7 and rooted true, the third and sixth entries are "7" and
        // "2". Unlike InquiryTransactionRequest, null fields go in as they are.
        return new String[]{
                "3;",
                "",
                String.valueOf(getPlatformVersion()),
                "1",
                getAndroidVersion(),
                isRooted() ? "2" : "1",
                getImei(),
                getSerialNumber(),
                "",
                "",
                "49",
                getDeviceModel(),
                getPhoneNumber(),
                "",
                SystemUtils.check() ? "1" : "0"
        };
    }


    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }


    public String getApplicationId() {
        return applicationId;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getPlatformVersion() {
        return platformVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    public boolean isRooted() {
        return rooted;
    }

    public String getImei() {
        return imei;

    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSerialNumber() {
        return serialNumber;

    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
