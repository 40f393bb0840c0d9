package com.cyvirel.sdk.base.protocol.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a {@link BaseRequest}: the protocol request's keys plus "sv" and "av".
 */
public class BaseRequestJson {

    public JSONObject toJson(BaseRequest request) throws JSONException {
        JSONObject json = request.toJson();
        // org.json drops the key when the value is null, rather than writing JSON null.
        json.put("sv", request.sdkVersion);
        json.put("av", request.appVersion);
        return json;
    }
}
