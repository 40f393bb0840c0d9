package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.sdk.api.PaymentService;
import com.cyvirel.sdk.base.widgets.edittext.ApLabelEditText;
import com.cyvirel.sdk.payment.payment.PaymentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import Fragments.AddingBillFragment;
import Fragments.InternetPackageFragment;
import Model.BaseModel;
import Model.ConfigBodyDataModel;
import Model.ProfileObjectModel;
import Model.PaymentResponseModel;
import Model.PaymentTrackModel;
import Model.SendChargeModel;
import Network.RetroAdapter;
import Network.RetroInterface;
import backend.BackendServer;
import paymentserver.PaymentServer;
import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.wheelView.AbstractWheel;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * What the tests share: the two server stand-ins, a fresh process for each test (Robolectric
 * gives each test a new application, but the app's static fields live on), a signed-in user, the
 * main screen, taps and waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * The signed-in number used across all tests; also checked on screens and in saved data.
     */
    protected static final String MOBILE = "09121234567";
    protected Application app;

    /**
     * The servers start once per class and keep their data between tests. Tests pick numbers and
     * amounts with that in mind.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        BackendServer.start();
        PaymentServer.start();
    }

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission prompt stops a screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Binding to PaymentService now delivers this in-process binder, so the SDK's service
        // connection completes under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PaymentService.class),
                Robolectric.buildService(PaymentService.class).create().get().onBind(null));
        // Every non-final static of FirstStarApplication is reset: strings to "" and other object
        // fields to null, except Context. Primitives are left alone and set below. Without this,
        // one test's state would leak into the next.
        for (Field field : FirstStarApplication.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            if (field.getType() == String.class) field.set(null, "");
            else if (!field.getType().isPrimitive() && field.getType() != Context.class) field.set(null, null);
        }
        // Fields that must not be empty or null get their start values back after the sweep.
        FirstStarApplication.SUPPLY_SUCCESS = "SUPPLY_SUCCESS";
        FirstStarApplication.currentActionType = FirstStarApplication.FirstStarActionType.UnKnown;
        FirstStarApplication.favoriteSimCardModels = new ArrayList<>();
        FirstStarApplication.userPoint = -1;
        FirstStarApplication.cash = 0;
        FirstStarApplication.unreadNotificationCount = 0;
        FirstStarApplication.configurationChanged = FirstStarApplication.isExit = FirstStarApplication.fromFav = false;
        InternetPackageFragment.packages = new ArrayList<>();
        MainMenuActivity.activity = null;
        BackendServer.setPaymentMode(null);
        PaymentServer.setApprove(false);
        // The singletons are dropped, so each test builds them anew against its own application.
        clearStatic(PreferencesHelper.class, "INSTANCE");
        clearStatic(DialogHandler.class, "INSTANCE");
    }

    /**
     * Sets a possibly private static field to null.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Signs in through the server as LoginActivity does and keeps what it keeps. */
    protected void signIn() throws Exception {
        // The sign-in runs in the same order as the app's: ask for the SMS, read the code from it,
        // then exchange the code for a token.
        RetroInterface api = new RetroAdapter().getTService();
        api.sendMobileNum(new BaseModel(MOBILE, "")).execute();
        BaseModel code = new BaseModel(MOBILE, "");
        // Characters 36 to 39 of the SMS text, a 4-character code.
        code.code = BackendServer.smsTo(MOBILE).substring(36, 40);
        String token = api.sendMobile_num_code(code).execute().body().api_token;
        // init() must run before the updates below.
        PreferencesHelper.getInstance().init();
        PreferencesHelper.getInstance().updateApiToken(token);
        PreferencesHelper.getInstance().updateSmsLogin(true);
        PreferencesHelper.getInstance().updateMobileNumber(MOBILE);
        PreferencesHelper.getInstance().updateTutorial(true);
        PreferencesHelper.getInstance().addWelcome(true); // has seen the main screen's welcome
        FirstStarApplication.apiToken = token;
        FirstStarApplication.mySimNumber = MOBILE;
        // The configuration is fetched with the new token and kept both in memory and in the
        // preferences.
        FirstStarApplication.configurationResponseDataModel = api.getConfigurationData(
                new ConfigBodyDataModel(token, "Android", "35", "0", "robolectric", "1.0", 0)).execute().body();
        PreferencesHelper.getInstance().addConfiguration(FirstStarApplication.configurationResponseDataModel);
    }

    protected ContainerActivity home() throws Exception {
        return home(true);
    }

    /** Signs in and opens the main screen as the login screen does; a user not yet welcomed is greeted there. */
    protected ContainerActivity home(boolean welcomed) throws Exception {
        signIn();
        // signIn() marks the welcome as seen; this undoes that for a user not yet welcomed.
        if (!welcomed) PreferencesHelper.getInstance().addWelcome(false);
        final ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(app, ContainerActivity.class).putExtra("from", "login")).setup().get();
        // Wait until the payment service has been bound.
        until(() -> activity.mService != null);
        // The home icons slide in and settle first; a home view rebuilt before that picks start slots forever.
        until(() -> activity.startAnimation);
        return activity;
    }

    /** Builds the activity the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if nothing was started or a different activity was.
        assertTrue("no activity started", intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger's tap: ripples react to the touch and finish their animation. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The point (1, 1) lies inside any view that is at least 2 px on each side.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A full second lets ripples end and run the delayed clicks they trigger.
        idle(1000);
    }

    protected static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Server answers and timers arrive on the main looper, so it runs until the condition holds. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 750 rounds with a real 20 ms sleep, about 15 s, so answers from other threads can
        // arrive. If the condition still fails, the assert below fails the test.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Dialog dialog() {
        // The latest dialog created, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user comes back to a screen another screen or app covered: it stops and resumes. */
    protected static void backTo(Activity activity) {
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        // Pause, stop, restart, start and resume, in the platform's order.
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnRestart(activity);
        system.callActivityOnStart(activity);
        system.callActivityOnResume(activity);
        idle(100);
    }

    /** Turns the wheel of the list dialog on screen to the row and confirms it. */
    protected static void chooseRow(int row) {
        ((AbstractWheel) dialog().findViewById(R.id.wheel_dialog)).setCurrentItem(row);
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Turns the wheels of the date picker on screen to a Persian date, as the user's swipes do. */
    protected static void pickDate(int year, int month, int day) {
        ViewGroup picker = (ViewGroup) dialog().findViewById(R.id.profile_edit_date_picker);
        // Child 0 is the day, 1 the month, 2 the year. The loop sets the year first and the day
        // last, so the day follows the month and year it falls in.
        int[] dayMonthYear = {day, month, year};
        for (int i = 2; i >= 0; i--) {
            ReflectionHelpers.callInstanceMethod(picker.getChildAt(i), "setValueInternal",
                    ClassParameter.from(int.class, dayMonthYear[i]), ClassParameter.from(boolean.class, true));
        }
    }

    /** A custom top-up of the signed-in user recorded on the server, paid or left unpaid; gives its code. */
    protected static String topUp(long amount, boolean paid) throws Exception {
        SendChargeModel charge = new SendChargeModel();
        charge.api_token = FirstStarApplication.apiToken;
        charge.mobile = MOBILE;
        charge.type = "custom";
        charge.payment_type = 1;
        charge.amount = String.valueOf(amount);
        // Top-ups go through the "v3" adapter.
        String code = new RetroAdapter("v3").getTService().send_sim_charge(charge).execute().body().payment_code;
        if (paid) BackendServer.markPaid(code);
        return code;
    }

    /** The platform hands a push with these data fields (key, value, ...) to the app's messaging service. */
    protected void push(String... keyValue) {
        // The "from" extra marks the sender; each data field becomes an extra.
        Intent intent = new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "sender");
        // Values come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValue.length; i += 2) intent.putExtra(keyValue[i], keyValue[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** The signed-in man's profile as the server keeps it, e.g. saved from another phone. */
    protected static void serverProfile(String name, String family, String birthday, String provinceId, String cityId) throws Exception {
        ProfileObjectModel profile = new ProfileObjectModel();
        profile.api_token = FirstStarApplication.apiToken;
        profile.name = name;
        profile.family = family;
        profile.email = "";
        // Always saved as male, with an empty email.
        profile.gender = "male";
        profile.birthday = birthday;
        profile.province_id = provinceId;
        profile.city_id = cityId;
        // Fails the test if the server refuses the profile.
        assertEquals("success", new RetroAdapter().getTService().set_profile_edit(profile).execute().body().status);
    }

    /** Opens the side menu and picks an item; the screen acts once the menu has closed. */
    protected static void drawer(ContainerActivity activity, int item) {
        tap(activity.findViewById(R.id.iv_tb_menu));
        // Each tap is followed by frames, because the menu only moves while drawn.
        slide(activity);
        tap(activity.findViewById(item));
        slide(activity);
    }

    /** The menu moves only while the screen is drawn: draws frames as time passes. */
    private static void slide(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The window must be laid out: Bitmap.createBitmap throws for a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 frames 20 ms apart: one second of sliding.
        for (int i = 0; i < 50; i++) {
            idle(20);
            root.draw(canvas);
        }
    }

    /** Mobile data and Wi-Fi both up or both down, as FirstStarApplication.isNetworkAvailable reads them. */
    protected void online(boolean up) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both types are set the same way.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** From home, the user's own mid-term MCI bill fetched and put in the bill basket. */
    protected static void mciBillInBasket(final ContainerActivity activity) throws InterruptedException {
        tap(activity.findViewById(R.id.iv_main_pay));
        // The first continue fetches the bill; the second, once the price shows, adds it to the
        // basket.
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> activity.findViewById(R.id.ll_pay_price).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> FirstStarApplication.currentFragment instanceof AddingBillFragment && activity.findViewById(R.id.mci_btn_pay) != null);
    }

    /** From home or the bill basket, another bill looked up by its typed ids and put in the basket. */
    protected static void otherBillInBasket(final ContainerActivity activity, String billId, String paymentId) throws InterruptedException {
        // From the basket the add button leads to the bill screen; from home the pay icon does.
        boolean fromBasket = FirstStarApplication.currentFragment instanceof AddingBillFragment;
        tap(activity.findViewById(fromBasket ? R.id.mci_btn_add_bills : R.id.iv_main_pay));
        tap(activity.findViewById(R.id.pay_bills_ripple_pay_bills));
        ((TextView) activity.findViewById(R.id.pay_bills_id)).setText(billId);
        ((TextView) activity.findViewById(R.id.pay_bills_pay_id)).setText(paymentId);
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        // The lookup is done once the price is shown.
        until(() -> text(activity, R.id.pay_bills_price).length() > 0);
        tap(activity.findViewById(R.id.other_bill_ripple_pay));
        until(() -> FirstStarApplication.currentFragment instanceof AddingBillFragment && activity.findViewById(R.id.mci_btn_pay) != null);
    }

    /**
     * Fills and sends the SDK's card form for the payment the container asked for, after checking
     * the amount it shows and how it reads the card number, and hands its result back.
     */
    protected PaymentActivity payByCard(ContainerActivity container, String amount) throws Exception {
        // The SDK starts its form through an IntentSender. Sending it records the form's intent,
        // which is then built into an activity.
        until(() -> shadowOf(container).getLastIntentSenderRequest() != null);
        shadowOf(container).getLastIntentSenderRequest().send();
        final PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        until(() -> text(form, R.id.txt_payment_amount).length() > 0);
        assertEquals(amount, text(form, R.id.txt_payment_amount));
        ApLabelEditText card = (ApLabelEditText) form.findViewById(R.id.edt_payment_card_no);
        card.getInnerInput().setText("6037991234567890");
        // The form shows the card number in groups of four digits.
        assertEquals("6037-9912-3456-7890", card.getInnerInput().getText().toString());
        // The form sets a start icon for this card number.
        assertNotNull(((ImageView) card.findViewById(R.id.img_label_edit_start)).getDrawable());
        ((ApLabelEditText) form.findViewById(R.id.edt_payment_pin)).getInnerInput().setText("12345");
        ((ApLabelEditText) form.findViewById(R.id.edt_payment_cvv2)).getInnerInput().setText("123");
        ((ApLabelEditText) form.findViewById(R.id.edt_payment_expiry)).getInnerInput().setText("0312");
        form.findViewById(R.id.btn_payment_submit).performClick();
        until(() -> form.findViewById(R.id.txt_status_title) != null);
        form.findViewById(R.id.btn_return_parent).performClick();
        // The form's result is handed to the main screen, as the system would on return.
        shadowOf(container).callOnActivityResult(ContainerActivity.REQUEST_CODE, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        return form;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a busy dialog still covers the screen. */
    protected static boolean progressShowing() {
        // True if any progress dialog shown so far is still on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogProgress && dialog.isShowing()) return true;
        }
        return false;
    }

    /** Opens the wheel a selector shows, turns it to the row and confirms, as a user does. */
    protected static void wheel(ContainerActivity activity, int selector, int row) {
        tap(activity.findViewById(selector));
        // Sets the main screen's wheel directly, then confirms the dialog.
        activity.wheel.setCurrentItem(row);
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Signed in, the top-up screen opened from its home icon and set up. */
    protected ContainerActivity chargeScreen() throws Exception {
        ContainerActivity activity = home();
        tap(activity.findViewById(R.id.iv_main_cerdit));
        until(() -> FirstStarApplication.currentActionType == FirstStarApplication.FirstStarActionType.SimCharge);
        return activity;
    }

    /** A purchase as the server holds it. */
    protected static PaymentTrackModel track(String paymentCode) throws Exception {
        PaymentResponseModel model = new PaymentResponseModel();
        model.paymentCode = paymentCode;
        return new RetroAdapter("v3").getTService().trackPaymentByCode(model).execute().body();
    }

    /** The phone's address book holds these name, number pairs, one row per number. */
    protected static void contacts(String... nameAndNumber) {
        // The rows are static, so the provider instance Robolectric creates can reach them.
        AddressBook.rows = nameAndNumber;
        // Registered under the contacts authority, so the app's contact queries reach this
        // provider.
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
    }

    public static class AddressBook extends ContentProvider {
        static String[] rows;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Selection and order are ignored; every query returns all the rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            for (int i = 0; i < rows.length; i += 2) cursor.addRow(new Object[]{rows[i], rows[i + 1]});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
