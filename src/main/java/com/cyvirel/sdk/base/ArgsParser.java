package com.cyvirel.sdk.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cyvirel.sdk.api.Request;
import com.cyvirel.sdk.base.security.SecurityGuard;
import com.cyvirel.sdk.base.util2.StringUtils;

/**
 * Keeps the arguments the host app passes in. They are persisted, because the requests built
 * later read them through a Context; the secure token is held in memory only.
 */
public final class ArgsParser {
    /**
     * Key of the theme id in a screen's arguments.
     */
    public static final String THEME_ID = "theme_id";
    private static final String APP_ID = "app_id";
    private static final String RE_VERIFICATION = "re_verification";

    /**
     * Static and never persisted, so it is lost with the process and is present only after a call
     * in this process has passed it.
     */
    private static String secureToken;

    private static SharedPreferences prefs(Context context) {
        // One private file holds both the host's arguments and the SDK's own state, the app id and
        // the re-verification flag.
        return context.getSharedPreferences("payment_sdk_args", Context.MODE_PRIVATE);
    }

    /**
     * Stores every argument as a string under its own key, so a later bundle only replaces the
     * keys it carries (a payment bundle keeps the host id given at registration).
     */
    public static void save(Context context, Bundle args) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : args.keySet()) {
            Object value = args.get(key);
            // The token is cast to String, so a token of any other type throws ClassCastException.
            if (Request.General.SECURE_TOKEN.equals(key)) {
                setSecureToken((String) value);
            } else if (value != null) {
                // Stored as text whatever the type; a host id of 3 is stored as "3" and read back
                // through toInt.
                editor.putString(key, String.valueOf(value));
            }
        }
        // commit writes synchronously, so the values are on disk before registration starts or the
        // payment screen opens.
        editor.commit();
    }

    public static void setSecureToken(String token) {
        secureToken = token;
    }

    public static Bundle getSecurityParams(Context context) {
        // Built from the in-memory token, which stays null until a bundle carrying SECURE_TOKEN
        // has been saved in this process.
        return SecurityGuard.params(secureToken);
    }

    /**
     * The theme variant is the host id.
     */
    public static int getTheme(Context context) {
        return getHostId(context);
    }

    public static int getThemeId(Bundle args) {
        return args.getInt(THEME_ID);
    }

    public static int getHostId(Context context) {
        // A host id that is missing or not a number reads as 0.
        return toInt(prefs(context).getString(Request.General.HOST_ID, null));
    }

    /**
     * The id the payment server gave this app at registration; null until then.
     */
    public static String getAppId(Context context) {
        return prefs(context).getString(APP_ID, null);
    }

    public static void setAppId(Context context, String appId) {
        prefs(context).edit().putString(APP_ID, appId).commit();
    }

    public static String getHostData(Context context) {
        return prefs(context).getString(Request.General.HOST_DATA, null);
    }

    public static int getProtocolVersion(Context context) {
        return toInt(prefs(context).getString(Request.General.PROTOCOL_VERSION, null));
    }

    public static String getDeviceId(Context context) {
        return prefs(context).getString(Request.Register.IMEI, null);
    }

    public static String getSubscriberId(Context context) {
        return prefs(context).getString(Request.Register.MOBILE_NO, null);
    }

    public static boolean isReVerificationNeeded(Context context) {
        // False until the flag has been set.
        return prefs(context).getBoolean(RE_VERIFICATION, false);
    }

    public static void setReVerificationNeeded(Context context, boolean needed) {
        prefs(context).edit().putBoolean(RE_VERIFICATION, needed).commit();
    }

    /**
     * A null from toIntegerOrNull becomes 0, so a host id or protocol version that was never saved
     * reads as 0.
     */
    private static int toInt(String value) {
        Integer number = StringUtils.toIntegerOrNull(value);
        return number == null ? 0 : number;
    }
}
