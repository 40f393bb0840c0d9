/*
 * Chooses the SDK's style, layouts, drawables and colors from a variant code. 1108 selects the
 * setare_aval resources and any other value selects the default ones. Each method checks variant
 * on its own, and getColors passes the same code to a new DefaultThemeColors on each call, so
 * theme and colors always agree.
 */
package com.cyvirel.sdk.base.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.cyvirel.sdk.R;

/**
 * Provide default theme information
 */
public class DefaultTheme implements Theme {
    private final int variant;

    public DefaultTheme(int variant) {
        this.variant = variant;
    }

    @StyleRes
    @Override
    public int getStyle() {
        int res;
        // Only 1108 is special; every other code, including 0 or negative values, falls to the
        // default.
        switch (variant) {
            case 1108:
                res = R.style.asanpardakht_SDKTheme_setare_aval;
                break;
            default:
                res = R.style.asanpardakht_SDKTheme;
        }
        return res;
    }

    @Override
    public Drawable getTintedDrawable(Context context, @ColorInt int color) {
        Drawable drawable;
        // For 1108 the color argument is ignored and the drawable is returned untinted. Otherwise
        // it is wrapped so DrawableCompat can tint it.
        if (variant == 1108) {
            drawable = ContextCompat.getDrawable(context, R.drawable.asanpardakht_amount_bg_setare_aval);
        } else {
            drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.asanpardakht_report_status_bg));
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }

    @LayoutRes
    @Override
    public int getLayout() {
        int res;
        switch (variant) {
            case 1108:
                res = R.layout.asanpardakht_fragment_payment_setare_aval;
                break;
            default:
                res = R.layout.asanpardakht_fragment_payment;
        }
        return res;
    }

    @Override
    public Drawable getStrokedDrawable(Context context, int color) {
        Drawable drawable;
        // For 1108 the color argument is ignored and a flat fill of the setare_aval highlight
        // color is returned.
        if (variant == 1108) {
            drawable = new ColorDrawable(ContextCompat.getColor(context, R.color.asanpardakht_textHighlightColor_setare_aval));
        } else {
            GradientDrawable gradientDrawable;
            // The resource must be a shape drawable, or the cast throws ClassCastException. The
            // stroke is 2 pixels wide in the given color.
            gradientDrawable = (GradientDrawable)
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.asanpardakht_report_content_bg
                    );
            gradientDrawable.setStroke(2, color);
            drawable = gradientDrawable;
        }
        return drawable;
    }

    @LayoutRes
    @Override
    public int getTransactionResultLayout() {
        int res;
        switch (variant) {
            case 1108:
                res = R.layout.asanpardakht_fragment_report_setare_aval;
                break;
            default:
                res = R.layout.asanpardakht_fragment_report;
        }
        return res;
    }

    @Override
    public boolean isLightTheme() {
        boolean res;
        // 1108 is the only dark variant; all others report light.
        switch (variant) {
            case 1108:
                res = false;
                break;
            default:
                res = true;
        }
        return res;
    }

    @Override
    public ThemeColors getColors() {
        return new DefaultThemeColors(variant);
    }
}
