/*
 * Drives the launcher through its routes: the tutorial when nothing is stored, login once the
 * tutorial is marked seen, and for a signed-in user a configuration refresh that stores version 1
 * before moving on. The configuration's action is set on the test backend. launchToDialog() signs
 * in and launches up to that action's dialog, and started() waits for the launcher to finish and
 * names where it went. noAction() resets the action after each test so that it does not reach the
 * next one.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;
import utilities.PreferencesHelper;

/** The launcher routes by what is stored, refreshes the configuration and follows its action. */
public class SplashActivityTest extends AppHarness {

    @After
    public void noAction() {
        BackendServer.setAction("none", "", "");
    }

    private SplashActivity launch() {
        // The package's launch intent is used so the launcher starts as it would from the home
        // screen.
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** Starts again with the configuration the server gives now, up to the dialog of its action. */
    private SplashActivity launchToDialog() throws Exception {
        // A dialog left from the previous launch is dismissed so the wait below sees only the new
        // one.
        if (dialog() != null) dialog().dismiss();
        signIn();
        SplashActivity splash = launch();
        until(() -> dialog() != null && dialog().isShowing());
        return splash;
    }

    private static String started(SplashActivity splash) throws Exception {
        until(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // A browser intent has no component, so its action is returned instead of a class name.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void firstStartTutorialThenLoginThenSignedInStartRefreshesConfigAndOpensHome() throws Exception {
        assertEquals(".TutorialActivity", started(launch()));

        PreferencesHelper.getInstance().updateTutorial(true);
        assertEquals(".LoginActivity", started(launch()));

        signIn();
        SplashActivity splash = launch();
        // The refresh must store configuration version 1 before the launcher finishes. The login
        // screen it opens then finishes itself and starts the container.
        until(() -> "1".equals(PreferencesHelper.getInstance().getConfigVersion()));
        until(splash::isFinishing);
        LoginActivity login = next(splash, LoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(ContainerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInStartOnAWifiOnlyTabletRefreshesConfig() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The mobile network info is null, as on a device with only Wi-Fi, and the refresh must
        // still run with Wi-Fi connected.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        signIn();
        SplashActivity splash = launch();
        until(() -> "1".equals(PreferencesHelper.getInstance().getConfigVersion()));
        assertEquals(".LoginActivity", started(splash));
    }

    @Test
    public void updateForceUpdateErrorAndInfoActions() throws Exception {
        BackendServer.setAction("update", "نسخه جدید آماده است.", "http://localhost:18180/app.apk");
        SplashActivity splash = launchToDialog();
        assertEquals("نسخه جدید آماده است.", dialogText(R.id.dialog_txt_description));
        // Declining an optional update continues to login, while accepting it starts a view intent
        // for the download link.
        tap(dialog().findViewById(R.id.dInfo_ripple_cancel)); // later
        assertEquals(".LoginActivity", started(splash));
        splash = launchToDialog();
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation)); // update
        assertEquals(Intent.ACTION_VIEW, started(splash));

        BackendServer.setAction("force_update", "این نسخه دیگر پشتیبانی نمی شود.", "http://localhost:18180/app.apk");
        splash = launchToDialog();
        // A forced update labels the cancel button as exit, and tapping it closes the launcher
        // without starting anything.
        assertEquals("خروج", dialogText(R.id.dInfo_btn_cancel));
        tap(dialog().findViewById(R.id.dInfo_ripple_cancel)); // exit
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        BackendServer.setAction("error", "سرویس موقتا در دسترس نیست.", "");
        splash = launchToDialog();
        assertEquals("سرویس موقتا در دسترس نیست.", dialogText(R.id.txt_description));
        // An error action also closes the launcher and starts nothing.
        tap(dialog().findViewById(R.id.ripple_confirmation));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        BackendServer.setAction("info", "به زودی قرعه کشی برگزار می شود.", "");
        splash = launchToDialog();
        assertEquals("به زودی قرعه کشی برگزار می شود.", dialogText(R.id.txt_description));
        // An info action keeps the launcher open until the dialog is confirmed, and then continues
        // to login.
        assertFalse(splash.isFinishing());
        tap(dialog().findViewById(R.id.ripple_confirmation));
        assertEquals(".LoginActivity", started(splash));
    }
}
