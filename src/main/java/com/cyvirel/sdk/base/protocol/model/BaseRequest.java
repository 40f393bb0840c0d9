package com.cyvirel.sdk.base.protocol.model;

/**
 * A request that also names the SDK and host app versions, as a registration does.
 */
public abstract class BaseRequest extends ProtocolRequest {
    /**
     * Package-private so BaseRequestJson, in the same package, can read them.
     */
    String sdkVersion;
    String appVersion;

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
