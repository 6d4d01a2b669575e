/*
 * Stand-in for com.baijiayun.videoplayer.util.Utils (BaiJiaYun SDK, served by no registry).
 */
package com.baijiayun.videoplayer.util;

import android.content.Context;

public class Utils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
