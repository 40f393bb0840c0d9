package Fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import Model.TransactionItemModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** The filter narrows the transaction list, and keeps doing so when opened again. */
public class FilterTransactionFragmentTest extends AppHarness {

    private ContainerActivity activity;
    private ListView list;

    /** Opens the filter from the list's toolbar icon, runs the given choices, confirms, and waits for the new list. */
    private void filter(Runnable choices) throws InterruptedException {
        tap(activity.toolbarImgEdit);
        until(() -> FirstStarApplication.currentFragment instanceof FilterTransactionFragment);
        choices.run();
        tap(activity.findViewById(R.id.rv_transaction_filter));
        // Waits until the list is back and visible, so counts are read from the filtered list.
        until(() -> FirstStarApplication.currentFragment instanceof TransactionFragment && list.getVisibility() == View.VISIBLE);
    }

    private void openList() throws InterruptedException {
        drawer(activity, R.id.rl_nav_transaction);
        list = (ListView) activity.findViewById(R.id.transaction_lst);
        // At least two entries, so narrowing to one is visible.
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() >= 2);
    }

    /** Types 1313000 into the amount field, which shows it grouped in rials. */
    private void amount() {
        EditText amount = (EditText) activity.findViewById(R.id.trans_edit_amount);
        amount.setText("1313000");
        assertEquals("1,313,000 ریال", amount.getText().toString());
    }

    @Test
    public void choicesNarrowTheListWhileTheyAreShown() throws Exception {
        activity = home();
        // A paid and an unpaid top-up of the same amount. Amount alone cannot separate them;
        // status can.
        String paid = topUp(1313000, true);
        topUp(1313000, false);
        openList();
        filter(() -> {
            wheel(activity, R.id.trans_rel_type, 0);
            wheel(activity, R.id.trans_relstatus, 0);
            // Today's date, as the picker opens on it, in the form the server keeps dates.
            tap(activity.findViewById(R.id.trans_rel_from));
            tap(dialog().findViewById(R.id.dialog_txt_confirmation));
            amount();
        });
        // Only the paid one passes type, status, date and amount together.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(paid, ((TransactionItemModel) list.getAdapter().getItem(0)).paymentCode);

        // Opened again and confirmed as it stands, the filter still holds type and status.
        filter(() -> { });
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(paid, ((TransactionItemModel) list.getAdapter().getItem(0)).paymentCode);

        // A list opened anew starts unfiltered, and so does its filter: no hidden choice applies.
        activity.onBackPressed();
        openList();
        filter(() -> amount());
        // Both top-ups are 1,313,000 rials, so a lone amount choice keeps both. A carried-over
        // status would leave one.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void tooLongFirstAmountIsRefused() throws Exception {
        activity = home();
        drawer(activity, R.id.rl_nav_transaction);
        tap(activity.toolbarImgEdit);
        until(() -> FirstStarApplication.currentFragment instanceof FilterTransactionFragment);
        EditText amount = (EditText) activity.findViewById(R.id.trans_edit_amount);
        amount.setText("123456789012345678901"); // pasted
        // An over-long first input is dropped, not cut to the field's limit.
        assertEquals("", amount.getText().toString());
    }
}
