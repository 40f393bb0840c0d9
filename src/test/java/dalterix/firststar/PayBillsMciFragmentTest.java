/*
 * Drives the mobile-bill screen, opened from the home screen's pay icon, against lookups answered
 * by the test backend. The first test uses the number already filled in the field, reads both term
 * amounts and queues the end term. The second refuses a short number, a number of another operator
 * and a number already in the basket. The third makes the bill lookup fail once. Each test checks
 * the bill list and the current fragment, both read as static fields of the application class.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import Fragments.AddingBillFragment;
import backend.BackendServer;
import utilities.FirstStarApplication;

/** A mobile (MCI) bill fetched for a number and put in the bill basket. */
public class PayBillsMciFragmentTest extends AppHarness {

    @Test
    public void ownNumberBillsShownAndChosenTermQueued() throws Exception {
        final ContainerActivity activity = home();
        tap(activity.findViewById(R.id.iv_main_pay));
        // The number field starts filled with MOBILE, so the lookup below runs for it without any
        // typing.
        assertEquals(MOBILE, text(activity, R.id.net_pack_phone_number));
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        // The term amounts are read only once the price row is visible.
        until(() -> activity.findViewById(R.id.ll_pay_price).getVisibility() == View.VISIBLE);
        assertEquals("12,000 ریال", text(activity, R.id.mci_txt_mid_term_amount));
        assertEquals("48,000 ریال", text(activity, R.id.mci_txt_end_term_amount));

        // Choosing the end term makes the next continue queue that term. The basket then holds
        // exactly one bill, showing 48,000 rather than 12,000.
        activity.findViewById(R.id.mci_img_end_term).performClick();
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> FirstStarApplication.currentFragment instanceof AddingBillFragment && activity.findViewById(R.id.txt_price) != null);
        assertEquals(1, FirstStarApplication._allBills.size());
        assertEquals("48024", FirstStarApplication._allBills.get(0).paymentId);
        assertEquals("48,000 ریال", text(activity, R.id.txt_price));
    }

    @Test
    public void shortForeignAndQueuedNumbersAreRefused() throws Exception {
        final ContainerActivity activity = home();
        tap(activity.findViewById(R.id.iv_main_pay));
        EditText number = (EditText) activity.findViewById(R.id.net_pack_phone_number);
        // The dialog is checked right after the tap, with no wait, so this too-short number is
        // refused on the screen itself.
        number.setText("0912123");
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        assertEquals(activity.getString(R.string.invalid_number), dialogText(R.id.txt_tittle));
        dialog().dismiss();

        // A full-length number of another operator is only refused when the lookup answers, and
        // the price row stays hidden.
        number.setText("09351234567");
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> dialog().isShowing() && dialogText(R.id.txt_description).equals("شماره وارد شده متعلق به همراه اول نیست."));
        dialog().dismiss();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pay_price).getVisibility());

        number.setText(MOBILE);
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> activity.findViewById(R.id.ll_pay_price).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> FirstStarApplication.currentFragment instanceof AddingBillFragment && activity.findViewById(R.id.mci_btn_add_bills) != null);
        // Adding another bill returns to the mobile screen. Looking up the same number again still
        // shows its prices, but continuing gives the duplicate toast and the basket keeps one
        // bill.
        tap(activity.findViewById(R.id.mci_btn_add_bills));
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> activity.findViewById(R.id.ll_pay_price).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        assertEquals("شماره ی مورد نظر تکراری می باشد.", toast());
        assertEquals(1, FirstStarApplication._allBills.size());
    }

    @Test
    public void serverErrorHidesTheBusyBar() throws Exception {
        final ContainerActivity activity = home();
        tap(activity.findViewById(R.id.iv_main_pay));
        // The next bill/mci call answers 500. The error dialog must appear and the busy bar must
        // be hidden again.
        BackendServer.failNext("bill/mci", 500);
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> dialog() != null && dialog().isShowing());
        assertEquals(activity.getString(R.string.server_error), dialogText(R.id.txt_description));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pay_pbar).getVisibility());
    }
}
