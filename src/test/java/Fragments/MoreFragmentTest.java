/*
 * Tests the More page, which show() adds to the main screen's content frame. The first test writes
 * a profile to the server, then walks the page's rows, the share row and the exit dialog. The
 * second keeps a profile locally while online, changes it on the server, then goes offline, so
 * only the stored copy can explain the name shown. blankProfile runs after every test because the
 * servers start once per class and keep their data between tests.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;

import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * The "More" page. The main screen has no case for it (screen 7), so the test places it
 * in the main screen's content frame as switchFragments places a page.
 */
public class MoreFragmentTest extends AppHarness {

    private static void show(ContainerActivity home) {
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new MoreFragment(), "more").commitNow();
    }

    /** The server outlives the test: the user's profile is left as a new user's. */
    @After
    public void blankProfile() throws Exception {
        serverProfile("", "", "", "", "");
    }

    @Test
    public void showsTheProfileOpensEachRowSharesAndExitSignsOut() throws Exception {
        final ContainerActivity home = home();
        // The profile is written after home() has signed in, so the page that show() opens fetches
        // this name.
        serverProfile("سارا", "احمدی", "", "", "");
        show(home);
        // The name arrives from an asynchronous fetch, with name and family joined by one space.
        until(() -> text(home, R.id.more_txt_user_name).equals("سارا احمدی"));
        assertEquals(MOBILE, text(home, R.id.more_txt_user_phone_number));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.more_ly_cash).getVisibility());

        // rows and pages pair by index: clicking rows[i] must make an instance of pages[i] the
        // current fragment.
        int[] rows = {R.id.more_ly_manage_cards, R.id.more_ly_setting, R.id.more_ly_parent_profile_info};
        Class<?>[] pages = {TransactionFragment.class, SettingFragment.class, UserProfileFragment.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // The idle lets the fragment transaction run before currentFragment is read.
            idle(500);
            assertEquals(pages[i], FirstStarApplication.currentFragment.getClass());
        }

        home.findViewById(R.id.more_ly_introduction).performClick();
        // The share row starts a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("خرید شارژ، بسته اینترنت و پرداخت قبض با برنامه ستاره اول", share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.more_ly_exit).performClick();
        assertEquals("خروج", dialogText(R.id.txt_db_tittle));
        idle(100);
        // Accepting the exit dialog finishes the activity and clears both the stored token and the
        // SMS-login flag.
        tap(dialog().findViewById(R.id.btn_db_accept));
        assertTrue(home.isFinishing());
        assertEquals("", PreferencesHelper.getInstance().getApiToken());
        assertFalse(PreferencesHelper.getInstance().getSmsLogin());
    }

    @Test
    public void offlineShowsTheStoredProfile() throws Exception {
        // signIn() gives serverProfile a token to write with; home() then signs in again.
        signIn();
        serverProfile("سارا", "احمدی", "", "", "");
        final ContainerActivity home = home();
        // Waits until the main screen's own fetch has stored the profile locally.
        until(() -> PreferencesHelper.getInstance().getProfile() != null);
        // The server now holds another name, so seeing the first name below proves the page read
        // the stored copy.
        serverProfile("مینا", "کریمی", "", "", "");
        online(false);
        show(home);
        assertEquals("سارا احمدی", text(home, R.id.more_txt_user_name));
        assertEquals(MOBILE, text(home, R.id.more_txt_user_phone_number));
    }
}
