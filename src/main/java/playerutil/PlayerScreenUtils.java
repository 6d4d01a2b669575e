package playerutil;

import android.app.Activity;
import android.view.WindowManager;

import util.WindowUtils;

/**
 * 播放页屏幕设置: keeps the screen on and measures it for the portrait player size.
 */
public class PlayerScreenUtils {

    public static void setUp(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowUtils.init(activity);
    }
}
