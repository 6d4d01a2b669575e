/*
 * Routes camera and audio-device calls to a bound BoomRtcEngine. bindEngine records the engine
 * type and keeps a reference only for BoomRtcEngine. Each forwarding method checks both renderType
 * and that reference, so before binding or with a TX engine the calls return false or 0. Focus,
 * zoom and autofocus methods return fixed values without touching any engine.
 */
package rtc.wrapper;

import boomrtc.BoomRtcEngine;
import brtc.adapter.BaseRtcEngine;
import rtcsdk.RtcSdkConfig.SdkType;
import txrtc.TxRtcEngine;

public class DeviceManagerImpl implements DeviceManager {

    public final static String TAG = "BRTCDeviceManagerImpl";
    public BoomRtcEngine boomDeviceManager;
    public SdkType renderType = SdkType.BoomRTC;

    /**
     * Rebinding to a TX engine leaves an earlier Boom reference set, but the renderType check
     * keeps it from being used.
     */
    public void bindEngine(BaseRtcEngine rtcEngine) {
        if (rtcEngine instanceof TxRtcEngine) {
            renderType = SdkType.TXRTC;
        } else if (rtcEngine instanceof BoomRtcEngine) {
            renderType = SdkType.BoomRTC;
            boomDeviceManager = ((BoomRtcEngine) rtcEngine);
        }
    }

    @Override
    public boolean enableCameraTorch(boolean enabled) {
        if (renderType == SdkType.BoomRTC && boomDeviceManager != null) {
            return boomDeviceManager.enableTorch(enabled);
        } else {
            return false;
        }
    }

    @Override
    public int enableCameraAutoFocus(boolean enabled) {
        return 0;
    }

    @Override
    public boolean isAutoFocusEnabled() {
        return false;
    }

    @Override
    public float getCameraZoomMaxRatio() {
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        if (renderType == SdkType.BoomRTC && boomDeviceManager != null) {
            return boomDeviceManager.isFrontCamera();
        } else {
            return false;
        }
    }

    @Override
    public int switchCamera(boolean frontCamera) {
        if (renderType == SdkType.BoomRTC && boomDeviceManager != null) {
            // Returns the engine's own result on Boom and 0 otherwise.
            return boomDeviceManager.switchCameraTo(frontCamera);
        } else {
            return 0;
        }
    }

    @Override
    public int setCameraFocusPosition(int x, int y) {
        return 0;
    }

    @Override
    public int setCameraZoomRatio(float ratio) {
        return 0;
    }

    @Override
    public int setDeviceListener(BrtcTypes.SystemVolumeType systemVolumeType) {
        // Returns 0 whether or not the volume type was forwarded; setAudioListener behaves the
        // same.
        if (renderType == SdkType.BoomRTC && boomDeviceManager != null) {
            boomDeviceManager.setSystemVolumeType(systemVolumeType);
        }
        return 0;
    }

    @Override
    public int setAudioListener(BrtcTypes.AudioRoute audioRoute) {
        if (renderType == SdkType.BoomRTC && boomDeviceManager != null) {
            boomDeviceManager.setAudioRoute(audioRoute);
        }
        return 0;
    }
}
