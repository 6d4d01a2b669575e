/*
 * Stand-in for Tencent TRTC's com.tencent.liteav.beauty.TXBeautyManager (LiteAVSDK_TRTC), with the
 * members this project calls. The real one filters the camera picture; this one only keeps the
 * values it is given.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }
}
