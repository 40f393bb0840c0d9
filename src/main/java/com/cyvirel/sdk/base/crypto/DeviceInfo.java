/*
 * Builds strings that identify the device for the SDK. deviceKey joins the Android ID with the
 * device and subscriber ids from ArgsParser using "|". getDeviceData then joins that key, a
 * millisecond time stamp and a checksum of key plus stamp with ";". create instead joins a config
 * flag with the app version, model and OS version from ClientInfo, and isTablet reads the screen
 * size class.
 */
package com.cyvirel.sdk.base.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.config.ConfigManager;
import com.cyvirel.sdk.base.util2.StringUtils;

import java.util.Locale;

public class DeviceInfo {

    /**
     * Sums each character code times its index, so the first character adds nothing: "AB" gives
     * 65*0 + 66*1 = 66. A very long key can wrap the int silently.
     */
    public static int computeChecksum(Context context, String timeStamp) {
        String key = StringUtils.joinNonEmpty("", new Object[]{deviceKey(context), timeStamp});
        int checksum = 0;
        for (int i = 0; i < key.length(); i++) {
            checksum += key.charAt(i) * i;
        }
        return checksum;
    }

    /**
     * The device key, a time stamp and their checksum, joined with ";".
     */
    public static String getDeviceData(Context context) {
        // The stamp is read once and used for both the output and the checksum, so the checksum
        // always matches the stamp beside it in the result.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        return StringUtils.joinNonEmpty(";", deviceKey(context), timeStamp, computeChecksum(context, timeStamp));
    }

    public static String deviceModel() {
        return String.format(Locale.US, "%s(%s)",
                Build.MODEL, Build.MANUFACTURER);

    }

    public static String create(Context context, ClientInfo info) {
        String deviceInfo = "";

        try {
            // The flag is "1" when ConfigManager reports enabled, else "2". Any exception, such as
            // a null info, leaves the result empty.
            deviceInfo = StringUtils.joinNonEmpty(
                    ";",
                    new Object[]{
                            ConfigManager.getInstance(context).isEnabled() ? "1" : "2",
                            info.getAppVersion(),
                            info.getDeviceModel(),
                            info.getOsVersion()
                    }
            );
        } catch (Exception e) {
            //no-op
        }

        return deviceInfo;
    }

    public static boolean isTablet(Context context) {
        // Only the size bits of screenLayout count. Large or the value 4 gives true; any other
        // size gives false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public static String deviceKey(Context ctx) {
        String devKey = StringUtils.joinNonEmpty(
                "|",
                new Object[]{
                        DeviceInfo.androidId(ctx),
                        ArgsParser.getDeviceId(ctx),
                        ArgsParser.getSubscriberId(ctx)
                }
        );
        return devKey;
    }

    @SuppressLint("HardwareIds")
    public static String androidId(Context context) {
        String androidId = "";
        // On failure the stack trace is printed and the empty string is returned.
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
}
