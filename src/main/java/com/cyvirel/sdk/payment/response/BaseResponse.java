package com.cyvirel.sdk.payment.response;

import android.content.Context;

import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.model.ProtocolResponse;
import com.cyvirel.sdk.base.util2.JsonExceptions;

/**
 * Responses parse the protocol response's extra JSON during construction, so a parse failure means
 * the object is never created.
 */
abstract class BaseResponse {

    /**
     * Subclass fields are assigned inside parse, which runs from this super constructor. If a
     * subclass field had an initializer, it would run afterwards and overwrite the parsed value.
     */
    BaseResponse(Context context, ProtocolResponse response) throws JsonExceptions.JsonValueException {
        parse(context, response.getExtraJson());
    }

    /**
     * Parse json data to object
     *
     * @param context: application context
     * @param jsonData: jsonObject containing parameters
     * @throws JsonExceptions.JsonValueException: throw json exception while parsing
     */
    abstract void parse(Context context, JSONObject jsonData) throws JsonExceptions.JsonValueException;
}
