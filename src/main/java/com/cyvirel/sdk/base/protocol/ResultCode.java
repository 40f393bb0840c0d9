package com.cyvirel.sdk.base.protocol;

import android.content.Context;

import com.cyvirel.sdk.R;

/**
 * Result codes the payment server puts in a response's "st".
 */
public enum ResultCode {
    /**
     * fromCode looks codes up by number, so each must be distinct. isFinal is false only for
     * UNKNOWN and SYNC_TIME_BY_SERVER_FAILED, where asking again may help.
     */
    SUCCESS(0, true, R.string.payment_sdk_result_success),
    UNKNOWN(1001, false, R.string.payment_sdk_result_unknown),
    DECLINED(1002, true, R.string.payment_sdk_result_declined),
    APP_NOT_REGISTERED(1102, true, R.string.payment_sdk_result_not_registered),
    NEED_APP_RE_VERIFICATION(1103, true, R.string.payment_sdk_result_re_verification),
    SYNC_TIME_BY_SERVER_FAILED(1104, false, R.string.payment_sdk_result_time_sync),
    INVALID_REQUEST(1105, true, R.string.payment_sdk_result_invalid_request);

    private final int code;
    private final boolean isFinal;
    private final int message;

    ResultCode(int code, boolean isFinal, int message) {
        this.code = code;
        this.isFinal = isFinal;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * False while the outcome may still change, so asking again can give another answer.
     */
    public boolean isFinal() {
        return isFinal;
    }

    /**
     * A code the SDK does not know is UNKNOWN.
     */
    public static ResultCode fromCode(int code) {
        // A linear search over the values: 1103 gives NEED_APP_RE_VERIFICATION, and 9999 gives
        // UNKNOWN.
        for (ResultCode resultCode : values()) {
            if (resultCode.code == code) {
                return resultCode;
            }
        }
        return UNKNOWN;
    }

    public static String getMessage(Context context, int code) {
        // A code that is not known shows the UNKNOWN message.
        return context.getString(fromCode(code).message);
    }
}
