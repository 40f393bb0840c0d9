/*
 * Re-verification request that reuses the registration request's fields and factory, so it also
 * stamps the application id, but under its own request type and with a shorter extra params array.
 */
package com.cyvirel.sdk.payment.request;

import org.json.JSONObject;

import com.cyvirel.sdk.base.protocol.RequestType;
import com.cyvirel.sdk.base.util.SystemUtils;

public class ReVerificationRequest extends RegisterApplicationRequest {
    public ReVerificationRequest() {
        super(RequestType.RE_VERIFICATION_APPLICATION);
    }


    @Override
    public JSONObject getJsonParams() {
        return super.getJsonParams();
    }

    @Override
    public String[] getExtraParams() {
        // Eleven entries: the same leading eight as registration, then device model, phone number
        // and the check flag, without the three slots registration has after the serial number or
        // its empty slot before the check flag.
        return new String[]{
                "3;",
                "",
                String.valueOf(getPlatformVersion()),
                "1",
                getAndroidVersion(),
                isRooted() ? "2" : "1",
                getImei(),
                getSerialNumber(),
                getDeviceModel(),
                getPhoneNumber(),
                SystemUtils.check() ? "1" : "0"
        };

    }
}
