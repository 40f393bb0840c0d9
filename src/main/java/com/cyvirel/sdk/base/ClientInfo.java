package com.cyvirel.sdk.base;

/**
 * Describes the client that sends a request.
 */
public interface ClientInfo {
    /**
     * PaymentConfig implements this; ResponseAction passes one as the ClientInfo to
     * handleResponse.
     */
    String getAppVersion();

    String getDeviceModel();

    String getOsVersion();
}
