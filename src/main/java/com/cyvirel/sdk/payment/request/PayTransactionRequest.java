/*
 * Payment request that sends session data, merchant code, payment id, device model and trade key
 * as JSON params under short keys, plus an empty id entry, and no extra params. The account id
 * handed to setAccountId is kept here as session data instead of in the base class.
 */
package com.cyvirel.sdk.payment.request;

import java.util.HashMap;

import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.RequestType;
import com.cyvirel.sdk.base.util.JsonUtils;

public final class PayTransactionRequest extends BaseRequest {
    private String sessionData;
    private String merchantCode;
    private String paymentId;
    private String deviceModel;
    private String tradeKey;

    public PayTransactionRequest() {
        super(RequestType.PAY_TRANSACTION);
    }


    @Override
    public JSONObject getJsonParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sd", sessionData);
        map.put("mc", merchantCode);
        map.put("id", "");
        map.put("pi", paymentId);
        map.put("dm", deviceModel);
        map.put("tk", tradeKey);
        return JsonUtils.toJsonObject(map);
    }

    @Override
    public void setAccountId(String accountId) {
        // The base accountId stays unset, so the base factory never takes an app order from it for
        // this request.
        this.sessionData = accountId;
    }


    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }


    @Override
    public String[] getExtraParams() {
        return new String[0];
    }


    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }


    public void setTradeKey(String tradeKey) {
        this.tradeKey = tradeKey;
    }
}
