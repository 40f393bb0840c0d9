/*
 * Holds every field of a request to the payment server and writes them out as JSON. A request is
 * built either by create, which fills the app, host and device fields from the Context, or by a
 * subclass that calls the setters itself. toJson turns the fields into short keys. toJsonString
 * and getUrl give the body and the address a sender needs. Subclasses can add keys on top of
 * toJson and can name their own path through getEndpoint.
 */
package com.cyvirel.sdk.base.protocol.model;

import android.content.Context;
import android.util.Base64;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.crypto.DeviceInfo;
import com.cyvirel.sdk.base.protocol.TimeSyncAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * A request to the payment server: the operation, the header, the operation's parameters and the
 * registered app's identity with the host's data.
 */
public class ProtocolRequest {
    private int operationCode;
    private int protocolVersion;
    private JSONObject header;
    private JSONObject jsonParams;
    private String[] extraParams;
    private String applicationId;
    private String appId;
    private int hostId;
    private String hostData;
    private String deviceInfo;
    private String deviceData;

    protected ProtocolRequest() {
    }

    /**
     * Reads the identity fields from the stored arguments and the device. Protocol version, header
     * and params are left unset, so a caller sets them before sending. Without a call to
     * setProtocolVersion, "pv" is written as 0.
     */
    public static ProtocolRequest create(Context context, ClientInfo info, int op) {
        ProtocolRequest request = new ProtocolRequest();
        request.setOperationCode(op);
        request.setApplicationId(context.getPackageName());
        request.setAppId(ArgsParser.getAppId(context));
        request.setHostId(ArgsParser.getHostId(context));
        request.setHostData(ArgsParser.getHostData(context));
        request.setDeviceInfo(DeviceInfo.create(context, info));
        // NO_WRAP keeps the Base64 text on one line, so no line breaks end up inside the JSON
        // string.
        request.setDeviceData(Base64.encodeToString(DeviceInfo.getDeviceData(context).getBytes(), Base64.NO_WRAP));
        return request;
    }

    public void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void setExtraParams(String[] extraParams) {
        this.extraParams = extraParams;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setHostData(String hostData) {
        this.hostData = hostData;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    /**
     * Stamped with the SDK's server-synced time when written, so a resent request carries the
     * time of sending.
     */
    protected JSONObject toJson() throws JSONException {
        // org.json's put drops a key whose value is null, so unset object fields such as header or
        // params are left out rather than written as null.
        JSONObject json = new JSONObject();
        json.put("op", operationCode);
        json.put("pv", protocolVersion);
        json.put("ts", TimeSyncAction.now());
        json.put("hd", header);
        json.put("jp", jsonParams);
        // The array is built only when extra params were set; otherwise the null removes "ep". For
        // example, {"a","b"} is written as ["a","b"].
        json.put("ep", extraParams == null ? null : new JSONArray(Arrays.asList(extraParams)));
        json.put("ai", applicationId);
        json.put("id", appId);
        json.put("hi", hostId);
        json.put("hq", hostData);
        json.put("di", deviceInfo);
        json.put("dd", deviceData);
        return json;
    }

    /**
     * "" when the request cannot be written.
     */
    public String toJsonString() {
        try {
            // A subclass that adds keys in its own toJson is written through here too, because the
            // call dispatches to the override.
            return toJson().toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The path under the base URL. A subclass overrides this to send to another path.
     */
    protected String getEndpoint() {
        return "sdk/w02";
    }

    /**
     * The endpoint under the payment server's base URL, which is the string resource
     * payment_sdk_base_url.
     */
    public URL getUrl(Context context) throws MalformedURLException {
        // The two strings are joined with no separator, so the resource value must end with "/"
        // for the path to form, e.g. a base of ".../api/" gives ".../api/sdk/w02".
        return new URL(context.getString(R.string.payment_sdk_base_url) + getEndpoint());
    }
}
