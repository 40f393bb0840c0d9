/*
 * Trust code request that carries no parameters of its own: an empty JSON object and an empty
 * extra array, so only the shared header values set on the base are sent.
 */
package com.cyvirel.sdk.payment.request;

import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.RequestType;

public class GetTrustCodeRequest extends BaseRequest {

    public GetTrustCodeRequest() {
        super(RequestType.GET_TRUST_CODE);
    }

    @Override
    public JSONObject getJsonParams() {
        return new JSONObject();
    }

    @Override
    public String[] getExtraParams() {
        return new String[0];
    }

}
