/*
 * Pays a mobile bill for a number other than the signed-in one, with the payment server set to
 * approve. The test checks the result page and that the basket is empty. It then uses the
 * quick-buy dialog that follows: an empty name is refused, and a given name saves the purchase to
 * PreferencesHelper as a bill quick buy for that number.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import Model.FastBuyDataModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import paymentserver.PaymentServer;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * A card payment the payment server approves is confirmed with the backend and tracked;
 * the result screen shows success and saves the purchase as a quick buy.
 */
public class TransactionDetailFragmentTest extends AppHarness {

    /**
     * Typed into the bill screen in place of the signed-in MOBILE.
     */
    private static final String OTHER_MOBILE = "09129876543";

    @Test
    public void approvedPaymentShowsSuccessAndIsSavedAsQuickBuy() throws Exception {
        // Approval is switched on for this test only; AppHarness sets it back to false before each
        // test.
        PaymentServer.setApprove(true);
        final ContainerActivity activity = home();
        // A bill of another number, which no other test pays.
        tap(activity.findViewById(R.id.iv_main_pay));
        ((TextView) activity.findViewById(R.id.net_pack_phone_number)).setText(OTHER_MOBILE);
        // The first continue fetches the bill and shows its price row; the second moves on to the
        // basket with its pay button.
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> activity.findViewById(R.id.ll_pay_price).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.mci_btn_continiuation));
        until(() -> activity.findViewById(R.id.mci_btn_pay) != null);
        tap(activity.findViewById(R.id.mci_btn_pay));
        // payByCard checks that the form shows 35,000 ریال, sends the card details and hands the
        // form's result back to the container.
        payByCard(activity, "35,000 ریال");
        // Waits for the detail page, its status view and the quick-buy naming dialog, all of which
        // appear asynchronously.
        until(() -> FirstStarApplication.currentFragment instanceof TransactionDetailFragment
                && activity.findViewById(R.id.trans_detail_txt_status) != null && dialog().findViewById(R.id.et_quick_name) != null);
        assertEquals("موفق", text(activity, R.id.trans_detail_txt_status));
        assertFalse(progressShowing());
        // After a successful payment the bill basket is emptied.
        assertTrue(FirstStarApplication._allBills.isEmpty());

        TextView name = (TextView) dialog().findViewById(R.id.et_quick_name);
        // The name field comes prefilled.
        assertEquals("پرداخت قبض همراه اول", name.getText().toString());
        name.setText("");
        tap(dialog().findViewById(R.id.tv_quick_con));
        // An empty name is refused with a toast, and nothing is saved until the second try.
        assertEquals("لطفا یک نام برای تکرار خرید خود انتخاب کنید.", toast());
        name.setText("قبض خودم");
        tap(dialog().findViewById(R.id.tv_quick_con));
        List<FastBuyDataModel> saved = PreferencesHelper.getInstance().getFastBuy();
        assertEquals(1, saved.size());
        assertEquals("قبض خودم", saved.get(0).getName());
        assertEquals("bill", saved.get(0).getKind());
        // The saved quick buy keeps the typed number and is marked as a mobile bill.
        assertEquals(OTHER_MOBILE, saved.get(0).getQuickBillDataModels().get(0).getMobile());
        assertTrue(saved.get(0).getQuickBillDataModels().get(0).isMciBillKind());
    }
}
