/*
 * Chains appends and attaches spans to just the text appended, using the exclusive-exclusive flags
 * held in spanFlags.
 */
package com.cyvirel.sdk.base.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpannableBuilder extends SpannableStringBuilder {

    private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpannableBuilder() {
        super("");
    }

    private void applySpan(Object what, int start, int end) {
        setSpan(what, start, end, spanFlags);
    }

    @Override
    public SpannableBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    public SpannableBuilder appendSpan(CharSequence text, Object what) {
        append(text);
        // The appended text occupies the last text.length() characters, so start is length() minus
        // that; after "ab" then "cd", the span covers 2 to 4.
        applySpan(what, length() - text.length(), length());
        return this;
    }

    public SpannableBuilder appendWithSpans(CharSequence text, Object... what) {
        append(text);
        for (Object o : what) {
            applySpan(o, length() - text.length(), length());
        }
        return this;
    }
}
