/*
 * Holds an immutable date-time as year, month (1 to 12), day, hour, minute and second, plus a
 * CalendarType tag saying which calendar the numbers belong to. Instances come from of, which tags
 * NOT_SPECIFY, or from fromDate, which reads a Date as Gregorian; withCalendarType makes a
 * retagged copy, as CalendarConverter does for Persian results.
 */
package com.cyvirel.sdk.base.util.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class CalendarDate {

    private final CalendarType calendarType;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;

    private CalendarDate(int year, int month, int day,
                         int hour, int minute, int second,
                         CalendarType calendarType) {
        this.year = year;
        this.day = day;
        this.month = month;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.calendarType = calendarType;
    }

    public static CalendarDate of(int year, int month, int day, int hour, int minute, int second) {
        return new CalendarDate(year, month, day, hour, minute, second, CalendarType.NOT_SPECIFY);
    }

    /**
     * Reads the Date through a Calendar in the default time zone; Calendar.MONTH counts from 0, so
     * adding 1 makes January 1.
     */
    public static CalendarDate fromDate(Date date) {
        Calendar gregorianCalendar = GregorianCalendar.getInstance();
        gregorianCalendar.setTime(date);
        return of(
                gregorianCalendar.get(Calendar.YEAR),
                gregorianCalendar.get(Calendar.MONTH) + 1,
                gregorianCalendar.get(Calendar.DATE),
                gregorianCalendar.get(Calendar.HOUR_OF_DAY),
                gregorianCalendar.get(Calendar.MINUTE),
                gregorianCalendar.get(Calendar.SECOND)
        ).withCalendarType(CalendarType.GREGORIAN);
    }

    public int getYear() {
        return year;
    }

    /**
     * Returns a new instance instead of changing this one, keeping every numeric field.
     */
    public CalendarDate withCalendarType(CalendarType calendarType) {
        return new CalendarDate(
                year, month, day, hour, minute, second, calendarType
        );
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Compares only the six numeric fields, and calendarType takes no part; hashCode uses the same
     * fields, so equal dates hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarDate that = (CalendarDate) o;

        if (year != that.year) return false;
        if (month != that.month) return false;
        if (day != that.day) return false;
        if (hour != that.hour) return false;
        if (minute != that.minute) return false;
        return second == that.second;

    }

    public int getSecond() {
        return second;
    }

    /**
     * Folds the fields with the usual multiplier 31, in the same order that equals checks them.
     */
    @Override
    public int hashCode() {
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        result = 31 * result + hour;
        result = 31 * result + minute;
        result = 31 * result + second;
        return result;
    }

    @Override
    public String toString() {
        // Seconds are included; for example 2024/3/5 9:07:02 prints DateTime{2024/03/05 09:07:02}.
        return String.format(Locale.US,"DateTime{%04d/%02d/%02d %02d:%02d:%02d}", year, month, day, hour, minute, second);
    }
}
