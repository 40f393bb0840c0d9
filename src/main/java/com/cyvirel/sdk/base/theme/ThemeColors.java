package com.cyvirel.sdk.base.theme;

import android.support.annotation.ColorRes;

/**
 * Access colors in theme
 */
public interface ThemeColors {
    /**
     * @return color resource id
     */
    @ColorRes
    int highlightColor();

    /**
     * @return color resource id
     */
    @ColorRes
    int accentColor();

    /**
     * @return color resource id
     */
    @ColorRes
    int textColor();

    /**
     * @return color resource id
     */
    @ColorRes
    int backgroundColor();

    /**
     * @return color resource id
     */
    @ColorRes
    int borderColor();

    @ColorRes
    int getSuccessColor();

    @ColorRes
    int getWarningColor();

    @ColorRes
    int getErrorColor();

    @ColorRes
    int getPrimaryColor();
}
