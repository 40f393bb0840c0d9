package com.cyvirel.sdk.base.util2;

import android.content.Context;

import com.cyvirel.sdk.R;

import java.util.Locale;

public final class TextFormatter {

    /**
     * Groups the digits of an amount in threes and adds the currency, e.g. "150000" gives
     * "150,000 Rials"; text that is not a number is returned as it is.
     */
    public static CharSequence formatAmount(Context context, String amount) {
        // Null for empty or non-numeric text, which is then returned unchanged.
        Long value = StringUtils.toLongOrNull(amount);
        if (value == null) {
            return amount;
        }
        // Locale.US fixes the comma separator and Latin digits whatever the device locale. For
        // example, 1234567 gives "1,234,567".
        return context.getString(R.string.asanpardakht_param_amount_rial,
                String.format(Locale.US, "%,d", value));
    }
}
