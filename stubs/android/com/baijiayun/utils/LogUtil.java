/*
 * Stand-in for com.baijiayun.utils.LogUtil (BaiJiaYun SDK, served by no registry): the SDK's log,
 * to logcat (when enabled) and to a file in the log folder (when set).
 */
package com.baijiayun.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtil {
    public static final int VERBOSE = 2, DEBUG = 3, INFO = 4, WARN = 5, ERROR = 6;
    private static int currentLevel = VERBOSE;
    private static boolean out2logcat = true;
    private static String logDirPath;

    /** Logs go to logcat; to a file only once setLogDirPath gives a folder. */
    public static void init(Context context) {
    }

    public static void setCurrentLevel(int level) {
        currentLevel = level;
    }

    public static void setOut2logcat(boolean enable) {
        out2logcat = enable;
    }

    public static void setLogDirPath(String path) {
        logDirPath = path;
    }

    public static void v(String tag, String msg) {
        log(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(ERROR, tag, msg);
    }

    private static synchronized void log(int level, String tag, String msg) {
        if (level < currentLevel) {
            return;
        }
        if (out2logcat) {
            Log.println(level, tag, String.valueOf(msg));
        }
        if (logDirPath != null) {
            File dir = new File(logDirPath);
            if (dir.isDirectory() || dir.mkdirs()) {
                try (FileWriter writer = new FileWriter(new File(dir, "brtc.log"), true)) {
                    writer.write(level + " " + tag + ": " + msg + "\n");
                } catch (IOException ignored) {
                    // a log that cannot be written is dropped
                }
            }
        }
    }
}
