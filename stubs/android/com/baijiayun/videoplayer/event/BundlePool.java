/*
 * Stand-in for com.baijiayun.videoplayer.event.BundlePool (BaiJiaYun SDK, served by no registry).
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

public class BundlePool {
    public static final String BOOL_DATA = "bool_data";

    public static Bundle obtain(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOOL_DATA, value);
        return bundle;
    }
}
