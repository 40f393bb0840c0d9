/*
 * Converts a Gregorian CalendarDate to a Persian one through a single lazily created instance that
 * owns one JalaliCalculator.
 */
package com.cyvirel.sdk.base.util.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarConverter {

    private static CalendarConverter instance;

    private JalaliCalculator converter;
    private Calendar calendar;

    public CalendarConverter() {
        converter = new JalaliCalculator();
        calendar = GregorianCalendar.getInstance();
    }

    public static synchronized CalendarConverter getInstance() {
        if (instance == null) {
            instance = new CalendarConverter();
        }
        return instance;
    }

    /**
     * Synchronized because setDate and the three getters on the shared calculator must run as one
     * step; hour, minute and second are copied unchanged.
     */
    public synchronized CalendarDate convert(CalendarDate date) {
        converter.setDate(date.getYear(), date.getMonth(), date.getDay());
        int year = converter.getYear();
        int month = converter.getMonth();
        int day = converter.getDay();
        return CalendarDate.of(year, month, day, date.getHour(), date.getMinute(), date.getSecond()).withCalendarType(
                CalendarType.PERSIAN
        );
    }
}
