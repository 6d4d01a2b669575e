/*
 * Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.Utils (Polyv live SDK, served by no
 * registry; its copy of AndroidUtilCode): the running application.
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.app.Application;

import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;

public final class Utils {

    /** The running application (the one PolyvLiveSDKClient was given if the process has none). */
    public static Application getApp() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception ignored) {
            // fall back to the application the SDK was given
        }
        Application app = PolyvLiveSDKClient.getInstance().getApplication();
        if (app == null) {
            throw new IllegalStateException("no application");
        }
        return app;
    }
}
