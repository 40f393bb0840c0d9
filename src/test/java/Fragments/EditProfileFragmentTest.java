/*
 * Runs the profile editor against the local BackendServer. Most tests sign in, seed a server
 * profile, and open the editor through the drawer's profile screen. They then work the province,
 * city and introduction wheels or the Persian date picker. A save is confirmed by polling for the
 * success toast and then reading the profile back through RetroAdapter, so both the screen and the
 * stored data are checked. Failures are injected with BackendServer.failNext just before the
 * action that should hit them.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import Model.BaseModel;
import Model.ProfileObjectModel;
import Network.RetroAdapter;
import backend.BackendServer;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import ui.CustomDialog.DialogProgress;
import ui.persioncalendar.PersianCalendar;
import utilities.FirstStarApplication;

/** Editing the profile with the province and city wheels and the Persian date picker. */
public class EditProfileFragmentTest extends AppHarness {

    private ContainerActivity activity;

    private void open() throws Exception {
        activity = home();
        drawer(activity, R.id.rl_rd_profile);
        // The editor can only be reached from the profile screen once the profile has loaded and
        // its toolbar edit icon is shown; an earlier tap would miss.
        until(() -> FirstStarApplication.profileObjectModel != null && activity.toolbarImgEdit.isShown());
        edit(activity);
    }

    /** From the profile screen, its toolbar's edit icon. */
    private static void edit(ContainerActivity activity) throws InterruptedException {
        tap(activity.toolbarImgEdit);
        // The wait also covers provinceItemsModels, because the province wheel picks from that
        // list and a wheel() call made before it is filled would have nothing to choose.
        until(() -> FirstStarApplication.currentFragment instanceof EditProfileFragment
                && ((EditProfileFragment) FirstStarApplication.currentFragment).provinceItemsModels != null);
    }

    private static ProfileObjectModel saved() throws Exception {
        // Reads the stored profile straight from the server with the current token, so the check
        // does not depend on anything the app has cached.
        return new RetroAdapter().getTService().set_profile_info(new BaseModel(FirstStarApplication.apiToken)).execute().body().profile;
    }

    private void save() throws InterruptedException {
        tap(activity.findViewById(R.id.edit_ripple_confirmation));
        // The success toast marks the end of the save request; a saved() call made earlier could
        // still see the old profile.
        until(() -> "اطلاعات پروفایل شما با موفقیت به روز رسانی شد.".equals(toast()));
    }

    @Test
    public void newNameProvinceAndCityAreSavedAndTheUntouchedBirthdayKept() throws Exception {
        signIn();
        // The seeded birthday is never touched in the editor, so it must come back unchanged after
        // the save.
        serverProfile("علی", "رضایی", "1370/03/25", "8", "302");
        open();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("رضا");
        wheel(activity, R.id.rl_ep_province, 1);
        assertEquals("اصفهان", text(activity, R.id.edit_province));
        // Choosing a new province empties the city, so a city from the old province cannot be
        // saved with the new one.
        assertEquals("", text(activity, R.id.edit_city));
        tap(activity.findViewById(R.id.rl_ep_city));
        // The city wheel sits in a dialog that appears only after its list loads; activity.wheel
        // is set only at that point.
        until(() -> dialog().isShowing() && activity.wheel != null);
        activity.wheel.setCurrentItem(1);
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("کاشان", text(activity, R.id.edit_city));
        save();

        ProfileObjectModel saved = saved();
        assertEquals("رضا", saved.name);
        assertEquals("کاشان", saved.city);
        assertEquals("1370/03/25", saved.birthday);
        // The header joins the first and last name with a space, so the new first name shows as
        // "رضا رضایی".
        until(() -> text(activity, R.id.more_txt_user_name).equals("رضا رضایی"));
        assertEquals("اصفهان", text(activity, R.id.profile_txt_province));
    }

    @Test
    public void datePickerOpensTwentyFiveYearsBackAndStoresYearMonthDay() throws Exception {
        signIn();
        serverProfile("علی", "رضایی", "", "", "");
        open();
        tap(activity.findViewById(R.id.rl_ep_date));
        tap(dialog().findViewById(R.id.dialog_txt_confirmation));
        PersianCalendar today = new PersianCalendar();
        // The picker opens 25 years before today's Persian date. The expected text is
        // year/month/day with the month and day zero-padded, for example 1378/03/05.
        String date = String.format("%d/%02d/%02d", today.getPersianYear() - 25, today.getPersianMonth(), today.getPersianDay());
        assertEquals(date, text(activity, R.id.edit_date));
        save();
        assertEquals(date, saved().birthday);

        // Opened again, the picker starts on the kept date and gives it back unchanged.
        until(() -> activity.toolbarImgEdit.isShown());
        edit(activity);
        tap(activity.findViewById(R.id.rl_ep_date));
        tap(dialog().findViewById(R.id.dialog_txt_confirmation));
        assertEquals(date, text(activity, R.id.edit_date));
    }

    /** Waits for the error message that replaces the busy dialog, and closes it. */
    private static void error() throws InterruptedException {
        // While the request runs, dialog() may still be the progress dialog, so the wait skips
        // DialogProgress until the error dialog takes its place.
        until(() -> dialog() != null && !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertEquals("خطا", dialogText(R.id.txt_tittle));
        dialog().dismiss();
    }

    @Test
    public void failedRequestsLeaveTheCityRowAndTheHeldProfileAsTheyWere() throws Exception {
        signIn();
        serverProfile("علی", "رضایی", "1370/03/25", "8", "302");
        open();
        // Only the next cities request fails, so the second tap must open the city chooser
        // normally.
        BackendServer.failNext("cities", 500);
        tap(activity.findViewById(R.id.rl_ep_city));
        error();
        tap(activity.findViewById(R.id.rl_ep_city));
        until(() -> dialog() != null && dialog().isShowing() && "انتخاب شهر".equals(dialogText(R.id.tv_dialog_title)));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();

        // The edit request fails, so neither the server nor the profile the app holds should take
        // the new name.
        BackendServer.failNext("profile/edit", 500);
        ((EditText) activity.findViewById(R.id.edit_name)).setText("رضا");
        tap(activity.findViewById(R.id.edit_ripple_confirmation));
        error();
        // Back home, the profile opened anew shows what the app holds.
        activity.onBackPressed();
        // Two back presses leave the editor and then the profile screen, reaching home.
        activity.onBackPressed();
        until(() -> FirstStarApplication.currentFragment instanceof FirstFragment);
        drawer(activity, R.id.rl_rd_profile);
        until(() -> FirstStarApplication.currentFragment instanceof UserProfileFragment);
        View profile = FirstStarApplication.currentFragment.getView(); // the closed screens may still slide out
        // The reopened profile still shows the seeded name and city, so neither the failed save
        // nor the city chooser confirmed earlier changed the profile the app holds.
        assertEquals("علی رضایی", ((TextView) profile.findViewById(R.id.more_txt_user_name)).getText().toString());
        assertEquals("ری", ((TextView) profile.findViewById(R.id.profile_txt_city)).getText().toString());
    }

    @Test
    public void otherIntroductionCanBeTypedAfterAListedOne() throws Exception {
        open();
        wheel(activity, R.id.rl_ep_know, 0);
        assertEquals("دوستان و آشنایان", text(activity, R.id.et_epro_know));
        // The choice at index 9 makes the introduction field editable again, even after a listed
        // choice has filled it.
        wheel(activity, R.id.rl_ep_know, 9);
        assertTrue(activity.findViewById(R.id.et_epro_know).isEnabled());
    }
}
