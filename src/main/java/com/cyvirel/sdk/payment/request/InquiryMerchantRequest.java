/*
 * Merchant inquiry request whose JSON params hold empty mc and id entries plus the serialized sync
 * request under sy; it sends no extra params.
 */
package com.cyvirel.sdk.payment.request;

import java.util.HashMap;

import com.cyvirel.sdk.base.log.SDKLog;
import com.cyvirel.sdk.base.protocol.RequestType;
import com.cyvirel.sdk.base.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryMerchantRequest extends BaseRequest {
    /**
     * Serialized afresh each time getJsonParams runs, so it has to be set before the request is
     * built.
     */
    private SyncRequest syncRequest;

    public InquiryMerchantRequest() {
        super(RequestType.INQUIRY_MERCHANT);
    }

    public void setSyncRequest(SyncRequest syncRequest) {
        this.syncRequest = syncRequest;
    }

    @Override
    public JSONObject getJsonParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mc", "");
        map.put("id", "");

        try {
            map.put("sy", new SyncRequest.SyncRequestSerializer().serialize(syncRequest));
        } catch (JSONException e) {
            // A serialization failure is logged and sy is left out, so the request still goes out
            // with only mc and id.
            SDKLog.error("InquiryMerchantRequest", "error while parse to json", e);
        }

        return JsonUtils.toJsonObject(map);
    }

    @Override
    public String[] getExtraParams() {
        return new String[0];
    }
}
