/*
 * Contract for a visual theme: a style, payment and result layouts, drawables built for a packed
 * color int, a light or dark flag, and colors given as resource ids.
 */
package com.cyvirel.sdk.base.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;

/**
 * Theme interface
 */
public interface Theme {
    @StyleRes int getStyle();
    Drawable getTintedDrawable(Context context, @ColorInt int color);
    @LayoutRes int getLayout();
    Drawable getStrokedDrawable(Context context, @ColorInt int color);
    @LayoutRes int getTransactionResultLayout();
    boolean isLightTheme();
    ThemeColors getColors();
}
