/*
 * Applies bold on top of whatever typeface TextViewWithFont's constructor leaves, on each of the
 * three constructor paths.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Titles: the Persian font of TextViewWithFont in its bold style.
 */
public class DpTextViewBold extends TextViewWithFont {

    public DpTextViewBold(Context context) {
        super(context);
        // getTypeface() returns the superclass's font, so bold is added to that font rather than
        // to the system default.
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public DpTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public DpTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
