/*
 * Tests the news list opened from the side menu. The first test opens it while offline, which
 * brings up the disconnect dialog. The network comes back before that dialog's button is tapped,
 * so its retry loads the list; one item's detail is then checked. The second test makes the news
 * request fail and checks that only the error dialog is left on screen.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Test;

import backend.BackendServer;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import ui.CustomDialog.DialogProgress;
import utilities.FirstStarApplication;

/** The news list from the menu and one item's detail; offline, a retry loads it. */
public class NewsFragmentTest extends AppHarness {

    @Test
    public void offlineRetryLoadsNewsAndTapOpensDetailAsPlainText() throws Exception {
        final ContainerActivity activity = home();
        online(false);
        drawer(activity, R.id.rl_nav_noti);
        // Being offline when the menu item is picked shows the disconnect dialog instead of
        // loading.
        assertEquals(activity.getString(R.string.discconet), dialogText(R.id.dialog_txt_tittle));
        // The network must be up before the tap, or the retry would meet the same offline check
        // again.
        online(true);
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation));
        final ListView list = (ListView) activity.findViewById(R.id.news_lst);
        until(() -> list.getAdapter() != null);
        idle(500);
        assertEquals("بسته های اینترنت جدید", text(activity, R.id.news_txt_tittle));

        // Tapping the second row opens the detail page for that item.
        tap(list.getChildAt(1));
        until(() -> FirstStarApplication.currentFragment instanceof NewsDetailFragment);
        assertEquals("قرعه کشی گوشی هوشمند", text(activity, R.id.news_detail_txt_title));
        // trim drops the whitespace around the detail text; the match also shows no markup is left
        // in it.
        assertEquals("با هر خرید امتیاز بگیرید و در قرعه کشی شرکت کنید.", text(activity, R.id.news_detail_txt_detail).trim());
        assertEquals("1403/07/15", text(activity, R.id.news_detail_txt_date));
    }

    @Test
    public void failedNewsRequestShowsTheErrorWithoutTheProgressDialog() throws Exception {
        final ContainerActivity activity = home();
        // The next "news" request answers with HTTP 500.
        BackendServer.failNext("news", 500);
        drawer(activity, R.id.rl_nav_noti);
        // Waits for a showing dialog that is not the progress dialog, which is the error dialog.
        until(() -> dialog() != null && !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertEquals(activity.getString(R.string.server_error), dialogText(R.id.txt_description));
        // The progress dialog must have been dismissed, not left open beneath the error.
        assertFalse(progressShowing());
    }
}
