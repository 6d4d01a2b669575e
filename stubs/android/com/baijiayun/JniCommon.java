/*
 * Stand-in for com.baijiayun.JniCommon (BaiJiaYun SDK, served by no registry) (BaiJiaYun's copy of
 * WebRTC): there is no native side, so releasing a reference does nothing.
 */
package com.baijiayun;

public class JniCommon {

    public static void nativeReleaseRef(long refCountedPointer) {
    }
}
