/*
 * Stand-in for com.umeng.commonsdk.UMConfigure (Umeng SDK): keeps the app key and channel, sends
 * nothing. Maven Central serves com.umeng.umsdk:common 9.8.9 and push 6.0.1, but their classes fail
 * verification in this JVM under Robolectric ("VerifyError: Expecting a stackmap frame"), so they
 * can't be used here.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static boolean logEnabled;
    private static boolean initialized;
    private static String appKey;
    private static String channel;
    private static String pushSecret;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.pushSecret = pushSecret;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInit() {
        return initialized;
    }
}
