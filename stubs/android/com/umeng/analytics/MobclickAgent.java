/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng SDK): analytics, records nothing. Maven
 * Central serves com.umeng.umsdk:common 9.8.9 and push 6.0.1, but their classes fail verification
 * in this JVM under Robolectric ("VerifyError: Expecting a stackmap frame"), so they can't be used
 * here.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static PageMode pageMode = PageMode.AUTO;

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
