package com.cyvirel.sdk.api;

/**
 * Keys of the Bundles the SDK hands back to the host app. A payment result arrives as an extra
 * under {@link #BUNDLE_KEY} of the activity result.
 */
public final class Response {
    /**
     * Extra key in the activity result Intent that carries the result Bundle.
     */
    public static final String BUNDLE_KEY = "payment_result";

    /**
     * STATUS_CODE holds 0 on success.
     */
    public static final class General {
        public static final String STATUS_CODE = "status_code";
        public static final String HOST_RESPONSE = "host_response";
        public static final String HOST_RESPONSE_SIGN = "host_response_sign";
    }

    public static final class Payment {
        public static final String UNIQUE_TRAN_ID = "unique_tran_id";
    }
}
