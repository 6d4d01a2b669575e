/*
 * Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils (Polyv live SDK, served
 * by no registry; its copy of AndroidUtilCode).
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        // Each call makes a new Toast and never cancels the one already showing, unlike
        // AndroidUtilCode's ToastUtils, which cancels the previous toast first.
        Runnable show = () -> Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
