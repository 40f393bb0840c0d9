/*
 * Turns the four values given at construction into the JSON header object: the token under "tk",
 * the device id under "di", the terminal id under "ti" and the version name under "vn".
 */
package com.cyvirel.sdk.payment.model;

import com.cyvirel.sdk.base.util.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Builds a request's header ("hd").
 */
public final class RequestHeaderBuilder {
    private final String token;
    private final String deviceId;
    private final String terminalId;
    private final String versionName;

    public RequestHeaderBuilder(String token, String deviceId, String terminalId, String versionName) {
        this.token = token;
        this.deviceId = deviceId;
        this.terminalId = terminalId;
        this.versionName = versionName;
    }

    public JSONObject build() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tk", token);
        map.put("di", deviceId);
        map.put("ti", terminalId);
        map.put("vn", versionName);
        // build reads only the final fields, so repeated calls put the same four values into the
        // header.
        return JsonUtils.toJsonObject(map);
    }
}
