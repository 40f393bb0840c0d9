/*
 * Describes the SDK to the server as a client, giving the version, the device model and the OS
 * release, and gives the screens a style through a theme id set with withTheme.
 */
package com.cyvirel.sdk.payment;

import android.content.Context;
import android.os.Build;

import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.crypto.DeviceInfo;
import com.cyvirel.sdk.base.theme.DefaultTheme;
import com.cyvirel.sdk.base.theme.Theme;

/**
 * The SDK as a client of the payment server, and the theme it shows its screens in.
 */
public class PaymentConfig implements ClientInfo {
    private static final String SDK_VERSION = "1.0.0";

    private int themeId;

    /**
     * Returns this so that calls can be chained. Until it is called the theme id is 0.
     */
    public PaymentConfig withTheme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public int getStyleRes() {
        // A new theme object is built on each call from the stored id.
        return getTheme(themeId).getStyle();
    }

    public Theme getTheme(int themeId) {
        return new DefaultTheme(themeId);
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }

    @Override
    public String getAppVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getDeviceModel() {
        return DeviceInfo.deviceModel();
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
