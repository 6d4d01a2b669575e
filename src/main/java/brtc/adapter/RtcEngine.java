/*
 * Lists each call the app makes on the RTC layer. Apart from joinRoom and createRenderView, each
 * method has a counterpart with the same signature in BaseRtcEngine. An implementation can
 * therefore pass calls straight to the engine, which keeps its defaults when it lacks a feature.
 */
package brtc.adapter;

import android.content.Context;

import config.AudioConfig;
import config.RoomEntryParams;
import config.ScreenViewOptions;
import config.VideoProfile;
import rtc.wrapper.BaseRenderView;
import rtc.wrapper.BrtcTypes;
import rtc.wrapper.RtcEventListener;

/**
 * The engine API the app sees. BRTCAdapter implements it and hands the calls to the engine that
 * joinRoom creates.
 */
public interface RtcEngine {
    /**
     * In the engines shown, this listener gets notifyError codes and, from BoomRtcEngine, room,
     * user and token events.
     */
    void setEventHandler(RtcEventListener eventHandler);

    void setVideoProfile(int profile);

    void setVideoEncodeProfile(int profile);

    int getVideoEncodeProfile();

    int getAudioProfile();

    void setPushConfig(AudioConfig config);

    void setStatsListener(BrtcTypes.RenderMode listener);

    void setSurfaceListener(BrtcTypes.VideoMirrorMode listener);

    void setMixListener(BrtcTypes.LogLevel listener);

    void setAudioFrameListener(BrtcTypes.AudioRoute listener);

    void setAudioDeviceListener(BrtcTypes.QosConfig listener);

    void setLogListener(BrtcTypes.VideoMirrorMode listener);

    void setSubStreamListener(int viewId, RtcEventListener.SnapshotListener listener);

    void setPublishListener(BrtcTypes.SystemVolumeType listener);

    void setUserSign(String userSign);

    void setLocalVideoEnabled(boolean enabled);

    void setVideoRotation(VideoProfile profile);

    void setRemoteVideoRender(int uidType, BrtcTypes.RenderMode mode);

    void setRemoteVideoMuted(int uidType, boolean muted);

    void setRemoteView(int uidType, BaseRenderView view);

    void setZoomFactor(int value);

    /**
     * Takes the caller's RoomEntryParams. The engine side instead receives EngineParams, which
     * copies the context, room id and user id from it.
     */
    void joinRoom(RoomEntryParams config);

    void leaveRoom();

    void destroy();

    void startPreview();

    void setLocalView(BaseRenderView view);

    void startRemoteView(int uidType, BaseRenderView view, BrtcTypes.StreamType streamType);

    void stopLocalPreview();

    void switchCamera();

    /**
     * Defaults to false in BaseRtcEngine; check it before offering enableTorch.
     */
    boolean isCameraTorchSupported();

    boolean enableTorch(boolean enable);

    /**
     * Defaults to false in BaseRtcEngine, where setZoom and setZoomFactor are empty.
     */
    boolean isCameraZoomSupported();

    void setZoom(int value);

    void setRemoteVideoSink(int uidType, BrtcTypes.StreamType streamType);

    void stopRemoteAudio(int uidType);

    void setLocalVideoMirror(int mirrorType);

    void muteLocalVideo(boolean mute);

    void muteLocalAudio(boolean mute);

    void muteRemoteAudio(int uidType, boolean mute);

    void sendMessage(String data);

    void sendCustomMsg(String msgID, int repeatCount, BrtcTypes.LogLevel logLevel);

    /**
     * Returns whether the message was sent; BaseRtcEngine's default returns false.
     */
    boolean sendSeiMsg(byte[] data, int repeatCount);

    void enableSpeaker(boolean enable);

    void enableAudio(boolean enable);

    void startScreenCapture(VideoProfile profile, ScreenViewOptions config);

    void stopScreenCapture();

    void startVideoMix(boolean enabled, VideoProfile streamConfig);

    /**
     * The one factory method; it has no BaseRtcEngine counterpart.
     */
    BaseRenderView createRenderView(Context context);

    void pauseLocalVideo();
}
