/*
 * Opens the send-message form from the home screen's drawer and checks its checks in order. A
 * missing title is reported first and a missing text second, each with a toast, and the form stays
 * open. With both filled, the form closes and the server's reply shows in a new dialog.
 */
package ui.CustomDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;

import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;

/** The menu's message form wants a title and a text, then sends them to support. */
public class DialogHandlerTest extends AppHarness {

    @Test
    public void sendMessageNeedsTitleAndTextThenShowsTheServerReply() throws Exception {
        ContainerActivity activity = home();
        drawer(activity, R.id.rl_nav_send_message);
        // Kept in a local because dialog() later returns the reply dialog instead.
        final Dialog form = dialog();
        tap(form.findViewById(R.id.btn_send_message));
        assertEquals("لطفا عنوان را وارد نمایید", toast());
        ((EditText) form.findViewById(R.id.et_title)).setText("پیشنهاد");
        tap(form.findViewById(R.id.btn_send_message));
        // With the title filled and the text empty, the second toast shows that the title is
        // checked first.
        assertEquals("لطفا متن را وارد نمایید", toast());

        ((EditText) form.findViewById(R.id.et_text)).setText("پرداخت قبض گاز هم اضافه شود.");
        tap(form.findViewById(R.id.btn_send_message));
        // The reply comes after a request, so the test waits for a dialog that has a txt_tittle
        // view.
        until(() -> dialog().isShowing() && dialog().findViewById(R.id.txt_tittle) != null);
        assertFalse(form.isShowing());
        assertEquals("پیام شما دریافت شد.", dialogText(R.id.txt_tittle));
    }
}
