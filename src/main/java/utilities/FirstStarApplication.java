/*
 * Keeps app-wide state in static fields shared by screens, PreferencesHelper and SMSReceiver, and
 * publishes the application context as soon as it is attached. currentActionType picks which
 * favorites list PreferencesHelper reads and writes; currentActivity supplies the system service
 * for the network check and decides which screen gets SMS codes.
 */
package utilities;

import Model.AllBillsModel;
import Model.ConfigurationResponseDataModel;
import Model.FavoriteSimCardModel;
import Model.PaymentModel;
import Model.PaymentTrackModel;
import Model.ProfileObjectModel;
import Model.ReceiveNewsItemsModel;
import Model.TargetModel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import java.util.ArrayList;

import ui.SelectUser;

public class FirstStarApplication extends Application {
    public static String SUPPLY_SUCCESS = "SUPPLY_SUCCESS";
    public static String apiToken = "";
    public static String timeOut = "";
    public static String mySimNumber = "";
    public static SelectUser lastContactSimCardToView = null;
    public static PaymentModel latestPaymentInformation = null;
    public static PaymentTrackModel latestTransactionResultOfPayment = null;
    public static ArrayList<AllBillsModel> _allBills = null;
    public static FavoriteSimCardModel lastFavoriteSimCardToView = null;
    /**
     * Read by PreferencesHelper's getFavorites and saveFavorites to choose the storage key, so set
     * it before touching favorites.
     */
    public static FirstStarActionType currentActionType = FirstStarActionType.UnKnown;
    public static ArrayList<FavoriteSimCardModel> favoriteSimCardModels = new ArrayList<>();
    public static int unreadNotificationCount = 0;
    public static ReceiveNewsItemsModel currentNewsToView = null;
    public static ConfigurationResponseDataModel configurationResponseDataModel;
    public static boolean configurationChanged = false;
    public static ProfileObjectModel profileObjectModel = null;
    public static ArrayList<TargetModel> listOfTargets = null;
    public static long cash;
    /**
     * -1 matches what PreferencesHelper.getPoint returns when no point is stored.
     */
    public static int userPoint = -1;
    public static boolean fromFav = false;
    /**
     * Null means no screen: isNetworkAvailable then reports false and SMSReceiver finds no
     * listener.
     */
    public static Activity currentActivity;
    public static Fragment currentFragment;
    public static Fragment oldFragment;
    public static LayoutInflater inflater;
    public static boolean isExit = false;
    /**
     * Needed by PreferencesHelper.init; stays null until attachBaseContext runs.
     */
    public static Context applicationContext;

    /**
     * Set as soon as the application has its context, before any component is created (a manifest
     * receiver can be built before onCreate).
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stores this rather than base, so the static holds the application object itself.
        applicationContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Depends on currentActionType: for SimCharge with a saved favorite_num equal to number, true;
     * for OTHERBILL or UnKnown there is no list, so false.
     */
    public static boolean isNumberInTypeCurrentFavorites(String number) {
        boolean result = false;
        // getFavorites returns null when the action type has no favorites key: no number is a
        // favorite then.
        ArrayList<FavoriteSimCardModel> favorites = PreferencesHelper.getInstance().getFavorites();
        if (favorites == null) return result;
        for (FavoriteSimCardModel favoriteSimCardModel : favorites) {
            if (favoriteSimCardModel.favorite_num.equals(number)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns false whenever currentActivity is null, even if a network is up.
     */
    public static boolean isNetworkAvailable() {
        boolean result = false;
        if (currentActivity != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only mobile and wifi networks are checked; any other network type counts as
            // unavailable, as does a radio the device lacks (null info, e.g. a wifi-only tablet).
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            result = mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                    || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;

        }
        return result;
    }

    /**
     * Clears only the payment track result; latestPaymentInformation is kept.
     */
    public static void resetLatestTransactionResult() {
        latestTransactionResultOfPayment = null;
    }

    /**
     * Only SimCharge, MCIBill and Internet have a favorites key in PreferencesHelper; the other
     * two get none.
     */
    public enum FirstStarActionType {
        SimCharge, UnKnown, OTHERBILL, MCIBill, Internet
    }


}
