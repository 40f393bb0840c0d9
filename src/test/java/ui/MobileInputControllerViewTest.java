/*
 * Drives the phone-number MobileInputControllerView on the charge screen and then on the bill
 * screen. The number starts as the user's own, MOBILE. The delete icon empties it, and the SIM
 * icon puts it back. The favorite and contact icons open list fragments, and tapping the first row
 * writes that number into the controller. FirstStarApplication.currentFragment is polled to know
 * which picker is on screen. On the bill screen the contact picker is used twice in a row.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import Fragments.ContactListFragment;
import Fragments.FavoriteListFragment;
import Model.FavoriteSimCardModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** The number of a top-up or a bill comes from the own SIM, a favorite or a contact, or is cleared. */
public class MobileInputControllerViewTest extends AppHarness {

    @Test
    public void numberComesFromOwnSimFavoritesOrContactsAndClears() throws Exception {
        // The contact is seeded before the screen opens. Its spaced, dashed number must come back
        // as the bare digits 09351112233.
        contacts("Reza Alavi", "0935 111-2233");
        ContainerActivity activity = chargeScreen();
        FavoriteSimCardModel favorite = new FavoriteSimCardModel();
        favorite.favorite_name = "Ali";
        favorite.favorite_num = "09191234567";
        // Added after the screen is built but before the favorites list opens, so the list still
        // shows it.
        PreferencesHelper.getInstance().addFavoriteItem(favorite);
        MobileInputControllerView controller = (MobileInputControllerView) activity.findViewById(R.id.sim_charge_mobile_controller);
        assertEquals(MOBILE, controller.getMobileNumber());

        View clear = controller.findViewById(R.id.net_pack_img_delete);
        assertTrue(clear.isShown());
        tap(clear);
        assertEquals("", controller.getMobileNumber());
        tap(controller.findViewById(R.id.net_pack_img_sim));
        assertEquals(MOBILE, controller.getMobileNumber());

        // The charge type chosen before the number stays chosen.
        wheel(activity, R.id.charge_rel_type_of_charge, 0);
        tap(controller.findViewById(R.id.net_pack_img_favorite));
        until(() -> FirstStarApplication.currentFragment instanceof FavoriteListFragment);
        tap(row(activity, R.id.favorite_lst).findViewById(R.id.favorite_ly));
        assertEquals("09191234567", controller.getMobileNumber());
        // The type picked on the wheel before the favorite was chosen is still shown after
        // returning from the list.
        assertEquals("شارژ معمولی", ((TextView) activity.findViewById(R.id.charge_type_of_charge)).getText().toString());

        tap(controller.findViewById(R.id.net_pack_img_contact));
        until(() -> FirstStarApplication.currentFragment instanceof ContactListFragment);
        tap(row(activity, R.id.contact_lst));
        // The space and dash of the seeded contact number are removed.
        assertEquals("09351112233", controller.getMobileNumber());

        // On the bill screen, whose tab has a back-stack entry of its own, the picker opens again after a pick.
        tap(activity.findViewById(R.id.split_img_star));
        tap(activity.findViewById(R.id.iv_main_pay));
        MobileInputControllerView bill = (MobileInputControllerView) activity.findViewById(R.id.mci_bill_mobile_controller);
        // The second round fails if the first pick left the bill tab unable to open the picker
        // again.
        for (int i = 0; i < 2; i++) {
            tap(bill.findViewById(R.id.net_pack_img_contact));
            until(() -> FirstStarApplication.currentFragment instanceof ContactListFragment);
            tap(row(activity, R.id.contact_lst));
            assertEquals("09351112233", bill.getMobileNumber());
        }
    }

    /**
     * Waits until the list has laid out a child, since the adapter fills after the fragment opens,
     * then returns the first row.
     */
    private static View row(ContainerActivity activity, int list) throws InterruptedException {
        final ListView view = (ListView) activity.findViewById(list);
        until(() -> view.getChildCount() > 0);
        return view.getChildAt(0);
    }
}
