/*
 * Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.ScreenUtils (Polyv live SDK, served
 * by no registry; its copy of AndroidUtilCode).
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

public final class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
