/*
 * Registers a user through RegisterUserTask against a local PaymentServer and the payment SDK's
 * real PaymentService. The service is created through Robolectric and its binder is wired in as
 * the answer to bindService. The task reports back to HostActivity, and the test pumps the main
 * looper until that result arrives, then checks that the SDK's ConfigManager is enabled. The same
 * binder is then asked for a payment intent over the AIDL interface. The returned PendingIntent is
 * unwrapped to check its target activity and the transaction id it carries.
 */
package helper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyvirel.sdk.api.IPaymentService;
import com.cyvirel.sdk.api.PaymentService;
import com.cyvirel.sdk.api.Request;
import com.cyvirel.sdk.base.config.ConfigManager;
import com.cyvirel.sdk.payment.helpers.IntentKeys;
import com.cyvirel.sdk.payment.payment.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import paymentserver.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserTaskTest {

    /**
     * Receives the task's result. signedIn stays null until the callback runs, which is the
     * condition the wait loop polls.
     */
    public static class HostActivity extends Activity implements RegisterUserTask.setOnSignInCompleteListener {
        Boolean signedIn;

        @Override
        public void onSingInCompleteListener(boolean success) {
            signedIn = success;
        }
    }

    @Test
    public void registersWithPaymentServerThenGivesPaymentIntent() throws Exception {
        // The server must be running before the task starts, or registration has nothing to reach.
        PaymentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The service is created once and onBind is called directly, so one binder serves both the
        // task's bind and the later payment call.
        IBinder binder = Robolectric.buildService(PaymentService.class).create().get().onBind(null);
        // Makes Robolectric's bindService for the PaymentService component return this binder, so
        // the task's bind reaches the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PaymentService.class), binder);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        // the bundles ContainerActivity.onRegisterUser and onRequestPayment build
        Bundle register = new Bundle();
        register.putString(Request.General.SECURE_TOKEN, "YOUR_SECURE_TOKEN");
        register.putInt(Request.General.HOST_ID, 99);
        register.putString(Request.General.PROTOCOL_VERSION, "1");
        // Registration puts the transaction id as a String, while the payment bundle below puts it
        // as a long, which is the type read back at the end.
        register.putString(Request.General.HOST_TRAN_ID, "2000");
        register.putString(Request.General.HOST_DATA, "{\"am\":150000}");
        register.putString(Request.General.HOST_DATA_SIGN, "c2lnbg==");
        register.putString(Request.Register.MOBILE_NO, "09120000000");
        register.putString(Request.Register.IMEI, null);
        register.putString(Request.Register.WIFI_MAC, "02:00:00:00:00:00");
        RegisterUserTask.create(register, activity).start(activity);
        // Up to 300 rounds of 20 ms, about 6 seconds. Each round idles the main looper so
        // callbacks posted by the task's background work run, and the loop stops as soon as
        // signedIn is set.
        for (int i = 0; i < 300 && activity.signedIn == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Comparing with Boolean.TRUE also fails when the loop timed out and signedIn is still
        // null.
        assertEquals(Boolean.TRUE, activity.signedIn);
        assertTrue(ConfigManager.getInstance(app).isEnabled());

        Bundle payment = new Bundle();
        payment.putString(Request.General.PROTOCOL_VERSION, "1");
        payment.putString(Request.General.SECURE_TOKEN, "YOUR_SECURE_TOKEN");
        payment.putLong(Request.General.HOST_TRAN_ID, 2001L);
        payment.putString(Request.General.HOST_DATA, "{\"am\":150000}");
        payment.putString(Request.General.HOST_DATA_SIGN, "c2lnbg==");
        payment.putString(Request.Payment.HOST_CARD_NO, "");
        // The reply Bundle holds the PendingIntent under "payment_intent".
        PendingIntent pending = IPaymentService.Stub.asInterface(binder).getPaymentIntent(payment).getParcelable("payment_intent");
        // Robolectric's shadow gives back the Intent wrapped in the PendingIntent, so its
        // component and extras can be checked.
        Intent intent = shadowOf(pending).getSavedIntent();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        // The id 2001 must arrive inside the nested PAYMENT_BUNDLE extra, as a long.
        assertEquals(2001L, intent.getBundleExtra(IntentKeys.PAYMENT_BUNDLE).getLong(Request.General.HOST_TRAN_ID));
    }
}
