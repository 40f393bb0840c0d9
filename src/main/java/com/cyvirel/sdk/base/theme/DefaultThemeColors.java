/*
 * Maps color roles to color resource ids by variant code. For 1108, highlight has its own
 * setare_aval color, while accent, text, background and border share the setare_aval accent color.
 * For any other code, all five resolve to the default highlight color. Success, warning and error
 * do not depend on variant, and getPrimaryColor returns highlightColor.
 */
package com.cyvirel.sdk.base.theme;

import android.support.annotation.ColorRes;

import com.cyvirel.sdk.R;

public class DefaultThemeColors implements ThemeColors {
    private final int variant;

    public DefaultThemeColors(int variant) {
        this.variant = variant;
    }

    @ColorRes
    @Override
    public int highlightColor() {
        int res;
        switch (variant) {
            case 1108:
                res = R.color.asanpardakht_textHighlightColor_setare_aval;
                break;
            default:
                res = R.color.asanpardakht_textHighlightColor;
        }
        return res;
    }

    @ColorRes
    @Override
    public int accentColor() {
        int res;
        switch (variant) {
            case 1108:
                res = R.color.asanpardakht_SDKTheme_setare_aval_accent_color;
                break;
            default:
                // The default accent calls highlightColor rather than naming a resource, so it
                // follows any change there. Text, background and border name the resource directly
                // and would not.
                res = highlightColor();
        }
        return res;
    }

    @ColorRes
    @Override
    public int textColor() {
        int res;
        switch (variant) {
            case 1108:
                res = R.color.asanpardakht_SDKTheme_setare_aval_accent_color;
                break;
            default:
                res = R.color.asanpardakht_textHighlightColor;
        }
        return res;
    }

    @ColorRes
    @Override
    public int backgroundColor() {
        int res;
        switch (variant) {
            case 1108:
                res = R.color.asanpardakht_SDKTheme_setare_aval_accent_color;
                break;
            default:
                res = R.color.asanpardakht_textHighlightColor;
        }
        return res;
    }

    @ColorRes
    @Override
    public int borderColor() {
        int res;
        switch (variant) {
            case 1108:
                res = R.color.asanpardakht_SDKTheme_setare_aval_accent_color;
                break;
            default:
                res = R.color.asanpardakht_textHighlightColor;
        }
        return res;
    }

    @ColorRes
    @Override
    public int getSuccessColor() {
        // This is the same id for every variant, as with warning and error below.
        return R.color.asanpardakht_success_color;
    }

    @ColorRes
    @Override
    public int getWarningColor() {
        return R.color.asanpardakht_warning_color;
    }

    @ColorRes
    @Override
    public int getErrorColor() {
        return R.color.asanpardakht_error_color;
    }

    /**
     * The theme's highlight color, used for the amount.
     */
    @ColorRes
    @Override
    public int getPrimaryColor() {
        return highlightColor();
    }
}
