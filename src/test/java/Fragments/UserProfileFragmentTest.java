/*
 * Opens the profile page from the side menu's header. The first test checks that the page shows
 * what the server holds for the signed-in user. The second makes two profile requests fail in turn
 * and checks that the loading overlay is taken down once the error dialog shows.
 */
package Fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import backend.BackendServer;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

/** The profile screen, opened from the menu header, shows the profile the server keeps. */
public class UserProfileFragmentTest extends AppHarness {

    @Test
    public void showsTheServerProfile() throws Exception {
        signIn();
        // The province and city ids are sent as strings, and the page is expected to show the
        // names that match them.
        serverProfile("علی", "رضایی", "1370/03/25", "8", "302");
        final ContainerActivity activity = home();
        drawer(activity, R.id.rl_rd_profile);
        // The page fills in asynchronously, so the wait holds until the city view exists and shows
        // the expected name.
        until(() -> activity.findViewById(R.id.profile_txt_city) != null && text(activity, R.id.profile_txt_city).equals("ری"));
        // The profile page uses the same name and phone view ids as the More page.
        assertEquals("علی رضایی", text(activity, R.id.more_txt_user_name));
        assertEquals(MOBILE, text(activity, R.id.more_txt_user_phone_number));
        // serverProfile always sends "male".
        assertEquals("مرد", text(activity, R.id.profile_gender));
        assertEquals("1370/03/25", text(activity, R.id.profile_birthday));
        assertEquals("تهران", text(activity, R.id.profile_txt_province));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_pro_cash).getVisibility());
    }

    @Test
    public void brokenConnectionTakesTheLoadingOverlayDown() throws Exception {
        signIn();
        BackendServer.failNext("profile", 500); // the main screen's own fetch fails, so no profile is held
        final ContainerActivity activity = home();
        until(() -> "true".equals(activity.findViewById(R.id.tv_rm_name).getTag())); // that first failure is counted
        // The profile page's own request fails next, this time with code 0.
        BackendServer.failNext("profile", 0);
        drawer(activity, R.id.rl_rd_profile);
        // Waits for the server error dialog caused by that failure.
        until(() -> dialog() != null && dialog().isShowing() && activity.getString(R.string.server_error).equals(dialogText(R.id.txt_description)));
        // The overlay must be gone, not left over the page.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_more_pbar).getVisibility());
    }
}
