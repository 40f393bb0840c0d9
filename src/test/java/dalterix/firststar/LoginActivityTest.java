package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** Job 3: logging in with the mobile number and the code the server sends by SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void wrongCodeShowsServerMessageRightCodeStoresTokenAndOpensContainer() throws Exception {
        FirstStarApplication.apiToken = "";
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mobile = "09121234567";
        ((EditText) activity.findViewById(R.id.login_edit_phone_number)).setText(mobile);
        tap(activity.findViewById(R.id.ripple_cancel));
        until(() -> activity.findViewById(R.id.login_rel_second_page).getVisibility() == View.VISIBLE);
        // The phone reads the code from the SMS body at the place SMSReceiver does.
        String code = BackendServer.smsTo(mobile).substring(36, 40);

        ((EditText) activity.findViewById(R.id.login_edit_activation_code)).setText(code.equals("0000") ? "1111" : "0000");
        tap(activity.findViewById(R.id.login_btn_second_confirmation));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("کد فعال سازی صحیح نیست.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tittle)).getText().toString());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) activity.findViewById(R.id.login_edit_activation_code)).setText(code);
        tap(activity.findViewById(R.id.login_btn_second_confirmation));
        until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(FirstStarApplication.apiToken.isEmpty());
        assertEquals(FirstStarApplication.apiToken, PreferencesHelper.getInstance().getApiToken());
        assertEquals(mobile, PreferencesHelper.getInstance().getMobileNumber());
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Retrofit answers on the main looper, so it is run until the answer has arrived. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
