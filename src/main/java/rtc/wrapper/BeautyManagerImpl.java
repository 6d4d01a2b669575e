/*
 * Keeps beauty settings and pushes them to whichever engine-specific beauty manager bindEngine
 * picked up. Values set before binding are cached in the fields and applied by bindEngine through
 * applyBeauty. The TX manager takes integer levels scaled by ten and gets 0 when disabled. The
 * Boom processor takes the float levels plus a separate enabled flag.
 */
package rtc.wrapper;

import boomrtc.BoomRtcEngine;
import brtc.adapter.BaseRtcEngine;
import com.tencent.liteav.beauty.TXBeautyManager;
import rtcsdk.RtcSdkConfig.SdkType;
import txrtc.TxRtcEngine;

public class BeautyManagerImpl implements BeautyManager {

    public final static String TAG = "BRTCBeautyManagerImpl";
    public TXBeautyManager txBeautyManager;
    public lorrazo.client.BeautyManager boomBeautyProcessor;
    /**
     * Defaults on a 0 to 1 scale; TX receives 0.2 as 2 after scaling.
     */
    public float beautyLevel = 0.2f;
    public float whitenessLevel = 0.2f;
    /**
     * Starts false, so beauty stays off until setEnabled(true).
     */
    public boolean enabled;
    public SdkType sdkType = SdkType.BoomRTC;

    public void bindEngine(BaseRtcEngine rtcEngine) {
        if (rtcEngine instanceof TxRtcEngine) {
            sdkType = SdkType.TXRTC;
            txBeautyManager = ((TxRtcEngine) rtcEngine).getBeautyManager();
        } else if (rtcEngine instanceof BoomRtcEngine) {
            sdkType = SdkType.BoomRTC;
            boomBeautyProcessor = ((BoomRtcEngine) rtcEngine).getBeautyManager();
        }
        applyBeauty();
    }

    private void applyBeauty() {
        if (txBeautyManager != null) {
            txBeautyManager.setBeautyStyle(1);
            // Scaling truncates: 0.57 becomes 5.7, then 5. Disabled sends 0 but keeps the stored
            // level, so re-enabling restores it.
            txBeautyManager.setBeautyLevel(enabled ? (int) (beautyLevel * 10) : 0);
            txBeautyManager.setWhitenessLevel(enabled ? (int) (whitenessLevel * 10) : 0);
        }
        if (boomBeautyProcessor != null) {
            boomBeautyProcessor.setEnabled(enabled);
            boomBeautyProcessor.setSmoothness(beautyLevel);
            boomBeautyProcessor.setWhiteness(whitenessLevel);
        }
    }

    @Override
    public void setBeautyLevel(float level) {
       // Clamps to [0, 1]. For TX the stored value is further capped at 0.9, so the most sent is
       // 9; for example 1.5 clamps to 1, caps to 0.9 and sends 9. The Boom path gets the clamped
       // value uncapped.
       level  = Math.min(1.f, Math.max(0.f, level));
        beautyLevel = level;
        if (sdkType == SdkType.TXRTC && txBeautyManager != null) {
            beautyLevel = Math.min(0.9f, level);
            txBeautyManager.setBeautyLevel(enabled ? (int) (beautyLevel * 10) : 0);
        } else if (sdkType == SdkType.BoomRTC && boomBeautyProcessor != null) {
            boomBeautyProcessor.setSmoothness(level);
        }
    }

    @Override
    public void setWhiteness(float whitenessLevel) {
        // The parameter shadows the field, hence this. for the stored value; clamping and the TX
        // cap work as in setBeautyLevel.
        whitenessLevel  = Math.min(1.f, Math.max(0.f, whitenessLevel));
        this.whitenessLevel = whitenessLevel;

        if (sdkType == SdkType.TXRTC && txBeautyManager != null) {
            this.whitenessLevel = Math.min(0.9f, whitenessLevel);
            txBeautyManager.setWhitenessLevel(enabled ? (int) (this.whitenessLevel * 10) : 0);
        } else if (sdkType == SdkType.BoomRTC && boomBeautyProcessor != null) {
            boomBeautyProcessor.setWhiteness(whitenessLevel);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        applyBeauty();
    }
}
