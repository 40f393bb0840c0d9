package com.cyvirel.sdk.base.config;

import android.content.Context;

import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.crypto.DeviceInfo;
import com.cyvirel.sdk.base.util2.StringUtils;

import java.util.Locale;

/**
 * SDK settings derived from the device and the registration state.
 */
public final class ConfigManager {
    private final Context context;

    private ConfigManager(Context context) {
        // The application context is kept, so an instance does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static ConfigManager getInstance(Context context) {
        // A new instance on every call. It keeps nothing but the context, so there is no shared
        // state.
        return new ConfigManager(context);
    }

    /**
     * Phones get the compact layout, tablets the full one.
     */
    public boolean isCompact() {
        return !DeviceInfo.isTablet(context);
    }

    /**
     * Enabled once the payment server has registered this app.
     */
    public boolean isEnabled() {
        // A null or empty app id means the app is not registered.
        return !StringUtils.isEmpty(ArgsParser.getAppId(context));
    }

    /**
     * True for Persian, the SDK's language unless the device is set to English.
     */
    public boolean getLanguage() {
        // Every language other than English counts as Persian; a German device, for example, gets
        // true and the RTL layout.
        return !"en".equals(Locale.getDefault().getLanguage());
    }
}
