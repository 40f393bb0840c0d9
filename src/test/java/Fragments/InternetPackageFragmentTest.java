/*
 * Opens the internet package screen from home and buys a package, either chosen on the duration
 * and volume wheels or left at the default shown. pay() taps the pay button, waits for the payment
 * intent the activity hands to the system, and fetches the server's record for the latest payment
 * code, so the tests check what was really ordered. The quick-buy tests store the activity's last
 * purchase as a fast buy and replay it. The last test walks through the number, offline and
 * expired-session checks that run before anything is sent.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import Model.PaymentTrackModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.LoginActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** An internet package bought from the home icon, and the checks before it is sent. */
public class InternetPackageFragmentTest extends AppHarness {

    private ContainerActivity activity;

    private InternetPackageFragment open() throws Exception {
        activity = home();
        tap(activity.findViewById(R.id.iv_main_internet));
        // currentActionType becoming Internet marks the screen as ready, and currentFragment is
        // then the package fragment.
        until(() -> FirstStarApplication.currentActionType == FirstStarApplication.FirstStarActionType.Internet);
        return (InternetPackageFragment) FirstStarApplication.currentFragment;
    }

    private PaymentTrackModel pay(InternetPackageFragment net) throws Exception {
        tap(net.btnPay);
        // The payment goes out as an intent sender request; once one is recorded,
        // latestPaymentInformation holds the new payment code.
        until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        return track(FirstStarApplication.latestPaymentInformation.paymentCode);
    }

    @Test
    public void packageChosenOnWheelsIsOrderedAndLeftUnpaid() throws Exception {
        InternetPackageFragment net = open();
        tap(net.secondgeneration);
        wheel(activity, R.id.charge_rel_duration, 2);
        assertEquals("ماهانه", net.txtDuration.getText().toString());
        wheel(activity, R.id.charge_rel_volume, 0);
        assertEquals("۲ گیگابایت", net.txtVolume.getText().toString());

        PaymentTrackModel payment = pay(net);
        // A REQUEST state means the order exists on the server but no payment has been completed.
        assertEquals("REQUEST", payment.paymentState);
        assertEquals(120000, payment.priceAmmount);
        // Entry 1 of resultList holds the package's description as the server recorded it.
        assertEquals("بسته ماهانه ۲ گیگابایت", payment.resultList.get(1).value);
    }

    @Test
    public void payingWithoutTheWheelsBuysThePackageShown() throws Exception {
        InternetPackageFragment net = open();
        // Without touching the wheels, the screen shows the daily 300 MB package, and paying buys
        // exactly that.
        assertEquals("۳۰۰ مگابایت", net.txtVolume.getText().toString());
        assertEquals("بسته روزانه ۳۰۰ مگابایت", pay(net).resultList.get(1).value);
    }

    /** The purchase just sent, saved as a quick buy as the result screen does, and repeated from the toolbar. */
    private void repeatAsQuickBuy() {
        // setFastBuy takes a list, so wrapping fastBuyDataModel stores only the purchase just
        // sent.
        PreferencesHelper.getInstance().setFastBuy(new ArrayList<>(List.of(activity.fastBuyDataModel)));
        tap(activity.findViewById(R.id.tv_con_quick_buy));
        ((ListView) activity.findViewById(R.id.lv_quick_buy)).getChildAt(0).performClick();
    }

    @Test
    public void quickBuyRepeatsThePackageShownAfterOtherChoices() throws Exception {
        InternetPackageFragment net = open();
        tap(net.secondgeneration);
        wheel(activity, R.id.charge_rel_duration, 2);
        wheel(activity, R.id.charge_rel_volume, 0);
        // Switching generation after the monthly choice resets the screen, so the purchase is the
        // daily default.
        tap(net.thirdgeneration);
        assertEquals("بسته روزانه ۳۰۰ مگابایت", pay(net).resultList.get(1).value);
        repeatAsQuickBuy();
        assertEquals("روزانه", net.txtDuration.getText().toString());
        assertEquals("۳۰۰ مگابایت", net.txtVolume.getText().toString());

        // The second volume of another duration first, then the daily duration again.
        wheel(activity, R.id.charge_rel_duration, 2);
        wheel(activity, R.id.charge_rel_volume, 1);
        // Back on the daily duration, the volume index chosen for the other duration must not
        // carry over; the purchase sent next, replayed as a quick buy, shows daily 300 MB.
        wheel(activity, R.id.charge_rel_duration, 0);
        tap(net.btnPay);
        repeatAsQuickBuy();
        assertEquals("۳۰۰ مگابایت", net.txtVolume.getText().toString());
    }

    @Test
    public void shortNumberOfflineAndExpiredSessionStopThePurchase() throws Exception {
        InternetPackageFragment net = open();
        // A seven-digit number is incomplete, so the purchase stops with a toast before any
        // request is made.
        net.mobilecontroller.setMobileNumber("0912123");
        tap(net.btnPay);
        assertEquals("لطفا شماره ی خود را کامل وارد کنید.", toast());
        net.mobilecontroller.setMobileNumber(MOBILE);

        online(false);
        tap(net.btnPay);
        assertEquals(activity.getString(R.string.discconet), dialogText(R.id.dialog_txt_tittle));
        // Offline, the disconnect dialog appears and no payment is started.
        assertNull(FirstStarApplication.latestPaymentInformation);

        online(true);
        // With the network back, the retry from the dialog meets an expired token. That ends the
        // session: the activity finishes, login opens, and the stored token is cleared.
        FirstStarApplication.apiToken = "expired";
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation));
        until(activity::isFinishing);
        LoginActivity login = next(activity, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertEquals("", PreferencesHelper.getInstance().getApiToken());
    }
}
