/*
 * Gives each engine shared state and default behaviour. A subclass must implement enterRoom and
 * overrides the controls it supports; the rest stay empty methods or return false. The event
 * handler set here is what subclasses read to report room events, and notifyError is the
 * null-checked path for errors.
 */
package brtc.adapter;

import config.AudioConfig;
import config.ScreenViewOptions;
import config.VideoProfile;
import rtc.wrapper.BaseRenderView;
import rtc.wrapper.BrtcTypes;
import rtc.wrapper.RtcEventListener;

/**
 * Base of the engines BRTCAdapter drives. It keeps the event handler, the two profiles and the
 * user sign; a control that an engine lacks is ignored (queries answer false).
 */
public abstract class BaseRtcEngine {
    /**
     * Null until setEventHandler is called, so users must check it first, as notifyError does.
     */
    public RtcEventListener eventHandler;
    /**
     * These are plain stored values that the matching getters return; nothing in this class
     * applies them.
     */
    public int videoEncodeProfile;
    public int audioProfile;
    /**
     * Stored by setUserSign and not read anywhere in this class.
     */
    public String userSign;

    /**
     * The one abstract step: a subclass starts joining with the prepared params.
     */
    public abstract void enterRoom(EngineParams params);

    public void setEventHandler(RtcEventListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Reports an error code to the event handler, if one is set.
     */
    public void notifyError(int error) {
        if (eventHandler != null) {
            eventHandler.onError(error);
        }
    }

    /**
     * Read back by getAudioProfile, as BRTCAdapter does before there is an engine.
     */
    public void setVideoProfile(int profile) {
        audioProfile = profile;
    }

    public void setVideoEncodeProfile(int profile) {
        videoEncodeProfile = profile;
    }

    public int getVideoEncodeProfile() {
        return videoEncodeProfile;
    }

    public int getAudioProfile() {
        return audioProfile;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    /**
     * From here on, each method is an empty default, so calling a control the engine lacks does
     * nothing rather than failing.
     */
    public void setPushConfig(AudioConfig config) {
    }

    public void setStatsListener(BrtcTypes.RenderMode listener) {
    }

    public void setSurfaceListener(BrtcTypes.VideoMirrorMode listener) {
    }

    public void setMixListener(BrtcTypes.LogLevel listener) {
    }

    public void setAudioFrameListener(BrtcTypes.AudioRoute listener) {
    }

    public void setAudioDeviceListener(BrtcTypes.QosConfig listener) {
    }

    public void setLogListener(BrtcTypes.VideoMirrorMode listener) {
    }

    public void setSubStreamListener(int viewId, RtcEventListener.SnapshotListener listener) {
    }

    public void setPublishListener(BrtcTypes.SystemVolumeType listener) {
    }

    public void setLocalVideoEnabled(boolean enabled) {
    }

    public void setVideoRotation(VideoProfile profile) {
    }

    public void setRemoteVideoRender(int uidType, BrtcTypes.RenderMode mode) {
    }

    public void setRemoteVideoMuted(int uidType, boolean muted) {
    }

    public void setRemoteView(int uidType, BaseRenderView view) {
    }

    public void setZoomFactor(int value) {
    }

    /**
     * Empty by default; BoomRtcEngine overrides it to leave through its client.
     */
    public void leaveRoom() {
    }

    /**
     * Empty by default; BoomRtcEngine overrides it to dispose its client.
     */
    public void destroy() {
    }

    public void startPreview() {
    }

    public void setLocalView(BaseRenderView view) {
    }

    public void startRemoteView(int uidType, BaseRenderView view, BrtcTypes.StreamType streamType) {
    }

    public void stopLocalPreview() {
    }

    public void switchCamera() {
    }

    /**
     * false by default, meaning there is no torch control; enableTorch likewise reports false.
     */
    public boolean isCameraTorchSupported() {
        return false;
    }

    public boolean enableTorch(boolean enable) {
        return false;
    }

    /**
     * false by default; setZoom and setZoomFactor do nothing unless a subclass overrides them.
     */
    public boolean isCameraZoomSupported() {
        return false;
    }

    public void setZoom(int value) {
    }

    public void setRemoteVideoSink(int uidType, BrtcTypes.StreamType streamType) {
    }

    public void stopRemoteAudio(int uidType) {
    }

    public void setLocalVideoMirror(int mirrorType) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(int uidType, boolean mute) {
    }

    /**
     * Empty default: the data is discarded.
     */
    public void sendMessage(String data) {
    }

    public void sendCustomMsg(String msgID, int repeatCount, BrtcTypes.LogLevel logLevel) {
    }

    /**
     * false tells the caller the SEI message was not sent.
     */
    public boolean sendSeiMsg(byte[] data, int repeatCount) {
        return false;
    }

    public void enableSpeaker(boolean enable) {
    }

    public void enableAudio(boolean enable) {
    }

    public void startScreenCapture(VideoProfile profile, ScreenViewOptions config) {
    }

    public void stopScreenCapture() {
    }

    public void startVideoMix(boolean enabled, VideoProfile streamConfig) {
    }

    public void pauseLocalVideo() {
    }
}
