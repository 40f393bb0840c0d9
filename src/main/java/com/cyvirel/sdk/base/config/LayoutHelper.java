package com.cyvirel.sdk.base.config;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.payment.PaymentConfig;

/**
 * Fits SDK views to the configured language and theme. Both walk the views present at the call,
 * so views added later need another call.
 */
public final class LayoutHelper {

    /**
     * Lays the view and all in it out in the language's direction: right to left for Persian.
     */
    public static void apply(View view) {
        // Set on every view in the tree, not only the root, so children that do not inherit
        // direction still follow it.
        ViewCompat.setLayoutDirection(view, ConfigManager.getInstance(view.getContext()).getLanguage()
                ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion reaches only the children present now.
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    /**
     * Lays the view out like apply and colours its texts with the theme's text colour.
     */
    public static void applyStyle(View view) {
        apply(view);
        // The theme is chosen by the stored host id, which is 0 when none has been saved.
        int color = ContextCompat.getColor(view.getContext(), new PaymentConfig()
                .getTheme(ArgsParser.getTheme(view.getContext())).getColors().textColor());
        tint(view, color);
    }

    private static void tint(View view, int color) {
        // TextView subclasses such as Button and EditText are tinted too, and the recursion stops
        // at any TextView.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i), color);
            }
        }
    }
}
