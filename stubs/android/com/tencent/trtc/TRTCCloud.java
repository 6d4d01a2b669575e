/*
 * Stand-in for Tencent TRTC's com.tencent.trtc.TRTCCloud (LiteAVSDK_TRTC, the 7.x API this project
 * was written against), with the members this project calls. It streams nothing: it keeps the
 * volumes it is given, answers that the camera has no torch or zoom, and reports entering and
 * leaving a room to its listener on the main thread, as the SDK does.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;
    private boolean inRoom;
    private int captureVolume = 100;
    private int playoutVolume = 100;

    /**
     * Returns a fixed string, where the SDK reports the version of the library actually linked.
     */
    public static String getSDKVersion() {
        return "7.4.0";
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /**
     * Only drops the reference, where the SDK's call also destroys the instance and frees what it
     * holds.
     */
    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public static void setLogLevel(int level) {
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores params and scene and always reports success with 1, where the SDK checks the
     * parameters and gives onEnterRoom a negative error code when entering fails.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        inRoom = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onEnterRoom(1);
            }
        });
    }

    public void exitRoom() {
        inRoom = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onExitRoom(0);
            }
        });
    }

    public void switchRole(int role) {
    }

    public void setAudioQuality(int quality) {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void setAudioCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public int getAudioCaptureVolume() {
        return captureVolume;
    }

    public void setAudioPlayoutVolume(int volume) {
        playoutVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        return playoutVolume;
    }

    public void setAudioRoute(int route) {
    }

    public void setSystemVolumeType(int type) {
    }

    public void enableAudioVolumeEvaluation(int interval) {
    }

    /**
     * Opens no camera and draws nothing into the view, unlike the SDK.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setRemoteVideoStreamType(String userId, int streamType) {
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderRotation(int rotation) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void startScreenCapture(TRTCCloudDef.TRTCVideoEncParam param, TRTCCloudDef.TRTCScreenShareParams shareParams) {
    }

    public void stopScreenCapture() {
    }

    public void pauseScreenCapture() {
    }

    public void resumeScreenCapture() {
    }

    public void switchCamera() {
    }

    public void setZoom(int distance) {
    }

    public boolean isCameraTorchSupported() {
        return false;
    }

    public boolean enableTorch(boolean enable) {
        return false;
    }

    public boolean isCameraZoomSupported() {
        return false;
    }

    /**
     * SEI messages ride on the video stream, so they are only accepted inside a room.
     */
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        return inRoom;
    }

    /**
     * There is no picture to take: the listener is not called.
     */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
