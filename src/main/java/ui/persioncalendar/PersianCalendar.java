package ui.persioncalendar;

import java.util.GregorianCalendar;

/**
 * A calendar that also reads its date in the Persian (solar hijri) calendar, in its own time zone.
 * Months are 1-based (1 = Farvardin).
 */
public class PersianCalendar extends GregorianCalendar {

    /**
     * Now.
     */
    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    /**
     * The date packed as PersianCalendarUtils.julianToPersian gives it, month 0-based.
     */
    private long persianDate() {
        // Adding the zone offset makes the day change at local midnight, not at UTC midnight.
        long millis = getTimeInMillis() + getTimeZone().getOffset(getTimeInMillis());
        // Floor, not truncation, so a time before 1970 falls on the day before: -1 ms gives day
        // -1, Julian day 2440587.
        long julianDay = (long) Math.floor(millis / (double) PersianCalendarConstants.MILLIS_OF_A_DAY) + PersianCalendarConstants.JULIAN_DAY_OF_1970;
        return PersianCalendarUtils.julianToPersian(julianDay);
    }

    public int getPersianYear() {
        // Year in bits 16 and up, 0-based month in bits 8-15, day in the low 8 bits.
        return (int) (persianDate() >> 16);
    }

    public int getPersianMonth() {
        return (int) ((persianDate() >> 8) & 0xff) + 1;
    }

    public int getPersianDay() {
        return (int) (persianDate() & 0xff);
    }
}
