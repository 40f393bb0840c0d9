package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/** Job 3: logging in with the mobile number and the code the server sends by SMS. */
public class LoginActivityTest extends AppHarness {

    @Test
    public void wrongCodeShowsServerMessageRightCodeStoresTokenAndOpensContainer() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_edit_phone_number)).setText(MOBILE);
        tap(activity.findViewById(R.id.ripple_cancel));
        until(() -> activity.findViewById(R.id.login_rel_second_page).getVisibility() == View.VISIBLE);
        // The phone reads the code from the SMS body at the place SMSReceiver does.
        String code = BackendServer.smsTo(MOBILE).substring(36, 40);

        ((EditText) activity.findViewById(R.id.login_edit_activation_code)).setText(code.equals("0000") ? "1111" : "0000");
        tap(activity.findViewById(R.id.login_btn_second_confirmation));
        until(() -> dialog() != null && dialog().isShowing());
        assertEquals("کد فعال سازی صحیح نیست.", dialogText(R.id.txt_tittle));
        assertFalse(activity.isFinishing());
        dialog().dismiss();

        ((EditText) activity.findViewById(R.id.login_edit_activation_code)).setText(code);
        tap(activity.findViewById(R.id.login_btn_second_confirmation));
        until(activity::isFinishing);
        assertEquals(ContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(FirstStarApplication.apiToken.isEmpty());
        assertEquals(FirstStarApplication.apiToken, PreferencesHelper.getInstance().getApiToken());
        assertEquals(MOBILE, PreferencesHelper.getInstance().getMobileNumber());
    }
}
