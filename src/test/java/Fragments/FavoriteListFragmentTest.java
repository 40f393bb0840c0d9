/*
 * Seeds two favorites through PreferencesHelper and opens their list from the charge screen.
 * Deleting a row goes through a confirm dialog: cancel keeps both favorites, and accept removes
 * only the tapped one.
 */
package Fragments;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

import Model.FavoriteSimCardModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** A favorite is deleted from the favorites list once the user confirms. */
public class FavoriteListFragmentTest extends AppHarness {

    @Test
    public void deleteAsksFirstThenRemovesOnlyThatFavorite() throws Exception {
        ContainerActivity activity = chargeScreen();
        for (String number : new String[]{"09121111111", "09122222222"}) {
            FavoriteSimCardModel favorite = new FavoriteSimCardModel();
            // The name and the number are the same string, so either one shows which favorite is
            // left.
            favorite.favorite_name = number;
            favorite.favorite_num = number;
            PreferencesHelper.getInstance().addFavoriteItem(favorite);
        }
        tap(activity.findViewById(R.id.net_pack_img_favorite));
        until(() -> FirstStarApplication.currentFragment instanceof FavoriteListFragment);
        final ListView list = (ListView) activity.findViewById(R.id.favorite_lst);
        until(() -> list.getChildCount() == 2);

        tap(list.getChildAt(0).findViewById(R.id.delete_pic));
        tap(dialog().findViewById(R.id.btn_db_cancel));
        // Cancel must leave storage untouched, so the count stays at two.
        assertEquals(2, PreferencesHelper.getInstance().getFavorites().size());
        tap(list.getChildAt(0).findViewById(R.id.delete_pic));
        tap(dialog().findViewById(R.id.btn_db_accept));
        // Waiting for a single row shows that the list redraws after accept, and not only the
        // stored data.
        until(() -> list.getChildCount() == 1);
        assertEquals(1, PreferencesHelper.getInstance().getFavorites().size());
        // The first row was deleted, so the second seeded number is now the only entry, at index
        // 0.
        assertEquals("09122222222", PreferencesHelper.getInstance().getFavorites().get(0).favorite_num);
    }
}
