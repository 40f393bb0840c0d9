package ui.persioncalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Persian date rules the profile and transaction filter screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PersianCalendarUtilsTest {

    @Test
    public void convertsBetweenJulianDayAndPersianDate() {
        // 1 Farvardin 1400 fell on 21 March 2021, Julian day 2459295.
        assertEquals(2459295, PersianCalendarUtils.persianToJulian(1400, 0, 1));
        long packed = PersianCalendarUtils.julianToPersian(2459295 + 186);
        assertEquals(1400, packed >> 16);
        assertEquals(6, (packed >> 8) & 0xff);
        assertEquals(1, packed & 0xff);
    }

    @Test
    public void leapYearsFollowTheCycle() {
        assertTrue(PersianCalendarUtils.isPersianLeapYear(1399));
        assertFalse(PersianCalendarUtils.isPersianLeapYear(1400));
    }
}
