package com.cyvirel.sdk.base.protocol.model;

import com.cyvirel.sdk.base.util2.JsonExceptions;

/**
 * A parsed reply of the payment server.
 */
public class BaseResponse extends ServerResponse implements ProtocolResponse {

    /**
     * Null when the text is not a response.
     */
    public static BaseResponse parse(String jsonStr) {
        // Any parse failure discards the half-filled object, so callers get null, never a partial
        // response.
        BaseResponse response = new BaseResponse();
        try {
            new JsonParser().parseInto(response, jsonStr);
        } catch (JsonExceptions.JsonValueException ex) {
            response = null;
        }
        return response;
    }

    /**
     * The server's time when it answered.
     */
    public long getTransactionTime() {
        // 0 when the reply had no "tr" key.
        return transactionTime;
    }
}
