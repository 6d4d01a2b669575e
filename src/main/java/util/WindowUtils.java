package util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸: the portrait player height (16:9 of the screen width) read by the player screens.
 */
public class WindowUtils {

    public static int screenWidth;
    public static int screenHeight;
    public static int playerHeight;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        playerHeight = screenWidth * 9 / 16;
    }
}
