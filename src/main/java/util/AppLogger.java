/*
 * Debug logging under one tag; a null message logs as "null".
 */
package util;

import android.util.Log;

/**
 * 日志
 */
public class AppLogger {

    public static final String TAG = "ydmerge";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
