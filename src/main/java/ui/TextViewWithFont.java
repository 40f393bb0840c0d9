/*
 * A TextView whose constructors all apply the same bundled font through
 * PersianReshape.getTypeface, so the text never shows the default typeface; setCustomFont swaps in
 * another font by name afterwards.
 */
package ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context) {
        super(context);
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }


    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }

    /**
     * Only on API level 21 and above does the platform provide this four-argument form.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTypeface(PersianReshape.getTypeface(getContext(), "IRAN Sans_0.ttf"));
    }

    /**
     * The name goes through the same loader the constructors use and replaces their default font.
     */
    public void setCustomFont(String font) {
        setTypeface(PersianReshape.getTypeface(getContext(), font));
    }


}
