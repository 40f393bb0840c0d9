package ui.persioncalendar;

public class PersianCalendarConstants {

    /**
     * Index 0 is Farvardin, the first month; callers index with month - 1.
     */
    public static final String[] persianMonthNames = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /**
     * 24 × 60 × 60 × 1000; every day is taken as exactly this long.
     */
    public static final long MILLIS_OF_A_DAY = 86400000L;

    /**
     * Julian day number of 1 January 1970, the day millisecond time counts from.
     */
    public static final long JULIAN_DAY_OF_1970 = 2440588L;
}
