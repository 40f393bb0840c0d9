package com.cyvirel.sdk.base.protocol.model;

import org.json.JSONObject;

/**
 * A server response whose operation-specific data ("ej") the response models read.
 */
public interface ProtocolResponse {
    /**
     * In BaseResponse this is null when the reply carried no "ej" object.
     */
    JSONObject getExtraJson();
}
