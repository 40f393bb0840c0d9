/*
 * These tests cover the login screen. requestCode types a number, confirms it, waits for the code
 * page and takes the code from the SMS text the backend recorded; confirmCode types a code and
 * confirms it. The tests check a wrong and a right code, an SMS that arrives late or through
 * SMSReceiver, number rules and back navigation, and server failures. They also check that a token
 * the server has dropped sends an open screen back to login. sms wraps a text in a raw PDU
 * broadcast like the one the radio delivers.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import Fragments.FirstFragment;
import backend.BackendServer;
import ui.CustomDialog.DialogProgress;
import utilities.FirstStarApplication;
import utilities.PreferencesHelper;
import utilities.SMSReceiver;

/** Logging in with the mobile number and the code the server sends by SMS. */
public class LoginActivityTest extends AppHarness {

    /** Types the number and confirms it; gives the code the phone reads from the SMS, as SMSReceiver does. */
    private static String requestCode(LoginActivity activity, String number) throws Exception {
        ((EditText) activity.findViewById(R.id.login_edit_phone_number)).setText(number);
        // The ripple_cancel view is the confirm button of the number page.
        tap(activity.findViewById(R.id.ripple_cancel));
        until(() -> activity.findViewById(R.id.login_rel_second_page).getVisibility() == View.VISIBLE);
        // The four characters from index 36 to 39 of the SMS text are taken as the code. If the
        // message wording moves the code, every test that uses this helper breaks.
        return BackendServer.smsTo(number).substring(36, 40);
    }

    private static void confirmCode(LoginActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.login_edit_activation_code)).setText(code);
        tap(activity.findViewById(R.id.login_btn_second_confirmation));
    }

    @Test
    public void wrongCodeShowsServerMessageRightCodeStoresTokenAndOpensContainer() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(activity, MOBILE);

        // This picks a code that always differs from the real one: "0000", or "1111" when the real
        // code is "0000".
        confirmCode(activity, code.equals("0000") ? "1111" : "0000");
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.txt_tittle) != null);
        assertEquals("کد فعال سازی صحیح نیست.", dialogText(R.id.txt_tittle));
        // A wrong code keeps login open.
        assertFalse(activity.isFinishing());
        dialog().dismiss();

        confirmCode(activity, code);
        until(activity::isFinishing);
        // The right code finishes login and starts ContainerActivity. The token in memory and the
        // one in preferences must be equal and not empty, and the number is saved.
        assertEquals(ContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(FirstStarApplication.apiToken.isEmpty());
        assertEquals(FirstStarApplication.apiToken, PreferencesHelper.getInstance().getApiToken());
        assertEquals(MOBILE, PreferencesHelper.getInstance().getMobileNumber());
    }

    /** The code's SMS as the radio hands it over: a GSM deliver PDU from +9840004 with UCS-2 text. */
    private static Intent sms(String text) {
        // UTF-16BE gives two bytes per character, so a 10-character text gives a 20-byte body. Its
        // length goes in the last header byte.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0, 4, 7, (byte) 0x91, (byte) 0x89, 0x04, 0x00, (byte) 0xF4, 0, 8, 0x52, 0x20, 0x11, 0x21, 0, 0, 0, (byte) body.length};
        // copyOf makes room for the body after the header, and arraycopy fills that tail.
        byte[] pdu = Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        // The "pdus" extra holds an Object[] with the single PDU, as SMS_RECEIVED broadcasts do.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu});
    }

    @Test
    public void codeSmsArrivingAfterTheCodeWasTypedLeavesTheMainScreen() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        confirmCode(activity, requestCode(activity, MOBILE));
        until(activity::isFinishing);
        ContainerActivity home = next(activity, ContainerActivity.class);
        // The SMS arrives after login has already finished. Home must still show the pay view
        // after the idle time, so a late code must not move the main screen away.
        app.sendBroadcast(sms(BackendServer.smsTo(MOBILE)));
        idle(100);
        assertTrue(home.findViewById(R.id.iv_main_pay).isShown());
    }

    @Test
    public void newUsersSmsCodeFillsItsFieldAndAFailedResendIsShown() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = requestCode(activity, "09350000003");
        // The focus moves to the introducer field, but the receiver must still fill the activation
        // code field.
        tap(activity.findViewById(R.id.login_edit_introducer_code)); // the new user types an introducer meanwhile
        // The receiver is called directly rather than through a broadcast.
        new SMSReceiver().onReceive(app, sms(BackendServer.smsTo("09350000003")));
        assertEquals(code, text(activity, R.id.login_edit_activation_code));
        // After the code is filled in, the second clear icon is shown and the third stays gone;
        // tapping the second one empties the code field.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_log_cleare_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_log_cleare_3).getVisibility());
        tap(activity.findViewById(R.id.iv_log_cleare_2));
        assertEquals("", text(activity, R.id.login_edit_activation_code));

        idle(120000); // the resend waits out the countdown
        // The next send-code call answers 500, so the resend fails.
        BackendServer.failNext("auth/send-code", 500);
        tap(activity.findViewById(R.id.login_btn_send_again));
        // DialogProgress is excluded so the check waits for the error dialog that follows it.
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertEquals("عدم دسترسی به سرور،لطفا دوباره تلاش کنید.", dialogText(R.id.txt_tittle));
        assertFalse(progressShowing());
    }

    @Test
    public void numberMustBeElevenCharactersFromZeroNineAndBackLeadsFromCodePageToExit() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText number = activity.findViewById(R.id.login_edit_phone_number);
        // Two rejected numbers: one of ten characters, and one of eleven that does not start with
        // "09". Each must show the error without a progress dialog.
        for (String wrong : new String[]{"0912123456", "98912123456"}) {
            number.setText(wrong);
            tap(activity.findViewById(R.id.ripple_cancel));
            assertEquals("شماره ی وارد شده صحیح نیست.", dialogText(R.id.txt_tittle));
            assertFalse(progressShowing());
            dialog().dismiss();
        }
        // After the rejections the code page must still be hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_rel_second_page).getVisibility());

        requestCode(activity, "09350000001");
        // This number is treated as a new user, so the introducer field is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_introducer_code_Wrapper).getVisibility()); // a new user
        // Back from the code page returns to the number page. On that page the first back press
        // keeps the activity and the second finishes it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_ly_first_page).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorsCloseTheProgressAndAFailedConfigLeavesNoToken() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PreferencesHelper.getInstance().updateTutorial(true);
        ((EditText) activity.findViewById(R.id.login_edit_phone_number)).setText(MOBILE);
        // The failure is armed before the number is confirmed, so the first send-code call is the
        // one that fails.
        BackendServer.failNext("auth/send-code", 500);
        tap(activity.findViewById(R.id.ripple_cancel));
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertEquals("عدم دسترسی به سرور،لطفا دوباره تلاش کنید.", dialogText(R.id.txt_tittle));
        assertFalse(progressShowing());
        dialog().dismiss();

        String code = requestCode(activity, MOBILE);
        // The code check succeeds, but the configuration request made after it fails.
        BackendServer.failNext("configuration", 500);
        confirmCode(activity, code);
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertEquals("ارتباط با سرور دچار مشکل شده است.", dialogText(R.id.dialog_txt_description));
        tap(dialog().findViewById(R.id.dInfo_ripple_cancel)); // exit
        assertTrue(activity.isFinishing());
        // Leaving from that dialog must keep no token, so the next start goes through login.
        assertEquals("", PreferencesHelper.getInstance().getApiToken());

        // The next start goes to login again.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        until(splash::isFinishing);
        next(splash, LoginActivity.class);
    }

    @Test
    public void unauthorizedOnAScreenShowsLoginAndSigningInAgainOpensHome() throws Exception {
        final ContainerActivity home = home();
        // The same number signs in on another phone: the server drops this phone's token.
        String stale = FirstStarApplication.apiToken;
        // Signing in again gets a new token from the server. Putting the old token back into
        // preferences and memory leaves the app holding one the server has dropped.
        signIn();
        PreferencesHelper.getInstance().updateApiToken(stale);
        FirstStarApplication.apiToken = stale;

        // Pay and continue make an authenticated request, and its unauthorized reply is expected
        // to start LoginActivity.
        tap(home.findViewById(R.id.iv_main_pay));
        tap(home.findViewById(R.id.mci_btn_continiuation));
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        LoginActivity login = next(home, LoginActivity.class);
        assertFalse(login.isFinishing());

        confirmCode(login, requestCode(login, MOBILE));
        until(login::isFinishing);
        ContainerActivity again = next(login, ContainerActivity.class);
        // Signing in again opens home on FirstFragment with the pay view shown.
        assertTrue(FirstStarApplication.currentFragment instanceof FirstFragment);
        assertTrue(again.findViewById(R.id.iv_main_pay).isShown());
    }
}
