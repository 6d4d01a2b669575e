package util;

import java.util.Calendar;

/**
 * 日历月份信息 (month 1-12), as the timetable's CalendarAdapter.setMonthOffsets(days, firstWeekday)
 * takes them: first the number of days in the month, then the weekday of day 1.
 */
public class CalendarUtils {

    /**
     * 当月天数, e.g. 29 for February 2024.
     */
    public static int getMonthStart(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当月1号是星期几: 0 = 周日 ... 6 = 周六.
     */
    public static int getMonthEnd(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
