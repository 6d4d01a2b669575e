/*
 * Contract for camera controls (torch, focus, zoom, switching, facing) and for passing a volume
 * type and an audio route on.
 */
package rtc.wrapper;

public interface DeviceManager {
    int setDeviceListener(BrtcTypes.SystemVolumeType listener);

    int setAudioListener(BrtcTypes.AudioRoute listener);

    int enableCameraAutoFocus(boolean enabled);

    boolean enableCameraTorch(boolean enabled);

    float getCameraZoomMaxRatio();

    boolean isAutoFocusEnabled();

    boolean isFrontCamera();

    int setCameraFocusPosition(int x, int y);

    int setCameraZoomRatio(float ratio);

    int switchCamera(boolean frontCamera);
}
