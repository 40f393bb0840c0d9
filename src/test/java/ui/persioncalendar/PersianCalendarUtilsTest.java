package ui.persioncalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Persian date rules the profile and transaction filter screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PersianCalendarUtilsTest {

    @Test
    public void convertsBetweenJulianDayAndPersianDate() {
        // 1 Farvardin 1400 fell on 21 March 2021, Julian day 2459295.
        assertEquals(2459295, PersianCalendarUtils.persianToJulian(1400, 0, 1));
        // Months are zero-based here. The six 31-day months make 186 days, so day 186 after 1
        // Farvardin is 1 Mehr, month index 6.
        long packed = PersianCalendarUtils.julianToPersian(2459295 + 186);
        // The result packs year << 16, month << 8 and day into one long.
        assertEquals(1400, packed >> 16);
        assertEquals(6, (packed >> 8) & 0xff);
        assertEquals(1, packed & 0xff);
    }

    @Test
    public void leapYearsFollowTheCycle() {
        // The picker test below relies on this: Esfand has 30 days only in a leap year such as
        // 1399.
        assertTrue(PersianCalendarUtils.isPersianLeapYear(1399));
        assertFalse(PersianCalendarUtils.isPersianLeapYear(1400));
    }

    @Test
    public void calendarGivesTheLocalPersianDateWithOneBasedMonths() {
        TimeZone old = TimeZone.getDefault();
        // PersianCalendar reads the default zone. The finally block restores it so other tests
        // keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        try {
            // 2021-03-20 21:00 UTC is already 00:30 on 21 March in Tehran: 1 Farvardin 1400.
            assertDate(new PersianCalendar(1616274000000L), 1400, 1, 1);
            // 23 September 2021: 1 Mehr 1400, the first 30-day month.
            assertDate(new PersianCalendar(1632385800000L), 1400, 7, 1);
        } finally {
            TimeZone.setDefault(old);
        }
    }

    private static void assertDate(PersianCalendar calendar, int year, int month, int day) {
        assertEquals(year, calendar.getPersianYear());
        assertEquals(month, calendar.getPersianMonth());
        assertEquals(day, calendar.getPersianDay());
    }

    @Test
    public void pickerKeepsTheDayWithinTheChosenMonth() {
        PersianDatePicker picker = new PersianDatePicker(RuntimeEnvironment.getApplication());
        // The picker's wheels are ordered day, month, year.
        NumberPicker day = (NumberPicker) picker.getChildAt(0);
        NumberPicker month = (NumberPicker) picker.getChildAt(1);
        NumberPicker year = (NumberPicker) picker.getChildAt(2);
        // It opens on today.
        PersianCalendar today = new PersianCalendar();
        assertEquals(today.getPersianYear(), year.getValue());
        assertEquals(today.getPersianMonth(), month.getValue());
        assertEquals(today.getPersianDay(), day.getValue());

        final List<String> changes = new ArrayList<>();
        picker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int newYear, int newMonth, int newDay) {
                changes.add(newYear + "/" + newMonth + "/" + newDay);
            }
        });

        // Esfand 30 does not exist in 1398, a common year: the picker shows the 29th.
        picker.setDisplayPersianDate(null, 1398, 12, 30);
        assertEquals(1398, year.getValue());
        assertEquals(12, month.getValue());
        assertEquals(29, day.getMaxValue());
        assertEquals(29, day.getValue());
        assertTrue("setting the date in code reports nothing", changes.isEmpty());

        // The user moves to the leap year 1399: Esfand gains its 30th day.
        userSets(year, 1399);
        assertEquals(30, day.getMaxValue());
        userSets(day, 30);
        // Mehr has 30 days and Farvardin 31; going from the 31st to Aban, a 30-day month, gives
        // the 30th.
        userSets(month, 7);
        userSets(month, 1);
        assertEquals(31, day.getMaxValue());
        userSets(day, 31);
        userSets(month, 8);
        assertEquals(30, day.getValue());

        List<String> expected = new ArrayList<>();
        // Each user change reports once, with the day already clamped. The year move reports 29,
        // and the month move from the 31st to Aban reports 30.
        for (String date : new String[]{"1399/12/29", "1399/12/30", "1399/7/30", "1399/1/30", "1399/1/31", "1399/8/30"})
            expected.add(date);
        assertEquals(expected, changes);
    }

    /** Changes a wheel as a user's scroll does: the value, then the wheel's change listener. */
    private static void userSets(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue alone does not call the listener, so the change callback is called by hand.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }
}
