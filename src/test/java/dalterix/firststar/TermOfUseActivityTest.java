/*
 * Checks the terms-of-use screen along two paths. The first starts from the home screen's
 * first-run welcome dialog and goes into the terms screen, where accepting finishes the screen and
 * sets the welcome flag in PreferencesHelper. After that, a later terms screen hides its accept
 * bar and a later home screen shows no new dialog. The second path makes the backend fail the
 * terms request, first with a server error and then with a broken answer. Each time the screen
 * must replace its busy dialog with a message dialog, and the broken-answer dialog offers a retry
 * that loads the body.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import ui.CustomDialog.DialogProgress;
import utilities.PreferencesHelper;

/** The terms of use, which the main screen's welcome opens for a new user. */
public class TermOfUseActivityTest extends AppHarness {

    @Test
    public void welcomeOpensTheTermsWhoseAcceptIsRememberedSoNeitherAsksAgain() throws Exception {
        // The title check on the next line proves this home screen opened with the welcome dialog
        // still showing.
        ContainerActivity home = home(false);
        assertEquals("خوش آمدید", dialogText(R.id.dialog_txt_tittle));
        // Cancelling the welcome dialog is the path under test into the terms, so next() must find
        // TermOfUseActivity started from home.
        tap(dialog().findViewById(R.id.dInfo_ripple_cancel));
        final TermOfUseActivity terms = next(home, TermOfUseActivity.class);
        // The body text arrives after a request, so the test waits until it is non-empty before
        // reading how it starts.
        until(() -> ((TextView) terms.findViewById(R.id.txt_terms_body)).length() > 0);
        assertTrue(((TextView) terms.findViewById(R.id.txt_terms_body)).getText().toString().startsWith("استفاده از این برنامه"));
        // Only opening the terms does not record the welcome flag; it must still be false until
        // accept is pressed.
        assertFalse(PreferencesHelper.getInstance().getWelcome());
        terms.findViewById(R.id.ly_accept).performClick();
        assertTrue(terms.isFinishing());
        assertTrue(PreferencesHelper.getInstance().getWelcome());

        // This fresh terms screen is opened with "from" set to "main" after acceptance, and its
        // ll_terms_down bar is expected to be gone.
        TermOfUseActivity again = Robolectric.buildActivity(TermOfUseActivity.class,
                new Intent(app, TermOfUseActivity.class).putExtra("from", "main")).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.ll_terms_down).getVisibility());
        // The count of shown dialogs is taken before the home screen is built, so an equal count
        // afterwards proves the welcome dialog did not open again.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(ContainerActivity.class, new Intent(app, ContainerActivity.class).putExtra("from", "login")).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void serverErrorAndLostConnectionCloseTheBusyDialogAndOfferAnotherTry() throws Exception {
        signIn();
        // The failure is queued before the activity is built, so the screen's first terms request
        // gets the 500.
        BackendServer.failNext("terms", 500);
        Robolectric.buildActivity(TermOfUseActivity.class, new Intent(app, TermOfUseActivity.class)).setup();
        // Any message dialog passes this wait, but a DialogProgress does not, so it waits until
        // the busy dialog has been replaced.
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing());
        assertEquals(app.getString(R.string.server_error), dialogText(R.id.txt_description));
        assertFalse(progressShowing());

        BackendServer.failNext("terms", 0); // a broken answer: the call fails as on a dropped connection
        final TermOfUseActivity terms = Robolectric.buildActivity(TermOfUseActivity.class, new Intent(app, TermOfUseActivity.class)).setup().get();
        // Waiting for the confirmation ripple as well singles out the dialog that offers a retry.
        until(() -> !(dialog() instanceof DialogProgress) && dialog().isShowing() && dialog().findViewById(R.id.dInfo_ripple_confirmation) != null);
        assertFalse(progressShowing());
        tap(dialog().findViewById(R.id.dInfo_ripple_confirmation)); // try again
        // The retry runs with no failure queued, so the body text must fill.
        until(() -> ((TextView) terms.findViewById(R.id.txt_terms_body)).length() > 0);
    }
}
