package com.cyvirel.sdk.base.util;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewUtils {

    /**
     * Sets the background; with keepPadding the view's padding is put back afterwards, since a
     * background with its own padding replaces the view's.
     */
    public static void setBackground(View view, Drawable background, boolean keepPadding) {
        // Read before the background is set, since afterwards the background's own padding may
        // already have replaced them.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        ViewCompat.setBackground(view, background);
        if (keepPadding) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
