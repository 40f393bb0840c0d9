/*
 * Tests the saved quick buys opened from the toolbar. Each test stores its saved purchases
 * straight into PreferencesHelper before the list opens. The first test deletes one of two saved
 * bills, then taps the other so its bill is fetched into the basket. The second fills the list
 * with more rows than fit on screen and checks that a delete control shown on one row does not
 * reappear on the recycled rows after a scroll.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;

import Model.FastBuyDataModel;
import Model.QuickBillDataModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** Saved quick buys from the toolbar; one deleted, a saved mobile bill repeated. */
public class QuickBuyFragmentTest extends AppHarness {

    @Test
    public void savedBillIsRepeatedAndAnotherDeleted() throws Exception {
        final ContainerActivity activity = home();
        // Both saved bills are mobile bills for MOBILE and differ only by name, so the name tells
        // them apart after the delete.
        ArrayList<FastBuyDataModel> saved = new ArrayList<>();
        for (String name : new String[]{"قبض خودم", "قبض دیگر"}) {
            FastBuyDataModel bill = new FastBuyDataModel();
            bill.setName(name);
            bill.setKind("bill");
            bill.setMciBill(new QuickBillDataModel(MOBILE, true));
            saved.add(bill);
        }
        PreferencesHelper.getInstance().setFastBuy(saved);

        tap(activity.findViewById(R.id.tv_con_quick_buy));
        ListView list = (ListView) activity.findViewById(R.id.lv_quick_buy);
        // getChildCount counts rows that have been laid out; two rows fit on screen.
        assertEquals(2, list.getChildCount());
        // The long press shows row 1's delete control, and the click removes the second name from
        // storage.
        list.getChildAt(1).performLongClick();
        list.getChildAt(1).findViewById(R.id.ly_delete).performClick();
        assertEquals(1, PreferencesHelper.getInstance().getFastBuy().size());
        assertEquals("قبض خودم", PreferencesHelper.getInstance().getFastBuy().get(0).getName());

        // Tapping the remaining row fetches its bill, so the wait holds until _allBills is filled
        // and the basket page shows a price.
        list.getChildAt(0).performClick();
        until(() -> FirstStarApplication._allBills != null && !FirstStarApplication._allBills.isEmpty()
                && activity.findViewById(R.id.txt_price) != null);
        idle(500);
        // The payment id and price are the values expected for MOBILE's bill.
        assertEquals("12011", FirstStarApplication._allBills.get(0).paymentId);
        assertEquals("12,000 ریال", text(activity, R.id.txt_price));
        assertFalse(activity.findViewById(R.id.mci_btn_add_bills).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_bill_lst).getVisibility());
    }

    @Test
    public void deleteShownOnARowLeavesWithItWhenTheListScrolls() throws Exception {
        ContainerActivity activity = home();
        ArrayList<FastBuyDataModel> saved = new ArrayList<>();
        // Thirty rows make the list taller than the screen, so it can scroll.
        for (int i = 0; i < 30; i++) {
            FastBuyDataModel charge = new FastBuyDataModel();
            charge.setName("شارژ " + i);
            charge.setKind("charge");
            saved.add(charge);
        }
        PreferencesHelper.getInstance().setFastBuy(saved);

        tap(activity.findViewById(R.id.tv_con_quick_buy));
        ListView list = (ListView) activity.findViewById(R.id.lv_quick_buy);
        list.getChildAt(0).performLongClick();
        // Scrolling one list height moves row 0, which shows its delete control, off screen so its
        // view can be reused.
        list.scrollListBy(list.getHeight());
        idle(500);
        // Without a real scroll, row 0 would still be on screen with its control showing, and the
        // loop would fail for that reason.
        assertTrue(list.getFirstVisiblePosition() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every visible row, including any view reused from row 0, must have its delete
            // control hidden.
            assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.ly_delete).getVisibility());
        }
    }
}
