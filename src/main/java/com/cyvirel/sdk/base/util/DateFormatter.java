/*
 * Turns a Date into a "year/month/day hour:minute" string, either on the Gregorian calendar or,
 * when isPersian is set, on the Persian calendar through the shared CalendarConverter; a null date
 * yields an empty string.
 */
package com.cyvirel.sdk.base.util;

import com.cyvirel.sdk.base.util.calendar.CalendarConverter;
import com.cyvirel.sdk.base.util.calendar.CalendarDate;
import com.cyvirel.sdk.base.util.calendar.MonthNames;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    public static String format(Date date, boolean isPersian) {
        String result = "";
        if (date != null) {
            CalendarDate calendarDate;
            if (isPersian) {
                // The Gregorian fields from CalendarDate.fromDate are converted, and the time
                // fields pass through unchanged.
                calendarDate = CalendarConverter.getInstance().convert(CalendarDate.fromDate(date));
            } else {
                calendarDate = CalendarDate.fromDate(date);
            }
            int year = calendarDate.getYear();
            int month = calendarDate.getMonth();
            int day = calendarDate.getDay();
            String monthName = isPersian?
                    MonthNames.names[month-1] :
                    new SimpleDateFormat("MMMM", Locale.US).format(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Locale.US keeps the digits ASCII; for example year 1403, month 1, day 5 at 09:07
            // gives "1403/01/05 09:07".
            result = String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", year, month, day, hour, minute);
        }
        return result;
    }
}
