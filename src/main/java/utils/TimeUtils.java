package utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 倒计时 "HH:mm:ss" (hours may pass 24, e.g. 49:05:10); 00:00:00 when the time is up.
     */
    public static String formatCountDown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds % 60);
    }
}
