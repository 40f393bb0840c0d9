/*
 * Reads a payment info response from the protocol response's extra JSON, filling each field only
 * when its short key is present, so absent keys leave the field null. Merchant code, statuses,
 * amount and installment count are read as numbers and kept as strings. A positive ca value is
 * used to look up a cached card entry. Any failure while parsing is rethrown as a
 * JsonValueException carrying only the original message.
 */
package com.cyvirel.sdk.payment.response;

import android.content.Context;

import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.model.ProtocolResponse;
import com.cyvirel.sdk.base.util2.JsonExceptions;
import com.cyvirel.sdk.base.util2.StringUtils;
import com.cyvirel.sdk.payment.cache.CardCache;
import com.cyvirel.sdk.payment.model.CacheInfo;
import com.cyvirel.sdk.payment.model.Cvv2Requirement;

public class PaymentInfoResponse extends BaseResponse {
    //data fields
    private CacheInfo cacheEntry;
    private String sessionData;
    private String paymentId;
    private String deviceModel;
    private String tradeKey;
    private String merchantName;
    private String paymentStatus;
    private String amount;
    private String language;
    private String accountStatus;

    private String installmentCount;
    private String merchantCode;
    /**
     * Kept as the raw JSON object for the caller to read.
     */
    private JSONObject syncJson;
    private String description;
    private Cvv2Requirement cvv2Requirement;

    public PaymentInfoResponse(Context context, ProtocolResponse response) throws JsonExceptions.JsonValueException {
        super(context, response);
    }

    @Override
    void parse(Context context, JSONObject jsonData) throws JsonExceptions.JsonValueException {
        try {
            if (jsonData.has("sd")) {
                sessionData = jsonData.getString("sd");
            }

            if(jsonData.has("cv")) {
                cvv2Requirement = Cvv2Requirement.fromValue(jsonData.getInt("cv"));
            }

            if (jsonData.has("mc")) {
                // getInt also accepts numeric strings, so both "12" and 12 become "12", while a
                // non-numeric value throws and ends the whole parse.
                merchantCode = "" + jsonData.getInt("mc");
            }

            if (jsonData.has("mn")) {
                merchantName = jsonData.getString("mn");
            }

            if (jsonData.has("lg")) {
                language = jsonData.getString("lg");
            }

            if (jsonData.has("ds")) {
                description = jsonData.getString("ds");
            }

            if (jsonData.has("ps")) {
                paymentStatus = "" + jsonData.getInt("ps");
            }

            if (jsonData.has("pi")) {
                paymentId = jsonData.getString("pi");
            }

            if (jsonData.has("dm")) {
                deviceModel = jsonData.getString("dm");
            }

            if (jsonData.has("as")) {
                accountStatus = "" + jsonData.getInt("as");
            }

            if (jsonData.has("am")) {
                // Read as a long so amounts above the int range fit; 3000000000 becomes
                // "3000000000".
                amount = "" + jsonData.getLong("am");
            }

            if (jsonData.has("tk")) {
                tradeKey = jsonData.getString("tk");
            }

            if (jsonData.has("ia")) {
                installmentCount = "" + jsonData.getInt("ia");
            }

            if (jsonData.has("sy")) {
                this.syncJson = jsonData.getJSONObject("sy");
            }

            if (jsonData.has("ca")) {
                // A non-numeric ca gives null, and a value of zero or less skips the lookup; in
                // both cases cacheEntry stays null and no CardCache is opened.
                Long appOrder = StringUtils.toLongOrNull(jsonData.getString("ca"));
                if (appOrder != null && appOrder > 0) {
                    CardCache cardCache = new CardCache(context);
                    this.cacheEntry = cardCache.get(appOrder);
                }
            }

        } catch (Exception ex) {
            // Catching Exception also covers errors from the card cache or
            // Cvv2Requirement.fromValue, so each of them surfaces as JsonValueException.
            throw new JsonExceptions.JsonValueException(ex.getMessage());
        }
    }

    public String getSessionData() {
        return sessionData;
    }

    public Cvv2Requirement getCvv2Requirement() {
        return cvv2Requirement;
    }

    public CacheInfo getCacheEntry() {
        return cacheEntry;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getLanguage() {
        return language;
    }

    public String getDescription() {
        return description;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getTradeKey() {
        return tradeKey;
    }

    public String getInstallmentCount() {
        return installmentCount;
    }

    public JSONObject getSyncJsonObject(){
        return syncJson;
    }
}
