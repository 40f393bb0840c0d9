/*
 * Converts a Gregorian date to a Persian one: setDate turns it into a day number, recovers its
 * Gregorian year, finds the day in March that starts the Persian year, and counts forward from it.
 * Results sit in instance fields, so calls from two threads must not overlap.
 */
package com.cyvirel.sdk.base.util.calendar;

import java.util.Locale;

public class JalaliCalculator {

    private int persianYear;
    private int persianMonth;
    private int persianDay;
    private int leapPhase;
    private int leapOffset;
    private int gregorianMonth;
    private int gregorianDay;
    private int gregorianYear;

    private int month;
    private int day;
    private int year;

    /**
     * Computes a day number from year, month and day by integer arithmetic; form 0, the only value
     * passed here, adds a further century-based correction.
     */
    private int julianDay(int year, int month, int day, int form) {
        int julianDay = (((year + 4800 + ((month - 14) / 12)) * 1461) / 4)
                + (((month - 2 - (12 * ((month - 14) / 12))) * 367) / 12)
                - (((year + 4900 + ((month - 14) / 12)) / 100) * 3 / 4)
                + day
                - 32075;
        if (form == 0) {
            julianDay = julianDay - (((year + 100100 + ((month - 8) / 6)) / 100) * 3 / 4) + 752;
        }
        return julianDay;
    }

    private void setFromJulianDay(int julianDay) {
        decodeGregorian(julianDay, 0);
        this.persianYear = this.gregorianYear - 621;
        computeLeapInfo(this.persianYear);
        // frow is the 0-based day offset from the day that yields month 1, day 1, which is day
        // leapOffset of March in the same Gregorian year.
        int frow = julianDay - julianDay(this.gregorianYear, 3, leapOffset, 0);
        if (frow >= 0) {
            // The first six months have 31 days, so frow 40 gives month 2, day 10.
            if (frow <= 185) {
                this.persianMonth = frow / 31 + 1;
                this.persianDay = frow % 31 + 1;
                return;
            }
            // Past day 185, the months from 7 on have 30 days; frow 186 becomes 0, which gives
            // month 7, day 1.
            frow -= 186;
        } else {
            // Before the year's start the date falls in the previous year; frow -1 becomes 178,
            // month 12 day 29, or 179, day 30, when leapPhase is 1.
            persianYear--;
            frow += 179;
            if (this.leapPhase == 1) {
                frow++;
            }
        }

        persianMonth = frow / 30 + 7;
        persianDay = (frow % 30) + 1;

    }

    private void decodeGregorian(int julianDay, int form) {
        int g = julianDay * 4 + 139361631;
        if (form == 0) {
            g += (((julianDay * 4) + 183187720) / 146097) * 3 / 4 * 4 - 3908;
        }

        int i = (((g % 1461) / 4) * 5) + 308;
        this.gregorianDay = ((i % 153) / 5) + 1;
        this.gregorianMonth = ((i / 153) % 12) + 1;
        this.gregorianYear = (g / 1461) - 100100 + (8 - gregorianMonth) / 6;
    }

    /**
     * Walks the ascending breaks table: each boundary at or below persianYear adds a whole span's
     * count to leapJ, and the first boundary above it adds a partial count, sets leapOffset and
     * leapPhase, and stops. Past the last boundary both stay 0.
     */
    private void computeLeapInfo(int persianYear) {
        leapOffset = 0;
        leapPhase = 0;

        int[] breaks = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
                1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
        this.gregorianYear = persianYear + 621;

        int leapJ = -14;
        int jp = breaks[0];

        int leapAux;
        for (int j = 1; j <= 19; j++) {
            int jm = breaks[j];
            int N = jm - jp;
            if (persianYear >= jm) {
                leapJ = leapJ + (N / 33) * 8 + ((N % 33) / 4);
                jp = jm;
                continue;
            }
            int diff1 = persianYear - jp;
            leapJ = leapJ + ((diff1 / 33) * 8) + (((diff1 % 33) + 3) / 4);
            if ((N % 33) == 4 && (N - diff1 == 4)) {
                leapJ++;
            }
            leapAux = gregorianYear / 4 - ((gregorianYear / 100 + 1) * 3 / 4) - 150;
            leapJ += 20;
            leapOffset = leapJ - leapAux;

            if ((N - diff1) < 6) {
                diff1 = diff1 - N + ((N + 4) / 33) * 33;
            }
            diff1++;
            leapPhase = ((diff1 % 33) - 1) % 4;

            // Java's remainder keeps the sign, so (0 - 1) % 4 gives -1, which is mapped to 4.
            if (leapPhase == -1) {
                leapPhase = 4;
            }
            break;
        }
    }

    /**
     * Get the day
     */
    public int getDay(){
        return this.day;
    }

    /**
     * Set a date
     *
     * @param year
     *            Effective year
     * @param month
     *            Effective month
     * @param day
     *            Effective day
     */
    public void setDate(int year, int month, int day) {
        int julianDay;

        julianDay = julianDay(year, month, day, 0);
        setFromJulianDay(julianDay);
        this.year = this.persianYear;
        this.month = this.persianMonth;
        this.day = this.persianDay;
    }

    /**
     * Get the month value
     *
     * @return Month
     */
    public int getMonth(){
        return this.month;
    }

    /**
     * Get the year value
     *
     * @return Year
     */
    public int getYear(){
        return this.year;
    }

    @Override
    public String toString() {
        return String.format(Locale.US,"%04d-%02d-%02d", getYear(), getMonth(), getDay());
    }
}
