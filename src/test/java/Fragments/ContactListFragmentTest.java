/*
 * Opens the contact picker from the charge screen, using the shared AppHarness helpers for taps,
 * polling and the charge screen itself. Tapping a row's star writes that contact into the
 * favorites that PreferencesHelper keeps, or takes it out again. The second test checks that a
 * phone with no contacts provider opens the picker with no busy dialog and can leave it again.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Test;

import Model.FavoriteSimCardModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** The star on a contact adds it to the top-up favorites, up to ten, and takes it off again. */
public class ContactListFragmentTest extends AppHarness {

    @Test
    public void starAddsContactUntilTheListHoldsTenAndRemovesIt() throws Exception {
        contacts("Ali", "09121111111", "Bahar", "09122222222", "Cyrus", "09123333333");
        ContainerActivity activity = chargeScreen();
        // Eight seeded favorites leave room for exactly two starred contacts before the limit of
        // ten: 8 + Ali + Bahar = 10, so the star on Cyrus must be refused.
        for (int i = 0; i < 8; i++) {
            FavoriteSimCardModel favorite = new FavoriteSimCardModel();
            favorite.favorite_name = "F" + i;
            favorite.favorite_num = "0935000000" + i;
            PreferencesHelper.getInstance().addFavoriteItem(favorite);
        }
        tap(activity.findViewById(R.id.net_pack_img_contact));
        until(() -> FirstStarApplication.currentFragment instanceof ContactListFragment);
        final ListView list = (ListView) activity.findViewById(R.id.contact_lst);
        // until polls, so all three contact rows are drawn before any star is tapped.
        until(() -> list.getChildCount() == 3);

        tap(list.getChildAt(0).findViewById(R.id.pic));
        tap(list.getChildAt(1).findViewById(R.id.pic));
        assertEquals(10, PreferencesHelper.getInstance().getFavorites().size());
        // Index 9 is the last slot, so favorites are added in tap order: Bahar, tapped second,
        // lands there.
        assertEquals("09122222222", PreferencesHelper.getInstance().getFavorites().get(9).favorite_num);

        tap(list.getChildAt(2).findViewById(R.id.pic));
        assertEquals("لیست علاقه مندی ها پر شده است", toast());
        assertEquals(10, PreferencesHelper.getInstance().getFavorites().size());

        // A second tap on Ali's star removes him: the count drops to nine and Bahar moves from
        // index 9 to 8, so removal closes the gap.
        tap(list.getChildAt(0).findViewById(R.id.pic));
        assertEquals(9, PreferencesHelper.getInstance().getFavorites().size());
        assertEquals("09122222222", PreferencesHelper.getInstance().getFavorites().get(8).favorite_num);
    }

    @Test
    public void phoneWithoutAddressBookShowsNoBusyDialogAndLeavesCleanly() throws Exception {
        ContainerActivity activity = chargeScreen(); // no contacts provider: the query gives no cursor
        tap(activity.findViewById(R.id.net_pack_img_contact));
        until(() -> FirstStarApplication.currentFragment instanceof ContactListFragment);
        // The picker must not leave a progress dialog up when the contact query returns nothing.
        assertFalse(progressShowing());
        backTo(activity);
    }
}
