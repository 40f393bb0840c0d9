/*
 * Checks the help dialog. The toolbar's info icon and each guide row load a page under the help
 * base address, read back from the dialog's WebView through its Robolectric shadow. With the
 * network off, a row loads the bundled asset page of the same name instead.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

/** The guide page's rows and the toolbar's info icon open the configured help pages; offline, the bundled ones. */
public class GuidFragmentTest extends AppHarness {

    private static String page() {
        // getLastLoadedUrl reports the address the WebView was told to load, so no page has to
        // render.
        return shadowOf((WebView) dialog().findViewById(R.id.dialog_guid_webView)).getLastLoadedUrl();
    }

    @Test
    public void rowsAndInfoIconOpenHelpPagesOnlineAndBundledOnesOffline() throws Exception {
        final ContainerActivity activity = home();
        tap(activity.findViewById(R.id.toolbar_img_info));
        assertEquals("راهنمای صفحه اصلی", dialogText(R.id.dialog_guid_txt_tittle));
        assertEquals("https://payportal.example/help/main", page());
        dialog().dismiss();

        drawer(activity, R.id.rl_nav_guid);
        // Each row pairs a guide row's id with the page name added after the help base address.
        Object[][] rows = {{R.id.guid_ly_charge_sim, "simcharge"}, {R.id.guid_ly_pay_bills, "PayBillsMci"},
                {R.id.guid_ly_net_pack, "Internet"}, {R.id.guid_ly_lottery, "Lottery"}, {R.id.guid_ly_score, "Lottery_point"}};
        for (Object[] row : rows) {
            tap(activity.findViewById((Integer) row[0]));
            assertEquals("https://payportal.example/help/" + row[1], page());
            dialog().dismiss();
        }

        // Offline, the same row switches to the helpFiles asset of the same name; opening that
        // asset proves the file ships with the app.
        online(false);
        tap(activity.findViewById(R.id.guid_ly_charge_sim));
        assertEquals("راهنمای خرید شارژ", dialogText(R.id.dialog_guid_txt_tittle));
        assertEquals("file:///android_asset/helpFiles/simcharge.html", page());
        assertNotNull(activity.getAssets().open("helpFiles/simcharge.html"));
    }
}
