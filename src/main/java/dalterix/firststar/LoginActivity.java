/*
 * Runs a two-step phone login. The first page posts a mobile number. The second page posts the SMS
 * activation code, plus an optional introducer code for new users, then fetches configuration
 * before opening ContainerActivity. A saved api token skips all of this and opens
 * ContainerActivity at once. The two pages are layouts switched by visibility, and a two-minute
 * MyCount countdown gates the resend button. SMSReceiver is enabled once the number is accepted
 * and disabled in onDestroy; its callback either submits the code directly or fills the field. The
 * shared dialogProgress field is null whenever no request dialog is meant to be up.
 */
package dalterix.firststar;

import Model.BaseModel;
import Model.ConfigBodyDataModel;
import Model.ConfigurationResponseDataModel;
import Model.ReceiveBaseModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import appcontext.TApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crash.FirebaseCrash;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPEditText;
import ui.DPTextView;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SMSReceiver;

/**
 * Acts as the SMS listener, the retry target for DialogHandler's confirm/cancel dialogs and the
 * focus listener for the input fields, so those callbacks all land on this one instance.
 */
public class LoginActivity extends Activity implements SMSReceiver.OnSmsReceivedListener, DialogHandler.setOnDialogConfirmCancelChangeListener, View.OnFocusChangeListener, DialogHandler.setOnDialogHelperListener {
    @BindView(R.id.login_edit_phone_number)
    DPEditText editPhoneNumber;
    @BindView(R.id.login_edit_activation_code)
    DPEditText editActivationCode;
    @BindView(R.id.login_edit_introducer_code)
    DPEditText editIntroducerCode;


    @BindView(R.id.user_name_wrapper)
    TextInputLayout usernameWrapper;
    @BindView(R.id.login_introducer_code_Wrapper)
    TextInputLayout introducerCodeWrapper;

    @BindView(R.id.iv_log_cleare_1)
    ImageView iv_cl_phone;
    @BindView(R.id.iv_log_cleare_2)
    ImageView iv_cl_active;
    @BindView(R.id.iv_log_cleare_3)
    ImageView iv_cl_intrudocer;
    @BindView(R.id.login_img_activation_code)
    ImageView iv_btm_activation;
    @BindView(R.id.login_img_introducer_code)
    ImageView iv_btm_introducer;


    @BindView(R.id.ripple_cancel)
    RippleView btnFirstConfirmation;
    @BindView(R.id.login_second_ly_btn_confirmation)
    LinearLayout secondPage_btnConfirmation;
    @BindView(R.id.login_btn_second_confirmation)
    RippleView btnSecondConfirmation;
    @BindView(R.id.login_second_ly_btn_send_again)
    LinearLayout secondPage_btnSendAgain;
    @BindView(R.id.login_btn_send_again)
    RippleView btnSendAgain;


    @BindView(R.id.login_rel_second_page)
    RelativeLayout relSecond;
    @BindView(R.id.login_ly_first_page)
    RelativeLayout lyFirstPage;

    @BindView(R.id.login_txt_timer)
    DPTextView txtTimer;
    @BindView(R.id.login_txt_send_activiation_code_again)
    DPTextView txtSendCodeAgain;
    @BindView(R.id.tv_login)
    DPTextView tv_login;
    /**
     * Created in enableSmsReciver with this activity as its listener; it is not read anywhere else
     * here.
     */
    private SMSReceiver smsReceiver;
    /**
     * Holds the field that last gained focus, or null after any field loses it; onFocusChange is
     * the only writer.
     */
    private DPEditText curEditText;

    /**
     * The null check before each new request relies on callbacks setting this back to null after
     * dismissing it. That keeps repeated taps from stacking progress dialogs.
     */
    DialogProgress dialogProgress;
    /**
     * Built once per activity; every request here goes through the same retroInterface instance.
     */
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();


    /**
     * Set from the first response's is_new_user flag. It decides whether an arriving SMS code is
     * submitted at once or only filled in.
     */
    private boolean isNewUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        // 1 * 60 * 2000 = 120000 ms, which is two minutes, ticking every 1000 ms. Nothing starts
        // it until the number request succeeds.
        counter = new MyCount(1 * 60 * 2000, 1000);
        // Resend stays disabled until MyCount.onFinish enables it and attaches its listener.
        btnSendAgain.setEnabled(false);


        // Both application classes keep a static reference to the visible activity.
        FirstStarApplication.currentActivity = LoginActivity.this;
        TApplication.currentActivity = LoginActivity.this;
        FirstStarApplication.currentActivity = LoginActivity.this;

        // Preferences must be initialised before the mobile number and api token are read from
        // them below.
        PreferencesHelper.getInstance().init();
        String txt = "<font color=#ffffff>" + "برای شروع،" + "</font> <font color=#f99d1c> " + "شماره موبایل " + "</font><font color=#ffffff>" + "خود را وارد کنید." + "</font>";
        tv_login.setText(Html.fromHtml(txt));
        FirstStarApplication.mySimNumber = PreferencesHelper.getInstance().getMobileNumber();
        // A non-empty stored token means an earlier login completed. finish() does not return from
        // onCreate, so the setup below still runs before the activity closes.
        if (!PreferencesHelper.getInstance().getApiToken().equals("")) {

            FirstStarApplication.isExit = false;

            // The "from" = "login" extra is the same one set after a fresh login in getConfigData.
            final Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("from", "login");
            startActivity(intent);
            finish();
        }

        usernameWrapper.setHint(getString(R.string.login_phone_number));
        introducerCodeWrapper.setHint("کد معرف (اختیاری)");

        editPhoneNumber.setOnFocusChangeListener(this);
        // Makes the field focusable on touch and returns false, so the field still handles the
        // touch itself.
        editPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        editActivationCode.setOnFocusChangeListener(this);
        editIntroducerCode.setOnFocusChangeListener(this);
        editActivationCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        // One watcher serves all three fields. afterTextChanged tells them apart by comparing the
        // Editable instance.
        editIntroducerCode.addTextChangedListener(textWatcher);
        editPhoneNumber.addTextChangedListener(textWatcher);
        editActivationCode.addTextChangedListener(textWatcher);

        // Posts the number only when it has 11 characters and begins "09". For example,
        // "09123456789" is posted, while "9123456789" (10 characters) gets the invalid_number
        // dialog.
        btnFirstConfirmation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                final String mobile_number = editPhoneNumber.getText().toString();
                if (mobile_number.length() == 11 && mobile_number.substring(0, 2).equals("09")) {
                    if (dialogProgress == null) {
                        dialogProgress = new DialogProgress(LoginActivity.this);
                        dialogProgress.show();
                    }
                    // The two-argument BaseModel carries the number with an empty second value;
                    // only the number matters for this request.
                    Call<ReceiveBaseModel> call = retroInterface.sendMobileNum(new BaseModel(mobile_number, ""));
                    call.enqueue(new Callback<ReceiveBaseModel>() {
                        @Override
                        public void onResponse(Call<ReceiveBaseModel> call, Response<ReceiveBaseModel> response) {
                            // Dismissal is wrapped so that an exception there is printed and the
                            // response is still handled.
                            try {
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a success response switches to the second page. The number is
                            // kept in FirstStarApplication but not yet saved to preferences.
                            if (response.isSuccessful()) {
                                FirstStarApplication.mySimNumber = mobile_number;

                                relSecond.setVisibility(View.VISIBLE);

                                // New users see the optional introducer field; returning users
                                // have it removed from the layout.
                                if (response.body().is_new_user) {
                                    isNewUser = true;
                                    introducerCodeWrapper.setVisibility(View.VISIBLE);
                                } else {
                                    isNewUser = false;
                                    introducerCodeWrapper.setVisibility(View.GONE);
                                }

                                // The receiver is enabled only now, after the server has accepted
                                // the number and an SMS is expected.
                                enableSmsReciver();

                                // INVISIBLE rather than GONE keeps the first page's layout space
                                // while the second page covers it.
                                lyFirstPage.setVisibility(View.INVISIBLE);
                                // Cancel followed by start restarts the two-minute count from
                                // full, even if an earlier count was still running.
                                counter.cancel();
                                counter.start();


                            } else {
                                // An HTTP error has no body to take a message from.
                                showDialog("server failed", "");
                            }
                        }

                        @Override
                        public void onFailure(Call<ReceiveBaseModel> call, Throwable t) {

                            try {
                                // Every network failure is reported to Firebase Crash before the
                                // user sees the generic server dialog.
                                FirebaseCrash.report(t);
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showDialog("server failed", "");

                        }
                    });

                } else {
                    showDialog("invalid_number", "");

                }
            }
        });

        // Sends whatever the three fields hold. The introducer may be empty, or hidden for
        // returning users.
        btnSecondConfirmation.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                // The no-argument BaseModel has its username, code and introducer filled in one by
                // one.
                BaseModel requestBaseModel = new BaseModel();
                requestBaseModel.username = editPhoneNumber.getText().toString();
                requestBaseModel.code = editActivationCode.getText().toString();
                requestBaseModel.introducer = editIntroducerCode.getText().toString();

                if (dialogProgress == null) {
                    dialogProgress = new DialogProgress(LoginActivity.this);
                    dialogProgress.show();
                }

                sendActivationCode(requestBaseModel);
            }
        });


    }

    @OnClick({R.id.iv_log_cleare_2, R.id.iv_log_cleare_1, R.id.iv_log_cleare_3})
    public void OnClick(View view) {
        // Each clear icon empties its own field, which need not have focus: an SMS code fills the
        // activation field while focus moves on.
        (view == iv_cl_phone ? editPhoneNumber : view == iv_cl_active ? editActivationCode : editIntroducerCode).setText("");
    }


    /**
     * Posts the number and code. On a "success" status it saves the SMS-login flag and number to
     * preferences and to FirstStarApplication, keeps the api token in memory, then fetches
     * configuration before leaving this screen; the token is stored only with the configuration.
     */
    private void sendActivationCode(final BaseModel requestBaseModel) {

        // Shared by the confirm button and onSmsReceived. Both callers show dialogProgress first,
        // and this callback dismisses it.
        Call<ReceiveBaseModel> call_activate = retroInterface.sendMobile_num_code(requestBaseModel);
        call_activate.enqueue(new Callback<ReceiveBaseModel>() {
            @Override
            public void onResponse(Call<ReceiveBaseModel> call, Response<ReceiveBaseModel> response) {
                try {
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                        dialogProgress = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.isSuccessful()) {
                    // An HTTP success can still carry a failure status. Then the server's own
                    // message is shown through the invalid_activate_code dialog.
                    if (response.body().status.equals("success")) {
                        PreferencesHelper.getInstance().updateSmsLogin(true);
                        PreferencesHelper.getInstance().updateMobileNumber(requestBaseModel.username);
                        FirstStarApplication.mySimNumber = requestBaseModel.username;

                        FirstStarApplication.apiToken = response.body().api_token;

                        // A new progress dialog covers the configuration request. Only
                        // getConfigData's success branch dismisses it.
                        dialogProgress = new DialogProgress(LoginActivity.this);
                        dialogProgress.show();
                        getConfigData();
                    } else {
                        showDialog("invalid_activate_code", response.body().message);
                    }
                } else {
                    showDialog("server failed", "");
                }
            }

            @Override
            public void onFailure(Call<ReceiveBaseModel> call, Throwable t) {
                try {
                    FirebaseCrash.report(t);
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                        dialogProgress = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showDialog("server failed", "");

            }
        });
    }

    /**
     * Sends the token with device details: the SDK level, the device id, the name from
     * getDeviceName, the app version name and a trailing 0. On an HTTP error or a failure it shows
     * a retry/exit dialog. DialogHandler reports its choice back through
     * OnDialogConfirmCancelChangeListener, which calls this method again.
     */
    private void getConfigData() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);


        // Stays null only if the package lookup throws NameNotFoundException, which is printed.
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The "" + value concatenations turn each number or object into a string; a null device id
        // becomes the text "null".
        Call<ConfigurationResponseDataModel> call = retroInterface.getConfigurationData(new ConfigBodyDataModel(FirstStarApplication.apiToken, "Android", "" + Build.VERSION.SDK_INT, "" + telephonyManager.getDeviceId(), getDeviceName(), "" + pInfo.versionName, 0));
        call.enqueue(new Callback<ConfigurationResponseDataModel>() {
            @Override
            public void onResponse(Call<ConfigurationResponseDataModel> call, Response<ConfigurationResponseDataModel> response) {
                // Success stores the configuration both in memory and in preferences, and the
                // token with it, before opening ContainerActivity with "from" = "login".
                if (response.isSuccessful()) {
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                        dialogProgress = null;
                    }
                    // The body is written to preferences as well as memory, so a later start can
                    // read the configuration without this request.
                    FirstStarApplication.configurationResponseDataModel = response.body();

                    PreferencesHelper.getInstance().addConfiguration(response.body());
                    PreferencesHelper.getInstance().updateApiToken(FirstStarApplication.apiToken);
                    final Intent intent = new Intent(LoginActivity.this, ContainerActivity.class);
                    intent.putExtra("from", "login");
                    FirstStarApplication.isExit = false;
                    startActivity(intent);
                    finish();
                } else {
                    // Passing this activity as the listener makes the retry route back to
                    // getConfigData.
                    DialogHandler.getInstance(LoginActivity.this).dialog("خطا", "ارتباط با سرور دچار مشکل شده است.", "تلاش مجدد", "خروج", 1, false, null, LoginActivity.this);

                }
            }

            @Override
            public void onFailure(Call<ConfigurationResponseDataModel> call, Throwable t) {
                FirebaseCrash.report(t);
                DialogHandler.getInstance(LoginActivity.this).dialog("خطا", "ارتباط با سرور دچار مشکل شده است.", "تلاش مجدد", "خروج", 1, false, null, LoginActivity.this);
            }
        });

    }

    /**
     * Enables the manifest-declared SMSReceiver component. DONT_KILL_APP keeps the running app
     * alive through the state change.
     */
    private void enableSmsReciver() {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, SMSReceiver.class);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Registers this activity through a new SMSReceiver instance, so onSmsReceived can get the
        // code.
        smsReceiver = new SMSReceiver();
        smsReceiver.setOnSmsReceivedListener(LoginActivity.this);
    }


    /**
     * Shows each field's clear icon only while that field has text, and removes it from the layout
     * once the field is empty.
     */
    TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        public void afterTextChanged(Editable s) {
            // The edited field is the one holding this text, whichever field has focus: an SMS
            // code is set into the activation field while focus may be elsewhere or nowhere.
            switch (s == editPhoneNumber.getText() ? R.id.login_edit_phone_number
                    : s == editActivationCode.getText() ? R.id.login_edit_activation_code : R.id.login_edit_introducer_code) {
                case R.id.login_edit_phone_number:
                    if (s.toString().equals("")) {
                        iv_cl_phone.setVisibility(View.GONE);
                    } else {
                        iv_cl_phone.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.login_edit_activation_code:
                    if (s.toString().equals("")) {
                        iv_cl_active.setVisibility(View.GONE);
                    } else {
                        iv_cl_active.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.login_edit_introducer_code:
                    if (s.toString().equals("")) {
                        iv_cl_intrudocer.setVisibility(View.GONE);
                    } else {
                        iv_cl_intrudocer.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses the given view's window token. A field that has just lost focus still has a token here.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //callback when User get code successfuly ::
    @Override
    public void onSmsReceived(String code) {
        // A returning user's code is posted at once with no introducer set. A new user's code is
        // only filled into the field, and focus moves to the introducer field so the second button
        // can send both.
        if (!isNewUser) {
            BaseModel requestBaseModel = new BaseModel();
            requestBaseModel.username = editPhoneNumber.getText().toString();
            requestBaseModel.code = code;
            if (dialogProgress == null) {
                dialogProgress = new DialogProgress(LoginActivity.this);
                dialogProgress.show();
            }
            sendActivationCode(requestBaseModel);
        } else {
            editActivationCode.setText(code);
            editIntroducerCode.requestFocus();
        }
    }

    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {
        getConfigData();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus drops the current field and hides the keyboard. Gaining focus records the
        // field.
        if (!hasFocus) {
            curEditText = null;
            hideKeyboard(v);
        } else {
            curEditText = (DPEditText) v;

        }
    }

    /**
     * Part of DialogHandler's helper listener interface; this screen takes no action on it.
     */
    @Override
    public void OnMessageChangeListener() {
    }

    /**
     * Maps one of four type keys to a DialogHandler message dialog. "invalid_activate_code" and
     * "message" show the passed text; the other two use fixed text. Any other key shows nothing.
     */
    public void showDialog(final String typDiAlog, String message) {
        Dialog dialog = new Dialog(this, R.style.NewDialog);

        if (typDiAlog.equals("server failed")) {
            DialogHandler.getInstance(LoginActivity.this).dialogMessage(null, "عدم دسترسی به سرور،لطفا دوباره تلاش کنید.", "", getResources().getString(R.string.confirmation), 1, false);
        } else if (typDiAlog.equals("invalid_number")) {
            DialogHandler.getInstance(LoginActivity.this).dialogMessage(null, "شماره ی وارد شده صحیح نیست.", "", getResources().getString(R.string.confirmation), 1, false);
        } else if (typDiAlog.equals("invalid_activate_code")) {
            DialogHandler.getInstance(LoginActivity.this).dialogMessage(null, message, "", getResources().getString(R.string.confirmation), 1, false);
        } else if (typDiAlog.equals("message")) {
            DialogHandler.getInstance(LoginActivity.this).dialogMessage(null, message, "", getResources().getString(R.string.confirmation), 1, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns the receiver component off with the screen, so it stays disabled until a later
        // number request enables it again.
        disableBroadCast();
    }

    /**
     * Mirrors enableSmsReciver with the DISABLED state and the same DONT_KILL_APP flag.
     */
    private void disableBroadCast() {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, SMSReceiver.class);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Set by the first back press on the first page and cleared 2000 ms later by a posted
     * Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    public void onBackPressed() {
        // From the code page, back returns to the number page instead of leaving the activity.
        if (relSecond.getVisibility() == View.VISIBLE) {
            relSecond.setVisibility(View.INVISIBLE);
            lyFirstPage.setVisibility(View.VISIBLE);
        } else {
            // Only a second press within the 2000 ms window reaches super.onBackPressed.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Created in onCreate, then restarted with cancel and start after a number request succeeds
     * and on each resend.
     */
    MyCount counter;

    /**
     * A CountDownTimer that writes the time left into txtTimer every tick, then unlocks the resend
     * button when it reaches zero.
     */
    public class MyCount extends CountDownTimer {
        Context mContext;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {

            // formatTime also updates the seconds field, which the check below reads.
            txtTimer.setText(formatTime(millisUntilFinished));

            if (seconds == 0) {
            }

        }

        @Override
        public void onFinish() {
            // Resend becomes usable only here. Its listener is attached for the first time when
            // the countdown ends, never before.
            btnSendAgain.setEnabled(true);
            txtSendCodeAgain.setTextColor(getResources().getColor(R.color.white));
            txtTimer.setVisibility(View.GONE);
            btnSendAgain.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Restyles resend as waiting and shows the timer again while the count
                    // restarts.
                    secondPage_btnSendAgain.setBackgroundResource(R.drawable.back_white_with_stroke);
                    txtSendCodeAgain.setTextColor(getResources().getColor(R.color.gray));
                    txtTimer.setVisibility(View.VISIBLE);
                    counter.cancel();
                    counter.start();

                    if (dialogProgress == null) {
                        dialogProgress = new DialogProgress(LoginActivity.this);
                        dialogProgress.show();
                    }

                    // Resends whatever the phone field holds now, which may differ from the number
                    // first accepted.
                    BaseModel baseModel = new BaseModel(editPhoneNumber.getText().toString(), "");
                    Call<ReceiveBaseModel> call = retroInterface.sendMobileNum(baseModel);
                    call.enqueue(new Callback<ReceiveBaseModel>() {
                        @Override
                        public void onResponse(Call<ReceiveBaseModel> call, Response<ReceiveBaseModel> response) {
                            try {
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (response.isSuccessful()) {
                                // The server message is shown only when it is non-empty.
                                if (!response.body().message.equals("")) {
                                    DialogHandler.getInstance(LoginActivity.this).dialogMessage(LoginActivity.this, "توجه", response.body().message, getResources().getString(R.string.confirmation), 2, false);
                                }
                            } else {
                                showDialog("server failed", "");
                            }
                        }

                        @Override
                        public void onFailure(Call<ReceiveBaseModel> call, Throwable t) {
                            try {
                                FirebaseCrash.report(t);
                                if (dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                    dialogProgress = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showDialog("server failed", "");
                        }
                    });
                }
            });

        }

    }

    /**
     * Both are written by formatTime on every call. onTick reads seconds after formatting.
     */
    long seconds;
    String output;

    /**
     * Splits milliseconds into minutes and seconds, both zero-padded. For example, 95000 gives
     * seconds = 95, so minutes = 1 and seconds = 35, which reads "01 : 35", while 7000 reads "00 :
     * 07". After the modulo by 2, minutes is 0 or 1, so it is always padded.
     */
    public String formatTime(long millis) {
        String secondsD;
        output = "";
        String minutesD;
        seconds = (millis / 1000);
        long minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 2;

        secondsD = String.valueOf(seconds);
        minutesD = String.valueOf(minutes);

        if (seconds < 10)
            secondsD = "0" + seconds;
        if (minutes < 10)
            minutesD = "0" + minutes;
        output = minutesD + " : " + secondsD;
        return output;
    }


    /**
     * The startsWith check is case-sensitive. A manufacturer "acme" with model "acme X1" gives
     * "Acme X1", and with model "X1" it gives "Acme X1" as well.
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
     * Returns "" for null or empty input and uppercases only the first character, leaving the rest
     * unchanged. For example, "acme" becomes "Acme".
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
}
