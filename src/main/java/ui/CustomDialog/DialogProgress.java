package ui.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import dalterix.firststar.R;

/**
 * Modal busy indicator shown while a request runs: a spinner on a transparent window. Back
 * cancels it unless the caller calls setCancelable(false); a touch outside never does.
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context);
        // Must come before setContentView, because the platform refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        // The window's own frame is transparent, so only the spinner layout shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Request callbacks often dismiss after their screen has gone; the window is then no longer
     * attached and there is nothing left to close.
     */
    @Override
    public void dismiss() {
        try {
            // Only IllegalArgumentException is swallowed. Any other failure still reaches the
            // caller.
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // already detached from the window manager
        }
    }
}
