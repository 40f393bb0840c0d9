package Fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;

import Model.BaseModel;
import Model.ProfileObjectModel;
import Network.RetroAdapter;
import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import ui.persioncalendar.PersianCalendar;
import utilities.FirstStarApplication;

/** Job 26: editing the profile with the province and city wheels and the Persian date picker. */
public class EditProfileFragmentTest extends AppHarness {

    private ContainerActivity activity;

    private void open() throws Exception {
        activity = home();
        drawer(activity, R.id.rl_rd_profile);
        until(() -> FirstStarApplication.profileObjectModel != null && activity.toolbarImgEdit.isShown());
        edit(activity);
    }

    /** From the profile screen, its toolbar's edit icon. */
    private static void edit(ContainerActivity activity) throws InterruptedException {
        tap(activity.toolbarImgEdit);
        until(() -> FirstStarApplication.currentFragment instanceof EditProfileFragment
                && ((EditProfileFragment) FirstStarApplication.currentFragment).provinceItemsModels != null);
    }

    private static ProfileObjectModel saved() throws Exception {
        return new RetroAdapter().getTService().set_profile_info(new BaseModel(FirstStarApplication.apiToken)).execute().body().profile;
    }

    private void save() throws InterruptedException {
        tap(activity.findViewById(R.id.edit_ripple_confirmation));
        until(() -> "اطلاعات پروفایل شما با موفقیت به روز رسانی شد.".equals(toast()));
    }

    @Test
    public void newNameProvinceAndCityAreSavedAndTheUntouchedBirthdayKept() throws Exception {
        signIn();
        serverProfile("علی", "رضایی", "1370/03/25", "8", "302");
        open();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("رضا");
        wheel(activity, R.id.rl_ep_province, 1);
        assertEquals("اصفهان", text(activity, R.id.edit_province));
        assertEquals("", text(activity, R.id.edit_city));
        tap(activity.findViewById(R.id.rl_ep_city));
        until(() -> dialog().isShowing() && activity.wheel != null);
        activity.wheel.setCurrentItem(1);
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("کاشان", text(activity, R.id.edit_city));
        save();

        ProfileObjectModel saved = saved();
        assertEquals("رضا", saved.name);
        assertEquals("کاشان", saved.city);
        assertEquals("1370/03/25", saved.birthday);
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
}
