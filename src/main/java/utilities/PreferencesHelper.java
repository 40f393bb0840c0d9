/*
 * Stores the app's settings, favorites and cached server data in one private SharedPreferences
 * file, writing simple values directly and lists or models as Gson JSON strings. Readers parse the
 * JSON back, turning a missing or empty string into an empty list or null, and writers commit at
 * once through one shared editor. Favorite lists are kept per action type, chosen from
 * FirstStarApplication.currentActionType, so getFavorites, saveFavorites and the methods built on
 * them act on whichever type is current. Several methods use the settings or editor without init,
 * so they need an earlier call that ran init.
 */
package utilities;

import Model.ConfigurationResponseDataModel;
import Model.FastBuyDataModel;
import Model.FavoriteSimCardModel;
import Model.NotiDataModel;
import Model.ProfileObjectModel;
import Model.TargetModel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A process-wide singleton. Its SharedPreferences and editor come lazily from the application, so
 * a service started without any activity can use it too, and every method is synchronized on the
 * one instance.
 */
public class PreferencesHelper {

    /**
     * Names the preferences file; the constants below are its keys, and renaming any of them
     * leaves values stored under the old name unread.
     */
    public static final String PREFS_NAME = "favorite_preference";
    public static final String MY_SIM_NUMBER = "my_sim_card_number";
    public static final String API_TOKEN = "api_token";
    public static final String SIMCHARGEFAVORITES = "simchargefavorites";
    public static final String MCIBILLFAVORITES = "mcibillfavorites";
    public static final String INTERNETFAVORITES = "internetfavorites";
    private static final String SEND_FCM = "send_fcm";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String WELCOME = "welcome";
    private static final String KNOWING = "knowing";
    private static final String SHOW_NOTI = "showNoti";
    private static final String FROM_NOTI = "from_noti";
    private static final String VERSION = "version";
    private static final String TUTORIAL = "tutorial";
    private static final String LOGIN = "login";
    private static final String QUICK = "quick";
    private static final String FAST_BUY = "fast_buy";
    private static final String CONFIGE = "confige";
    private static final String POINT = "point";
    private static final String REGISTERED = "registered";
    private static final String MESSAGES = "messages";
    /**
     * Created on first getInstance and kept for the process.
     */
    private static PreferencesHelper INSTANCE = null;
    /**
     * Both null until init binds them; the one editor is reused for every write.
     */
    private SharedPreferences mSettings;
    private SharedPreferences.Editor mEditor;

    /**
     * Synchronized on the class, so two threads cannot build two instances.
     */
    public static synchronized PreferencesHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PreferencesHelper();
        }
        return INSTANCE;
    }

    /**
     * Returns null when the current action type has no key (UnKnown, OTHERBILL), an empty list
     * when nothing or an empty string is stored, and otherwise a fresh ArrayList copied from the
     * parsed array, which callers may grow and pass to saveFavorites.
     */
    public synchronized ArrayList<FavoriteSimCardModel> getFavorites() {
        init();
        String key = "";
        ArrayList<FavoriteSimCardModel> result = null;
        switch (FirstStarApplication.currentActionType) {
            case SimCharge:
                key = SIMCHARGEFAVORITES;
                break;
            case MCIBill:
                key = MCIBILLFAVORITES;
                break;
            case Internet:
                key = INTERNETFAVORITES;
                break;
        }
        if (!key.equals("")) {
            String jsonFavorites = mSettings.getString(key, null);

            if (jsonFavorites == null || jsonFavorites.isEmpty()) {
                result = new ArrayList<>();
            } else {
                Gson gson = new Gson();
                FavoriteSimCardModel[] favoriteItems = gson.fromJson(jsonFavorites,
                        FavoriteSimCardModel[].class);

                // Arrays.asList is fixed-size; copying it lets addFavoriteItem and removeFavorite
                // change the list.
                result = new ArrayList<>(Arrays.asList(favoriteItems));
            }
        }
        return result;
    }

    /**
     * List.remove matches by equals; the loop then drops the first remaining entry with the same
     * favorite_num, so with two saved entries for one number both can go in one call. Nothing is
     * written when the type has no favorites list.
     */
    public synchronized void removeFavorite(FavoriteSimCardModel favoriteSimCardModel) {
        ArrayList<FavoriteSimCardModel> favorites = getFavorites();
        if (favorites != null) {
            favorites.remove(favoriteSimCardModel);
            for (int i = 0; i < favorites.size(); i++) {
                FavoriteSimCardModel oldFm = favorites.get(i);
                if (oldFm.favorite_num.equals(favoriteSimCardModel.favorite_num)) {
                    favorites.remove(i);
                    break;
                }
            }
            saveFavorites(favorites);
        }
    }

    /**
     * The key switch must stay in step with the one in getFavorites. This method never calls init,
     * so the editor must already be bound, which holds when getFavorites ran first as in
     * addFavoriteItem and removeFavorite.
     */
    public synchronized void saveFavorites(ArrayList<FavoriteSimCardModel> favorites) {
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        String key = "";
        switch (FirstStarApplication.currentActionType) {
            case SimCharge:
                key = SIMCHARGEFAVORITES;
                break;
            case MCIBill:
                key = MCIBILLFAVORITES;
                break;
            case Internet:
                key = INTERNETFAVORITES;
                break;
        }
        mEditor.putString(key, jsonFavorites);
        // commit writes to storage synchronously before returning.
        mEditor.commit();
    }

    public synchronized void addFavoriteItem(FavoriteSimCardModel favoriteSimCardModel) {
        ArrayList<FavoriteSimCardModel> favorites = getFavorites();
        // A null list means the type has no key; the new item is still passed to saveFavorites.
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(favoriteSimCardModel);
        saveFavorites(favorites);
    }

    /**
     * Writes without init, so the editor must already be bound by an earlier call.
     */
    public synchronized void addWelcome(boolean data) {
        mEditor.putBoolean(WELCOME, data);
        mEditor.commit();
    }

    public synchronized boolean getWelcome() {
        init();
        return mSettings.getBoolean(WELCOME, false);
    }

    public synchronized void addPoint(int data) {
        init();
        mEditor.putInt(POINT, data);
        mEditor.commit();
    }

    public synchronized int getPoint() {
        init();
        // -1 when no point has been stored.
        return mSettings.getInt(POINT, -1);
    }

    public synchronized void addKnowing(boolean know) {
        init();
        mEditor.putBoolean(KNOWING, know);
        mEditor.commit();
    }

    public synchronized boolean getKnowing() {
        init();
        return mSettings.getBoolean(KNOWING, false);
    }

    /**
     * Writes without init, like addWelcome.
     */
    public synchronized void setRegistered(boolean data) {
        mEditor.putBoolean(REGISTERED, data);
        mEditor.commit();
    }

    public synchronized boolean getRegistered() {
        init();
        return mSettings.getBoolean(REGISTERED, false);
    }

    public synchronized void setShowNoti(boolean data) {
        init();
        mEditor.putBoolean(SHOW_NOTI, data);
        mEditor.commit();
    }

    public synchronized boolean getShowNoti() {
        init();
        // Defaults to true, unlike the other boolean getters here.
        return mSettings.getBoolean(SHOW_NOTI, true);
    }

    public synchronized void setFromNoti(boolean data) {
        init();
        mEditor.putBoolean(FROM_NOTI, data);
        mEditor.commit();
    }

    public synchronized boolean getFromNoti() {
        init();
        return mSettings.getBoolean(FROM_NOTI, false);
    }

    /**
     * Writes without init, like addWelcome.
     */
    public synchronized void updateTutorial(boolean data) {
        mEditor.putBoolean(TUTORIAL, data);
        mEditor.commit();
    }

    public synchronized boolean getTutorial() {
        init();
        return mSettings.getBoolean(TUTORIAL, false);
    }

    public synchronized void updateSmsLogin(boolean data) {
        init();
        mEditor.putBoolean(LOGIN, data);
        mEditor.commit();
    }

    public synchronized boolean getSmsLogin() {
        init();
        return mSettings.getBoolean(LOGIN, false);
    }

    /**
     * Reads without init. An empty string, as written by addConfiguration(null), comes back as
     * null, the same as a missing value.
     */
    public synchronized ConfigurationResponseDataModel getConfige() {
        ConfigurationResponseDataModel result = null;
        String jsonConfig = mSettings.getString(CONFIGE, null);
        if (jsonConfig != null && !jsonConfig.isEmpty()) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonConfig, ConfigurationResponseDataModel.class);
        }
        return result;
    }

    /**
     * Null stores an empty string rather than removing the key; getConfige reads that back as
     * null.
     */
    public synchronized void addConfiguration(ConfigurationResponseDataModel data) {
        if (data != null) {
            Gson gson = new Gson();
            String jsonConfig = gson.toJson(data);
            mEditor.putString(CONFIGE, jsonConfig);
            mEditor.commit();
        } else {
            mEditor.putString(CONFIGE, "");
            mEditor.commit();
        }
    }

    /**
     * Uses the literal key profile_info, which addProfile must match; an empty stored string reads
     * back as null.
     */
    public synchronized ProfileObjectModel getProfile() {
        init();
        ProfileObjectModel result = null;
        String jsonProfile = mSettings.getString("profile_info", null);
        if (jsonProfile != null && !jsonProfile.isEmpty()) {
            Gson gson = new Gson();
            result = gson.fromJson(jsonProfile, ProfileObjectModel.class);
        }
        return result;
    }

    public synchronized void addProfile(ProfileObjectModel data) {
        init();
        if (data != null) {
            Gson gson = new Gson();
            String jsonProfile = gson.toJson(data);
            mEditor.putString("profile_info", jsonProfile);
            mEditor.commit();
        } else {
            mEditor.putString("profile_info", "");
            mEditor.commit();
        }
    }

    /**
     * Reads without init; a missing or empty value gives an empty list.
     */
    public synchronized ArrayList<TargetModel> getQuick() {
        ArrayList<TargetModel> result;
        String jsonQuick = mSettings.getString(QUICK, null);
        if (jsonQuick == null || jsonQuick.isEmpty()) {
            result = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            TargetModel[] targetModels = gson.fromJson(jsonQuick, TargetModel[].class);
            result = new ArrayList<>(Arrays.asList(targetModels));
        }
        return result;
    }

    /**
     * data must not be null, since size() is called on it; an empty list is stored as an empty
     * string, which getFastBuy turns back into an empty list.
     */
    public synchronized void setFastBuy(ArrayList<FastBuyDataModel> data) {
        if (data.size() != 0) {
            Gson gson = new Gson();
            String jsonFastBuy = gson.toJson(data);
            mEditor.putString(FAST_BUY, jsonFastBuy);
            mEditor.commit();
        } else {
            mEditor.putString(FAST_BUY, "");
            mEditor.commit();
        }
    }

    /**
     * Reads without init, like setFastBuy, so an earlier init is required.
     */
    public synchronized ArrayList<FastBuyDataModel> getFastBuy() {
        ArrayList<FastBuyDataModel> result;
        String jsonFastBuy = mSettings.getString(FAST_BUY, null);
        if (jsonFastBuy == null || jsonFastBuy.isEmpty()) {
            result = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            FastBuyDataModel[] fastBuyDataModels = gson.fromJson(jsonFastBuy, FastBuyDataModel[].class);
            result = new ArrayList<>(Arrays.asList(fastBuyDataModels));
        }
        return result;
    }

    /**
     * Stores the whole list, replacing any earlier messages.
     */
    public synchronized void addMessages(ArrayList<NotiDataModel> data) {
        init();
        Gson gson = new Gson();
        String jsonMessages = gson.toJson(data);
        mEditor.putString(MESSAGES, jsonMessages);
        mEditor.commit();
    }

    public synchronized ArrayList<NotiDataModel> getMessages() {
        ArrayList<NotiDataModel> result;
        init();
        String jsonMessages = mSettings.getString(MESSAGES, null);
        if (jsonMessages == null || jsonMessages.isEmpty()) {
            result = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            NotiDataModel[] notiDataModels = gson.fromJson(jsonMessages, NotiDataModel[].class);
            result = new ArrayList<>(Arrays.asList(notiDataModels));
        }
        return result;
    }

    /**
     * The preferences are bound once, from the application context, so a service started before
     * any activity can use them too.
     */
    public synchronized void init() {
        // Binding once keeps the same editor for the process;
        // FirstStarApplication.applicationContext must be set, which attachBaseContext does first.
        if (mSettings == null) {
            mSettings = FirstStarApplication.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            mEditor = mSettings.edit();
        }
    }

    /**
     * No init here, so the editor must be bound earlier. getMobileNumber and getMyMobileNumber
     * read this key.
     */
    public synchronized void updateMobileNumber(String mobile_number) {
        mEditor.putString(MY_SIM_NUMBER, mobile_number);
        mEditor.commit();
    }

    public synchronized String getMobileNumber() {
        init();
        return mSettings.getString(MY_SIM_NUMBER, "");
    }

    /**
     * No init here, like updateMobileNumber.
     */
    public synchronized void updateApiToken(String api_token) {
        mEditor.putString(API_TOKEN, api_token);
        mEditor.commit();
    }

    public synchronized String getApiToken() {
        init();
        return mSettings.getString(API_TOKEN, "");
    }

    public synchronized void setFcmToServer(boolean sent) {
        init();
        mEditor.putBoolean(SEND_FCM, sent);
        mEditor.commit();
    }

    public synchronized boolean isFcmToServer() {
        init();
        return mSettings.getBoolean(SEND_FCM, false);
    }

    public synchronized void saveFcmToken(String fcm_token) {
        init();
        mEditor.putString(FCM_TOKEN, fcm_token);
        mEditor.commit();
    }

    public synchronized String getFcmToken() {
        init();
        return mSettings.getString(FCM_TOKEN, "");
    }

    public synchronized void saveConfigVersion(String version) {
        init();
        mEditor.putString(VERSION, version);
        mEditor.commit();
    }

    public synchronized String getConfigVersion() {
        init();
        // An unset or empty version reads as "0", e.g. before saveConfigVersion has ever run.
        return (mSettings.getString(VERSION, "").equals("")) ? "0" : mSettings.getString(VERSION, "");
    }

    public synchronized String getMyMobileNumber() {
        // Same key and default as getMobileNumber but without init, so it needs the settings bound
        // earlier.
        return mSettings.getString(MY_SIM_NUMBER, "");
    }
}
