/*
 * Opens the SIM top-up screen and picks a charge type and an amount from wheel lists. It then pays
 * either by card or with points and checks the backend's payment record or the dialog shown. The
 * validation tests require that a refused input shows a message and leaves
 * latestPaymentInformation null, which means no payment was requested. Further tests cover a
 * configuration with fewer charge types, a retry after the device comes back online, and an
 * expired session that leads to the login screen with the stored token cleared.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import Model.PaymentTrackModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.LoginActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** A SIM top-up from the home icon, paid with money or with points, and its checks. */
public class ChargeSimFragmentTest extends AppHarness {

    private ContainerActivity activity;

    private ChargeSimFragment open() throws Exception {
        activity = chargeScreen();
        return (ChargeSimFragment) FirstStarApplication.currentFragment;
    }

    @Test
    public void moneyTopUpOpensCardPaymentAndStaysUnpaid() throws Exception {
        ChargeSimFragment charge = open();
        // The number field opens already filled with the harness's number.
        assertEquals(MOBILE, charge.mobilecontroller.getMobileNumber());
        wheel(activity, R.id.charge_rel_type_of_charge, 0);
        // Amount row 1 of the first charge type, which is the 20,000 rials checked below.
        wheel(activity, R.id.charge_rel_charge_amount, 1);
        assertEquals("شارژ معمولی", charge.typeOfCharge.getText().toString());

        tap(charge.BtnPay);
        until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        PaymentTrackModel payment = track(FirstStarApplication.latestPaymentInformation.paymentCode);
        // The payment was created but not completed, since card payment only launches the intent
        // sender.
        assertEquals("REQUEST", payment.paymentState);
        assertEquals(20000, payment.priceAmmount);
        assertEquals(MOBILE, payment.resultList.get(0).value);
    }

    @Test
    public void pointsTopUpIsSuppliedAtOnceAndResultShowsSuccess() throws Exception {
        signIn();
        topUp(2000000, true);
        ChargeSimFragment charge = open();
        // Points come in after the top-up, so the count is read only once it reaches 200, and that
        // value is the base for the deduction check.
        until(() -> FirstStarApplication.userPoint >= 200);
        final int before = FirstStarApplication.userPoint;
        wheel(activity, R.id.charge_rel_type_of_charge, 0);
        wheel(activity, R.id.charge_rel_charge_amount, 0);

        tap(charge.btn_point);
        until(() -> activity.findViewById(R.id.trans_detail_txt_status) != null);
        assertEquals("موفق", text(activity, R.id.trans_detail_txt_status));
        // 10,000 rials at 100 rials a point.
        until(() -> activity.tv_point.getText().toString().equals("امتیاز شما :" + (before - 100)));
    }

    @Test
    public void numberAmountAndPointsAreCheckedBeforeAnyRequest() throws Exception {
        ChargeSimFragment charge = open();
        // Waits until the point count is no longer -1, so the later points check sees a loaded
        // count.
        until(() -> FirstStarApplication.userPoint != -1);
        // Nine digits, too short for a mobile number.
        charge.mobilecontroller.setMobileNumber("091212345");
        refused(charge.BtnPay, activity.getString(R.string.invalid_number));
        charge.mobilecontroller.setMobileNumber(MOBILE);

        // Type row 1 is the one with a free amount field, which the following steps type into.
        wheel(activity, R.id.charge_rel_type_of_charge, 1);
        // A pasted number too long for the field, with no amount typed before it.
        charge.chargeEnterAmount.setText("12345678901234567890");
        // The 20-digit text is not taken at all, leaving the field empty rather than truncated.
        assertEquals("", charge.chargeEnterAmount.getText().toString());
        // 9999 is below the range, 2000001 is above it and 0 is refused, so the accepted amounts
        // run from 10,000 to 2,000,000. The later steps pay at the lower end and fail only on
        // points at the upper end.
        for (String amount : new String[]{"9999", "2000001", "0"}) {
            charge.chargeEnterAmount.setText(amount);
            refused(charge.BtnPay, activity.getString(R.string.invalid_amount));
        }
        charge.chargeEnterAmount.setText("2000000");
        // 2,000,000 passes the amount check, so this refusal comes from the points check alone.
        refused(charge.btn_point, "امتیاز شما برای انجام این تراکنش کافی نیست.");

        charge.chargeEnterAmount.setText("10000");
        tap(charge.BtnPay);
        until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertEquals(10000, track(FirstStarApplication.latestPaymentInformation.paymentCode).priceAmmount);
    }

    @Test
    public void configurationWithTwoChargeTypesOpensOnTheFirst() throws Exception {
        activity = home();
        // An int argument makes remove(int) drop the third type by index, before the icon opens
        // the screen.
        FirstStarApplication.configurationResponseDataModel.getConfiguration().getSim_charge().getTypes().remove(2);
        tap(activity.findViewById(R.id.iv_main_cerdit));
        until(() -> FirstStarApplication.currentActionType == FirstStarApplication.FirstStarActionType.SimCharge);
        ChargeSimFragment charge = (ChargeSimFragment) FirstStarApplication.currentFragment;
        assertEquals("شارژ معمولی", charge.typeOfCharge.getText().toString());
    }

    private static void refused(View pay, String message) {
        // Each refusal must show its own message in the dialog title and start no payment, and the
        // dialog is dismissed before the next check.
        tap(pay);
        assertEquals(message, dialogText(R.id.txt_tittle));
        assertNull(FirstStarApplication.latestPaymentInformation);
        dialog().dismiss();
    }

    @Test
    public void offlinePayOffersRetryThatSendsOnceOnline() throws Exception {
        ChargeSimFragment charge = open();
        online(false);
        tap(charge.BtnPay);
        assertEquals(activity.getString(R.string.discconet), dialogText(R.id.dialog_txt_tittle));
        idle(3000);
        // Three seconds offline still leave no payment, so nothing is queued to be sent later.
        assertNull(FirstStarApplication.latestPaymentInformation);

        online(true);
        // The retry button on the offline dialog sends the request now that the device is online.
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation));
        until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertEquals("REQUEST", track(FirstStarApplication.latestPaymentInformation.paymentCode).paymentState);
    }

    @Test
    public void expiredSessionOnPurchaseOpensLogin() throws Exception {
        ChargeSimFragment charge = open();
        FirstStarApplication.apiToken = "expired";
        tap(charge.BtnPay);
        // peekNextStartedActivity leaves the intent in place for next to read.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        LoginActivity login = next(activity, LoginActivity.class);
        assertFalse(login.isFinishing());
        // The expired session also clears the stored token.
        assertEquals("", PreferencesHelper.getInstance().getApiToken());
    }
}
