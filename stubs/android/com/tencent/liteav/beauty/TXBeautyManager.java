/*
 * Stand-in for Tencent TRTC's com.tencent.liteav.beauty.TXBeautyManager (LiteAVSDK_TRTC), with the
 * members this project calls. The real one filters the camera picture; there is no picture here.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {

    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(float beautyLevel) {
    }

    public void setWhitenessLevel(float whitenessLevel) {
    }
}
