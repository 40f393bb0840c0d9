/*
 * Argument keys grouped by call; ArgsParser stores each under the same name.
 */
package com.cyvirel.sdk.api;

/**
 * Keys of the Bundles the host app passes to {@link IPaymentService}.
 */
public final class Request {

    public static final class General {
        /**
         * Kept only in memory by ArgsParser, never written to preferences with the other keys.
         */
        public static final String SECURE_TOKEN = "secure_token";
        public static final String HOST_ID = "host_id";
        public static final String PROTOCOL_VERSION = "protocol_version";
        public static final String HOST_TRAN_ID = "host_tran_id";
        public static final String HOST_DATA = "host_data";
        public static final String HOST_DATA_SIGN = "host_data_sign";
    }

    public static final class Register {
        /**
         * ArgsParser reads MOBILE_NO back as the subscriber id and IMEI as the device id.
         */
        public static final String MOBILE_NO = "mobile_no";
        public static final String IMEI = "imei";
        public static final String WIFI_MAC = "wifi_mac";
    }

    public static final class Payment {
        public static final String HOST_CARD_NO = "host_card_no";
    }
}
