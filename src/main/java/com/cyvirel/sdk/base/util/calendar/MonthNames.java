/*
 * Index i holds month i+1, so a caller looks up a month by its number minus one.
 */
package com.cyvirel.sdk.base.util.calendar;

/**
 * Persian month names, Farvardin first.
 */
public final class MonthNames {
    public static final String[] names = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
}
