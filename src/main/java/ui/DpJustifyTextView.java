package ui;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * Long Persian texts (messages, news, terms). setText(text, true) spreads each full line over the
 * whole width where the platform can (API 26 and up); older versions show the text unjustified.
 */
public class DpJustifyTextView extends TextViewWithFont {

    public DpJustifyTextView(Context context) {
        super(context);
    }

    public DpJustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpJustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text, boolean justify) {
        // The mode stays on the view, so a later plain setText keeps what the last call chose.
        // Below API 26 the flag is never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
        setText(text);
    }
}
