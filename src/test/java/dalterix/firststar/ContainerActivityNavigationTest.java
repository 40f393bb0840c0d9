/*
 * These tests drive the main screen through the harness. Each test starts from home(), taps
 * toolbar and side-menu views by id, and checks the shown screen through the static
 * FirstStarApplication.currentFragment, which the activity and the assertions share. The first
 * test opens quick buy and seven side-menu items in turn, goes back from each, and ends with the
 * two-press exit. The second checks the points label, its help dialog and one code redeemed twice.
 * The third checks the share chooser, then that logging out empties the stored token and number so
 * that the next launch opens login.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import Fragments.AboutUsFragment;
import Fragments.FirstFragment;
import Fragments.GuidFragment;
import Fragments.MessageFragment;
import Fragments.NewsFragment;
import Fragments.QuickBuyFragment;
import Fragments.SettingFragment;
import Fragments.TransactionFragment;
import Fragments.UserProfileFragment;
import Model.ApiToken;
import Network.RetroAdapter;
import Model.ShareAppDataModel;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** The toolbar and the side menu of the main screen. */
public class ContainerActivityNavigationTest extends AppHarness {

    @Test
    public void toolbarAndMenuItemsOpenTheirScreensBackReturnsAndTwiceOnHomeExits() throws Exception {
        final ContainerActivity activity = home();
        tap(activity.findViewById(R.id.tv_con_quick_buy));
        assertTrue(FirstStarApplication.currentFragment instanceof QuickBuyFragment);
        // Back from quick buy must land on FirstFragment and not leave the activity.
        tap(activity.findViewById(R.id.toolbar_img_back));
        assertTrue(FirstStarApplication.currentFragment instanceof FirstFragment);
        // Home by the star leaves quick buy behind: back from the next screens comes home.
        tap(activity.findViewById(R.id.tv_con_quick_buy));
        tap(activity.findViewById(R.id.split_img_star));

        // Each row pairs a side-menu view id with the fragment class it must show. The ids are
        // stored as Objects, so the loop casts item[0] back to Integer. A new menu entry needs a
        // new row here.
        Object[][] items = {{R.id.rl_rd_profile, UserProfileFragment.class}, {R.id.rl_nav_msg, MessageFragment.class},
                {R.id.rl_nav_guid, GuidFragment.class}, {R.id.rl_nav_noti, NewsFragment.class},
                {R.id.rl_nav_transaction, TransactionFragment.class}, {R.id.rl_nav_setting, SettingFragment.class},
                {R.id.rl_nav_about, AboutUsFragment.class}};
        for (Object[] item : items) {
            drawer(activity, (Integer) item[0]);
            // The class is only known at run time, so isInstance is used, and the message names
            // the class that was expected.
            assertTrue(item[1] + " not shown", ((Class<?>) item[1]).isInstance(FirstStarApplication.currentFragment));
            tap(activity.findViewById(R.id.toolbar_img_back));
            assertTrue(FirstStarApplication.currentFragment instanceof FirstFragment);
            // The back arrow must be hidden again on home after each item, so back-stack state
            // carried from one screen to the next fails at the item that caused it.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbar_img_back).getVisibility());
        }

        // The first back press on home only shows the exit hint and keeps the activity; the second
        // finishes it. The toast is read before the second press.
        activity.onBackPressed();
        assertEquals("برای خروج یک بار دیگر دکمه ی بازگشت را فشار دهید.", toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pointsBalanceHelpAndACodeRedeemedOnce() throws Exception {
        final ContainerActivity activity = home();
        // Asks the backend for the balance with the app's own token, so the expected label follows
        // whatever the server holds instead of a fixed number.
        final int balance = new RetroAdapter().getTService().getPoint(new ApiToken(FirstStarApplication.apiToken)).execute().body().getPoint();
        // The label is the fixed prefix followed by the number, e.g. a balance of 40 gives the
        // prefix and then "40".
        until(() -> text(activity, R.id.tv_con_point).equals("امتیاز شما :" + balance));

        tap(activity.findViewById(R.id.tv_con_point));
        // Tapping the points label opens the help dialog; the test checks its title and the URL
        // its web view last loaded.
        assertEquals("راهنمای امتیازها", dialogText(R.id.dialog_guid_txt_tittle));
        assertEquals("https://payportal.example/help/Lottery_point",
                shadowOf((WebView) dialog().findViewById(R.id.dialog_guid_webView)).getLastLoadedUrl());
        dialog().dismiss();

        drawer(activity, R.id.rl_nav_point);
        // Confirming with the code field still empty must give the prompt toast and send nothing.
        tap(dialog().findViewById(R.id.tv_quick_con));
        assertEquals("لطفا کد امتیاز خود را وارد کنید.", toast());
        // The same code is sent twice. The first answer credits it, and the second refuses it as
        // already used. The balance is checked as balance + 50 both times, so a repeated code must
        // not add again: from 40 it goes to 90 and stays 90.
        for (String answer : new String[]{"50 امتیاز به حساب شما اضافه شد.", "این کد قبلا استفاده شده است."}) {
            // The entry dialog may be gone after the previous answer, so it is reopened from the
            // side menu only in that case.
            if (!dialog().isShowing()) drawer(activity, R.id.rl_nav_point);
            ((EditText) dialog().findViewById(R.id.et_quick_name)).setText("WELCOME50");
            tap(dialog().findViewById(R.id.tv_quick_con));
            // The answer replaces the entry dialog, so the condition looks for a showing dialog
            // that has the description view.
            until(() -> dialog().isShowing() && dialog().findViewById(R.id.txt_description) != null);
            assertEquals(answer, dialogText(R.id.txt_description));
            assertEquals("امتیاز شما :" + (balance + 50), text(activity, R.id.tv_con_point));
            // The balance a points payment is checked against.
            assertEquals(balance + 50, FirstStarApplication.userPoint);
            // The stored preference must match as well, so the new balance is still there after a
            // restart.
            assertEquals(balance + 50, PreferencesHelper.getInstance().getPoint());
            dialog().dismiss();
        }
    }

    @Test
    public void shareSendsTheConfiguredTextThenLogOutForgetsTheUser() throws Exception {
        final ContainerActivity activity = home();
        drawer(activity, R.id.rl_nav_share);
        // getNextStartedActivity takes the intent off the queue. The share item starts a chooser
        // that wraps the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected subject and text come from the configuration the app downloaded, not from
        // fixed strings.
        ShareAppDataModel configured = FirstStarApplication.configurationResponseDataModel.getConfiguration().getShare_app();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(configured.getShare_title(), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(configured.getShare_message(), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(activity, R.id.rl_nav_exit);
        assertEquals("خروج", dialogText(R.id.txt_db_tittle));
        // Accepting the exit dialog finishes the activity and empties the stored token and mobile
        // number.
        tap(dialog().findViewById(R.id.btn_db_accept));
        assertTrue(activity.isFinishing());
        assertEquals("", PreferencesHelper.getInstance().getApiToken());
        assertEquals("", PreferencesHelper.getInstance().getMobileNumber());
        // A fresh splash is built from the launcher intent. With no token it must end on
        // LoginActivity, which stays open.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        until(splash::isFinishing);
        assertFalse(next(splash, LoginActivity.class).isFinishing());
    }
}
