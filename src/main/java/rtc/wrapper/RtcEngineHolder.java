/*
 * Process-wide holder around one BRTCAdapter: getInstance builds it lazily under a lock, and
 * nearly every other method forwards to the adapter. Each forwarding method first checks engine
 * for null. After destroy, a reference kept from earlier therefore turns calls into no-ops that
 * return null, false or -1 instead of throwing. Logging setup goes statically to LogUtil and works
 * even without an engine. Call getInstance before use and destroy to release; a later getInstance
 * builds a fresh adapter.
 */
package rtc.wrapper;

import android.content.Context;

import androidx.annotation.NonNull;

import brtc.adapter.BRTCAdapter;

import com.baijiayun.utils.BRTCLogListener;
import com.baijiayun.utils.LogUtil;

import config.AudioConfig;
import config.RoomEntryParams;
import config.ScreenViewOptions;
import config.VideoProfile;

/**
 * 单例类
 */
public class RtcEngineHolder {

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built holder whose engine
     * is already set.
     */
    public static volatile RtcEngineHolder instance;
    public static final Object lock = new Object();

    /**
     * Double-checked locking: the outer check skips the lock once the holder exists, and the inner
     * one stops two threads that both saw null from each building an adapter. The context is used
     * only on the call that creates the holder; later calls ignore it.
     */
    public static RtcEngineHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    RtcEngineHolder holder = new RtcEngineHolder();
                    // The engine is built before the holder is published, so no thread reads an
                    // instance with a null engine.
                    holder.initEngine(context);
                    instance = holder;
                }
            }
        }
        return instance;
    }

    public BRTCAdapter engine;

    /**
     * Builds an adapter only when none is set; getInstance calls it once per new holder.
     */
    private void initEngine(Context context) {
        if (engine == null) {
            engine = new BRTCAdapter(context);
        }
    }

    /**
     * Shares the creation lock, so it cannot interleave with a getInstance that is still building.
     * The old holder's engine is destroyed and nulled, so code still holding that holder gets the
     * null-engine fallbacks. Clearing the static reference makes the next getInstance start over,
     * and a second destroy does nothing.
     */
    public static void destroy() {
        synchronized (lock) {
            if (instance != null) {
                if (instance.engine != null) {
                    instance.engine.destroy();
                    instance.engine = null;
                }
                instance = null;
            }
        }
    }

    public void setLogLevel(int logLevel) {
        if (engine == null) return;
        engine.setMixListener(BrtcTypes.LogLevel.BRTCLogLevelDebug);
        LogUtil.setCurrentLevel(logLevel);

    }

    public void setLogListener(BRTCLogListener logListener) {
    }

    /**
     * Goes straight to LogUtil with no engine check, so it applies before getInstance and after
     * destroy.
     */
    public void enableLogcat(boolean enable) {
        LogUtil.setOut2logcat(enable);
    }

    public void setLocalVideoEnabled(boolean enabled) {
        if (engine == null) return;
        engine.setLocalVideoEnabled(enabled);
    }

    public void setLocalVideoMuted(boolean muted, VideoProfile videoProfile) {
        if (engine == null) return;
        engine.startVideoMix(muted, videoProfile);
    }

    public boolean isSupportZoom() {
        if (engine == null) return false;
        return engine.isCameraZoomSupported();
    }

    public void setLocalVideoMirror(boolean enabled) {
        if (engine == null) return;
        // The adapter takes an int: true becomes 1, false 0.
        engine.setLocalVideoMirror(enabled ? 1 : 0);
    }

    /**
     * Returns a fixed string while an engine exists, null otherwise.
     */
    public String getSdkVersion() {
        if (engine == null) return null;
        return "0.3.3";
    }


    public boolean isCamreraTorchSupported() {
        if (engine == null) return false;
        return engine.isCameraTorchSupported();
    }

    public boolean enableTorch(boolean enabled) {
        if (engine == null) return false;
        return engine.enableTorch(enabled);
    }


    public void setVideoProfile(int videoProfile) {
        if (engine == null) return;
        engine.setVideoEncodeProfile(videoProfile);
    }


    public void joinRoom(@NonNull String roomID) {
        if (engine == null) return;
        engine.sendMessage(roomID);
    }

    public void leaveRoom() {
        // Same null guard in block form; leaving without an engine does nothing.
        if (engine != null) {
            engine.leaveRoom();
        }
    }


    public void setDeviceName(String deviceName) {
        if (engine != null) {
            engine.setUserSign(deviceName);
        }
    }

    public void setMirror(boolean mirror) {
        if (engine == null) return;
        engine.muteLocalAudio(mirror);
    }

    public void setOptionEnabled(boolean enabled) {
        if (engine == null) return;
        engine.enableSpeaker(enabled);
    }

    public void setFeatureEnabled(boolean enabled) {
        if (engine == null) return;
        engine.enableAudio(enabled);
    }

    public void setZoomLevel(int level) {
        if (engine == null) return;
        engine.setZoom(level);
    }

    public void switchCamera() {
        if (engine == null) return;
        engine.switchCamera();
    }

    /**
     * Null when there is no engine, so callers must check before use.
     */
    public BeautyManager getStatistics() {
        if (engine != null) {
            return engine.getStatsManager();
        } else {
            return null;
        }
    }


    public void setAudioProfile(int audioProfile) {
        if (engine == null) return;
        engine.setVideoProfile(audioProfile);
    }

    public int getStreamCount() {
        // -1 stands for no engine here and in getVideoEncodeProfile.
        if (engine == null) return -1;
        return engine.getAudioProfile();
    }

    public int getVideoEncodeProfile() {
        if (engine == null) return -1;
        return engine.getVideoEncodeProfile();
    }

    public void setLocalView(BaseRenderView view) {
        if (engine == null) return;
        engine.setLocalView(view);
    }

    /**
     * Null after destroy, so callers must check before attaching the view.
     */
    public BaseRenderView getPreviewView(Context context) {
        if (engine == null) return null;
        return engine.createRenderView(context);
    }

    public void startPreview() {
        if (engine == null) return;
        engine.startPreview();
    }

    public void stopPreview() {
        if (engine == null) return;
        engine.stopLocalPreview();

    }

    public void release() {
        if (engine == null) return;
        engine.stopScreenCapture();
    }

    public void setRoomEventListener(RoomEntryParams params) {
        if (engine != null) {
            engine.joinRoom(params);
        }
    }


    public void setRemoteStreamView(int streamId, BaseRenderView view,
                                    BrtcTypes.StreamType streamType) {
        if (engine == null) return;
        engine.startRemoteView(streamId, view, streamType);
    }

    public void setRemoteRenderMode(int streamId, BrtcTypes.RenderMode renderMode) {
        if (engine == null) return;
        engine.setRemoteVideoRender(streamId, renderMode);
    }


    /**
     * Null without an engine, like getStatistics.
     */
    public DeviceManager getDeviceManager() {
        if (engine != null) {
            return engine.getRenderManager();
        } else {
            return null;
        }
    }

    /**
     * False without an engine, otherwise the adapter's result for the data and repeat count.
     */
    public boolean sendCustomData(byte[] data, int sendRepeatCount) {
        if (engine != null) {
            return engine.sendSeiMsg(data, sendRepeatCount);
        } else {
            return false;
        }
    }


    public void setRemoteAudioMuted(int streamId, boolean muted) {
        if (engine == null) return;
        engine.muteRemoteAudio(streamId, muted);
    }

    public void setRemoteVideoMuted(int streamId, boolean muted) {
        if (engine == null) return;
        engine.setRemoteVideoMuted(streamId, muted);
    }

    public void setStreamListener(int streamId, BrtcTypes.StreamType streamType) {
        if (engine == null) return;
        engine.setRemoteVideoSink(streamId, streamType);
    }


    public void setRenderMode(BrtcTypes.RenderMode renderMode) {
        if (engine == null) return;
        engine.setStatsListener(renderMode);
    }

    public void setStatusListener(BrtcTypes.VideoMirrorMode mirrorMode) {
        if (engine == null) return;
        engine.setSurfaceListener(mirrorMode);
    }

    public void setCaptureParams(int fps, RtcEventListener.SnapshotListener listener) {
        if (engine == null) return;
        engine.setSubStreamListener(fps, listener);
    }


    /**
     * Like enableLogcat, needs no engine.
     */
    public void setLogDirectory(String filePath) {
        LogUtil.setLogDirPath(filePath);
    }

    public void setNetworkStatusListener(BrtcTypes.VideoMirrorMode mirrorMode) {
        if (engine == null) return;
        engine.setLogListener(mirrorMode);
    }

    public void setRole(RtcEventListener listener) {
        if (engine == null) return;
        engine.setEventHandler(listener);
    }

    public void setVolume(int volume) {
        if (engine == null) return;
        engine.setZoomFactor(volume);
    }

    public void setEngineOption(int option) {
        if (engine == null) return;
        engine.setLocalVideoMirror(option);
    }

    public void setPublishParams(VideoProfile videoProfile,
                                 ScreenViewOptions screenCaptureParams) {
        if (engine == null) return;
        engine.startScreenCapture(videoProfile, screenCaptureParams);
    }

    public void stopCapture() {
        if (engine == null) return;
        engine.pauseLocalVideo();
    }

    public void setVideoRotation(VideoProfile videoProfile) {
        if (engine == null) return;
        engine.setVideoRotation(videoProfile);
    }

    public void setErrorListener(BrtcTypes.QosConfig listener) {
        if (engine == null) return;
        engine.setAudioDeviceListener(listener);
    }

    public void setAudioListener(BrtcTypes.AudioRoute listener) {
        if (engine == null) return;
        engine.setAudioFrameListener(listener);
    }

    public void setPublishListener(BrtcTypes.SystemVolumeType volumeType) {
        if (engine == null) return;
        engine.setPublishListener(volumeType);
    }

    public void setRoomListener(AudioConfig listener) {
        if (engine == null) return;
        engine.setPushConfig(listener);
    }

    public void setRemoteVideoView(int streamId, BaseRenderView renderView) {
        if (engine == null) return;
        engine.setRemoteView(streamId, renderView);
    }

    public void setBitrate(int bitrate) {
        if (engine == null) return;
        engine.stopRemoteAudio(bitrate);
    }

}
