/*
 * Stores debugging parameters as typed values in the app's default SharedPreferences, through
 * static getter and setter pairs that each share one key. Getters return a fixed default while a
 * key has never been written. Setters write with apply(), so the next getter sees the value at
 * once while the disk write happens in the background. The class holds no state of its own: every
 * call fetches the preferences from the given Context.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Storage for Parameter for debugging
 */

public class HostDataRepository {

    /**
     * Every method goes through this, so all keys land in the one default preference file of the
     * application.
     */
    private static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getSdkLanguage(Context context) {
        // Returns "fa" until setSdkLanguage has stored another tag.
        return getDefaultPreferences(context).getString("sdk_language", "fa");
    }

    public static void setSdkLanguage(Context context, String languageTag) {
        getDefaultPreferences(context).edit().putString("sdk_language", languageTag).apply();
    }

    public static int getHostId(Context context) {
        // Reads an int, so the key must only be written through setHostId; a value of another type
        // stored under this key makes getInt throw ClassCastException.
        return getDefaultPreferences(context).getInt("test_host_id", 99);
    }

    public static void setHostId(Context context, int val) {
        getDefaultPreferences(context).edit().putInt("test_host_id", val).apply();
    }

    public static long getHostTranId(Context context) {
        // Returns 2000 until a value is set; this ID is kept as a long, unlike the int host ID.
        return getDefaultPreferences(context).getLong("test_host_tran", 2000l);
    }

    public static void setHostTranId(Context context, long val) {
        getDefaultPreferences(context).edit().putLong("test_host_tran", val).apply();
    }

    public static int getHostOpCode(Context context) {
        return getDefaultPreferences(context).getInt("test_host_op", 102);
    }

    public static void setHostOpCode(Context context, int val) {
        getDefaultPreferences(context).edit().putInt("test_host_op", val).apply();
    }

    public static String getHostMobileNumber(Context context) {
        // Gives an empty string, not null, when the key is unset.
        return getDefaultPreferences(context).getString("test_mobile_number", "");
    }

    public static void setHostMobileNumber(Context context, String val) {
        getDefaultPreferences(context).edit().putString("test_mobile_number", val).apply();
    }

    public static long getHostAmount(Context context) {
        // Returns 0 until an amount is set.
        return getDefaultPreferences(context).getLong("test_amount", 0);
    }

    public static void setHostAmount(Context context, long val) {
        getDefaultPreferences(context).edit().putLong("test_amount", val).apply();
    }

    public static String getHostMerchantCode(Context context) {
        // Unlike the other string getters here, the default is non-empty text, so an unset
        // merchant code cannot be told apart by checking for emptiness.
        return getDefaultPreferences(context).getString("test_merchantcode", "YOUR_MERCHANT_CODE");
    }

    public static void setHostMerchantCode(Context context, String val) {
        getDefaultPreferences(context).edit().putString("test_merchantcode",  val).apply();
    }

    public static String getIbanShare(Context context) {
        return getDefaultPreferences(context).getString("test_ibanshare", "");
    }

    public static void setIbanShare(Context context, String val) {
        getDefaultPreferences(context).edit().putString("test_ibanshare",  val).apply();
    }

    public static String getPaymentID(Context context) {
        return getDefaultPreferences(context).getString("test_paymentID", "");
    }

    public static void setPaymentID(Context context, String val) {
        getDefaultPreferences(context).edit().putString("test_paymentID",  val).apply();
    }

    public static String getDistributorMobileNumber(Context context) {
        return getDefaultPreferences(context).getString("test_distMobileNumber", "");
    }

    public static void setDistributorMobileNumber(Context context, String val) {
        getDefaultPreferences(context).edit().putString("test_distMobileNumber",  val).apply();
    }

    public static String getHostToken(Context context) {
        return getDefaultPreferences(context).getString("test_token", "");
    }

    public static void setHostToken(Context context, String val) {
        // Overwrites any earlier token; putting null removes the key, after which the getter
        // returns the empty default.
        getDefaultPreferences(context).edit().putString("test_token",  val).apply();
    }
}
