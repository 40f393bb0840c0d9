/*
 * These are two purchase flows, each starting from a bill put in the basket. In browser mode,
 * paying starts a VIEW intent built from
 * FirstStarApplication.latestPaymentInformation.paymentCode. The test then marks that code paid on
 * the backend and runs the activity through the lifecycle of a return from the browser. After that
 * it expects the result to be fetched, shown as successful transaction detail, and the basket
 * emptied. The second test approves card payments but makes the post of the card result fail, and
 * expects an error dialog with no progress dialog left behind.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import Fragments.TransactionDetailFragment;
import backend.BackendServer;
import paymentserver.PaymentServer;
import ui.CustomDialog.DialogProgress;
import utilities.FirstStarApplication;

/** A purchase paid in the external browser; coming back asks the server for its result. */
public class ContainerActivityTest extends AppHarness {

    @Test
    public void browserPaymentResultIsFetchedOnReturn() throws Exception {
        BackendServer.setPaymentMode("browser");
        signIn();
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(app, ContainerActivity.class).putExtra("from", "login")).setup();
        final ContainerActivity activity = controller.get();
        // The basket is filled only after the activity's startAnimation flag turns true.
        until(() -> activity.startAnimation);
        otherBillInBasket(activity, "3333333333333", "90030");
        tap(activity.findViewById(R.id.mci_btn_pay));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The payment code is read after the browser intent has been requested, because the
        // expected URL ends with it.
        String code = FirstStarApplication.latestPaymentInformation.paymentCode;
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://payportal.example/payment/" + code, browser.getDataString());

        BackendServer.markPaid(code);
        // Pausing, stopping, restarting and resuming is the lifecycle the activity goes through
        // when the user returns from the browser. The result query is expected to run on this
        // return.
        controller.pause().stop().restart().start().resume();
        until(() -> FirstStarApplication.currentFragment instanceof TransactionDetailFragment
                && activity.findViewById(R.id.trans_detail_txt_status) != null);
        assertEquals("موفق", text(activity, R.id.trans_detail_txt_status));
        // The paid bill must be removed from the shared _allBills list.
        assertTrue(FirstStarApplication._allBills.isEmpty());
        // The return must not count as a back press, so the exit hint must not be the latest
        // toast.
        assertNotEquals("برای خروج یک بار دیگر دکمه ی بازگشت را فشار دهید.", toast());
    }

    @Test
    public void cardPaymentWhoseResultCannotBePostedClosesTheBusyDialog() throws Exception {
        PaymentServer.setApprove(true);
        final ContainerActivity activity = home();
        otherBillInBasket(activity, "5555555555520", "20013");
        tap(activity.findViewById(R.id.mci_btn_pay));
        // The card payment is started as an IntentSender request; the failure below is armed only
        // once that request exists.
        until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        // a broken answer: the call fails as on a dropped connection
        BackendServer.failNext("payment/" + FirstStarApplication.latestPaymentInformation.paymentCode + "/sdk-result", 0);
        payByCard(activity, "20,000 ریال");
        // DialogProgress is excluded so the condition matches only the error dialog that replaces
        // it.
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing() && dialog().findViewById(R.id.txt_description) != null);
        assertEquals(activity.getString(R.string.server_error), dialogText(R.id.txt_description));
        assertFalse(progressShowing());
    }
}
