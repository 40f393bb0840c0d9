/*
 * Reads a USSD payment response from the extra JSON: the ussd, code, url and description strings,
 * and two flags taken from the first two characters of an originality string. Each field is set
 * only when its key is present, and JSON errors are rethrown as JsonValueException with the
 * original message.
 */
package com.cyvirel.sdk.payment.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.model.ProtocolResponse;
import com.cyvirel.sdk.base.util2.JsonExceptions;

/**
 * Payment ussd info response
 */
public final class UssdResponse extends BaseResponse {
    private String ussd;
    private String code;
    private String url;
    private String description;
    /**
     * True only when the first character of originality is "1".
     */
    private boolean flagOne;
    /**
     * True only when the second character of originality is "1".
     */
    private boolean flagTwo;

    public UssdResponse(Context context, ProtocolResponse response) throws JsonExceptions.JsonValueException {
        super(context, response);
    }

    /**
     * Get ussd string
     *
     * @return ussd string
     */
    public String getUssd() {
        return ussd;
    }

    @Override
    void parse(Context context, JSONObject jsonData) throws JsonExceptions.JsonValueException {
        try {
            if (jsonData.has("ussd")) {
                ussd = jsonData.getString("ussd");
            }

            if (jsonData.has("code")) {
                code = jsonData.getString("code");
            }

            if (jsonData.has("url")) {
                url = jsonData.getString("url");
            }

            if (jsonData.has("desc")) {
                description = jsonData.getString("desc");
            }

            if(jsonData.has("originality")) {
                // Strings shorter than two characters leave both flags false, and characters past
                // the second are ignored; "10" sets flagOne true and flagTwo false, and any
                // character other than "1" counts as false.
                if(jsonData.getString("originality").length() >= 2) {
                    flagOne = "1".equals(jsonData.getString("originality").substring(0, 1));
                    flagTwo = "1".equals(jsonData.getString("originality").substring(1, 2));
                }
            }
        } catch (JSONException ex) {
            throw new JsonExceptions.JsonValueException(ex.getMessage());
        }
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFlagOne() {
        return flagOne;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }
}
