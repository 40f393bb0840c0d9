package ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's standard text view: the Persian font of TextViewWithFont, with text and digits shown
 * exactly as set, since callers parse numbers back out of it.
 */
public class DPTextView extends TextViewWithFont {

    /**
     * No setup of its own. The font is applied by TextViewWithFont's constructors.
     */
    public DPTextView(Context context) {
        super(context);
    }

    public DPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
