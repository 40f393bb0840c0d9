package com.cyvirel.sdk.payment.payment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.api.PaymentService;
import com.cyvirel.sdk.api.Response;
import com.cyvirel.sdk.base.widgets.edittext.ApLabelEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import Model.ConfigurationResponseDataModel;
import Model.PaymentRegistrationData;
import backend.BackendServer;
import dalterix.firststar.ContainerActivity;
import paymentserver.PaymentServer;
import utilities.FirstStarApplication;

/** Job 11: an in-app card payment on the SDK's form, declined by the payment server as unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void declinedPaymentShowsFailureOnFormAndInApp() throws Exception {
        BackendServer.start();
        PaymentServer.start();
        // the configuration the splash screen fetches from the backend
        FirstStarApplication.configurationResponseDataModel = new Gson().fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/config.json"), StandardCharsets.UTF_8),
                ConfigurationResponseDataModel.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PaymentService.class),
                Robolectric.buildService(PaymentService.class).create().get().onBind(null));
        final ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        until(() -> container.mService != null);

        container.actionPayMethod("inapp", "1234", "600", data("2000"), data("2001"));
        until(() -> shadowOf(container).getLastIntentSenderRequest() != null);
        shadowOf(container).getLastIntentSenderRequest().send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        final PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();

        final TextView amount = (TextView) activity.findViewById(R.id.txt_payment_amount);
        until(() -> amount.getText().length() > 0);
        assertEquals("150,000 ریال", amount.getText().toString());
        ApLabelEditText card = (ApLabelEditText) activity.findViewById(R.id.edt_payment_card_no);
        card.getInnerInput().setText("6037991234567890");
        assertEquals("6037-9912-3456-7890", card.getInnerInput().getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.img_label_edit_start)).getDrawable());
        EditText pin = field(activity, R.id.edt_payment_pin);
        pin.setText("12");
        activity.findViewById(R.id.btn_payment_submit).performClick();
        assertEquals(activity.getString(R.string.asanpardakht_error_pin), pin.getError().toString());
        pin.setText("12345");
        field(activity, R.id.edt_payment_cvv2).setText("123");
        field(activity, R.id.edt_payment_expiry).setText("0312");
        activity.findViewById(R.id.btn_payment_submit).performClick();

        until(() -> activity.findViewById(R.id.txt_status_title) != null);
        assertEquals(activity.getString(R.string.asanpardakht_info_transaction_failed),
                ((TextView) activity.findViewById(R.id.txt_status_title)).getText().toString());
        activity.findViewById(R.id.btn_return_parent).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1002, result.getBundleExtra(Response.BUNDLE_KEY).getInt(Response.General.STATUS_CODE));

        shadowOf(container).callOnActivityResult(ContainerActivity.REQUEST_CODE, Activity.RESULT_OK, result);
        assertEquals("پرداخت با مشکل مواجه شده است.لطفا بعدا تلاش کنید.", ShadowToast.getTextOfLatestToast());
    }

    /** The register_data and payment_data the backend sends with an "inapp" payment. */
    private static PaymentRegistrationData data(String hostTranId) {
        PaymentRegistrationData data = new PaymentRegistrationData("{\"am\":150000}", "c2lnbg==", "1", hostTranId);
        data.setHi(99);
        return data;
    }

    private static EditText field(Activity activity, int id) {
        return ((ApLabelEditText) activity.findViewById(id)).getInnerInput();
    }

    /** The SDK answers from background tasks, posted to the main looper. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
