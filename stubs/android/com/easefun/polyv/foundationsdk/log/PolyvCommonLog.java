/*
 * Stand-in for com.easefun.polyv.foundationsdk.log.PolyvCommonLog (Polyv live SDK, served by no
 * registry).
 */
package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

public class PolyvCommonLog {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        PolyvCommonLog.debug = debug;
    }

    public static void exception(Throwable t) {
        Log.e("PolyvCommonLog", String.valueOf(t), t);
    }
}
