/*
 * Stand-in for com.baijiayun.utils.BRTCLogListener (BaiJiaYun SDK, served by no registry).
 */
package com.baijiayun.utils;

public interface BRTCLogListener {
    void onLog(int level, String tag, String message);
}
