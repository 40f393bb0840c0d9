/*
 * Converts between a Persian year, month and day and a day number, and tests Persian leap years
 * with remainder arithmetic. julianToPersian asks persianToJulian for the first day of the year it
 * computed and then of the month, and months count from 0 in both directions.
 */
package ui.persioncalendar;

public class PersianCalendarUtils {

    public static long persianToJulian(long year, int month, int day) {
        return (ceil(year - 474, 2820) + 474 - 1) * 365 + ((long) Math.floor((682 * (ceil(year - 474, 2820) + 474) - 110) / 2816.0)) + 1948320 + ((month < 7) ? month * 31 : month * 30 + 6) + 1029983 * ((long) Math.floor((year - 474) / 2820.0)) + day;
    }


    public static boolean isPersianLeapYear(int persianYear) {
        return (ceil(((ceil(persianYear - 474, 2820) + 474) + 38) * 682, 2816) < 682);
    }

    public static long julianToPersian(long jdat) {
        long P_Year = 0, persianDay = 0, persianMonth = 0;
        long depoch = (jdat - persianToJulian(475, 0, 1));
        long cyear = ceil(depoch, 1029983);
        long ycycle = 0;

        if (cyear != 1029982)
            ycycle = (long) Math.floor((cyear * 2816.0 + 1031337) / 1028522);
        else ycycle = 2820;
        P_Year = 474 + 2820 * ((long) Math.floor((double) depoch / 1029983)) + ycycle;

        long aux1 = (jdat - persianToJulian(P_Year, 0, 1)) + 1;
        // Days 1 to 186 of the year fall in the first six months of 31 days, later days in months
        // of 30: day 187 gives ceil(181/30) - 1 = 6, day 186 gives ceil(186/31) - 1 = 5.
        if (aux1 > 186)
            persianMonth = (long) (Math.ceil(((double) aux1 - 6) / 30) - 1);
        else
            persianMonth = (long) (Math.ceil(aux1 / (double) 31) - 1);
        persianDay = (jdat - (persianToJulian(P_Year, (int) persianMonth, 1) - 1));
        // year in the bits from 16 up, month in bits 8-15, day in bits 0-7
        return ((P_Year << 16) | (persianMonth << 8) | persianDay);
    }

    /**
     * A remainder with the sign of b: ceil(-1, 2820) is -1 - (-1 * 2820) = 2819.
     */
    public static long ceil(double a, double b) {
        return (long) (a - Math.floor(a / b) * b);
    }

}
