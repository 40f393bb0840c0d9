package com.cyvirel.sdk.payment.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.api.Response;
import com.cyvirel.sdk.base.widgets.edittext.ApLabelEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import Model.PaymentRegistrationData;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;

/** Job 11: an in-app card payment on the SDK's form, declined by the payment server as unpaid. */
public class PaymentActivityTest extends AppHarness {

    @Test
    public void declinedPaymentShowsFailureOnFormAndInApp() throws Exception {
        final ContainerActivity container = home();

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
}
