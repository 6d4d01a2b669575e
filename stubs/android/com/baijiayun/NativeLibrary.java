/*
 * Stand-in for com.baijiayun.NativeLibrary (BaiJiaYun SDK, served by no registry) (BaiJiaYun's copy
 * of WebRTC): no native engine is ever loaded here.
 */
package com.baijiayun;

public class NativeLibrary {

    public static boolean isLoaded() {
        return false;
    }
}
