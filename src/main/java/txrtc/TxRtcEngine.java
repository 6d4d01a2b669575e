/*
 * Adapts the BaseRtcEngine calls onto a TrtcEngine wrapper and turns TRTC callbacks into
 * RtcEventListener events. enterRoom must run first for any events to arrive: it installs the TRTC
 * listener, then enters with the app id, user id, signature and room id. Int user ids become
 * strings through String.valueOf before each per-user call. The local render view is held until
 * startPreview uses it, and roomId is kept for the joined event.
 */
package txrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.render.TrtcEngine;
import brtc.adapter.BaseRtcEngine;
import brtc.adapter.EngineParams;
import config.AudioConfig;
import config.ScreenViewOptions;
import config.VideoProfile;
import rtc.wrapper.BaseRenderView;
import rtc.wrapper.BrtcTypes;
import rtc.wrapper.RtcEventListener;

/**
 * The TXRTC engine: each call goes to the TRTC wrapper, and TRTC's events come back as
 * RtcEventListener events. User ids are the decimal text of the int ids the adapter uses.
 */
public class TxRtcEngine extends BaseRtcEngine {
    /**
     * Final and created in the constructor; getBeautyManager exposes its beauty manager for direct
     * TRTC beauty controls.
     */
    public final TrtcEngine trtc;
    public String roomId;
    public BaseRenderView localView;

    public TxRtcEngine(Context context) {
        trtc = new TrtcEngine(context);
    }

    public TXBeautyManager getBeautyManager() {
        return trtc.getBeautyManager();
    }

    @Override
    public void enterRoom(EngineParams params) {
        // Stored before the listener is set so that onEnterRoom can report it; a later enterRoom
        // overwrites it.
        roomId = params.roomId;
        // Each enterRoom replaces the listener, so only the latest call's callbacks report events.
        // eventHandler is checked for null on each event.
        trtc.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // A positive result is the time taken to enter; zero or less is an error code.
                if (result > 0) {
                    if (eventHandler != null) eventHandler.onJoinedRoom(roomId, 0, null);
                } else {
                    // The result is cast to int and passed as the error code, so a result of -1
                    // reaches notifyError as -1.
                    notifyError((int) result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                // TRTC's exit reason is not passed on; every exit is reported as a quit.
                if (eventHandler != null) eventHandler.onLeaveRoom(BrtcTypes.UserOfflineReason.BRTCUserOfflineQuit);
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                notifyError(errCode);
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                if (eventHandler != null) eventHandler.onUserJoined(userId, 0);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                if (eventHandler != null) {
                    // Reason 0 becomes a quit and any other value a drop; for example, 1 gives
                    // BRTCUserOfflineDropped.
                    eventHandler.onUserLeave(userId, 0, reason == 0 ? BrtcTypes.UserOfflineReason.BRTCUserOfflineQuit
                            : BrtcTypes.UserOfflineReason.BRTCUserOfflineDropped);
                }
            }
        });
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = params.tAppId;
        trtcParams.userId = params.userId;
        // A non-null userSignOverride takes precedence over userSign, even when it is empty, since
        // only null is checked.
        trtcParams.userSig = params.userSignOverride != null ? params.userSignOverride : params.userSign;
        // The room id is set as TRTC's string room id, not its numeric one.
        trtcParams.strRoomId = params.roomId;
        trtc.enterRoom(trtcParams);
    }

    @Override
    public void setPushConfig(AudioConfig config) {
        trtc.setAudioQuality(config);
    }

    @Override
    public void setStatsListener(BrtcTypes.RenderMode mode) {
        // The render mode is forwarded to the wrapper's local fill mode.
        trtc.setLocalFillMode(mode);
    }

    @Override
    public void setSurfaceListener(BrtcTypes.VideoMirrorMode mode) {
        // This sets the local mirror; setLogListener below sets the wrapper's general mirror mode
        // instead.
        trtc.setLocalMirror(mode);
    }

    @Override
    public void setMixListener(BrtcTypes.LogLevel level) {
        trtc.setLogLevel(level);
    }

    @Override
    public void setAudioFrameListener(BrtcTypes.AudioRoute route) {
        // The enum's int is passed rather than the constant, so this call and enableSpeaker reach
        // the same wrapper method.
        trtc.setAudioRoute(route.getValue());
    }

    @Override
    public void setAudioDeviceListener(BrtcTypes.QosConfig config) {
        trtc.setNetworkQos(config);
    }

    @Override
    public void setLogListener(BrtcTypes.VideoMirrorMode mode) {
        trtc.setMirrorMode(mode);
    }

    @Override
    public void setSubStreamListener(int viewId, final RtcEventListener.SnapshotListener listener) {
        // The view id becomes the user id string and the big stream is captured. listener is
        // called without a null check, so it must be non-null.
        trtc.takeSnapshot(String.valueOf(viewId), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                new TRTCCloudListener.TRTCSnapshotListener() {
                    @Override
                    public void onSnapshotComplete(Bitmap bitmap) {
                        listener.onSnapshot(bitmap);
                    }
                });
    }

    @Override
    public void setPublishListener(BrtcTypes.SystemVolumeType type) {
        trtc.setSystemVolumeType(type);
    }

    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        // The flag is inverted because the wrapper mutes: enabled true sends
        // muteLocalVideo(false).
        trtc.muteLocalVideo(!enabled);
    }

    @Override
    public void setVideoRotation(VideoProfile profile) {
        trtc.setVideoEncParam(profile);
    }

    @Override
    public void setRemoteVideoRender(int uid, BrtcTypes.RenderMode mode) {
        trtc.setRemoteFillMode(String.valueOf(uid), mode);
    }

    @Override
    public void setRemoteVideoMuted(int uid, boolean muted) {
        trtc.muteRemoteVideo(String.valueOf(uid), muted);
    }

    @Override
    public void setRemoteView(int uid, BaseRenderView view) {
        trtc.startRemoteView(String.valueOf(uid), view);
    }

    @Override
    public void setZoomFactor(int value) {
        // setZoomFactor and setZoom both pass the value straight to the wrapper's setZoom.
        trtc.setZoom(value);
    }

    @Override
    public void leaveRoom() {
        // The TRTC listener's onExitRoom then reports onLeaveRoom with the Quit reason.
        trtc.exitRoom();
    }

    @Override
    public void destroy() {
        trtc.destroy();
    }

    /**
     * Needs the view given to setLocalView; without one there is nothing to preview on.
     */
    @Override
    public void startPreview() {
        // Calling setLocalView after this has no effect until startPreview runs again.
        if (localView != null) {
            trtc.startLocalPreview(localView);
        }
    }

    @Override
    public void setLocalView(BaseRenderView view) {
        localView = view;
    }

    @Override
    public void startRemoteView(int uid, BaseRenderView view, BrtcTypes.StreamType streamType) {
        // The stream type is set before the view starts, which combines what setRemoteVideoSink
        // and setRemoteView do separately.
        trtc.setRemoteStreamType(String.valueOf(uid), streamType);
        trtc.startRemoteView(String.valueOf(uid), view);
    }

    @Override
    public void stopLocalPreview() {
        trtc.stopLocalPreview();
    }

    @Override
    public void switchCamera() {
        trtc.switchCamera();
    }

    @Override
    public boolean isCameraTorchSupported() {
        return trtc.isTorchSupported();
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return trtc.enableTorch(enable);
    }

    @Override
    public boolean isCameraZoomSupported() {
        return trtc.isZoomSupported();
    }

    @Override
    public void setZoom(int value) {
        trtc.setZoom(value);
    }

    @Override
    public void setRemoteVideoSink(int uid, BrtcTypes.StreamType streamType) {
        trtc.setRemoteStreamType(String.valueOf(uid), streamType);
    }

    @Override
    public void stopRemoteAudio(int uid) {
        // Stopping is done by muting, so muteRemoteAudio(uid, false) resumes it.
        trtc.muteRemoteAudio(String.valueOf(uid), true);
    }

    /**
     * 1 mirrors horizontally; any other value shows the picture as captured.
     */
    @Override
    public void setLocalVideoMirror(int mirrorType) {
        trtc.setLocalMirror(mirrorType == 1 ? BrtcTypes.VideoMirrorMode.BRTCVideoMirrorHorizontal
                : BrtcTypes.VideoMirrorMode.BRTCVideoMirrorNone);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        trtc.muteLocalVideo(mute);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        trtc.muteLocalAudio(mute);
    }

    @Override
    public void muteRemoteAudio(int uid, boolean mute) {
        trtc.muteRemoteAudio(String.valueOf(uid), mute);
    }

    @Override
    public void sendMessage(String data) {
        // The text's bytes in the platform default charset are sent with repeat count 1.
        trtc.sendSeiMessage(data.getBytes(), 1);
    }

    @Override
    public void sendCustomMsg(String msgID, int repeatCount, BrtcTypes.LogLevel logLevel) {
        // The msgID text becomes the SEI payload, and repeatCount is passed through.
        trtc.sendSeiMessage(msgID.getBytes(), repeatCount);
    }

    @Override
    public boolean sendSeiMsg(byte[] data, int repeatCount) {
        // Unlike the two void senders above, this returns the wrapper's result.
        return trtc.sendSeiMessage(data, repeatCount);
    }

    @Override
    public void enableSpeaker(boolean enable) {
        // true routes audio to the speaker (0), false to the earpiece (1).
        trtc.setAudioRoute(enable ? BrtcTypes.AudioRoute.BRTCAudioRouteSpeakerphone.getValue()
                : BrtcTypes.AudioRoute.BRTCAudioRouteEarpiece.getValue());
    }

    @Override
    public void enableAudio(boolean enable) {
        trtc.setLocalAudioEnabled(enable);
    }

    @Override
    public void startScreenCapture(VideoProfile profile, ScreenViewOptions options) {
        trtc.startScreenCapture(profile, options);
    }

    @Override
    public void stopScreenCapture() {
        trtc.stopScreenCapture();
    }

    @Override
    public void startVideoMix(boolean enabled, VideoProfile profile) {
        // The enabled flag and profile go to the wrapper's small-stream switch.
        trtc.enableSmallVideoStream(enabled, profile);
    }

    @Override
    public void pauseLocalVideo() {
        // This pauses the screen capture, not the camera.
        trtc.pauseScreenCapture();
    }
}
