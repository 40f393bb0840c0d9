package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field in the Persian font. Typed text, digits included, is kept as entered: callers
 * compare and parse it.
 */
public class DPEditText extends EditText {

    public DPEditText(Context context) {
        super(context);
        // Every constructor sets the font, because inflation from XML uses the two-argument one.
        // The typeface comes from the shared cache, not a fresh load.
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }

    public DPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }

    public DPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }
}
