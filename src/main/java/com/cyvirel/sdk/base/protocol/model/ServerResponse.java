/*
 * Holds one server reply decoded from a JSON object with short keys. parse creates an empty
 * instance and hands it to the nested JsonParser, which copies each key that is present into its
 * matching field. Keys that are absent leave the field at its Java default of 0 or null. Any parse
 * failure ends in JsonValueException, which parse turns into a null result, so callers must check
 * for null. The result code and the default description come from status (key "st"), not from
 * statusCode (key "sc").
 */
package com.cyvirel.sdk.base.protocol.model;

import android.content.Context;

import com.cyvirel.sdk.base.protocol.ResultCode;
import com.cyvirel.sdk.base.util2.JsonExceptions;
import com.cyvirel.sdk.base.util2.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response parsed from a json string.
 *
 */

public class ServerResponse {
    protected long transactionTime;
    protected int status;
    protected int statusCode;
    protected int operation;
    protected String description;
    protected String summary;
    protected String additionalInfo;
    protected int paymentId;
    protected int hintCode;
    protected JSONObject header;
    protected JSONObject extraJson;
    protected String[] errorDetails;

    /**
     * On bad input this returns null instead of throwing, and any fields already filled before the
     * failure are discarded with the instance.
     */
    public static ServerResponse parse(String jsonStr) {
        ServerResponse response;
        try {
            response = new ServerResponse();
            new JsonParser().parseInto(response, jsonStr);
        } catch (JsonExceptions.JsonValueException ex) {
            response = null;
        }
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * When description is empty according to StringUtils.isEmpty, the text comes from
     * ResultCode.getMessage for the status value.
     */
    public String getDescriptionOrDefault(Context context) {
        if (StringUtils.isEmpty(description) == false) {
            return description;
        }

        return ResultCode.getMessage(context, getStatus());
    }

    public int getStatus() {
        return status;
    }

    /**
     * The lookup uses status ("st"), so a reply whose statusCode differs from its status still
     * maps by status.
     */
    public ResultCode getResultCode() {
        return ResultCode.fromCode(getStatus());
    }

    public String getDescription() {
        return description;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public JSONObject getHeader() {
        return header;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public String[] getErrorDetails() {
        return errorDetails;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Base response json parser class
     */
    static class JsonParser implements JsonExceptions<ServerResponse> {

        /**
         * The parsed JSONObject is also returned, but parse ignores it.
         */
        public JSONObject parseInto(ServerResponse response, String src) throws JsonExceptions.JsonValueException {
            try {
                JSONObject objRes = new JSONObject(src);
                // A key that is present with the wrong type, such as "st":"abc", makes its getter
                // throw and fails the whole parse.
                if (objRes.has("hi")) {
                    response.hintCode = objRes.getInt("hi");
                }
                if (objRes.has("tr")) {
                    response.transactionTime = objRes.getLong("tr");
                }
                if (objRes.has("st")) {
                    response.status = objRes.getInt("st");
                }
                if (objRes.has("op")) {
                    response.operation = objRes.getInt("op");
                }
                if (objRes.has("sc")) {
                    response.statusCode = objRes.getInt("sc");
                }
                if (objRes.has("ds")) {
                    response.description = objRes.getString("ds");
                }
                if (objRes.has("sm")) {
                    response.summary = objRes.getString("sm");
                }
                if (objRes.has("ad")) {
                    response.additionalInfo = objRes.getString("ad");
                }
                if (objRes.has("pi")) {
                    response.paymentId = objRes.getInt("pi");
                }
                if (objRes.has("hd")) {
                    response.header = objRes.getJSONObject("hd");
                }
                if (objRes.has("ed")) {
                    JSONArray jsonArr = objRes.getJSONArray("ed");
                    if (jsonArr != null) {
                        // The array is sized to the JSON array, so "ed":[] yields a zero-length
                        // array rather than null.
                        response.errorDetails = new String[jsonArr.length()];
                        for (int i = 0; i < jsonArr.length(); i++) {
                            response.errorDetails[i] = jsonArr.getString(i);
                        }
                    }
                }
                if (objRes.has("ej")) {
                    response.extraJson = objRes.getJSONObject("ej");
                }
                return objRes;
            } catch (Exception ex) {
                // Only the exception message is kept; the original exception and its stack trace
                // are dropped.
                throw new JsonExceptions.JsonValueException(ex.getMessage());
            }
        }
    }

}
