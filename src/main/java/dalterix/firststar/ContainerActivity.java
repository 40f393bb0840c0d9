/*
 * Hosts the app's main screen. One activity swaps fragments in a single frame layout and keeps a
 * list of toolbar titles in step with the fragment back stack. Help, wheel-picker and back-key
 * events go to whichever fragment FirstStarApplication.currentFragment names. Navigation from the
 * drawer, the toolbar and the fragments runs through switchFragments, and onBackPressed unwinds
 * the same stack while restoring the title and toolbar icons. A payment starts in actionPayMethod
 * by one of three paths: an external browser whose result is fetched on the next onResume, an SDK
 * flow that may register the user first and answers in onActivityResult, or an embedded web view.
 * The browser and SDK paths end in onTransactionSelected, which tracks the payment and pushes a
 * transaction detail screen.
 */
package dalterix.firststar;

import Adapter.DialogListAdapter;

import Fragments.AboutUsFragment;
import Fragments.AddingBillFragment;
import Fragments.AndroidWebViewFragment;
import Fragments.ChargeSimFragment;
import Fragments.ContactListFragment;
import Fragments.EditProfileFragment;
import Fragments.FavoriteListFragment;
import Fragments.FilterTransactionFragment;
import Fragments.FirstFragment;
import Fragments.GuidFragment;
import Fragments.InboxFragment;
import Fragments.InternetPackageFragment;
import Fragments.LotteryFragment;
import Fragments.MessageFragment;
import Fragments.NewsDetailFragment;
import Fragments.NewsFragment;
import Fragments.PayBillMainFragment;
import Fragments.QuickBuyFragment;
import Fragments.SettingFragment;
import Fragments.TransactionDetailFragment;
import Fragments.TransactionFragment;
import Fragments.UserProfileFragment;

import Model.ApiToken;
import Model.BaseModel;
import Model.BaseResponseModel;
import Model.CodeBodyDataModel;
import Model.CodeResponseDataModel;
import Model.FastBuyDataModel;
import Model.GetPointFromServerDataModel;
import Model.GuideResponseDataModel;
import Model.HelpItemsDataModel;
import Model.PaymentModel;
import Model.PaymentRegistrationData;
import Model.PaymentResponseModel;
import Model.PaymentTrackModel;
import Model.PersianPayResponseBodyDataModel;
import Model.ProfileObjectModel;
import Model.ReceiveChargeModel;
import Model.ReceiveProfileModel;
import Model.SendChargeModel;
import Model.SendMessageToServerModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crash.FirebaseCrash;
import com.cyvirel.sdk.api.IPaymentService;
import com.cyvirel.sdk.api.PaymentService;
import com.cyvirel.sdk.api.Request;
import com.cyvirel.sdk.api.Response;

import helper.RegisterUserTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.DpTextViewBold;
import ui.wheelView.AbstractWheel;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SharedSpace;

/**
 * Also serves as the completion listener of RegisterUserTask. onRegisterUser passes this activity
 * to the task, and the result comes back in onSingInCompleteListener. Most state here is shared
 * through public fields and the static fields of FirstStarApplication, which fragments also read
 * and write. A change to a field's meaning must therefore hold for every screen that touches it.
 */
public class ContainerActivity extends AppCompatActivity implements RegisterUserTask.setOnSignInCompleteListener {
    /**
     * Request code passed to startIntentSenderForResult for the payment SDK. onActivityResult uses
     * it to tell SDK results apart from barcode scans, which come back with request code 0.
     */
    public static final int REQUEST_CODE = 1944;

    /**
     * Two Retrofit clients are built when the activity is constructed. The default one serves
     * points, profile, tracking, charge results, point codes and messages. The one built with "v3"
     * is used only by sendBuyResponseToServer to post SDK payment results.
     */
    private RetroAdapter retroAdapter = new RetroAdapter();
    private RetroAdapter retroAdapterV3 = new RetroAdapter("v3");
    private RetroInterface retroInterface = retroAdapter.getTService();
    private RetroInterface retroInterfaceV3 = retroAdapterV3.getTService();


    /**
     * ButterKnife fills these views in onCreate. They stay null until bind runs, so no field
     * initializer or constructor code may touch them.
     */
    @BindView(R.id.dl_main)
    public DrawerLayout dl_main;
    @BindView(R.id.toolbar_img_right)
    public ImageView toolbarImgEdit;
    @BindView(R.id.toolbar_img_info)
    public ImageView toolbarImgInfo;
    @BindView(R.id.toolbar_img_back)
    public ImageView imgToolBar;
    /**
     * Drawer header views. setOfflineData fills them from the preferences cache, and
     * getProfileInfo fills them again when the server answers.
     */
    @BindView(R.id.tv_rm_cash)
    DPTextView tv_cash;
    @BindView(R.id.tv_rm_tel)
    DPTextView tv_mobile;
    @BindView(R.id.tv_rm_name)
    DPTextView tv_name;
    /**
     * Unread-count badge on the drawer's notification item. Only setNotifCountNumber changes it
     * here.
     */
    @BindView(R.id.tv_rm_noti)
    DPTextView tv_noti;
    /**
     * The points label and its loading gif. The gif shows until a point value is known, then it is
     * hidden and the label shows the value with its Persian prefix.
     */
    @BindView(R.id.tv_con_point)
    public DPTextView tv_point;
    @BindView(R.id.avl_con_point)
    GifImageView avl_point;
    @BindView(R.id.ll_rm_profile)
    LinearLayout ll_profile;
    @BindView(R.id.split_img_star)
    ImageView iv_split;
    @BindView(R.id.iv_toolbar_name)
    ImageView iv_name;
    @BindView(R.id.tv_con_quick_buy)
    DPTextView tv_quick;
    @BindView(R.id.iv_tb_menu)
    ImageView iv_menu;
    @BindView(R.id.toolbar_txt_tittle)
    DpTextViewBold toolbarTxtTittle;
    /**
     * Taken once at construction. FragmentActivity's own fields are initialised before this
     * subclass field, so the manager already exists. Every transaction, back-stack read and tag
     * lookup in this class goes through this one reference.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Implemented by a screen that starts a barcode scan. onActivityResult passes the scanned text
     * from the SCAN_RESULT extra to the listener field.
     */
    public interface setOnBarcodeReaderPassResult {
        void onBarcodeReaderPassResult(String contents);
    }

    /**
     * Must be set before a scan with request code 0 returns RESULT_OK, because onActivityResult
     * calls it directly.
     */
    public setOnBarcodeReaderPassResult listener;

    /**
     * Screen codes for switchFragments, which has one case per handled code. A code with no case
     * leaves the begun transaction uncommitted, so the shown screen does not change.
     */
    public static final int CHARGSIM_FRAGMENT = 1;
    public static final int FIRST_FRAGMENT = 2;
    public static final int GUID_FRAGMENT = 3;
    public static final int INBOX_FRAGMENT = 4;
    public static final int INTERNET_FRAGMENT = 5;
    public static final int LOTTERY_FRAGMENT = 6;
    public static final int MORE_FRAGMENT = 7;
    public static final int PAY_BILL_FRAGMENT = 8;
    public static final int ADDING_BILL = 11;
    public static final int WEB_PAY = 12;
    public static final int ABOUT_US = 13;
    public static final int USER_PROFILE = 14;
    public static final int SETTING = 15;
    public static final int TRANSACTION = 16;
    public static final int EDIT_PROFILE = 17;
    public static final int TRANSACTION_FILTER = 18;
    public static final int ANDROID_WEB_VIEW = 19;
    public static final int TRANSACTION_DETAIL = 20;
    public static final int CONTACT_LIST = 21;
    public static final int FAVORITE_LIST = 22;
    public static final int NEWS_FRAGMENT = 23;
    public static final int NEWS_DETAIL = 24;
    public static final int MESSAGE_FRAGMENT = 25;
    public static final int GUIDE_FRAGMENT = 26;
    public static final int QUICK_BUY = 27;

    /**
     * Cached screen instances, created on first use by switchFragments. Comparisons by identity
     * with FirstStarApplication.currentFragment decide the help kind, back handling and where
     * wheel results go. The adding-bill, contact-list and transaction-detail fields get a new
     * instance each time their screen opens, so identity checks hold only for the latest one.
     */
    private SettingFragment settingFragment;
    private FirstFragment firstFragment;
    public UserProfileFragment userProfileFragment;
    private EditProfileFragment editProfileFragment;
    private AboutUsFragment aboutUsFragment;
    private TransactionFragment transactionFragment;
    private FilterTransactionFragment filterTransactionFragment;
    private GuidFragment guidFragment;
    private InboxFragment inboxFragment;
    public ChargeSimFragment chargeSimFragment;
    public PaymentRegistrationData paymentRegistrationData;
    private ContactListFragment contactListFragment;
    private FavoriteListFragment favoriteListFragment;
    private NewsFragment newsFragment;
    private NewsDetailFragment newsDetailFragment;
    private MessageFragment messageFragment;
    private QuickBuyFragment quickBuyFragment;
    public InternetPackageFragment internetPackageFragment;
    private LotteryFragment lotteryFragment;
    private PayBillMainFragment payBillMainFragment;
    private TransactionDetailFragment transactionDetailFragment;
    private AndroidWebViewFragment androidWebViewFragment;
    public AddingBillFragment addingBillFragment;
    /**
     * Pending payment marker. -1 means none, 0 means a browser payment whose result onResume must
     * fetch, and 1 means the embedded web view was opened. Only the value 0 is acted on here, and
     * onResume sets it back to -1 after acting.
     */
    public int paymentKind = -1;

    /**
     * Gate for getHelpData, which shows nothing while it is false. The dismiss listeners of both
     * help dialogs set it back to true.
     */
    public boolean setGuide = true;
    /**
     * Latest help item chosen by getGuide or getHelpData. showDialogGuide reads its title and url,
     * so it must be set before that dialog opens.
     */
    public GuideResponseDataModel guideResponseDataModel;
    /**
     * Copied from the container's layout params in onCreate. They hold the declared layout values,
     * which can be the MATCH_PARENT (-1) or WRAP_CONTENT (-2) constants rather than measured
     * pixels.
     */
    public int widht;
    public int height;
    public String TAG = "ContainerActivity";

    /**
     * Stack of toolbar titles. Each screen push adds the title that was showing, and back handling
     * removes the last one to put it back. It is kept by hand next to the fragment back stack, so
     * every push and pop must stay paired. For example, going home to charge adds the app name;
     * back from charge restores it and the list is empty again.
     */
    private List<String> pastTitle = new ArrayList<>();
    /**
     * Shared argument bundle. TRANSACTION puts a new empty one here, the drawer's transaction item
     * and the bill-screen back path set it to null, and both tracking callbacks fill it before
     * handing it to the detail fragment.
     */
    public Bundle bundle;
    private boolean isUsed = false;
    /**
     * Double-press exit flag for the home screen. switchFragments clears it on every call, so any
     * navigation between two back presses starts the count again.
     */
    private boolean isBack = false;

    /**
     * Latest wheel-list dialog and its wheel. The confirm click reads wheel when it is pressed, so
     * each dialogWheelList call replaces both fields.
     */
    public Dialog dialog;
    public AbstractWheel wheel;

    /**
     * One progress-dialog slot shared by the network calls here. Each method that shows progress
     * puts a new dialog in it; stopBusyIndicator dismisses it and sets it to null, while other
     * callbacks only dismiss it.
     */
    public DialogProgress dialogProgress;
    private Call<PaymentTrackModel> call_track_peyment;
    private Call<GetPointFromServerDataModel> call_point;
    private Call<CodeResponseDataModel> call_code;

    /**
     * Whether SDK registration has succeeded. onCreate loads it from preferences and
     * onSingInCompleteListener updates it; actionPayMethod skips registration when it is true.
     */
    private boolean registered = false;

    /**
     * Payment SDK interface. It is set when the binding made in onResume connects and set to null
     * on disconnect, and onRequestPayment does nothing while it is null.
     */
    public IPaymentService mService;
    /**
     * Registration data from the last in-app actionPayMethod call. It is kept so that an SDK
     * status of 1102 can run registration again with the same values.
     */
    private PaymentRegistrationData register_data;

    public FastBuyDataModel billFastBuy;
    public FastBuyDataModel chargeFastBuy;
    public FastBuyDataModel internetFastBuy;

    public FastBuyDataModel fastBuyDataModel;
    /**
     * Public flag read here only by the toolbar help button on the bill screen, where true selects
     * help kind 5 and false kind 4.
     */
    public boolean isMCI = true;
    public boolean startAnimation = false;
    public boolean isFastBuy = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countainer);
        // Must follow setContentView. It fills every @BindView field and wires the @OnClick drawer
        // handler, and each line below relies on them.
        ButterKnife.bind(this);
        // Registered before any other setup. startBusyIndicator, the result dialog in
        // setPaymentCodeResult and onTransactionSelected use this static reference as their
        // context.
        FirstStarApplication.currentActivity = this;

        // Tapping the points label opens the points help dialog.
        tv_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogLottery();
            }
        });

        // Read from layout params rather than measured size, so these are available in onCreate
        // before any layout pass.
        widht = findViewById(R.id.fl_container).getLayoutParams().width;
        height = findViewById(R.id.fl_container).getLayoutParams().height;

        // The info icon maps the current screen to a help kind and passes it to getHelpData.
        toolbarImgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and compare object identity. A screen missing from the
                // chain, such as settings or the transaction list, gets no help when the icon is
                // tapped.
                if (FirstStarApplication.currentFragment == editProfileFragment)
                    getHelpData(6);
                else if (FirstStarApplication.currentFragment == chargeSimFragment)
                    getHelpData(1);
                else if (FirstStarApplication.currentFragment == internetPackageFragment)
                    getHelpData(7);
                else if (FirstStarApplication.currentFragment == contactListFragment)
                    getHelpData(2);
                else if (FirstStarApplication.currentFragment == lotteryFragment)
                    getHelpData(8);
                else if (FirstStarApplication.currentFragment == firstFragment)
                    getHelpData(0);
                else if (FirstStarApplication.currentFragment == favoriteListFragment)
                    getHelpData(3);
                else if (FirstStarApplication.currentFragment == payBillMainFragment) {
                    // For example, when isMCI is true getHelpData looks up PayBillsMci; otherwise
                    // it looks up PayOtherBills.
                    if (isMCI)
                        getHelpData(5);
                    else
                        getHelpData(4);
                }
            }
        });
        // Adds home with no back-stack entry, so the stack starts empty. A back press on home then
        // reaches the double-press exit branch of onBackPressed.
        switchFragments(FIRST_FRAGMENT);
        // Seeds the failure counter that the getProfileInfo callbacks read. Without it getTag()
        // would return null, and the equals call in the failure branch would throw.
        tv_name.setTag("false");

        // Server refresh runs only when the network is up. Its callbacks run after onCreate
        // returns, so the cached values that setOfflineData shows below are replaced by fresh ones
        // rather than the other way round.
        if (FirstStarApplication.isNetworkAvailable()) {
            getPoint();
            getProfileInfo();
        }
        // Any exception while reading or showing the cache is only logged. The drawer keeps
        // whatever was set before the failure.
        try {
            setOfflineData();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }

        // Back arrow. It first hides the keyboard of the focused view so the keyboard does not
        // stay over the screen that back reveals, then runs the same logic as the system back key.
        imgToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                onBackPressed();
            }
        });

        // The drawer is anchored on the right edge. The menu icon toggles it, and onBackPressed
        // also closes it before doing anything else.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dl_main.isDrawerOpen(Gravity.RIGHT)) {
                    dl_main.closeDrawer(Gravity.RIGHT);
                } else
                    dl_main.openDrawer(Gravity.RIGHT);
            }
        });

        // Quick-buy button. switchFragments ignores the tap when quick buy is already current.
        tv_quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragments(QUICK_BUY);
            }
        });
        // The star logo returns home from any screen. It resets the toolbar to its home look,
        // empties both the back stack and the title list, and shows the home fragment.
        iv_split.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_name.setVisibility(View.VISIBLE);
                toolbarTxtTittle.setText(R.string.app_name);
                toolbarImgInfo.setVisibility(View.INVISIBLE);
                toolbarImgEdit.setVisibility(View.INVISIBLE);
                imgToolBar.setVisibility(View.INVISIBLE);
                // The screens left behind are dropped, so back from a screen opened next comes home.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Cleared together with the back stack so that no stale title comes back on a
                // later back press.
                pastTitle.clear();
                switchFragments(FIRST_FRAGMENT);
            }
        });
        registered = PreferencesHelper.getInstance().getRegistered();
        // A user who has not yet seen the welcome is greeted; its cancel button opens the terms of use.
        if (!PreferencesHelper.getInstance().getWelcome())
            DialogHandler.getInstance(this).dialog(getString(R.string.welcome_title), getString(R.string.welcome_text), getString(R.string.confirmation), getString(R.string.terms_of_use), 0, false, this, (Fragment) null);
    }

    /**
     * Fills the points label and the drawer profile from values cached in preferences, in the same
     * formats getPoint and getProfileInfo use. A cached point of -1 means none: the loading gif is
     * hidden and the label keeps its layout state.
     */
    public void setOfflineData() {
        int point = PreferencesHelper.getInstance().getPoint();

        // For example, a cached 120 makes the label show the Persian prefix followed by 120.
        if (point != -1) {
            avl_point.setVisibility(View.GONE);
            tv_point.setVisibility(View.VISIBLE);
            tv_point.setText("امتیاز شما :" + point);
        } else
            avl_point.setVisibility(View.GONE);

        ProfileObjectModel profileObjectModel = PreferencesHelper.getInstance().getProfile();
        // The profile block is always shown. With no cached profile it gets the SIM number and a
        // generic name, and the balance is hidden.
        ll_profile.setVisibility(View.VISIBLE);

        // The SIM number is shown first. It is replaced below only when a cached profile has a
        // non-empty mobile.
        tv_mobile.setText("" + FirstStarApplication.mySimNumber);
        if (profileObjectModel == null) {
            tv_name.setText("پروفایل کاربری");
            tv_cash.setVisibility(View.GONE);
        } else if ("".equals(profileObjectModel.name) && "".equals(profileObjectModel.family))
            tv_name.setText("پروفایل کاربری");
        else {
            // Taken whenever at least one of name and family is non-empty, so for example "Ali"
            // and "" give "Ali " with a trailing space. When both are empty the balance and mobile
            // steps are skipped, and the values set above stay.
            tv_name.setText(profileObjectModel.name + " " + profileObjectModel.family);

            // -1 is the profile's marker for no balance, the same value getProfileInfo checks.
            if (profileObjectModel.cash != -1) {
                tv_cash.setText("موجودی : " + SharedSpace.formatPrice(profileObjectModel.cash));
            } else {
                tv_cash.setVisibility(View.GONE);
            }

            if ("".equals(profileObjectModel.mobile)) {
                tv_mobile.setText("" + FirstStarApplication.mySimNumber);
            } else {
                tv_mobile.setVisibility(View.VISIBLE);
                tv_mobile.setText(profileObjectModel.mobile);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with bindToPaymentService in onResume, so the SDK binding exists only while the
        // activity is in the foreground.
        unbindService(mServiceConnection);

    }

    /**
     * Back handling depends on the current screen. Each branch must leave currentFragment, the
     * toolbar icons and pastTitle describing the screen that is shown after the pop.
     */
    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press, and nothing else happens.
        if (dl_main.isDrawerOpen(Gravity.RIGHT)) {
            dl_main.closeDrawer(Gravity.RIGHT);
        } else {
            // tag names the entry below the top one, which is the screen that back reveals. For
            // entries [pay_bill, addingbill] the count is 2, index drops from 1 to 0, and tag
            // becomes "pay_bill". With one or zero entries tag stays empty. An entry made with a
            // null name gives a null tag.
            int index = fragmentManager.getBackStackEntryCount() - 1;
            String tag = "";
            if (index != 0 && index > 0) {
                index--;
                FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
                tag = backEntry.getName();
            }

            // Bill screen, no bills: gotoFirstFragment and currentFragment handle the toolbar,
            // popBackStack with flag 0 removes the entries above pay_bill but keeps that entry,
            // and super.onBackPressed then pops one more entry. With bills, back opens the
            // adding-bill screen instead of leaving.
            if (FirstStarApplication.currentFragment == payBillMainFragment) {
                if (FirstStarApplication._allBills == null || FirstStarApplication._allBills.size() == 0) {
                    gotoFirstFragment();
                    FirstStarApplication.currentFragment = firstFragment;
                    fragmentManager.popBackStack("pay_bill", 0);
                    super.onBackPressed();
                } else if (FirstStarApplication._allBills.size() != 0) {
                    bundle = null;
                    switchFragments(ADDING_BILL);
                }
            } else if (FirstStarApplication.currentFragment != chargeSimFragment && FirstStarApplication.currentFragment != internetPackageFragment) {
                // The lottery screen can be left only once its finish flag is set. Until then the
                // fragment handles back itself through checkForBack.
                if (FirstStarApplication.currentFragment == lotteryFragment) {
                    if (lotteryFragment.finish) {
                        gotoFirstFragment();
                        FirstStarApplication.currentFragment = firstFragment;
                        super.onBackPressed();
                    } else {
                        lotteryFragment.checkForBack();
                    }
                } else if (FirstStarApplication.currentFragment == payBillMainFragment) {
                    if (FirstStarApplication._allBills.size() != 0)
                        switchFragments(ADDING_BILL);
                    else {
                        gotoFirstFragment();
                        FirstStarApplication.currentFragment = firstFragment;
                        super.onBackPressed();
                    }
                } else if (FirstStarApplication.currentFragment == addingBillFragment) {
                    if (addingBillFragment.backToBill) {
                        // currentFragment is set before the pop, and the info icon shown, so the
                        // bill screen's help works again at once.
                        FirstStarApplication.currentFragment = payBillMainFragment;
                        toolbarImgInfo.setVisibility(View.VISIBLE);
                        super.onBackPressed();
                    } else if (!addingBillFragment.finish)
                        addingBillFragment.onBackPressed();
                    else {
                        addingBillFragment.finish = false;
                        gotoFirstFragment();
                        // Home replaces the container's content without touching the back stack,
                        // which is why finish is cleared first; a later back on home does not take
                        // this path again.
                        switchFragments(FIRST_FRAGMENT);
                    }

                } else if (FirstStarApplication.currentFragment == androidWebViewFragment) {
                    // Back never pops the payment web view directly; the fragment's exit dialog
                    // decides what happens.
                    androidWebViewFragment.showDialog("exit");
                } else if (FirstStarApplication.currentFragment == firstFragment && !isBack) {
                    isBack = true;
                    Toast.makeText(this, "برای خروج یک بار دیگر دکمه ی بازگشت را فشار دهید.", Toast.LENGTH_SHORT).show();
                } else if (FirstStarApplication.currentFragment == firstFragment && isBack) {
                    isBack = false;
                    finish();
                } else {
                    // Restores the title that was showing before the current screen was pushed.
                    if (pastTitle.size() != 0) {
                        toolbarTxtTittle.setText(pastTitle.get(pastTitle.size() - 1));
                        pastTitle.remove(pastTitle.size() - 1);
                    }
                    // Called while the list is still the current fragment, before currentFragment
                    // moves and the pop below runs.
                    if (FirstStarApplication.currentFragment == contactListFragment)
                        contactListFragment.setOnDataBackListener();
                    else if (FirstStarApplication.currentFragment == favoriteListFragment)
                        favoriteListFragment.setOnDataBackListener();

                    // A named entry below becomes current, and the edit icon shows only if it is
                    // the profile or transaction screen. An empty tag or "addingbill" sends the
                    // toolbar to its home look with home as current.
                    if (tag != null && !tag.equals("") && !tag.equals("addingbill")) {
                        FirstStarApplication.currentFragment = fragmentManager.findFragmentByTag(tag);
                        toolbarImgEdit.setVisibility(FirstStarApplication.currentFragment != userProfileFragment &&
                                FirstStarApplication.currentFragment != transactionFragment ? View.INVISIBLE : View.VISIBLE);
                    } else if (tag != null) {
                        iv_name.setVisibility(View.VISIBLE);
                        toolbarImgEdit.setVisibility(View.INVISIBLE);
                        toolbarImgInfo.setVisibility(View.VISIBLE);
                        imgToolBar.setVisibility(View.INVISIBLE);
                        FirstStarApplication.currentFragment = firstFragment;
                    } else {
                        // A bill tab's entry has no name: the bill screen that holds it comes back.
                        FirstStarApplication.currentFragment = payBillMainFragment;
                    }

                    // A charge, internet or adding-bill screen that comes back to the top is the
                    // same instance as before, so it refreshes its inputs through setParameters.
                    if (FirstStarApplication.currentFragment == chargeSimFragment) {
                        if (chargeSimFragment != null)
                            chargeSimFragment.setParameters();
                    } else if (FirstStarApplication.currentFragment == internetPackageFragment) {
                        if (internetPackageFragment != null)
                            internetPackageFragment.setParameters();
                    } else if (FirstStarApplication.currentFragment == addingBillFragment) {
                        if (addingBillFragment != null)
                            addingBillFragment.setParameters();
                    }
                    // The real pop comes last, after currentFragment and the toolbar already
                    // describe the screen below.
                    super.onBackPressed();
                }
            } else {
                // Charge and internet screens: an empty tag means only home is below. Otherwise
                // the saved title is restored and the tagged fragment becomes current, and the
                // toolbar icons stay as they are.
                if ("".equals(tag)) {
                    gotoFirstFragment();
                    FirstStarApplication.currentFragment = firstFragment;
                } else {
                    toolbarTxtTittle.setText(pastTitle.get(pastTitle.size() - 1));
                    if (pastTitle.size() != 0)
                        pastTitle.remove(pastTitle.size() - 1);
                    FirstStarApplication.currentFragment = fragmentManager.findFragmentByTag(tag);
                }

                super.onBackPressed();
            }
        }
    }

    /**
     * Resets only the toolbar to its home look and drops the newest saved title. Callers set
     * currentFragment themselves and do the pop or switch.
     */
    private void gotoFirstFragment() {
        toolbarTxtTittle.setText(R.string.app_name);
        toolbarImgInfo.setVisibility(View.VISIBLE);
        if (pastTitle.size() != 0)
            pastTitle.remove(pastTitle.size() - 1);
        iv_name.setVisibility(View.VISIBLE);
        imgToolBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Shows the server configuration's action as a dialog chosen by its type string: update,
     * force_update, error or info, compared case-sensitively. Any other type shows nothing.
     * FirstStarApplication.configurationResponseDataModel and its action must already be loaded.
     */
    private void decisionBaseAction() {
        if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("update")) {
            DialogHandler.getInstance(this).dialog("توجه", FirstStarApplication.configurationResponseDataModel.getAction().getMessage(), "به روز رسانی", "بعدا", 2, false, null, this);
        } else if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("force_update")) {
            DialogHandler.getInstance(this).dialog("توجه", FirstStarApplication.configurationResponseDataModel.getAction().getMessage(), "به روز رسانی", "خروج", 2, false, null, this);
        } else if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("error")) {
            DialogHandler.getInstance(this).dialogMessage(this, "خطا", FirstStarApplication.configurationResponseDataModel.getAction().getMessage(), "خروج", 1, true);
        } else if (FirstStarApplication.configurationResponseDataModel.getAction().getType().equals("info")) {
            DialogHandler.getInstance(this).dialogMessage(this, "توجه", FirstStarApplication.configurationResponseDataModel.getAction().getMessage(), getResources().getString(R.string.confirmation), 2, false);
        }
    }

    @Override
    protected void onResume() {
        // paymentKind 0 means the user left for the browser to pay. On return a progress dialog
        // shows while setPaymentCodeResult asks the server for the outcome. The flag is reset so
        // that a later resume does not ask again.
        if (paymentKind == 0) {
            dialogProgress = new DialogProgress(this);
            dialogProgress.show();
            setPaymentCodeResult();
            paymentKind = -1;
        }
        // Binds on every resume, and onPause unbinds, so the two calls stay paired across
        // foreground cycles.
        bindToPaymentService();
        super.onResume();
    }

    /**
     * BIND_AUTO_CREATE starts the SDK service when needed. The interface arrives later through
     * mServiceConnection, so mService can still be null right after this returns.
     */
    private void bindToPaymentService() {
        final Intent intent = new Intent(this, PaymentService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);


    }

    /**
     * Turns the SDK binder into IPaymentService with the AIDL stub. The field is final so that
     * onPause unbinds the same connection object that onResume bound.
     */
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IPaymentService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is a barcode scan, and only RESULT_OK forwards its text to listener.
        // REQUEST_CODE results come from the payment SDK; a non-OK result, a null intent or a
        // missing result bundle does nothing here.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                listener.onBarcodeReaderPassResult(contents);
                Log.d(TAG, "contents: " + contents);
            } else if (resultCode == RESULT_CANCELED) {
                // Handle cancel
                Log.d(TAG, "RESULT_CANCELED");
            }
        } else if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle result = data.getBundleExtra(Response.BUNDLE_KEY);
                    if (result != null) {
                        // Status 0 is a completed payment. 1102 runs registration again with the
                        // saved register_data. Any other status counts as a failure and closes
                        // progress with a toast; 2022 is the only failure not reported to crash
                        // logging.
                        int sdkResponseStatus = result.getInt(Response.General.STATUS_CODE);
                        String hostData = result.getString(Response.General.HOST_RESPONSE);
                        String hostDataSign = result.getString(Response.General.HOST_RESPONSE_SIGN);
                        switch (sdkResponseStatus) {
                            case 0:
                                // The host response and its signature are each turned into UTF-8
                                // bytes and Base64 text before being sent to the server with the
                                // transaction id.
                                Long uniqueTranId = result.getLong(Response.Payment.UNIQUE_TRAN_ID);

                                byte[] bytes;
                                // From KitKat, StandardCharsets gives UTF-8 without a checked
                                // exception. The older path names the charset as a string, and
                                // UnsupportedEncodingException leaves bytes null.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    bytes = hostData.getBytes(StandardCharsets.UTF_8);
                                    hostData = Base64.encodeToString(bytes, Base64.DEFAULT);
                                    bytes = hostDataSign.getBytes(StandardCharsets.UTF_8);
                                } else {
                                    try {
                                        hostData = Base64.encodeToString(hostData.getBytes("UTF-8"), Base64.DEFAULT);
                                        bytes = hostDataSign.getBytes("UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        FirebaseCrash.report(e.getCause());
                                        bytes = null;
                                    }
                                }
                                // A null bytes means the signature could not be encoded. Nothing
                                // is sent, and the payment is reported as failed on the device
                                // only.
                                if (bytes != null) {
                                    // Base64.DEFAULT wraps output at 76 characters and ends it
                                    // with a newline, so for example the 3 bytes "abc" become
                                    // "YWJj" plus a line break.
                                    hostDataSign = Base64.encodeToString(bytes, Base64.DEFAULT);
                                    sendBuyResponseToServer(new PersianPayResponseBodyDataModel(uniqueTranId, hostData, hostDataSign));
                                } else {
                                    if (dialogProgress != null && dialogProgress.isShowing()) {
                                        dialogProgress.dismiss();
                                    }
                                    Toast.makeText(this, "پرداخت با مشکل مواجه شده است.لطفا بعدا تلاش کنید.", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 1102:
                                onRegisterUser(register_data);
                                break;
                            default:
                                if (sdkResponseStatus != 2022) {
                                    FirebaseCrash.report(new Throwable("On ContainerActivity.java class payment result => " + sdkResponseStatus));
                                }
                                if (dialogProgress != null && dialogProgress.isShowing()) {
                                    dialogProgress.dismiss();
                                }
                                Toast.makeText(this, "پرداخت با مشکل مواجه شده است.لطفا بعدا تلاش کنید.", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the encoded SDK result to the v3 API under the payment code that actionPayMethod
     * saved. On success it goes on to onTransactionSelected, which dismisses this progress dialog.
     * A non-success status shows the server's message. HTTP errors and network failures are
     * reported to crash logging and show a generic server error.
     */
    public void sendBuyResponseToServer(PersianPayResponseBodyDataModel persianPayResponseBodyDataModel) {
        dialogProgress = new DialogProgress(this);
        dialogProgress.show();
        // latestPaymentInformation must have been set by actionPayMethod. Its code keys both this
        // post and the tracking that follows.
        Call<BaseResponseModel> call = retroInterfaceV3.sendBuyResult(FirstStarApplication.latestPaymentInformation.paymentCode, persianPayResponseBodyDataModel);
        call.enqueue(new Callback<BaseResponseModel>() {
            @Override
            public void onResponse(Call<BaseResponseModel> call, retrofit2.Response<BaseResponseModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        onTransactionSelected(FirstStarApplication.latestPaymentInformation.paymentCode);
                    } else {
                        if (dialogProgress != null && dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                        }
                        DialogHandler.getInstance(ContainerActivity.this).dialogMessage(ContainerActivity.this, "خطا", response.body().message, ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    FirebaseCrash.report(new Throwable("Error in sendBuyResponseToServer function error msg is => " + response.errorBody()));
                    DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseModel> call, Throwable t) {
                FirebaseCrash.report(t);
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
            }
        });
    }

    /**
     * Shows the badge only for a positive count. Zero hides it, and a negative count leaves the
     * badge as it was.
     */
    public void setNotifCountNumber() {
        int count = FirstStarApplication.unreadNotificationCount;
        if (count == 0) {
            tv_noti.setVisibility(View.GONE);
        } else if (count > 0) {
            tv_noti.setVisibility(View.VISIBLE);
            tv_noti.setText(String.valueOf(count));
        }
    }

    /**
     * Pushes the screen for a code. Most cases reuse or create the fragment and remove an older
     * copy with the same tag through checkIsExist. They then add the fragment over the current one
     * with a slide animation and a back-stack entry named like its tag, save the old title, set
     * the new one and set the toolbar icons. A case is skipped when its fragment is already
     * current.
     */
    public void switchFragments(int switchFragment) {
        // Begun for every code but committed only inside a case. When a guard fails, the
        // transaction is dropped and the screen does not change.
        FragmentTransaction transactionActivity = fragmentManager.beginTransaction();
        isBack = false;
        switch (switchFragment) {
            case CHARGSIM_FRAGMENT:
                if (FirstStarApplication.currentFragment != chargeSimFragment) {
                    if (chargeSimFragment == null)
                        chargeSimFragment = new ChargeSimFragment();

                    // Runs as its own transaction committed before this one. It removes an earlier
                    // charge fragment still held under the same tag, together with one matching
                    // saved title, so the screen is not added twice.
                    checkIsExist("charge", R.string.Sim_Charge);
                    // Enter slides in from the right and pop-exit slides out to the right, with no
                    // exit or pop-enter animation. add keeps the screen below alive underneath.
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, chargeSimFragment, "charge")
                            .addToBackStack("charge");
                    FirstStarApplication.currentFragment = chargeSimFragment;
                    // The outgoing title is saved before the new one is set, and onBackPressed
                    // restores it later.
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.Sim_Charge);
                    imgToolBar.setVisibility(View.VISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.VISIBLE);
                    transactionActivity.commit();
                }
                break;

            case FIRST_FRAGMENT:
                // On the first call the home fragment is created and added. Later calls replace
                // the container with the existing instance, without a back-stack entry.
                if (firstFragment != null) {
                    if (FirstStarApplication.currentFragment != firstFragment) {
                        transactionActivity.replace(R.id.fl_container, firstFragment, "first");
                        FirstStarApplication.currentFragment = firstFragment;
                    }
                } else {
                    if (firstFragment == null) {
                        firstFragment = new FirstFragment();
                    }
                    FirstStarApplication.currentFragment = firstFragment;
                    transactionActivity.add(R.id.fl_container, firstFragment, "first");
                    // The back arrow is hidden here only when home is first created. Later
                    // switches to home leave it as the caller set it; for example,
                    // gotoFirstFragment already hides it.
                    imgToolBar.setVisibility(View.INVISIBLE);
                }
                toolbarImgEdit.setVisibility(View.INVISIBLE);
                toolbarImgInfo.setVisibility(View.VISIBLE);
                iv_name.setVisibility(View.VISIBLE);
                toolbarTxtTittle.setText(R.string.app_name);
                transactionActivity.commit();

                break;

            case GUID_FRAGMENT:
                if (FirstStarApplication.currentFragment != guidFragment) {
                    if (guidFragment == null)
                        guidFragment = new GuidFragment();
                    // The help screen hides the info icon, unlike charge or internet, which show
                    // it.
                    checkIsExist("guide", R.string.guid);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, guidFragment, "guide")
                            .addToBackStack("guide");
                    FirstStarApplication.currentFragment = guidFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.guid);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;

            // Inbox works differently: it detaches the current fragment and adds or re-attaches
            // itself with no tag and no back-stack entry. It also leaves the title and back arrow
            // as they were, and only pastTitle grows.
            case INBOX_FRAGMENT:
                if (FirstStarApplication.currentFragment != inboxFragment) {
                    transactionActivity.detach(FirstStarApplication.currentFragment);
                    if (inboxFragment == null) {
                        inboxFragment = new InboxFragment();
                        transactionActivity.add(R.id.fl_container, inboxFragment);
                    } else {
                        transactionActivity.attach(inboxFragment);
                    }

                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    FirstStarApplication.currentFragment = inboxFragment;
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;

            case INTERNET_FRAGMENT:
                if (FirstStarApplication.currentFragment != internetPackageFragment) {
                    if (internetPackageFragment == null)
                        internetPackageFragment = new InternetPackageFragment();
                    // The internet screen is cached like charge, so checkIsExist removes and
                    // re-adds the same instance under "internet_main".
                    checkIsExist("internet_main", R.string.Internet_package);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, internetPackageFragment, "internet_main")
                            .addToBackStack("internet_main");
                    FirstStarApplication.currentFragment = internetPackageFragment;
                    getString(R.string.Internet_package);
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.Internet_package);
                    imgToolBar.setVisibility(View.VISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.VISIBLE);
                    transactionActivity.commit();
                }
                break;

            case LOTTERY_FRAGMENT:
                if (FirstStarApplication.currentFragment != lotteryFragment) {
                    if (lotteryFragment == null)
                        lotteryFragment = new LotteryFragment();

                    checkIsExist("lottery", R.string.Lottery);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, lotteryFragment, "lottery")
                            .addToBackStack("lottery");
                    FirstStarApplication.currentFragment = lotteryFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.Lottery);
                    imgToolBar.setVisibility(View.VISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.VISIBLE);
                    transactionActivity.commit();
                }
                break;

            case PAY_BILL_FRAGMENT:
                // Bill screen under the tag "pay_bill". onBackPressed pops back to that name when
                // the bill list is empty.
                if (FirstStarApplication.currentFragment != payBillMainFragment) {
                    if (payBillMainFragment == null)
                        payBillMainFragment = new PayBillMainFragment();

                    checkIsExist("pay_bill", R.string.pay_bills);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, payBillMainFragment, "pay_bill")
                            .addToBackStack("pay_bill");
                    FirstStarApplication.currentFragment = payBillMainFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.pay_bills);
                    imgToolBar.setVisibility(View.VISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.VISIBLE);
                    transactionActivity.commit();
                }
                break;

            // A new adding-bill fragment each time, put in with replace. The fragments below lose
            // their views until the entry is popped. The title stays the bill title, and no
            // checkIsExist runs because the tag is never reused by the same instance.
            case ADDING_BILL:
                if (FirstStarApplication.currentFragment != addingBillFragment) {
                    addingBillFragment = new AddingBillFragment();
                    imgToolBar.setVisibility(View.VISIBLE);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .replace(R.id.fl_container, addingBillFragment, "addingbill")
                            .addToBackStack("addingbill");
                    FirstStarApplication.currentFragment = addingBillFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.pay_bills);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
            // Payment web view under the tag "android_web" with replace. ANDROID_WEB_VIEW uses the
            // same cached fragment under "web_view" with a different title, so the two codes share
            // one instance.
            case WEB_PAY:
                if (FirstStarApplication.currentFragment != androidWebViewFragment) {
                    if (androidWebViewFragment == null)
                        androidWebViewFragment = new AndroidWebViewFragment();
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .replace(R.id.fl_container, androidWebViewFragment, "android_web")
                            .addToBackStack("android_web");
                    FirstStarApplication.currentFragment = androidWebViewFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.toolBar_pay);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
            case ABOUT_US:
                if (FirstStarApplication.currentFragment != aboutUsFragment) {
                    if (aboutUsFragment == null)
                        aboutUsFragment = new AboutUsFragment();

                    checkIsExist("about_us", R.string.about_us);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, aboutUsFragment, "about_us")
                            .addToBackStack("about_us");
                    FirstStarApplication.currentFragment = aboutUsFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.about_us);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
            case USER_PROFILE:
                if (FirstStarApplication.currentFragment != userProfileFragment) {
                    if (userProfileFragment == null)
                        userProfileFragment = new UserProfileFragment();
                    checkIsExist("user_profile", R.string.user_profile);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, userProfileFragment, "user_profile")
                            .addToBackStack("user_profile");
                    FirstStarApplication.currentFragment = userProfileFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.user_profile);
                    imgToolBar.setVisibility(View.VISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.VISIBLE);
                    transactionActivity.commit();
                }
                break;
            case SETTING:
                if (FirstStarApplication.currentFragment != settingFragment) {
                    if (settingFragment == null)
                        settingFragment = new SettingFragment();
                    checkIsExist("setting", R.string.setting);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, settingFragment, "setting")
                            .addToBackStack("setting");
                    FirstStarApplication.currentFragment = settingFragment;
                    getString(R.string.setting);
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.setting);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
            // The transaction screen gets a new empty shared bundle. onStartFragment is called
            // before commit, so for a first-time instance it runs before the fragment is attached.
            case TRANSACTION:
                if (FirstStarApplication.currentFragment != transactionFragment) {
                    if (transactionFragment == null)
                        transactionFragment = new TransactionFragment();
                    bundle = new Bundle();

                    checkIsExist("transaction", R.string.transactions);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, transactionFragment, "transaction")
                            .addToBackStack("transaction");
                    FirstStarApplication.currentFragment = transactionFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.transactions);
                    transactionFragment.onStartFragment();
                    imgToolBar.setVisibility(View.VISIBLE);

                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;

            case EDIT_PROFILE:
                if (FirstStarApplication.currentFragment != editProfileFragment) {
                    if (editProfileFragment == null)
                        editProfileFragment = new EditProfileFragment();
                    checkIsExist("edit_profile", R.string.edit_profile);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, editProfileFragment, "edit_profile")
                            .addToBackStack("edit_profile");
                    FirstStarApplication.currentFragment = editProfileFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.edit_profile);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;

            case TRANSACTION_FILTER:
                // The filter screen is one of the four that receive wheel results from
                // dialogWheelList.
                if (FirstStarApplication.currentFragment != filterTransactionFragment) {
                    if (filterTransactionFragment == null)
                        filterTransactionFragment = new FilterTransactionFragment();

                    checkIsExist("filter", R.string.filter);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, filterTransactionFragment, "filter")
                            .addToBackStack("filter");
                    FirstStarApplication.currentFragment = filterTransactionFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.filter);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();

                }
                break;

            case ANDROID_WEB_VIEW:
                if (FirstStarApplication.currentFragment != androidWebViewFragment) {
                    if (androidWebViewFragment == null)
                        androidWebViewFragment = new AndroidWebViewFragment();
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .replace(R.id.fl_container, androidWebViewFragment, "web_view")
                            .addToBackStack("web_view");
                    FirstStarApplication.currentFragment = androidWebViewFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.pay);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;

            case TRANSACTION_DETAIL:
                if (FirstStarApplication.currentFragment != transactionDetailFragment) {
                    if (transactionDetailFragment == null)
                        transactionDetailFragment = new TransactionDetailFragment();
                    checkIsExist("transaction_detail", R.string.transaction_detail);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, transactionDetailFragment, "transaction_detail")
                            .addToBackStack("transaction_detail");
                    FirstStarApplication.currentFragment = transactionDetailFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.transaction_detail);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
            // The contact list is created anew on each open, so it starts without state from an
            // earlier pick.
            case CONTACT_LIST:
                if (FirstStarApplication.currentFragment != contactListFragment) {
                    contactListFragment = new ContactListFragment();
                    checkIsExist("contact", R.string.title_contacts);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, contactListFragment, "contact")
                            .addToBackStack("contact");
                    FirstStarApplication.currentFragment = contactListFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.title_contacts);
                    imgToolBar.setVisibility(View.VISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.VISIBLE);
                    transactionActivity.commit();
                }
                break;

            case FAVORITE_LIST:
                if (FirstStarApplication.currentFragment != favoriteListFragment) {
                    if (favoriteListFragment == null)
                        favoriteListFragment = new FavoriteListFragment();
                    checkIsExist("favorite", R.string.favorite_list);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, favoriteListFragment, "favorite")
                            .addToBackStack("favorite");
                    FirstStarApplication.currentFragment = favoriteListFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.favorite_list);
                    imgToolBar.setVisibility(View.VISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    toolbarImgInfo.setVisibility(View.VISIBLE);
                    transactionActivity.commit();
                }
                break;

            case NEWS_FRAGMENT:
                if (FirstStarApplication.currentFragment != newsFragment) {
                    if (newsFragment == null)
                        newsFragment = new NewsFragment();
                    checkIsExist("news", R.string.news);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, newsFragment, "news")
                            .addToBackStack("news");
                    FirstStarApplication.currentFragment = newsFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.news);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
            case NEWS_DETAIL:
                if (FirstStarApplication.currentFragment != newsDetailFragment) {
                    if (newsDetailFragment == null)
                        newsDetailFragment = new NewsDetailFragment();
                    // This screen's title is the app name, the same text the home toolbar shows.
                    checkIsExist("news_detail", R.string.app_name);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, newsDetailFragment, "news_detail")
                            .addToBackStack("news_detail");
                    FirstStarApplication.currentFragment = newsDetailFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.app_name);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;

            case MESSAGE_FRAGMENT:
                if (FirstStarApplication.currentFragment != messageFragment) {
                    if (messageFragment == null)
                        messageFragment = new MessageFragment();
                    checkIsExist("message", R.string.messages);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, messageFragment, "message")
                            .addToBackStack("message");
                    FirstStarApplication.currentFragment = messageFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.messages);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
            case QUICK_BUY:
                // Opened from the quick-buy button in onCreate; a second tap while it is current
                // does nothing.
                if (FirstStarApplication.currentFragment != quickBuyFragment) {
                    if (quickBuyFragment == null)
                        quickBuyFragment = new QuickBuyFragment();
                    checkIsExist("quick", R.string.quick_buy);
                    transactionActivity.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                            .add(R.id.fl_container, quickBuyFragment, "quick")
                            .addToBackStack("quick");
                    FirstStarApplication.currentFragment = quickBuyFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.quick_buy);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    transactionActivity.commit();
                }
                break;
        }

    }

    /**
     * If a fragment with this tag is already in the manager, this removes it in its own
     * transaction and drops the first saved title equal to the screen's title. The back-stack
     * entry that added it stays in place.
     */
    private void checkIsExist(String tag, int stID) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            String title = getString(stID);
            for (String pastItem : pastTitle) {
                if (pastItem.equals(title)) {
                    // The break right after remove is required, because continuing a for-each over
                    // a list just changed would throw ConcurrentModificationException.
                    pastTitle.remove(pastItem);
                    break;
                }
            }
            // Committed before the caller's transaction, so the removal runs first when both are
            // executed.
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Drawer items: the drawer is closed, and the chosen action runs from onDrawerClosed rather
     * than at once, so it starts after the drawer has finished closing.
     */
    @OnClick({R.id.rl_rd_profile, R.id.rl_nav_guid, R.id.rl_nav_share, R.id.rl_nav_setting, R.id.rl_nav_about, R.id.rl_nav_exit, R.id.rl_nav_noti, R.id.rl_nav_point, R.id.rl_nav_transaction, R.id.rl_nav_msg, R.id.rl_nav_send_message, R.id.rl_nav_sim})
    public void onClick(final View currentview) {
        // Each menu click adds a drawer listener that removes itself at the next close. isUsed
        // makes sure only the first close after this click acts.
        isUsed = false;
        dl_main.closeDrawer(Gravity.RIGHT);
        dl_main.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (!isUsed) {
                    switch (currentview.getId()) {
                        case R.id.rl_rd_profile:
                            ContainerActivity.this.switchFragments(ContainerActivity.USER_PROFILE);
                            break;
                        case R.id.rl_nav_msg:
                            switchFragments(MESSAGE_FRAGMENT);
                            break;
                        case R.id.rl_nav_guid:
                            switchFragments(GUID_FRAGMENT);
                            break;
                        case R.id.rl_nav_noti:
                            switchFragments(NEWS_FRAGMENT);
                            break;
                        case R.id.rl_nav_transaction:
                            // The shared bundle is cleared before the transaction screen opens
                            // from the menu, so it does not carry arguments from an earlier
                            // tracking result.
                            bundle = null;
                            switchFragments(TRANSACTION);
                            break;
                        case R.id.rl_nav_share:
                            // Share subject and text come from the server configuration, which
                            // must be loaded. A chooser titled "Share via" is always shown.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                    FirstStarApplication.configurationResponseDataModel.getConfiguration().getShare_app().getShare_title());
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                    FirstStarApplication.configurationResponseDataModel.getConfiguration().getShare_app().getShare_message());
                            startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            break;
                        case R.id.rl_nav_point:
                            new DialogHandler().dialogWithFild("لطفا کد امتیاز خود را وارد کنید.", "ورود کد امتیاز", "تایید", "لغو", ContainerActivity.this, R.drawable.lottory_score);
                            break;
                        case R.id.rl_nav_send_message:
                            new DialogHandler().dialogSendMessage(ContainerActivity.this);
                            break;
                        case R.id.rl_nav_sim:
                            // SIM sales open as a separate activity, not a fragment, so they leave
                            // the back stack and title list alone.
                            startActivity(new Intent(ContainerActivity.this, SaleSimCardLevelOneActivity.class));
                            break;
                        case R.id.rl_nav_setting:
                            switchFragments(SETTING);
                            break;
                        case R.id.rl_nav_about:
                            switchFragments(ABOUT_US);
                            break;
                        case R.id.rl_nav_exit:
                            DialogHandler.getInstance(ContainerActivity.this).dialogRemove("خروج", "آیا مطمئن هستید که قصد خروج از برنامه را دارید؟", 2, null, 1003);
                            break;
                    }
                    isUsed = true;
                }
                // The listener removes itself on every close, whether or not it acted, so
                // listeners do not pile up over many clicks.
                dl_main.removeDrawerListener(this);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }


    /**
     * Shows a wheel picker over the list and sends the result to whichever of four fragments is
     * current: internet, charge, edit-profile or filter. Confirm sends the wheel index, and the
     * cancel button or a dialog cancel sends -5. Any other current fragment gets nothing. A
     * selectPosition of -1 leaves the wheel at its default item.
     */
    public void dialogWheelList(ArrayList<String> lisItem, String title, int selectPosition) {
        dialog = new Dialog(ContainerActivity.this, R.style.Dialog_No_Border);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wheel_list);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        wheel = (AbstractWheel) dialog.findViewById(R.id.wheel_dialog);
        DialogListAdapter dayAdapter = new DialogListAdapter(ContainerActivity.this, lisItem);
        wheel.setViewAdapter(dayAdapter);
        if (selectPosition != -1) {
            wheel.setCurrentItem(selectPosition);
        }

        DPTextView txtTittle = (DPTextView) dialog.findViewById(R.id.tv_dialog_title);
        DPTextView tv_cancel = (DPTextView) dialog.findViewById(R.id.tv_dialog_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FirstStarApplication.currentFragment == internetPackageFragment)
                    internetPackageFragment.onWheelListResult(-5);
                else if (FirstStarApplication.currentFragment == chargeSimFragment)
                    chargeSimFragment.onWheelListResult(-5);
                else if (FirstStarApplication.currentFragment == editProfileFragment)
                    editProfileFragment.onWheelListResult(-5);
                else if (FirstStarApplication.currentFragment == filterTransactionFragment)
                    filterTransactionFragment.onWheelListResult(-5);
                // dismiss, not cancel, so the cancel listener below does not send a second -5.
                dialog.dismiss();
            }
        });

        DPTextView tv_confirm = (DPTextView) dialog.findViewById(R.id.tv_dialog_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is read when confirm is pressed. For example, with items A, B, C and
                // the wheel on C, the current fragment gets 2.
                if (FirstStarApplication.currentFragment == internetPackageFragment)
                    internetPackageFragment.onWheelListResult(wheel.getCurrentItem());
                else if (FirstStarApplication.currentFragment == chargeSimFragment)
                    chargeSimFragment.onWheelListResult(wheel.getCurrentItem());
                else if (FirstStarApplication.currentFragment == editProfileFragment)
                    editProfileFragment.onWheelListResult(wheel.getCurrentItem());
                else if (FirstStarApplication.currentFragment == filterTransactionFragment)
                    filterTransactionFragment.onWheelListResult(wheel.getCurrentItem());
                dialog.dismiss();
            }
        });

        txtTittle.setText(title);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Runs on back press and on a touch outside the dialog, both enabled above.
                if (FirstStarApplication.currentFragment == ContainerActivity.this.internetPackageFragment) {
                    ContainerActivity.this.internetPackageFragment.onWheelListResult(-5);
                } else if (FirstStarApplication.currentFragment == ContainerActivity.this.chargeSimFragment) {
                    ContainerActivity.this.chargeSimFragment.onWheelListResult(-5);
                } else if (FirstStarApplication.currentFragment == ContainerActivity.this.editProfileFragment) {
                    ContainerActivity.this.editProfileFragment.onWheelListResult(-5);
                } else if (FirstStarApplication.currentFragment == ContainerActivity.this.filterTransactionFragment) {
                    ContainerActivity.this.filterTransactionFragment.onWheelListResult(-5);
                }
                dialogInterface.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Starts a payment by openMethod. "browser" opens the payment page externally and sets
     * paymentKind to 0 so onResume fetches the result. "inapp" uses the SDK and registers first
     * unless already registered. Any other value opens the embedded web view with paymentKind 1.
     * Every path first stores the code and timeout in latestPaymentInformation, which the result
     * handlers read.
     */
    public void actionPayMethod(String openMethod, String paymentCode, String timeout, PaymentRegistrationData register_data, PaymentRegistrationData payment_data) {
        if (openMethod.equals("browser")) {
            FirstStarApplication.latestPaymentInformation = new PaymentModel(paymentCode, timeout);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://payportal.example/payment/" + paymentCode));
            startActivity(i);
            // Set after startActivity, which only queues the launch, so it is in place before this
            // activity's next onResume.
            paymentKind = 0;
        } else if (openMethod.equals("inapp")) {
            FirstStarApplication.latestPaymentInformation = new PaymentModel(paymentCode, timeout);
            // payment_data is kept for onRequestPayment, and register_data for a re-registration
            // on SDK status 1102.
            paymentRegistrationData = payment_data;

            this.register_data = register_data;

            if (registered)
                onRequestPayment();
            else
                onRegisterUser(register_data);
        } else {
            paymentKind = 1;
            FirstStarApplication.latestPaymentInformation = new PaymentModel(paymentCode, timeout);
            switchFragments(ANDROID_WEB_VIEW);
        }
    }

    /**
     * Registration runs through the payment SDK and the result arrives in
     * onSingInCompleteListener. The progress dialog cannot be cancelled and is dismissed there.
     */
    private void onRegisterUser(PaymentRegistrationData paymentRegistrationData) {
        dialogProgress = new DialogProgress(this);
        dialogProgress.setCancelable(false);
        dialogProgress.show();
        TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();

        // A local bundle that shadows the field. It carries the SDK registration keys: values
        // copied from the registration data, the stored mobile number, the device id and the Wi-Fi
        // MAC.
        Bundle bundle = new Bundle();
        bundle.putString(Request.General.SECURE_TOKEN, "YOUR_SECURE_TOKEN");
        bundle.putInt(Request.General.HOST_ID, paymentRegistrationData.getHi());
        bundle.putString(Request.General.PROTOCOL_VERSION, paymentRegistrationData.getVer());
        bundle.putString(Request.General.HOST_TRAN_ID, paymentRegistrationData.getHtran());
        bundle.putString(Request.General.HOST_DATA, paymentRegistrationData.getHreq());
        bundle.putString(Request.General.HOST_DATA_SIGN, paymentRegistrationData.getHsign());
        bundle.putString(Request.Register.MOBILE_NO, PreferencesHelper.getInstance().getMobileNumber());
        // getDeviceId needs the phone-state permission; without it the platform throws a
        // SecurityException.
        bundle.putString(Request.Register.IMEI, tMgr.getDeviceId());
        bundle.putString(Request.Register.WIFI_MAC, wInfo.getMacAddress());

        // The activity is both the context and the completion listener of the task, so the result
        // arrives in onSingInCompleteListener.
        RegisterUserTask.create(bundle, this).start(this);
    }

    /**
     * Tracks a payment by code and pushes a new transaction detail screen over the current one,
     * with the result stored in latestTransactionResultOfPayment. Unlike onTransactionSelected it
     * does not unwind the current screen first, and it marks the source as MainMenu instead of
     * menu. An HTTP error only closes progress.
     */
    public void onMainTransactionSelected(String paymentCode) {
        PaymentResponseModel sendChargeModel = new PaymentResponseModel();
        sendChargeModel.paymentCode = paymentCode;

        // startBusyIndicator does not use the message, so only the plain progress dialog shows.
        startBusyIndicator("دریافت نتیجه پرداخت ...");
        call_track_peyment = retroInterface.trackPaymentByCode(sendChargeModel);
        call_track_peyment.enqueue(new Callback<PaymentTrackModel>() {
            @Override
            public void onResponse(Call<PaymentTrackModel> call, retrofit2.Response<PaymentTrackModel> response) {
                if (response.isSuccessful()) {
                    ContainerActivity.this.stopBusyIndicator();

                    FirstStarApplication.latestTransactionResultOfPayment = response.body();

                    bundle = new Bundle();
                    bundle.putBoolean("clear_on_back", false);
                    // from is "web" unless the transaction list is current; clear_on_back is false
                    // in both cases.
                    if (transactionFragment == null || FirstStarApplication.currentFragment != transactionFragment)
                        bundle.putString("from", "web");
                    else bundle.putString("from", "MainMenu");
                    transactionDetailFragment = new TransactionDetailFragment();
                    transactionDetailFragment.setArguments(bundle);

                    FirstStarApplication.currentFragment = transactionDetailFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.transaction_detail);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    // Added without a tag, so findFragmentByTag cannot find this detail screen
                    // even though its back-stack entry is named "transaction_detail".
                    fragmentManager.beginTransaction()
                            .add(R.id.fl_container, transactionDetailFragment)
                            .addToBackStack("transaction_detail").commit();

                } else {
                    ContainerActivity.this.stopBusyIndicator();

                }
            }

            @Override
            public void onFailure(Call<PaymentTrackModel> call, Throwable t) {
                try {
                    ContainerActivity.this.stopBusyIndicator();
                    DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());

                }
            }
        });
    }


    /**
     * A null view does nothing. Any failure getting the input manager is logged and ignored, and
     * the keyboard is hidden only while the manager is active.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            try {
                final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                Log.e("hideKeyboard", "hideKeyboard: ", e);
            }
        }
    }

    /**
     * Asks the server for the outcome of the browser payment saved in latestPaymentInformation. A
     * state of REQUEST shows nothing. Success moves on to onTransactionSelected, and any other
     * status shows the server message in a dialog that cannot be cancelled. The progress dialog
     * from onResume is closed on every response and failure, and an HTTP error shows nothing else.
     */
    public void setPaymentCodeResult() {

        SendChargeModel sendChargeModel = new SendChargeModel();
        sendChargeModel.api_token = FirstStarApplication.apiToken;
        sendChargeModel.payment_code = FirstStarApplication.latestPaymentInformation.paymentCode;

        Call<ReceiveChargeModel> call = retroInterface.send_sim_charge_result(sendChargeModel);
        call.enqueue(new Callback<ReceiveChargeModel>() {
            @Override
            public void onResponse(Call<ReceiveChargeModel> call, retrofit2.Response<ReceiveChargeModel> response) {
                stopBusyIndicator();
                // && stops before body() on an HTTP error, where Retrofit's body is null, so state
                // is read only on a successful response.
                if (response.isSuccessful() && !response.body().state.equals("REQUEST")) {
                    if (response.body().status.equals("success")) {
                        onTransactionSelected(FirstStarApplication.latestPaymentInformation.paymentCode);
                    } else {
                        final Dialog dialog = new Dialog(FirstStarApplication.currentActivity, R.style.NewDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_not_payment_result);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        DPTextView txtOk = (DPTextView) dialog.findViewById(R.id.txt_ok);
                        DPTextView txtName = (DPTextView) dialog.findViewById(R.id.txt_tittle);
                        txtName.setText(response.body().message);

                        txtOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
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
     * Dismisses the progress dialog and forgets it only when it is showing; a dialog that is not
     * showing stays in the field.
     */
    protected void stopBusyIndicator() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
            dialogProgress = null;
        }
    }

    /**
     * Creates a dialog only when none is showing, so back-to-back calls share one. msg is not
     * used, and the dialog takes currentActivity as its context.
     */
    protected void startBusyIndicator(String msg) {
        if (dialogProgress == null || !dialogProgress.isShowing()) {
            dialogProgress = new DialogProgress(FirstStarApplication.currentActivity);
            dialogProgress.show();
        }
    }

    /**
     * Final step of a finished payment. It tracks the payment by code, unwinds the screen that
     * started it, and pushes a new transaction detail screen with the tracking result. HTTP errors
     * and failures close progress and show a generic server error.
     */
    public void onTransactionSelected(String paymentCode) {
        PaymentResponseModel sendChargeModel = new PaymentResponseModel();
        sendChargeModel.paymentCode = paymentCode;
        Call<PaymentTrackModel> call = retroInterface.trackPaymentByCode(sendChargeModel);

        // getLocalClassName gives the class name relative to the package, so it returns
        // AndroidWebView for an activity of that name in dalterix.firststar.
        if (FirstStarApplication.currentActivity.getLocalClassName().equals("AndroidWebView") && FirstStarApplication.oldFragment != null) {
            FirstStarApplication.oldFragment = null;
        }

        call.enqueue(new Callback<PaymentTrackModel>() {
            @Override
            public void onResponse(Call<PaymentTrackModel> call, retrofit2.Response<PaymentTrackModel> response) {
                if (response.isSuccessful()) {
                    ContainerActivity.this.stopBusyIndicator();

                    FirstStarApplication.latestTransactionResultOfPayment = response.body();

                    bundle = new Bundle();
                    bundle.putBoolean("clear_on_back", false);
                    if (transactionFragment == null || FirstStarApplication.currentFragment != transactionFragment)
                        bundle.putString("from", "web");
                    else bundle.putString("from", "menu");

                    imgToolBar.setVisibility(View.VISIBLE);
                    // The payment page is left without its exit question.
                    if (FirstStarApplication.currentFragment == androidWebViewFragment) {
                        // super bypasses this class's back logic and pops the web view entry
                        // directly, and the screen saved in oldFragment becomes current again.
                        ContainerActivity.super.onBackPressed();
                        FirstStarApplication.currentFragment = FirstStarApplication.oldFragment;
                    }
                    // After a bill payment the bill list is emptied and finish is set, so the
                    // onBackPressed call below takes the adding-bill branch that goes home.
                    if (FirstStarApplication.currentFragment == addingBillFragment) {
                        FirstStarApplication._allBills.clear();
                        addingBillFragment.finish = true;
                    }
                    // onBackPressed runs before the detail fragment is created and made current,
                    // so the back logic acts on the screen that started the payment (for example,
                    // leaving the bill flow) and not on the detail screen. The screen it opens is
                    // in place before the detail becomes current.
                    onBackPressed();
                    fragmentManager.executePendingTransactions();

                    // A new detail fragment each time, so the freshly filled bundle can be given
                    // as its arguments before it is added.
                    transactionDetailFragment = new TransactionDetailFragment();
                    FirstStarApplication.currentFragment = transactionDetailFragment;
                    transactionDetailFragment.setArguments(bundle);

                    toolbarImgInfo.setVisibility(View.INVISIBLE);
                    FirstStarApplication.currentFragment = transactionDetailFragment;
                    pastTitle.add(toolbarTxtTittle.getText().toString());
                    toolbarTxtTittle.setText(R.string.transaction_detail);
                    imgToolBar.setVisibility(View.VISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    iv_name.setVisibility(View.INVISIBLE);
                    toolbarImgEdit.setVisibility(View.INVISIBLE);
                    fragmentManager.beginTransaction()
                            .add(R.id.fl_container, transactionDetailFragment)
                            .addToBackStack("transaction_detail").commit();

                } else {
                    ContainerActivity.this.stopBusyIndicator();
                    // HTTP error: progress is closed and a generic server error is shown with
                    // currentActivity as the dialog owner.
                    DialogHandler.getInstance(FirstStarApplication.currentActivity).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                }
            }

            @Override
            public void onFailure(Call<PaymentTrackModel> call, Throwable t) {
                try {
                    FirebaseCrash.report(t);
                    ContainerActivity.this.stopBusyIndicator();
                    DialogHandler.getInstance(FirstStarApplication.currentActivity).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                } catch (Exception e) {
                    Log.e("internetConnection", "onFailure: " + e.toString() + " > " + t.toString());
                }
            }
        });
    }

    /**
     * Confirm result of a dialog. true signs the user out on the device: it clears the stored
     * token and mobile, turns SMS login off, resets the welcome flag and closes the activity.
     * false marks the welcome as seen, so onCreate does not show it again.
     */
    public void onDialogConfirmationCallBackConfirmed(boolean isExitCurrentActivity) {
        if (isExitCurrentActivity) {
            PreferencesHelper.getInstance().updateApiToken("");
            PreferencesHelper.getInstance().updateMobileNumber("");
            PreferencesHelper.getInstance().updateSmsLogin(false);
            PreferencesHelper.getInstance().addWelcome(false);
            finish();
        } else {
            PreferencesHelper.getInstance().addWelcome(true);
        }
    }

    /**
     * Maps a screen name to a help key and loads that help item. NewsActivity gets none. Unlisted
     * names fall back to the current activity's local class name with "Activity" removed and
     * lower-cased, so SettingActivity gives "setting". The first test is also true whenever the
     * current activity is SaleSimCardLevelTwoActivity.
     */
    public void setGuidWord(String nameActivity) {
        if (nameActivity.equals("SaleSimCardLevelOneActivity") || FirstStarApplication.currentActivity.getLocalClassName().equals("SaleSimCardLevelTwoActivity")) {
            getGuide("simcard");
        } else if (nameActivity.equals("ChargeSimActivity"))
            getGuide("simcharge");
        else if (nameActivity.equals("InternetPackAvtivity"))
            getGuide("Internet");
        else if (nameActivity.equals("MainActivity"))
            getGuide("main");
        else if (nameActivity.equals("PayBillsMci"))
            getGuide("PayBillsMci");
        else if (nameActivity.equals("PayOtherBills"))
            getGuide("PayOtherBills");
        else if (nameActivity.equals("NewsActivity"))
            ;
        else
            getGuide(FirstStarApplication.currentActivity.getLocalClassName().replace("Activity", "").toLowerCase());

    }

    /**
     * Matches the key against the configured help items, ignoring case. Each match overwrites
     * guideResponseDataModel, so the last matching item wins, and shows the info icon. No match
     * leaves both the model and the icon as they were.
     */
    private void getGuide(String name) {

        for (HelpItemsDataModel helpItemsDataModel : FirstStarApplication.configurationResponseDataModel.getConfiguration().getHelp().getItems()
                ) {
            if (name.toLowerCase().equals(helpItemsDataModel.getKey().toLowerCase())) {
                guideResponseDataModel = new GuideResponseDataModel(helpItemsDataModel.getTitle(), helpItemsDataModel.getUrl(), "", "");
                toolbarImgInfo.setVisibility(View.VISIBLE);
            }
        }
    }


    public void onDialogCancelCallBackCancel() {
        if (FirstStarApplication.currentActivity.getLocalClassName().equals("ContainerActivity")) {
            Intent intent = new Intent(this, TermOfUseActivity.class);
            intent.putExtra("from", "main");
            startActivity(intent);
        } else {
            onBackPressed();
        }
    }

    /**
     * Turns a help kind into a key: 0 main, 1 simcharge, 2 contactlist, 3 Favoritelist, 4
     * PayOtherBills, 5 PayBillsMci, 6 editprofile, 7 Internet, 8 Lottery, 9 Lottery_point. The key
     * is matched against the configured items, ignoring case, and each match stores the item and
     * opens a help dialog.
     */
    public void getHelpData(int kind) {
        if (setGuide) {
            String name = "";
            switch (kind) {
                case 0:
                    name = "main";
                    break;
                case 1:
                    name = "simcharge";
                    break;
                case 2:
                    name = "contactlist";
                    break;
                case 3:
                    name = "Favoritelist";
                    break;
                case 4:
                    name = "PayOtherBills";
                    break;
                case 5:
                    name = "PayBillsMci";
                    break;
                case 6:
                    name = "editprofile";
                    break;
                case 7:
                    name = "Internet";
                    break;
                case 8:
                    name = "Lottery";
                    break;
                case 9:
                    name = "Lottery_point";
                    break;

            }
            Log.d(TAG, "getHelpData: => " + name);
            // If several items share a key, one dialog opens per match, each showing the model
            // stored just before it.
            for (HelpItemsDataModel helpItemsDataModel : FirstStarApplication.configurationResponseDataModel.getConfiguration().getHelp().getItems()
                    ) {
                if (name.toLowerCase().equals(helpItemsDataModel.getKey().toLowerCase())) {
                    guideResponseDataModel = new GuideResponseDataModel(helpItemsDataModel.getTitle(), helpItemsDataModel.getUrl(), "", "");
                    showDialogGuide(name);
                }
            }
        }
    }

    /**
     * Help page in a dialog web view. Online, it loads the item's url on the portal and saves a
     * web archive named after the help key once the page has loaded. Offline, it shows that saved
     * archive or, if none exists, a bundled HTML page. Closing stops loading, clears form data and
     * cache, and sets setGuide back to true.
     */
    public void showDialogGuide(final String name) {

        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_guid);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.dialog_guid_img_close);
        final WebView webView = (WebView) dialog.findViewById(R.id.dialog_guid_webView);
        final GifImageView avl_info = (GifImageView) dialog.findViewById(R.id.avl_info);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        DpTextViewBold txtTittle = (DpTextViewBold) dialog.findViewById(R.id.dialog_guid_txt_tittle);
        // Reads the model set by getHelpData, so this dialog must not open before a help item has
        // been stored.
        txtTittle.setText(guideResponseDataModel.getTitle());

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        webView.setBackgroundResource(R.drawable.back_guid_curve_bottom);

        if (FirstStarApplication.isNetworkAvailable()) {
            // The help item's url is a path appended to the portal host.
            webView.loadUrl("https://payportal.example" + guideResponseDataModel.getUrl());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    avl_info.setVisibility(View.GONE);
                    // Keep an offline copy of the guide page for later use without network
                    File dir = new File(ContainerActivity.this.getFilesDir(), "SetareAvval");
                    if (!dir.exists()) {

                        if (!dir.mkdirs()) {
                            Log.e("ALERT", "could not create the directories");
                        }

                    }
                    // The file name is the help key plus .mht, for example main.mht for kind 0,
                    // the same name the offline branch looks for.
                    String path = new File(dir, name + ".mht").getAbsolutePath();
                    view.saveWebArchive(path);
                }
            });
        } else {
            avl_info.setVisibility(View.GONE);
            // Despite its name this points at the archive file itself, in the same subfolder of
            // the files directory that the online path writes to.
            File dir = new File(new File(getFilesDir(), "SetareAvval"), name + ".mht");
            if (dir.exists()) {
                // From KitKat the web view opens the .mht file by its file URI. Older versions get
                // the file's text as web-archive XML instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl(Uri.fromFile(dir).toString());
                } else {
                    webView.loadDataWithBaseURL(null, readArchive(dir),
                            "application/x-webarchive-xml", "UTF-8", null);
                }
            } else {
                webView.loadUrl("file:///android_asset/helpFiles/" + name + ".html");
            }
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                webView.stopLoading();
                webView.clearFormData();
                webView.clearCache(true);
                setGuide = true;
            }
        });
        dialog.show();
    }

    /**
     * Reads the file as UTF-8 lines joined by '\n'. A newline also follows the last line, and CRLF
     * endings become LF. On a read error it returns what was read so far, and the reader is closed
     * in finally on both paths.
     */
    private String readArchive(File file) {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e(TAG, "readArchive: ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "readArchive: ", e);
                }
            }
        }
        return content.toString();
    }

    /**
     * Shows the in-memory point at once when it is known (-1 means unknown), then asks the server.
     * Success updates the label, the preferences cache and the in-memory value. A non-success
     * status shows question marks, and HTTP errors or failures change nothing.
     */
    public void getPoint() {
        if (FirstStarApplication.userPoint != -1) {
            avl_point.setVisibility(View.GONE);
            // For example, a userPoint of 35 shows the Persian prefix followed by 35.
            tv_point.setText("امتیاز شما :" + FirstStarApplication.userPoint);
        }

        call_point = retroInterface.getPoint(new ApiToken(FirstStarApplication.apiToken));
        call_point.enqueue(new Callback<GetPointFromServerDataModel>() {
            @Override
            public void onResponse(Call<GetPointFromServerDataModel> call, retrofit2.Response<GetPointFromServerDataModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        avl_point.setVisibility(View.GONE);
                        tv_point.setVisibility(View.VISIBLE);

                        PreferencesHelper.getInstance().addPoint(response.body().getPoint());
                        FirstStarApplication.userPoint = response.body().getPoint();
                        tv_point.setText("امتیاز شما :" + response.body().getPoint());
                    } else {
                        avl_point.setVisibility(View.GONE);
                        tv_point.setVisibility(View.VISIBLE);
                        tv_point.setText("امتیاز شما : ؟؟؟");
                    }
                }

            }

            @Override
            public void onFailure(Call<GetPointFromServerDataModel> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the profile from the server, stores it in the application and in preferences, and
     * fills the drawer the same way setOfflineData does from the cache. Failures are counted on
     * tv_name's tag, which onCreate sets to "false".
     */
    public void getProfileInfo() {
        BaseModel baseModel = new BaseModel();
        baseModel.api_token = FirstStarApplication.apiToken;

        Call<ReceiveProfileModel> call_profile_info = retroInterface.set_profile_info(baseModel);
        call_profile_info.enqueue(new Callback<ReceiveProfileModel>() {
            @Override
            public void onResponse(Call<ReceiveProfileModel> call, retrofit2.Response<ReceiveProfileModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        ll_profile.setVisibility(View.VISIBLE);
                        FirstStarApplication.profileObjectModel = response.body().profile;
                        PreferencesHelper.getInstance().addProfile(response.body().profile);

                        if (!"".equals(FirstStarApplication.profileObjectModel.mobile)) {
                            tv_mobile.setText(FirstStarApplication.profileObjectModel.mobile);
                        } else {
                            tv_mobile.setText("" + FirstStarApplication.mySimNumber);
                        }
                        if ("".equals(FirstStarApplication.profileObjectModel.name) && "".equals(FirstStarApplication.profileObjectModel.family))
                            tv_name.setText("پروفایل کاربری");
                        else {
                            tv_name.setText(FirstStarApplication.profileObjectModel.name + " " + FirstStarApplication.profileObjectModel.family);
                        }
                        if (response.body().profile.cash != -1) {
                            tv_cash.setVisibility(View.VISIBLE);
                            // Long.valueOf of the string form converts the cash value whatever its
                            // numeric type, so 250000 becomes 250000L before
                            // SharedSpace.formatPrice formats it.
                            FirstStarApplication.cash = Long.valueOf("" + response.body().profile.cash);
                            tv_cash.setText("موجودی : " + SharedSpace.formatPrice(FirstStarApplication.cash));
                        } else {
                            tv_cash.setVisibility(View.GONE);
                        }

                    } else {
                        // The tag on tv_name counts failures. The first failure only sets it to
                        // "true"; a later failure shows the weak-internet toast and retries once,
                        // the counter set back so that a failed retry stops there.
                        if (tv_name.getTag().equals("true")) {
                            Toast.makeText(ContainerActivity.this, "کیفیت اینترنت شما ضعیف می باشد.", Toast.LENGTH_SHORT).show();
                            tv_name.setTag("false");
                            ContainerActivity.this.getProfileInfo();
                        } else {
                            tv_name.setTag("true");
                        }
                    }
                } else {
                    // HTTP errors count the same way as a failure status; the try only guards the
                    // tag read and the retry.
                    try {
                        if (tv_name.getTag().equals("true")) {
                            Toast.makeText(ContainerActivity.this, "کیفیت اینترنت شما ضعیف می باشد.", Toast.LENGTH_SHORT).show();
                            tv_name.setTag("false");
                            ContainerActivity.this.getProfileInfo();
                        } else {
                            tv_name.setTag("true");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveProfileModel> call, Throwable t) {
                // Network failures share the same counter, so a failure of any kind arms it and
                // the next one triggers the single retry.
                try {
                    if (tv_name.getTag().equals("true")) {
                        Toast.makeText(ContainerActivity.this, "کیفیت اینترنت شما ضعیف می باشد.", Toast.LENGTH_SHORT).show();
                        tv_name.setTag("false");
                        ContainerActivity.this.getProfileInfo();
                    } else {
                        tv_name.setTag("true");
                    }
                } catch (Exception e) {
                    Log.e("MoreActivity", "onFailure: " + e.toString());
                }
            }
        });
    }

    /**
     * Asks the bound SDK service for a payment PendingIntent built from the stored payment data
     * and starts it with REQUEST_CODE, so the outcome arrives in onActivityResult. Nothing happens
     * while the service is not connected. A RemoteException ends the attempt without a message,
     * and an IntentSender failure is only logged.
     */
    public void onRequestPayment() {
        if (mService != null) {
            try {
                Bundle transactionData = new Bundle();
                transactionData.putString(Request.General.PROTOCOL_VERSION, paymentRegistrationData.getVer());
                transactionData.putString(Request.General.SECURE_TOKEN, "YOUR_SECURE_TOKEN");
                // Sent as a long here, while registration sends the same value as a string.
                transactionData.putLong(Request.General.HOST_TRAN_ID, Long.valueOf(paymentRegistrationData.getHtran()));
                transactionData.putString(Request.General.HOST_DATA, paymentRegistrationData.getHreq());
                transactionData.putString(Request.General.HOST_DATA_SIGN, paymentRegistrationData.getHsign());
                transactionData.putString(Request.Payment.HOST_CARD_NO, "");

                Bundle paymentBundle = mService.getPaymentIntent(transactionData);
                PendingIntent pendingIntent = (PendingIntent) paymentBundle.getParcelable("payment_intent");
                try {
                    startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    Log.d(TAG, "onRequestPayment: errorrrrr");
                }
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Registration result. Success is stored in the field and in preferences so later in-app
     * payments skip registration, and the payment starts at once. Failure clears the flag and
     * shows a payment terminal error. It expects the progress dialog from onRegisterUser to still
     * be in dialogProgress.
     */
    @Override
    public void onSingInCompleteListener(boolean ok) {
        dialogProgress.dismiss();
        if (ok) {
            registered = true;
            PreferencesHelper.getInstance().setRegistered(true);
            onRequestPayment();
        } else {
            registered = false;
            PreferencesHelper.getInstance().setRegistered(false);
            DialogHandler.getInstance(this).dialogMessage(null, "خطای پایانه ی پرداخت", "پرداخت با مشکل مواجه شده است.لطفا بعدا تلاش کنید.", getResources().getString(R.string.confirmation), 1, false);
        }
    }

    /**
     * Points help page in the same dialog layout as the guide. It is always loaded from the
     * network, has no offline copy, and has its own Persian title. Closing it sets setGuide back
     * to true.
     */
    public void showDialogLottery() {

        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_guid);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.dialog_guid_img_close);
        final WebView webView = (WebView) dialog.findViewById(R.id.dialog_guid_webView);
        final GifImageView avl_info = (GifImageView) dialog.findViewById(R.id.avl_info);

        webView.loadUrl("https://payportal.example/help/Lottery_point");
        Log.d("MainMenuActivity", "showDialogLottery: https://payportal.example/help/Lottery_point");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                avl_info.setVisibility(View.GONE);
            }
        });

        DpTextViewBold txtTittle = ((DpTextViewBold) dialog.findViewById(R.id.dialog_guid_txt_tittle));
        txtTittle.setText("راهنمای امتیازها");

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        webView.setBackgroundResource(R.drawable.back_guid_curve_bottom);
        dialog.show();
        // The dismiss listener is set after show, which still works because dismissal can only
        // happen in a later event.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setGuide = true;
            }
        });

    }

    /**
     * Sends a points code. On success the new total replaces the label, the preferences cache and
     * the in-memory value, and the server's message is shown. Otherwise the server's message or a
     * generic error is shown. Both callbacks first dismiss the progress dialog, which cannot be
     * cancelled.
     */
    public void onAddPointResponse(String code) {
        dialogProgress = new DialogProgress(this);
        dialogProgress.setCancelable(false);
        dialogProgress.show();
        CodeBodyDataModel codeBodyDataModel = new CodeBodyDataModel(FirstStarApplication.apiToken, code);

        call_code = retroInterface.sendCodeToServer(codeBodyDataModel);
        call_code.enqueue(new Callback<CodeResponseDataModel>() {
            @Override
            public void onResponse(Call<CodeResponseDataModel> call, retrofit2.Response<CodeResponseDataModel> response) {
                dialogProgress.dismiss();
                if (response.isSuccessful()) {

                    if ("success".equals(response.body().getStatus())) {
                        avl_point.setVisibility(View.GONE);
                        tv_point.setVisibility(View.VISIBLE);
                        // For example, a new_point of 80 makes the label show the Persian prefix
                        // followed by 80, the same format getPoint uses.
                        tv_point.setText("امتیاز شما :" + response.body().getNew_point());
                        PreferencesHelper.getInstance().addPoint(response.body().getNew_point());
                        FirstStarApplication.userPoint = response.body().getNew_point();
                        DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, "", response.body().getMessage(), ContainerActivity.this.getResources().getString(R.string.confirmation), 0, false);
                    } else {
                        DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, "", response.body().getMessage(), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                }
            }

            @Override
            public void onFailure(Call<CodeResponseDataModel> call, Throwable t) {
                dialogProgress.dismiss();
                DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
            }
        });
    }

    /**
     * Sends a titled message to the server. The server's reply text becomes the dialog title with
     * an empty body, for a success status and a failure status alike. HTTP errors and failures
     * show a generic error, and the progress dialog cannot be cancelled.
     */
    public void sendMessage(String title, String message) {
        dialogProgress = new DialogProgress(this);
        dialogProgress.setCancelable(false);
        dialogProgress.show();
        SendMessageToServerModel sendModel = new SendMessageToServerModel(this);
        sendModel.message = message;
        sendModel.title = title;
        Call<BaseResponseModel> call = retroInterface.SendMessageToServer(sendModel);
        call.enqueue(new Callback<BaseResponseModel>() {
            @Override
            public void onResponse(Call<BaseResponseModel> call, retrofit2.Response<BaseResponseModel> response) {
                dialogProgress.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().status.equals("success")) {
                        DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, response.body().message, "", ContainerActivity.this.getResources().getString(R.string.confirmation), 0, false);
                    } else {
                        DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, response.body().message, "", ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                    }
                } else {
                    DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseModel> call, Throwable t) {
                dialogProgress.dismiss();
                DialogHandler.getInstance(ContainerActivity.this).dialogMessage(null, ContainerActivity.this.getResources().getString(R.string.error), ContainerActivity.this.getResources().getString(R.string.server_error), ContainerActivity.this.getResources().getString(R.string.confirmation), 1, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static fragment references so the application object no longer points at this
        // activity's fragments once it is destroyed.
        FirstStarApplication.currentFragment = null;
        FirstStarApplication.oldFragment = null;
        super.onDestroy();
    }
}
