/*
 * Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.Utils (Polyv live SDK, served by no registry) (Polyv's copy of AndroidUtilCode): the application, from PolyvLiveSDKClient or the running process.
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.app.Application;

import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;

public final class Utils {

    public static Application getApp() {
        Application app = PolyvLiveSDKClient.getInstance().getApplication();
        if (app != null) {
            return app;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
