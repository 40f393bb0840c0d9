package Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import Model.ReceiveAboutUsModel;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.FirstStarApplication;

/** Job 28: the about page shows the configured details and the app's version, and opens the phone, site and links. */
public class AboutUsFragmentTest extends AppHarness {

    @Test
    public void showsConfiguredDetailsAndOpensPhoneSiteAndSocialLink() throws Exception {
        final ContainerActivity activity = home();
        drawer(activity, R.id.rl_nav_about);
        ReceiveAboutUsModel about = FirstStarApplication.configurationResponseDataModel.getConfiguration().getAbout_us();
        assertEquals(about.getCopy_right(), text(activity, R.id.about_us_txt_copy_right));
        assertEquals("1.0", text(activity, R.id.tv_about_version));

        Object[][] targets = {{R.id.about_us_txt_phone_number, Intent.ACTION_DIAL, "tel:" + about.getPhone()},
                {R.id.about_us_txt_web_site, Intent.ACTION_VIEW, about.getSite()},
                {R.id.img_about_cell, Intent.ACTION_VIEW, about.getSocial_links().get(0).link}};
        for (Object[] target : targets) {
            tap(activity.findViewById((Integer) target[0]));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(target[1], opened.getAction());
            assertEquals(target[2], opened.getDataString());
        }
    }
}
