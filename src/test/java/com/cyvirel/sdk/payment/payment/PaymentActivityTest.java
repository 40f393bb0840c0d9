/*
 * Pays the signed-in user's mobile bill through the card SDK's PaymentActivity with the payment
 * server left to decline. The first test sends the form and checks the failure on the form and in
 * the app. The second marks the device as rooted, so the form finishes with a security status
 * before any card entry. In both tests the form's result is handed back to the container by hand.
 */
package com.cyvirel.sdk.payment.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.api.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import utilities.FirstStarApplication;

/** The bill basket paid by card through the SDK's form, declined by the payment server as unpaid. */
public class PaymentActivityTest extends AppHarness {

    @Test
    public void declinedPaymentShowsFailureOnFormAndInApp() throws Exception {
        final ContainerActivity container = home();
        // mciBillInBasket leaves the user's bill in the basket with the pay button showing.
        mciBillInBasket(container);
        tap(container.findViewById(R.id.mci_btn_pay));

        // No approval was set, so the payment server declines this payment.
        PaymentActivity form = payByCard(container, "12,000 ریال");
        assertEquals(form.getString(R.string.asanpardakht_info_transaction_failed), text(form, R.id.txt_status_title));
        // The result bundle carries status 1002; payByCard has already passed it to the container.
        assertEquals(1002, shadowOf(form).getResultIntent().getBundleExtra(Response.BUNDLE_KEY).getInt(Response.General.STATUS_CODE));

        assertEquals("پرداخت با مشکل مواجه شده است.لطفا بعدا تلاش کنید.", toast());
        assertFalse(progressShowing());
        // The failed bill stays in the basket.
        assertEquals(1, FirstStarApplication._allBills.size());
    }

    @Test
    public void rootedDeviceGetsSecurityErrorBackInApp() throws Exception {
        final ContainerActivity container = home();
        mciBillInBasket(container);
        // The build tags "test-keys" make the device read as rooted before the pay tap.
        ShadowBuild.setTags("test-keys");
        tap(container.findViewById(R.id.mci_btn_pay));
        // The pay tap starts an IntentSender request, and sending it starts the form.
        until(() -> shadowOf(container).getLastIntentSenderRequest() != null);
        shadowOf(container).getLastIntentSenderRequest().send();

        PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The form finishes at once with status 2023, without showing the card fields.
        assertTrue(form.isFinishing());
        assertEquals(2023, shadowOf(form).getResultIntent().getBundleExtra(Response.BUNDLE_KEY).getInt(Response.General.STATUS_CODE));
        // The result is passed back by hand, as payByCard does in the first test.
        shadowOf(container).callOnActivityResult(ContainerActivity.REQUEST_CODE, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("پرداخت با مشکل مواجه شده است.لطفا بعدا تلاش کنید.", toast());
        assertFalse(progressShowing());
    }
}
