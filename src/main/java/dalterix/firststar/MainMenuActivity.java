/*
 * Abstract base activity that wraps each subclass layout in a shared drawer frame with a toolbar,
 * a points header and navigation rows, and offers helpers shared across screens. setContentView
 * inflates the frame and puts the subclass layout into its content container. It then wires the
 * toolbar and drawer rows, picks the guide entry for the current screen through setGuidWord and
 * getGuide, and starts the points request. Many flows read and write static state on
 * FirstStarApplication, such as the current activity, API token, points and latest payment. Server
 * results arrive through Retrofit callbacks that update views and may finish a screen.
 */
package dalterix.firststar;

import Adapter.DialogListAdapter;

import Model.ApiToken;
import Model.GetPointFromServerDataModel;
import Model.GuideResponseDataModel;
import Model.HelpItemsDataModel;
import Model.PaymentResponseModel;
import Model.PaymentTrackModel;
import Model.ReceiveChargeModel;
import Model.SendChargeModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.DpButton;
import ui.DpTextViewBold;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * Also receives push-notification callbacks through the listener interface. Subclasses override
 * onWheelListResult and onDateTimeChanged to receive dialog results.
 */
public abstract class MainMenuActivity extends AppCompatActivity implements MyFirebaseMessagingService.setOnNotiRecivedListener {


    private SwipeLeftLayout sll_back;
    private DpTextViewBold txtTittle;
    private ImageView imgBack;
    private ImageView imgStar;
    private ImageView toolbarImgInfo;
    private DPTextView txtNotifCount;
    private RetroAdapter retroAdapter = new RetroAdapter();
    private DialogProgress dialogProgress;
    /**
     * Field initializers run in textual order, so retroAdapter must stay declared above this line
     * or getTService would be called on null.
     */
    private RetroInterface retroInterface = retroAdapter.getTService();
    public GuideResponseDataModel guideResponseDataModel, guideLottery;
    private RelativeLayout relToolbar;
    /**
     * Static, so it holds only the most recently created instance; each onCreate overwrites it.
     * The payment result dialog and onDialogCancelCallBackCancel act on it rather than on this.
     */
    public static Activity activity;
    public Dialog dialog;
    public WebView browser;
    public GifImageView avl_point;
    public Context context;
    public DPTextView tv_point;
    public RippleView rv_lottery, rv_point_info;
    DpButton tv_point_info;
    public RelativeLayout rl_point;
    /**
     * Gate that lets only one guide dialog open from the info icon: cleared on click, set back to
     * true when a guide or points dialog is dismissed.
     */
    public boolean setGuide = true;
    public int paymentKind = -1;
    public AbstractWheel wheel;
    private Call<GetPointFromServerDataModel> call_point;
    private ImageView iv_menu;
    private RelativeLayout rl_guid;
    private RelativeLayout rl_home, rl_more, rl_msg;
    private Call<PaymentTrackModel> call_track_peyment;


    /**
     * Shows a new progress dialog only when none is showing, so repeated calls do not stack
     * dialogs. The dialog attaches to FirstStarApplication.currentActivity, not necessarily this
     * screen. context is cast to Activity, so onCreate must have run first.
     */
    protected void startBusyIndicator(String message) {
        if (dialogProgress == null || !dialogProgress.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                dialogProgress = new DialogProgress(FirstStarApplication.currentActivity);
                dialogProgress.show();
            }
        }
    }

    /**
     * Nulls the field after dismissing so the next start builds a fresh dialog; does nothing when
     * no dialog is showing.
     */
    protected void stopBusyIndicator() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
            dialogProgress = null;
        }
    }


    public void setNotifCountNumber() {
        int unreadNotificationCount = FirstStarApplication.unreadNotificationCount;
    }

    /**
     * Asks the server for the result of a payment by its code. On an HTTP success it stores the
     * body in FirstStarApplication.latestTransactionResultOfPayment and finishes this activity. A
     * non-successful HTTP status only hides the indicator. A transport failure shows the server
     * error dialog.
     */
    public void onMainTransactionSelected(String paymentCode) {
        PaymentResponseModel sendChargeModel = new PaymentResponseModel();
        sendChargeModel.paymentCode = paymentCode;
        startBusyIndicator("دریافت نتیجه پرداخت ...");
        call_track_peyment = retroInterface.trackPaymentByCode(sendChargeModel);
        call_track_peyment.enqueue(new retrofit2.Callback<PaymentTrackModel>() {
            @Override
            public void onResponse(Call<PaymentTrackModel> call, Response<PaymentTrackModel> response) {
                if (response.isSuccessful()) {
                    stopBusyIndicator();
                    FirstStarApplication.latestTransactionResultOfPayment = response.body();
                    Bundle b = new Bundle();
                    b.putBoolean("clear_on_back", false);
                    if (FirstStarApplication.currentActivity.getLocalClassName().equals("AndroidWebView")) {
                        b.putString("from", "web");
                    } else {
                        b.putString("from", "MainMenu");
                    }
                    finish();
                } else {
                    stopBusyIndicator();
                }
            }

            @Override
            public void onFailure(Call<PaymentTrackModel> call, Throwable t) {
                try {
                    stopBusyIndicator();
                    // Wrapped in try because the screen may be gone when the callback fires; any
                    // exception is logged together with the original network error.
                    DialogHandler.getInstance(MainMenuActivity.this).dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else runs so that later code, such as the Activity cast in
        // startBusyIndicator, finds them.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {

        // Overriding setContentView lets subclasses call setContentView(R.layout.x) as usual while
        // their layout lands inside the shared DrawerLayout frame. It is inflated into
        // activity_content with attachToRoot true, and the whole frame then becomes the content
        // view.
        final DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_main_menu, null);
        FrameLayout activityContainer = (FrameLayout) fullView.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        super.setContentView(fullView);
        // These lookups must follow super.setContentView, because findViewById searches only the
        // installed content.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtTittle = (DpTextViewBold) findViewById(R.id.toolbar_txt_tittle);
        imgBack = (ImageView) findViewById(R.id.toolbar_img_back);
        imgStar = (ImageView) findViewById(R.id.split_img_star);
        avl_point = (GifImageView) findViewById(R.id.avl_main_point);
        tv_point = (DPTextView) findViewById(R.id.tv_header_point);
        rv_lottery = (RippleView) findViewById(R.id.btn_main_lottry);
        rv_point_info = (RippleView) findViewById(R.id.btn_main_point_info);
        tv_point_info = (DpButton) findViewById(R.id.btn_point_info);
        rl_point = (RelativeLayout) findViewById(R.id.rl_main_point);
        iv_menu = (ImageView) findViewById(R.id.iv_tb_menu);
        rl_guid = (RelativeLayout) findViewById(R.id.rl_nav_guid);
        rl_home = (RelativeLayout) findViewById(R.id.rl_nav_home);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_nav_msg);
        toolbarImgInfo = (ImageView) findViewById(R.id.toolbar_img_info);
        relToolbar = (RelativeLayout) findViewById(R.id.rel_toolbar);
        sll_back = (SwipeLeftLayout) findViewById(R.id.sll_back);

        // Defaults every screen to the app title with no back icon; subclasses can change the
        // title with setToolbarTitle.
        txtTittle.setText(R.string.firstStar);
        imgBack.setVisibility(View.GONE);
        // Only a completed swipe acts as a back press; start, progress and cancel do nothing.
        sll_back.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onPullCancel() {

            }

            @Override
            public void onPullComplete() {
                MainMenuActivity.this.onBackPressed();
            }
        });


        // The guide key comes from the local class name of FirstStarApplication.currentActivity,
        // not from this class.
        setGuidWord(FirstStarApplication.currentActivity.getLocalClassName());

        rv_point_info.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                showDialogLottery();
            }
        });
        toolbarImgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setGuide stays false until the guide dialog is dismissed, so fast repeated taps
                // open only one dialog.
                if (setGuide) {
                    setGuide = false;
                    showDialogGuide();
                }

            }
        });

        imgStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the quick-access screen unless it is already current. The current screen
                // is finished unless it is ContainerActivity, which stays on the back stack.
                if (!FirstStarApplication.currentActivity.getLocalClassName().equals("QuickAccessViewSelectedItemsActivity")) {
                    Intent intent = new Intent(getApplicationContext(), QuickAccessViewSelectedItemsActivity.class);
                    startActivity(intent);

                    if (!FirstStarApplication.currentActivity.getLocalClassName().equals("ContainerActivity")) {
                        finish();
                    }

                }

            }
        });


        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is attached at the right edge, so both open and close use
                // Gravity.RIGHT.
                if (fullView.isDrawerOpen(Gravity.RIGHT)) {
                    fullView.closeDrawer(Gravity.RIGHT);
                } else {
                    fullView.openDrawer(Gravity.RIGHT);
                }
            }
        });

        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home behaves as back, except on ContainerActivity where it does nothing.
                if (!FirstStarApplication.currentActivity.getLocalClassName().equals("ContainerActivity")) {
                    MainMenuActivity.this.onBackPressed();
                }

            }
        });


        fullView.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        rl_guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen unless the current screen is GuidActivity or
                // ContainerActivity; it starts no activity itself. The message row below follows
                // the same rule with MessageActivity.
                if (!FirstStarApplication.currentActivity.getLocalClassName().equals("GuidActivity")) {
                    if (!FirstStarApplication.currentActivity.getLocalClassName().equals("ContainerActivity")) {
                        MainMenuActivity.this.finish();
                    }
                }

            }
        });

        rl_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FirstStarApplication.currentActivity.getLocalClassName().equals("MessageActivity")) {
                    if (!FirstStarApplication.currentActivity.getLocalClassName().equals("ContainerActivity")) {
                        MainMenuActivity.this.finish();
                    }

                }
            }
        });

        // The points bar fills as the screen opens, as on the main screen.
        if (FirstStarApplication.isNetworkAvailable()) {
            // Points are requested only when a network is available; otherwise the header keeps
            // its layout state.
            getPoint();
        }
    }

    /**
     * A null view is ignored, and any exception from the input manager is logged instead of
     * thrown.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                Log.e("hideKeyboard", "hideKeyboard: ", e);
            }
        }
    }

    /**
     * Maps a screen name to a help key. For example, ChargeSimActivity gives simcharge. In the
     * fallback every "Activity" is stripped and the rest lowercased, so MessageActivity gives
     * message. Level one is matched on activityName, but level two on currentActivity's name.
     * NewsActivity does no lookup, so the info icon state is left unchanged.
     */
    public void setGuidWord(String activityName) {

        if (activityName.equals("SaleSimCardLevelOneActivity") || FirstStarApplication.currentActivity.getLocalClassName().equals("SaleSimCardLevelTwoActivity")) {
            getGuide("simcard");
        } else if (activityName.equals("ChargeSimActivity")) {
            getGuide("simcharge");
        } else if (activityName.equals("InternetPackAvtivity")) {
            getGuide("Internet");
        } else if (activityName.equals("ContainerActivity")) {
            getGuide("main");
        } else if (activityName.equals("PayBillsMci")) {
            getGuide("PayBillsMci");
        } else if (activityName.equals("PayOtherBills")) {
            getGuide("PayOtherBills");
        } else if (activityName.equals("NewsActivity")) {
            // no guide for the news screen
        } else {
            getGuide(FirstStarApplication.currentActivity.getLocalClassName().replace("Activity", "").toLowerCase());
        }

    }

    /**
     * Relies on guideResponseDataModel, which getGuide sets at the same moment it makes the info
     * icon visible. Builds a dialog whose WebView loads the guide page, hides the loading gif when
     * the page finishes, and shows the guide title.
     */
    public void showDialogGuide() {
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_guid);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final ImageView imgClose = (ImageView) dialog.findViewById(R.id.dialog_guid_img_close);
        final WebView webView = (WebView) dialog.findViewById(R.id.dialog_guid_webView);
        // JavaScript and DOM storage are enabled for the guide page only; the points dialog below
        // leaves WebView defaults.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        final GifImageView avl_info = (GifImageView) dialog.findViewById(R.id.avl_info);
        // The page address is a fixed base followed by the path taken from the matched help item.
        webView.loadUrl("https://guide.example" + guideResponseDataModel.getUrl());
        Log.d("GuidActivity", "https://guide.example" + guideResponseDataModel.getUrl());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                avl_info.setVisibility(View.GONE);
            }
        });

        final DpTextViewBold txtTittle = (DpTextViewBold) dialog.findViewById(R.id.dialog_guid_txt_tittle);
        txtTittle.setText(guideResponseDataModel.getTitle());
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        webView.setBackgroundResource(R.drawable.back_guid_curve_bottom);
        dialog.show();

        // Set after show, but it still fires on any later dismiss. It stops the page, clears form
        // data and cache, and sets setGuide back to true so the icon works again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                webView.stopLoading();
                webView.clearFormData();
                webView.clearCache(true);
                setGuide = true;
            }
        });
    }

    /**
     * Reuses the guide dialog layout with a fixed page and a fixed title. It does not change
     * setGuide on open, but sets it to true on dismiss.
     */
    public void showDialogLottery() {
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_guid);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final ImageView imgClose = (ImageView) dialog.findViewById(R.id.dialog_guid_img_close);
        final WebView webView = (WebView) dialog.findViewById(R.id.dialog_guid_webView);
        final GifImageView avl_info = (GifImageView) dialog.findViewById(R.id.avl_info);

        webView.loadUrl("https://guide.example/help/Lottery_point");
        Log.d("MainMenuActivity", "showDialogLottery: "+"https://guide.example/help/Lottery_point");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                avl_info.setVisibility(View.GONE);
            }
        });

        final DpTextViewBold txtTittle = (DpTextViewBold) dialog.findViewById(R.id.dialog_guid_txt_tittle);
        txtTittle.setText("راهنمای امتیازها");
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        webView.setBackgroundResource(R.drawable.back_guid_curve_bottom);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setGuide = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the notification count each time the screen returns to the foreground.
        setNotifCountNumber();
    }


    public void onDateTimeChanged(String dateTime) {
        // Hook for subclasses.
    }

    /**
     * Receives the wheel index on confirm, or -5 when the wheel dialog is cancelled.
     */
    public void onWheelListResult(int selctedIndex) {
        // Hook for subclasses.
    }

    public void setToolbarTitle(String title) {
        txtTittle.setText(title);
    }

    public void setToolbarTitle(int titleResId) {
        txtTittle.setText(titleResId);
    }

    public void relToolBarSetColorGray() {
        relToolbar.setBackgroundColor(getResources().getColor(R.color.background));
    }

    public void relToolBarSetColorwhite() {
        relToolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * Stores the welcome flag when the confirmation dialog is confirmed.
     */
    public void onDialogConfirmationCallBackConfirmed() {
        PreferencesHelper.getInstance().addWelcome(true);
    }

    /**
     * Compares keys without regard to case, so "Internet" matches "internet". If several items
     * match, the last one wins. If none match, guideResponseDataModel keeps its earlier value and
     * the icon is not touched. Needs the configuration to be loaded in FirstStarApplication.
     */
    public void getGuide(String kind) {
        for (HelpItemsDataModel helpItemsDataModel : FirstStarApplication.configurationResponseDataModel.getConfiguration().getHelp().getItems()) {
            if (kind.toLowerCase().equals(helpItemsDataModel.getKey().toLowerCase())) {
                // Only the title and URL come from the help item; the last two fields are empty
                // strings.
                guideResponseDataModel = new GuideResponseDataModel(helpItemsDataModel.getTitle(), helpItemsDataModel.getUrl(), "", "");
                toolbarImgInfo.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * On ContainerActivity, cancelling opens the terms screen with from=main. On any other screen
     * it finishes the current activity.
     */
    public void onDialogCancelCallBackCancel() {
        if (FirstStarApplication.currentActivity.getLocalClassName().equals("ContainerActivity")) {
            Intent intent = new Intent(MainMenuActivity.activity, TermOfUseActivity.class);
            intent.putExtra("from", "main");
            startActivity(intent);
        } else {
            FirstStarApplication.currentActivity.finish();
        }
    }


    /**
     * Sends the API token and the latest payment code to the server. A "success" status goes on to
     * onTransactionSelected. Any other status shows the server message in a dialog that cannot be
     * cancelled. A non-successful HTTP response or a transport failure only hides the indicator.
     * This method does not start the indicator itself.
     */
    public void setPaymentCodeResult() {
        SendChargeModel sendChargeModel = new SendChargeModel();
        sendChargeModel.api_token = FirstStarApplication.apiToken;
        sendChargeModel.payment_code = FirstStarApplication.latestPaymentInformation.paymentCode;
        Call<ReceiveChargeModel> call = retroInterface.send_sim_charge_result(sendChargeModel);
        call.enqueue(new retrofit2.Callback<ReceiveChargeModel>() {
            @Override
            public void onResponse(Call<ReceiveChargeModel> call, Response<ReceiveChargeModel> response) {
                stopBusyIndicator();
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        onTransactionSelected(FirstStarApplication.latestPaymentInformation.paymentCode);
                    } else {
                        // Attached to the current activity. Its OK button dismisses the dialog and
                        // finishes the static activity, which is the only way out.
                        final Dialog dialog = new Dialog(FirstStarApplication.currentActivity, R.style.NewDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_not_payment_result);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        final DPTextView txtOk = (DPTextView) dialog.findViewById(R.id.txt_ok);
                        final DPTextView txtName = (DPTextView) dialog.findViewById(R.id.txt_tittle);
                        txtName.setText(response.body().message);
                        txtOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveChargeModel> call, Throwable t) {
                Log.d("onFailure", "onFailure: ");
                stopBusyIndicator();
            }
        });
    }


    /**
     * Same tracking request as onMainTransactionSelected, but on success it finishes
     * FirstStarApplication.currentActivity, and the error dialog attaches there. It does not start
     * the busy indicator.
     */
    public void onTransactionSelected(String paymentCode) {
        PaymentResponseModel sendChargeModel = new PaymentResponseModel();
        sendChargeModel.paymentCode = paymentCode;
        Call<PaymentTrackModel> call = retroInterface.trackPaymentByCode(sendChargeModel);
        if (FirstStarApplication.currentActivity.getLocalClassName().equals("AndroidWebView")) {
        }
        call.enqueue(new retrofit2.Callback<PaymentTrackModel>() {
            @Override
            public void onResponse(Call<PaymentTrackModel> call, Response<PaymentTrackModel> response) {
                if (response.isSuccessful()) {
                    stopBusyIndicator();
                    FirstStarApplication.latestTransactionResultOfPayment = response.body();
                    Bundle b = new Bundle();
                    b.putBoolean("clear_on_back", false);
                    if (FirstStarApplication.currentActivity.getLocalClassName().equals("AndroidWebView")) {
                        b.putString("from", "web");
                    } else {
                        b.putString("from", "menu");
                    }
                    FirstStarApplication.currentActivity.finish();
                } else {
                    stopBusyIndicator();
                }
            }

            @Override
            public void onFailure(Call<PaymentTrackModel> call, Throwable t) {
                try {
                    stopBusyIndicator();
                    DialogHandler.getInstance(FirstStarApplication.currentActivity).dialogMessage(null, getResources().getString(R.string.error), getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Shows a wheel picker over items. Results go back through activity.onWheelListResult: the
     * selected index on confirm, and -5 on the cancel button, back press or an outside touch. A
     * selectedItem of -1 leaves the wheel at its default position. dialog and wheel are stored in
     * fields, so each call replaces the previous ones.
     */
    public void dialogWheelList(final MainMenuActivity activity, ArrayList<String> items, String title, int selectedItem) {

        this.dialog = new Dialog(activity, R.style.Dialog_No_Border);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_wheel_list);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);

        this.wheel = (AbstractWheel) this.dialog.findViewById(R.id.wheel_dialog);
        DialogListAdapter dayAdapter = new DialogListAdapter(activity, items);


        this.wheel.setViewAdapter(dayAdapter);

        if (selectedItem != -1) {
            wheel.setCurrentItem(selectedItem);
        }

        DPTextView txtTittle = (DPTextView) this.dialog.findViewById(R.id.tv_dialog_title);

        DPTextView tv_cancel = (DPTextView) this.dialog.findViewById(R.id.tv_dialog_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onWheelListResult(-5);
                dialog.dismiss();
            }
        });

        DPTextView tv_confirm = (DPTextView) this.dialog.findViewById(R.id.tv_dialog_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read when the button is clicked, so it reflects the user's last
                // scroll.
                activity.onWheelListResult(wheel.getCurrentItem());
                dialog.dismiss();
            }
        });

        txtTittle.setText(title);
        // Covers back press and outside touch, since the dialog is cancelable. It reports -5 the
        // same way as the cancel button.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.onWheelListResult(-5);
                dialog.dismiss();
            }
        });

        this.dialog.show();


    }

    @Override
    public void onNotiRecivedListener() {
        // Both the shared counter increment and the view refresh run on the UI thread, because the
        // callback may arrive from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirstStarApplication.unreadNotificationCount++;
                setNotifCountNumber();
            }
        });
    }

    /**
     * A stored userPoint other than -1 is shown at once, and a fresh value is requested anyway.
     * For example, a stored 120 appears first; a server reply of 150 then replaces the label and
     * the stored value. A non-success status shows a placeholder. An HTTP error or a failure
     * leaves the header unchanged, including the loading gif.
     */
    public void getPoint() {
        if (FirstStarApplication.userPoint != -1) {
            avl_point.setVisibility(View.GONE);
            tv_point.setText("امتیاز شما :" + FirstStarApplication.userPoint);
        }
        call_point = retroInterface.getPoint(new ApiToken(FirstStarApplication.apiToken));
        call_point.enqueue(new retrofit2.Callback<GetPointFromServerDataModel>() {
            @Override
            public void onResponse(Call<GetPointFromServerDataModel> call, Response<GetPointFromServerDataModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        avl_point.setVisibility(View.GONE);
                        FirstStarApplication.userPoint = response.body().getPoint();
                        tv_point.setText("امتیاز شما :" + response.body().getPoint());
                    } else {
                        avl_point.setVisibility(View.GONE);
                        tv_point.setText("امتیاز شما : ؟؟؟");
                    }


                }
            }

            @Override
            public void onFailure(Call<GetPointFromServerDataModel> call, Throwable t) {
            }
        });
    }
}
