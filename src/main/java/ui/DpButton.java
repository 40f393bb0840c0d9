package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the Persian font. Its label is shown and returned as set (no all-caps), because
 * dialogs compare getText() with the words they put there.
 */
public class DpButton extends Button {

    public DpButton(Context context) {
        super(context);
        init();
    }

    public DpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so buttons built in code and from XML end up the same.
     */
    private void init() {
        setAllCaps(false);
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }
}
