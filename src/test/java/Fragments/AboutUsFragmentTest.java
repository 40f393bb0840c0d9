/*
 * Checks the about page, which is opened from the home screen's drawer, against the about-us
 * section of the loaded configuration. It compares the shown text with the configured values, then
 * taps each contact target and reads the intent each tap started. The second test first replaces
 * the configured site with an address that has no scheme. It then registers a browser that takes
 * only http and https addresses, so the tap passes only if the page adds a scheme the package
 * manager can resolve.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import Model.ReceiveAboutUsModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** The about page shows the configured details and the app's version, and opens the phone, site and links. */
public class AboutUsFragmentTest extends AppHarness {

    @Test
    public void showsConfiguredDetailsAndOpensPhoneSiteAndSocialLink() throws Exception {
        final ContainerActivity activity = home();
        drawer(activity, R.id.rl_nav_about);
        ReceiveAboutUsModel about = FirstStarApplication.configurationResponseDataModel.getConfiguration().getAbout_us();
        assertEquals(about.getCopy_right(), text(activity, R.id.about_us_txt_copy_right));
        assertEquals("1.0", text(activity, R.id.tv_about_version));

        // Each row holds the view to tap, the expected intent action and the expected data string.
        // The phone row expects a tel: URI built from the configured number, and the social row
        // uses only the first configured link.
        Object[][] targets = {{R.id.about_us_txt_phone_number, Intent.ACTION_DIAL, "tel:" + about.getPhone()},
                {R.id.about_us_txt_web_site, Intent.ACTION_VIEW, about.getSite()},
                {R.id.img_about_cell, Intent.ACTION_VIEW, about.getSocial_links().get(0).link}};
        for (Object[] target : targets) {
            tap(activity.findViewById((Integer) target[0]));
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // its own row. A tap that starts nothing returns null and fails here on getAction.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(target[1], opened.getAction());
            assertEquals(target[2], opened.getDataString());
        }
    }

    @Test
    public void siteWithoutSchemeOpensInTheBrowser() throws Exception {
        final ContainerActivity activity = home();
        // The field is written by reflection on the configuration object before the drawer opens
        // the page, so the page reads the address without a scheme.
        ReflectionHelpers.setField(FirstStarApplication.configurationResponseDataModel.getConfiguration().getAbout_us(), "site", "www.example.com");
        drawer(activity, R.id.rl_nav_about);
        // The phone has a browser for web addresses; an address no app takes fails, as on a device.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, Robolectric throws when an intent resolves to no registered
        // activity, so only the http or https form reaches the browser registered above.
        shadowOf(app).checkActivities(true);
        tap(activity.findViewById(R.id.about_us_txt_web_site));
        assertEquals("http://www.example.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
