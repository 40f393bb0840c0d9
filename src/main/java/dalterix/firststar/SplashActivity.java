/*
 * Decides where the app goes at launch and refreshes its server configuration. onCreate sends
 * notification launches to NotiActivity; otherwise, with a saved API token, it installs the cached
 * configuration in shared application state, schedules decisionBaseAction after 500 ms and, when
 * online, starts a fresh configuration request at the same time, while without a token it opens
 * the tutorial or login screen after a short delay. decisionBaseAction picks a next screen or a
 * dialog from the configuration's action type, and the two dialog callbacks handle retry, opening
 * the update link or continuing to login. Because the request and the timer race, a fresh
 * configuration only affects the decision if it is stored before the timer fires.
 */
package dalterix.firststar;

import Model.ConfigBodyDataModel;
import Model.ConfigurationResponseDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.firebase.crash.FirebaseCrash;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * Implements both DialogHandler listener interfaces so the dialogs opened in decisionBaseAction
 * report back to this activity.
 */
public class SplashActivity extends Activity implements DialogHandler.setOnDialogConfirmCancelChangeListener, DialogHandler.setOnDialogHelperListener {

    /**
     * The service built here is what getConfigData uses for the configuration request.
     */
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();
    final String TAG = "SplashScreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current activity and token are set in FirstStarApplication before any branch runs;
        // getConfigData sends FirstStarApplication.apiToken, so the token must be loaded first.
        FirstStarApplication.currentActivity = SplashActivity.this;
        FirstStarApplication.apiToken = PreferencesHelper.getInstance().getApiToken();
        // Extras combined with a non-MAIN action, or none as the notification sets, are treated as
        // a notification tap.
        if (getIntent().getExtras() != null && !"android.intent.action.MAIN".equals(getIntent().getAction())) {
            // When this activity is not the root of its task and the intent is a browsable VIEW
            // link, it only finishes, leaving the activities already below it in the task.
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String intentAction = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_BROWSABLE) && intentAction != null && intentAction.equals(Intent.ACTION_VIEW)) {
                    finish();
                    return;
                }
            }
            // Copies data, title and id from the launching extras; by Bundle defaults a missing id
            // reads as 0 and a missing string as null.
            Intent myIntent = new Intent(SplashActivity.this, NotiActivity.class);
            myIntent.putExtra("from","noti");
            myIntent.putExtra("data",getIntent().getExtras().getString("data"));
            myIntent.putExtra("title",getIntent().getExtras().getString("title"));
            myIntent.putExtra("id",getIntent().getExtras().getInt("id"));
            startActivity(myIntent);
            finish();
        } else {

            // Only the launcher path sets the layout, so notification launches never draw the
            // splash screen.
            setContentView(R.layout.activity_splash);
            // A non-empty saved token means a prior login; the cached configuration is installed
            // first so decisionBaseAction has a model to read even when offline or when the
            // request is slow.
            if (!PreferencesHelper.getInstance().getApiToken().equals("")) {
                FirstStarApplication.configurationResponseDataModel = PreferencesHelper.getInstance().getConfige();
                // Timer tasks run on a background thread, so the navigation is posted back with
                // runOnUiThread before it touches the activity.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                decisionBaseAction();
                            }
                        });
                    }

                }, 500);
                // The request starts after the timer is scheduled; its result replaces the shared
                // model, and decisionBaseAction sees it only if it arrives within the 500 ms.
                if (FirstStarApplication.isNetworkAvailable()) {
                    getConfigData();
                }

            } else {
                // With no token, a false tutorial flag leads to the tutorial after 750 ms;
                // otherwise login follows after 500 ms.
                if (!PreferencesHelper.getInstance().getTutorial()) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(SplashActivity.this, TutorialActivity.class));
                                    finish();
                                }
                            });
                        }

                    }, 750);
                } else {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                    // Writes the tutorial flag as true; this branch only runs when
                                    // it already read true, so the stored value does not change.
                                    PreferencesHelper.getInstance().updateTutorial(true);
                                    finish();
                                }
                            });
                        }

                    }, 500);
                }

            }
        }
    }

    /**
     * Sends the token, platform name, SDK level, device ID, device name, app version name and a
     * trailing 0 to the configuration endpoint and handles the reply asynchronously.
     */
    private void getConfigData() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        PackageInfo pInfo = null;

        // The version name comes from this app's own package info, requested with no flags.
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Numbers become strings by concatenation with an empty string, so an SDK_INT of 23 is
        // sent as 23 in text form.
        ConfigBodyDataModel configBodyDataModel = new ConfigBodyDataModel(FirstStarApplication.apiToken, "Android", "" + Build.VERSION.SDK_INT, ""+ telephonyManager.getDeviceId(), getDeviceName(), ""+ pInfo.versionName,0);
        Call<ConfigurationResponseDataModel> call = retroInterface.getConfigurationData(configBodyDataModel);

        call.enqueue(new Callback<ConfigurationResponseDataModel>() {
            @Override
            public void onResponse(Call<ConfigurationResponseDataModel> call, Response<ConfigurationResponseDataModel> response) {

                // A reply is stored only when the HTTP call succeeds and its status is anything
                // other than error; otherwise the cached configuration stays in place.
                if (response.isSuccessful()) {
                if(!response.body().getStatus().equals("error")) {
                    FirstStarApplication.configurationResponseDataModel = response.body();
                    // Besides flagging the shared model as replaced, the body and its version are
                    // saved to preferences, so a later launch loads them as the cached
                    // configuration.
                    FirstStarApplication.configurationChanged = true;
                    PreferencesHelper.getInstance().addConfiguration(response.body());
                    PreferencesHelper.getInstance().saveConfigVersion(""+response.body().getVersion());
                }

                }

            }



            @Override
            public void onFailure(Call<ConfigurationResponseDataModel> call, Throwable t) {
                // A failed call is only reported to crash reporting; no dialog appears and
                // navigation still follows the cached configuration.
                FirebaseCrash.report(t);

            }
        });


    }

    /**
     * Reads the shared configuration's action at the moment the timer fires. A null action or type
     * none goes straight to tutorial or login; update and force_update open the same two-button
     * dialog, differing only in the second button label; error and info open single-button
     * messages. Any other type does nothing, leaving the splash screen up.
     */
    private void decisionBaseAction() {

        if (FirstStarApplication.configurationResponseDataModel.getAction() == null || FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("none")) {
            if (!PreferencesHelper.getInstance().getTutorial()) {
                startActivity(new Intent(SplashActivity.this, TutorialActivity.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }

        } else if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("update")) {
            DialogHandler.getInstance(SplashActivity.this).dialog("توجه", FirstStarApplication.
                            configurationResponseDataModel.getAction().getMessage(),
                    "به روز رسانی", "بعدا", 2, false, null, SplashActivity.this);
        } else if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("force_update")) {
            DialogHandler.getInstance(SplashActivity.this).dialog("توجه", FirstStarApplication.
                            configurationResponseDataModel.getAction().getMessage(),
                    "به روز رسانی", "خروج", 2, false, null, SplashActivity.this);
        } else if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("error")) {
            DialogHandler.getInstance(SplashActivity.this).dialogMessage(SplashActivity.this, "خطا", FirstStarApplication.configurationResponseDataModel.getAction().getMessage(), "خروج", 1, true);

        } else if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("info")) {
            DialogHandler.getInstance(SplashActivity.this).dialogMessage(SplashActivity.this, "توجه", FirstStarApplication.configurationResponseDataModel.getAction().getMessage(), getResources().getString(R.string.confirmation), 2, false);
        }
    }

    /**
     * kind comes from DialogHandler: 0 repeats the configuration request, 1 opens the update URL
     * only when the action type is update or force_update, and 2 continues to login.
     */
    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        if (kind == 0)
            getConfigData();
        else if (kind == 1) {
            if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("update") ||
                    FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("force_update")) {
                // The update URL is handed to whatever app handles ACTION_VIEW, then the splash
                // finishes and leaves the back stack.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(FirstStarApplication.configurationResponseDataModel.getAction().getUpdate_url()));
                startActivity(i);
                finish();
            }

        } else if (kind == 2) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Builds a readable device name without repeating the manufacturer: with manufacturer abc and
     * model abc 5, the model already starts with it and the result is Abc 5; with model Z9 the
     * result is Abc Z9. The prefix check is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Null or empty input gives an empty string; otherwise only the first character is uppercased,
     * so abc becomes Abc, and a string that already starts in uppercase is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * The message-dialog callback always continues to login, whichever message was shown.
     */
    @Override
    public void OnMessageChangeListener() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        finish();
    }
}
