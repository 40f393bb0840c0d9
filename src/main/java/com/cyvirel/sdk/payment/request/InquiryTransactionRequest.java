/*
 * Transaction inquiry request that sends its values only through the legacy extra params array,
 * with an empty JSON object.
 */
package com.cyvirel.sdk.payment.request;

import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.RequestType;
import com.cyvirel.sdk.base.util2.StringUtils;

public class InquiryTransactionRequest extends BaseRequest {
    private String transactionId;
    private String merchantId;
    private String sessionToken;

    public InquiryTransactionRequest() {
        super(RequestType.INQUIRY_TRANSACTION);
    }

    @Override
    public JSONObject getJsonParams() {
        return new JSONObject();
    }

    @Override
    public String[] getExtraParams() {
        // Order is fixed: transaction id, merchant id, session token, then a trailing empty slot,
        // so the array always has four entries; each field passes through toStringOrEmpty before
        // being placed.
        return new String[]{
                StringUtils.toStringOrEmpty(transactionId),
                StringUtils.toStringOrEmpty(merchantId),
                StringUtils.toStringOrEmpty(sessionToken),
                ""
        };
    }


    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSessionToken(String sessionToken){
        this.sessionToken = sessionToken;
    }
}
