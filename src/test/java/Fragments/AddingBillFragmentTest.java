/*
 * Exercises the bill basket by filling it, taking a row out and paying, then looking up the
 * payment the backend recorded. Totals are compared as text in the shared rial format, e.g.
 * "217,000 ریال". The second test runs one basket through three exits in turn: confirming back,
 * paying with a bad token, and paying with nothing left, each ending in a dialog. The third test
 * fills the basket from a saved quick-buy entry whose number has two bills and checks that both
 * were kept.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import Model.AllBillsModel;
import Model.FastBuyDataModel;
import Model.PaymentTrackModel;
import Model.QuickBillDataModel;
import Model.TransactionResultModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** The bill basket; a bill taken out, the rest paid in one payment. */
public class AddingBillFragmentTest extends AppHarness {

    @Test
    public void removedBillIsDroppedAndTheRestPaidTogether() throws Exception {
        final ContainerActivity activity = home();
        mciBillInBasket(activity);
        otherBillInBasket(activity, "1234567890125", "75032");
        otherBillInBasket(activity, "9876543210132", "130035");
        // The three bills total 217,000 rials. After row 1 is removed the total is 142,000, so
        // that row carried 75,000, and the bill ids read back later show that it was the bill
        // 1234567890125.
        assertEquals("217,000 ریال", text(activity, R.id.txt_price));

        remove(activity, 1);
        assertEquals("142,000 ریال", text(activity, R.id.txt_price));

        tap(activity.findViewById(R.id.mci_btn_pay));
        // Paying is done once an intent sender request is seen, and the busy dialog must be closed
        // by then.
        until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertFalse(progressShowing());
        PaymentTrackModel payment = track(FirstStarApplication.latestPaymentInformation.paymentCode);
        assertEquals(142000, payment.priceAmmount);
        List<String> bills = new ArrayList<>();
        // Only rows keyed "bill_id" are kept, in the order the payment lists them. The expected
        // list puts the first bill before the third, so removing the middle row keeps the
        // remaining order.
        for (TransactionResultModel row : payment.resultList) if (row.key.equals("bill_id")) bills.add(row.value);
        assertEquals(List.of("1000001234556", "9876543210132"), bills);
    }

    @Test
    public void backAsksBeforeDroppingBillsAndRefusedPaymentsCloseTheBusyDialog() throws Exception {
        final ContainerActivity activity = home();
        mciBillInBasket(activity);
        activity.onBackPressed();
        assertEquals("انصراف از پرداخت", dialogText(R.id.txt_db_tittle));
        idle(100);
        // Confirming leaves an empty basket and the home fragment current.
        tap(dialog().findViewById(R.id.btn_db_accept));
        assertTrue(FirstStarApplication._allBills.isEmpty());
        assertTrue(FirstStarApplication.currentFragment instanceof FirstFragment);

        // An expired session: the server answers 401.
        mciBillInBasket(activity);
        // A token the server rejects; the app shows its generic server_error text rather than a
        // message of its own.
        FirstStarApplication.apiToken = "expired";
        tap(activity.findViewById(R.id.mci_btn_pay));
        until(() -> dialog().isShowing() && dialog().findViewById(R.id.txt_description) != null);
        assertEquals(activity.getString(R.string.server_error), dialogText(R.id.txt_description));
        assertFalse(progressShowing());
        dialog().dismiss();

        // Nothing left to pay: the app sends the empty basket and the server refuses it.
        FirstStarApplication.apiToken = PreferencesHelper.getInstance().getApiToken();
        // After the basket was emptied on back, only the one bill added since is left, at position
        // 0.
        remove(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ab_empty).getVisibility());
        assertEquals("0 ریال", text(activity, R.id.txt_price));
        tap(activity.findViewById(R.id.mci_btn_pay));
        // The refusal comes from the server after a request, so the test waits until the dialog
        // title holds the message.
        until(() -> dialog().isShowing() && dialogText(R.id.txt_tittle).equals("قبضی برای پرداخت انتخاب نشده است."));
        assertFalse(progressShowing());
    }

    @Test
    public void quickPaymentKeepsEachBillOfANumber() throws Exception {
        final ContainerActivity activity = home();
        // This number has two unpaid mid-term bills on the server.
        FastBuyDataModel saved = new FastBuyDataModel();
        saved.setName("دو قبض");
        saved.setKind("bill");
        saved.setMciBill(new QuickBillDataModel("09127654321", true));
        // Replaces the saved quick-buy list with this single entry, which becomes the first row of
        // the list.
        PreferencesHelper.getInstance().setFastBuy(new ArrayList<>(List.of(saved)));
        tap(activity.findViewById(R.id.tv_con_quick_buy));
        ((ListView) activity.findViewById(R.id.lv_quick_buy)).getChildAt(0).performClick();
        // The basket screen and its total appear only after the bills arrive, so both the view and
        // the 42,000 total for the two bills are awaited.
        until(() -> activity.findViewById(R.id.txt_price) != null && text(activity, R.id.txt_price).equals("42,000 ریال"));
        List<String> paymentIds = new ArrayList<>();
        for (AllBillsModel bill : FirstStarApplication._allBills) paymentIds.add(bill.paymentId);
        assertEquals(List.of("15018", "27024"), paymentIds);
    }

    /** A long press on the row, then its delete icon. */
    private static void remove(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.add_bill_lst);
        // position is an adapter position. ListView children cover only the visible rows, so the
        // first visible position is subtracted, and a row scrolled out of view gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        row.findViewById(R.id.ly_parent).performLongClick();
        row.findViewById(R.id.img_delete).performClick();
        idle(500);
    }
}
