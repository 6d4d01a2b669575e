/*
 * Pins down rules of the utility classes with fixed inputs. CalendarUtils gives a month's length
 * and the weekday of its first day. PhoneValidator accepts mobile numbers and email addresses.
 * SpUtils stores typed preferences that any context reads back.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    // The timetable takes the days of the month first, then the weekday of the 1st (0 = Sunday).
    @Test
    public void calendarGivesDaysThenWeekdayOfFirst() {
        // Months are 1-based here (2 is February); getMonthStart returns the month's day count, so
        // leap 2024 gives 29 against 28 for 2023.
        assertEquals(29, CalendarUtils.getMonthStart(2024, 2));
        // getMonthEnd gives the weekday of the 1st as 0 to 6, counted from Sunday.
        assertEquals(4, CalendarUtils.getMonthEnd(2024, 2));   // 2024-02-01 was a Thursday
        assertEquals(28, CalendarUtils.getMonthStart(2023, 2));
        assertEquals(30, CalendarUtils.getMonthStart(2024, 9));
        assertEquals(0, CalendarUtils.getMonthEnd(2024, 9));   // 2024-09-01 was a Sunday
        assertEquals(31, CalendarUtils.getMonthStart(2024, 12));
        assertEquals(6, CalendarUtils.getMonthEnd(2022, 1));   // 2022-01-01 was a Saturday
    }

    @Test
    public void phoneNumbersAreElevenDigitMainlandMobiles() {
        // Accepted numbers are 11 digits starting with 1; "128…" shows that some second digits are
        // refused.
        assertTrue(PhoneValidator.isPhoneNumber("13812345678"));
        assertTrue(PhoneValidator.isPhoneNumber("19900001111"));
        assertFalse(PhoneValidator.isPhoneNumber("12812345678"));
        assertFalse(PhoneValidator.isPhoneNumber("1381234567"));
        assertFalse(PhoneValidator.isPhoneNumber("138123456789"));
        assertFalse(PhoneValidator.isPhoneNumber("1381234567a"));
        assertFalse(PhoneValidator.isPhoneNumber(""));
        // Empty and null input give false rather than throwing.
        assertFalse(PhoneValidator.isPhoneNumber(null));
        assertTrue(PhoneValidator.isEmail("teacher@school.edu.cn"));
        // An address needs a dotted domain after the @, and one with spaces is refused.
        assertFalse(PhoneValidator.isEmail("teacher@school"));
        assertFalse(PhoneValidator.isEmail("no at sign.com"));
    }

    // Every screen shares one preferences file, whichever context writes.
    @Test
    public void spUtilsRoundTripsEachTypeAcrossContexts() {
        Application app = RuntimeEnvironment.getApplication();
        // The base context is a different Context object, yet it must read the same stored values.
        Context other = app.getBaseContext();
        SpUtils.put(app, "isFirst", false);
        SpUtils.put(app, "userId", "42");
        SpUtils.put(app, "gender", 1);
        SpUtils.put(app, "currentTime", 1700000000000L);
        // Each get returns the type of its default; "netWorkDown" was never written, so its
        // default true comes back.
        assertEquals(false, SpUtils.get(other, "isFirst", true));
        assertEquals("42", SpUtils.get(other, "userId", ""));
        assertEquals(1, SpUtils.get(other, "gender", 0));
        assertEquals(1700000000000L, SpUtils.get(other, "currentTime", 0L));
        assertEquals(true, SpUtils.get(other, "netWorkDown", true));
        assertTrue(SpUtils.contains(other, "userId"));
        // Removing through one context is visible through the other.
        SpUtils.remove(other, "userId");
        assertFalse(SpUtils.contains(app, "userId"));
        assertEquals("", SpUtils.get(app, "userId", ""));
        // A null value leaves no key behind.
        SpUtils.put(app, "avatar", null);
        assertFalse(SpUtils.contains(app, "avatar"));
    }
}
