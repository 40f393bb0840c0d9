/*
 * Null-tolerant string helpers that filter digits, convert values to text, join values, parse
 * numbers and booleans into null on failure, and check emptiness, length and equality. join builds
 * on isEmpty and trimmed, and trimmed in turn uses toStringOrEmpty.
 */
package com.cyvirel.sdk.base.util2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class StringUtils {
    /**
     * Keeps the characters Character.isDigit accepts, which include non-ASCII digits; "a1-2" gives
     * "12", and null gives null.
     */
    public static String digitsOnly(CharSequence text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                builder.append(text.charAt(i));
            }
        }
        return builder.toString();
    }


    @NonNull
    public static String toStringOrEmpty(@Nullable Object data) {
        return data == null ? "" : data.toString();
    }



    /**
     * Each non-null value is trimmed and followed by the separator unless it is the last array
     * element; with nonEmpty, nulls and empty strings are skipped. For example, join(", ", true,
     * "a", "", "b") gives "a, b".
     */
    @NonNull
    public static String join(@Nullable String separator, boolean nonEmpty, @Nullable Object... vars) {
        if (vars == null) {
            return "";
        }
        separator = separator == null ? "" : separator;

        // The capacity is only an estimate of five characters per value plus the separator.
        StringBuilder sb = new StringBuilder(vars.length * (separator.length() + 5));
        for (int i = 0; i < vars.length; i++) {

            if (nonEmpty) {
                if (vars[i] == null || isEmpty(vars[i].toString())) {
                    continue;
                }
            }

            if (vars[i] != null) {
                sb.append(trimmed(vars[i].toString()));
                if (i != vars.length - 1) {
                    sb.append(separator);
                }
            }
        }
        return sb.toString().trim();
    }

    @NonNull
    public static String joinNonEmpty(@Nullable String separator, @Nullable Object... vars) {
        return join(separator, true, vars);
    }

    /**
     * Any parse failure, including null or text outside the long range, returns null instead of
     * throwing.
     */
    @Nullable
    public static Long toLongOrNull(@Nullable String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static Integer toIntegerOrNull(@Nullable String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static Boolean toBooleanOrNull(@Nullable String value) {
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isEmpty(@Nullable String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Empty or null values fail regardless of minLength, so a minimum of 0 still rejects "".
     */
    public static boolean hasLengthBetween(String value, int minLength, int maxLength) {
        return !isEmpty(value) && value.length() >= minLength && value.length() <= maxLength;
    }

    public static boolean equalsNullSafe(@Nullable String val1, @Nullable String val2) {
        return val1 == null && val2 == null ||
                val1 != null && val2 != null && val1.equals(val2);
    }

    @NonNull
    public static String trimmed(@Nullable String value){
        return toStringOrEmpty(value).trim();
    }
}
