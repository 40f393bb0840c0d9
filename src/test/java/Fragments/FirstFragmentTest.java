/*
 * Starts at home and waits for the Firebase push token to be marked as sent and stored. It then
 * walks a table of the four home icons: each must open its fragment with the matching toolbar
 * title, and the star must bring back home with the app name as the title.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** The home screen's four icons open their screens, the star goes home; home reports the push token. */
public class FirstFragmentTest extends AppHarness {

    @Test
    public void iconsOpenTheirScreensStarReturnsHomeAndPushTokenIsSent() throws Exception {
        final ContainerActivity activity = home();
        // isFcmToServer turning true shows that home has reported the token; the stored token must
        // equal the one Firebase gives now.
        until(() -> PreferencesHelper.getInstance().isFcmToServer());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PreferencesHelper.getInstance().getFcmToken());

        // Each row holds the icon's view id, the fragment class it must open, and the string
        // resource of the expected toolbar title.
        Object[][] icons = {{R.id.iv_main_cerdit, ChargeSimFragment.class, R.string.Sim_Charge},
                {R.id.iv_main_internet, InternetPackageFragment.class, R.string.Internet_package},
                {R.id.iv_main_pay, PayBillMainFragment.class, R.string.pay_bills},
                {R.id.iv_main_access, LotteryFragment.class, R.string.Lottery}};
        for (Object[] icon : icons) {
            tap(activity.findViewById((Integer) icon[0]));
            assertTrue(icon[1] + " not shown", ((Class<?>) icon[1]).isInstance(FirstStarApplication.currentFragment));
            assertEquals(activity.getString((Integer) icon[2]), text(activity, R.id.toolbar_txt_tittle));
            // Going home after each icon makes every tap start from the same screen.
            tap(activity.findViewById(R.id.split_img_star));
            assertTrue(FirstStarApplication.currentFragment instanceof FirstFragment);
            assertEquals(activity.getString(R.string.app_name), text(activity, R.id.toolbar_txt_tittle));
        }
    }
}
