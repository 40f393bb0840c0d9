/*
 * Drives the quick access list. It opens from the terms screen's star, takes services chosen on
 * the add screen, keeps them through the preferences helper, deletes one after a long press, and
 * opens the main screen's bill fragment when a row is tapped. rows() reads the titles of the rows
 * laid out on screen and stored() reads the codes kept in preferences, so each step is checked
 * both on screen and in storage. The second test makes the add screen's charge-types call fail in
 * two ways and then answer with no types.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import Fragments.PayBillMainFragment;
import Model.TargetModel;
import backend.BackendServer;
import ui.CustomDialog.DialogProgress;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * The quick access list, opened by the star of a menu screen, filled from the services
 * the add screen offers, kept, trimmed, and used to open a service on the main screen.
 */
public class QuickAccessViewSelectedItemsActivityTest extends AppHarness {

    /**
     * getChildCount covers only the rows the list has laid out, not every item of its adapter.
     */
    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.quick_access_txt)).getText().toString());
        }
        return titles;
    }

    private static List<String> stored() {
        List<String> codes = new ArrayList<>();
        for (TargetModel target : PreferencesHelper.getInstance().getQuick()) codes.add(target.code);
        return codes;
    }

    @Test
    public void addedServicesAreListedKeptRemovedAndOpenOnTheMainScreen() throws Exception {
        ContainerActivity home = home(false);
        // Cancelling the dialog shown on this start leads to the terms screen. Its star finishes
        // that screen and opens the quick list.
        tap(dialog().findViewById(R.id.dInfo_ripple_cancel));
        TermOfUseActivity terms = next(home, TermOfUseActivity.class);
        terms.findViewById(R.id.split_img_star).performClick();
        assertTrue(terms.isFinishing());
        QuickAccessViewSelectedItemsActivity quick = next(terms, QuickAccessViewSelectedItemsActivity.class);
        assertEquals(View.VISIBLE, quick.findViewById(R.id.quick_selected_txt_empty).getVisibility());

        tap(quick.findViewById(R.id.quick_selected_btn_add));
        QuickAccessListAddItemsActivity add = next(quick, QuickAccessListAddItemsActivity.class);
        final ListView offered = (ListView) add.findViewById(R.id.quick_access_detail_lst);
        until(() -> offered.getChildCount() == 6);
        // Tapping rows 0, 1 and 5 of the six offered services stores their codes in that order: 0,
        // 1 and wonderful.
        offered.getChildAt(0).performClick();
        offered.getChildAt(1).performClick();
        offered.getChildAt(5).performClick();
        tap(add.findViewById(R.id.btn_quick_done));
        assertTrue(add.isFinishing());

        backTo(quick);
        final ListView list = (ListView) quick.findViewById(R.id.quick_selected_lst);
        until(() -> list.getChildCount() == 3);
        assertEquals(List.of("بسته اینترنت", "قبض همراه اول", "شارژ شگفت انگیز"), rows(list));
        assertEquals(List.of("0", "1", "wonderful"), stored());

        // A long press comes before the row's delete control is tapped. Deleting the third row
        // removes its code from storage and leaves 0 and 1.
        list.getChildAt(2).performLongClick();
        list.getChildAt(2).findViewById(R.id.ly_delete).performClick();
        until(() -> list.getChildCount() == 2);
        assertEquals(List.of("0", "1"), stored());

        // Tapping the second row, code 1, closes the quick list and shows the bill fragment on the
        // main screen.
        list.getChildAt(1).performClick();
        assertTrue(quick.isFinishing());
        backTo(home);
        until(() -> FirstStarApplication.currentFragment instanceof PayBillMainFragment && home.findViewById(R.id.mci_btn_continiuation) != null);
    }

    @Test
    public void addScreenShowsFixedServicesWithoutChargeTypesAndClosesTheBusyDialogOnErrors() throws Exception {
        home();
        // The quick list is built directly here, without going through the terms screen.
        QuickAccessViewSelectedItemsActivity quick = Robolectric.buildActivity(QuickAccessViewSelectedItemsActivity.class).setup().get();
        BackendServer.failNext("charge/types", 500);
        tap(quick.findViewById(R.id.quick_selected_btn_add));
        next(quick, QuickAccessListAddItemsActivity.class);
        // The condition is met only by a showing dialog that is not the busy one, so the error
        // dialog must have replaced it.
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertEquals(app.getString(R.string.server_error), dialogText(R.id.txt_description));

        BackendServer.failNext("charge/types", 0); // a broken answer: the call fails as on a dropped connection
        tap(quick.findViewById(R.id.quick_selected_btn_add));
        next(quick, QuickAccessListAddItemsActivity.class);
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertFalse(progressShowing());

        // With an empty types list the add screen shows 3 rows, against 6 in the test above, so
        // those three entries do not come from this call.
        BackendServer.answerNext("charge/types", "{\"status\":\"success\",\"types\":[]}");
        tap(quick.findViewById(R.id.quick_selected_btn_add));
        final ListView offered = (ListView) next(quick, QuickAccessListAddItemsActivity.class).findViewById(R.id.quick_access_detail_lst);
        until(() -> offered.getChildCount() == 3);
    }
}
