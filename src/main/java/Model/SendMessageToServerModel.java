/*
 * Builds a message to send to the server together with a snapshot of the device and app. The
 * constructor reads the build constants, the package manager, the telephony service and the
 * current locale from the given Activity, and fills the device fields in that order. Fields filled
 * before any failure keep their values, and later ones stay at their defaults.
 */
package Model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import utilities.FirstStarApplication;

public class SendMessageToServerModel extends BaseModel{

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;



    //////////device info
    @SerializedName("os")
    public String os;

    @SerializedName("base_os")
    public String baseOs;

    @SerializedName("brand")
    public String brand;

    @SerializedName("model")
    public String model;

    @SerializedName("os_api")
    public String osApi;

    @SerializedName("os_version")
    public String osVersion;

    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("version_name")
    public String versionName;

    @SerializedName("carrier")
    public String carrier;

    @SerializedName("locale")
    public String locale;




    /**
     * Runs platform lookups at construction, so it needs a live Activity with access to its
     * package manager and system services.
     */
    public SendMessageToServerModel(Activity context){
        // Set before the try so os has a value even if the block fails early; it is then replaced
        // with "Android".
        os = "android";
        // Empty unless the device runs API 23 or later, where BASE_OS is read.
        baseOs = "";

        // Copies the application-wide token into the api_token field this class does not declare,
        // so it must come from BaseModel.
        api_token = FirstStarApplication.apiToken;

        // Any exception in this block ends it, and the constructor still completes; fields not yet
        // reached keep their earlier values.
        try {
            brand = Build.MANUFACTURER;
            model = Build.MODEL;
            os = "Android";

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                baseOs = Build.VERSION.BASE_OS + "";

            osApi = Build.VERSION.SDK_INT + "";
            osVersion = Build.VERSION.RELEASE + "";


            PackageInfo pInfo = null;
            try {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // When the package lookup fails, the version code falls back to 0 and the name to
            // "unknown".
            versionCode = pInfo != null ? pInfo.versionCode : 0;
            versionName = pInfo != null ? pInfo.versionName : "unknown";


            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // An empty operator name, for example with no SIM, is sent as "not_exist".
            carrier = tMgr.getSimOperatorName().equals("") ? "not_exist" : tMgr.getSimOperatorName();
            // Only the language part of the locale is sent, such as "en" for an English locale.
            locale = context.getResources().getConfiguration().locale.getLanguage();

        } catch (Exception e) {
        }

    }
}
