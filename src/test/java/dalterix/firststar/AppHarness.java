package dalterix.firststar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvirel.sdk.api.PaymentService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import Fragments.InternetPackageFragment;
import Model.BaseModel;
import Model.ConfigBodyDataModel;
import Network.RetroAdapter;
import Network.RetroInterface;
import backend.BackendServer;
import paymentserver.PaymentServer;
import ui.CustomDialog.DialogHandler;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * What the job tests share: the two server stand-ins, a fresh process for each test (Robolectric
 * gives each test a new application, but the app's static fields live on), a signed-in user, the
 * main screen, taps and waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static final String MOBILE = "09121234567";
    protected Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        BackendServer.start();
        PaymentServer.start();
    }

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PaymentService.class),
                Robolectric.buildService(PaymentService.class).create().get().onBind(null));
        for (Field field : FirstStarApplication.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            if (field.getType() == String.class) field.set(null, "");
            else if (!field.getType().isPrimitive() && field.getType() != Context.class) field.set(null, null);
        }
        FirstStarApplication.SUPPLY_SUCCESS = "SUPPLY_SUCCESS";
        FirstStarApplication.currentActionType = FirstStarApplication.FirstStarActionType.UnKnown;
        FirstStarApplication.favoriteSimCardModels = new ArrayList<>();
        FirstStarApplication.userPoint = -1;
        FirstStarApplication.cash = 0;
        FirstStarApplication.unreadNotificationCount = 0;
        FirstStarApplication.configurationChanged = FirstStarApplication.isExit = FirstStarApplication.fromFav = false;
        InternetPackageFragment.packages = new ArrayList<>();
        MainMenuActivity.activity = null;
        clearStatic(PreferencesHelper.class, "INSTANCE");
        clearStatic(DialogHandler.class, "INSTANCE");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Signs in through the server as LoginActivity does and keeps what it keeps. */
    protected void signIn() throws Exception {
        RetroInterface api = new RetroAdapter().getTService();
        api.sendMobileNum(new BaseModel(MOBILE, "")).execute();
        BaseModel code = new BaseModel(MOBILE, "");
        code.code = BackendServer.smsTo(MOBILE).substring(36, 40);
        String token = api.sendMobile_num_code(code).execute().body().api_token;
        PreferencesHelper.getInstance().init();
        PreferencesHelper.getInstance().updateApiToken(token);
        PreferencesHelper.getInstance().updateSmsLogin(true);
        PreferencesHelper.getInstance().updateMobileNumber(MOBILE);
        PreferencesHelper.getInstance().updateTutorial(true);
        FirstStarApplication.apiToken = token;
        FirstStarApplication.mySimNumber = MOBILE;
        FirstStarApplication.configurationResponseDataModel = api.getConfigurationData(
                new ConfigBodyDataModel(token, "Android", "35", "0", "robolectric", "1.0", 0)).execute().body();
        PreferencesHelper.getInstance().addConfiguration(FirstStarApplication.configurationResponseDataModel);
    }

    /** Signs in and opens the main screen as the login screen does. */
    protected ContainerActivity home() throws Exception {
        signIn();
        final ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(app, ContainerActivity.class).putExtra("from", "login")).setup().get();
        until(() -> activity.mService != null);
        return activity;
    }

    /** Builds the activity the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger's tap: ripples react to the touch and finish their animation. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Server answers and timers arrive on the main looper, so it runs until the condition holds. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
