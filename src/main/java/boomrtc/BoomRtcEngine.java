/*
 * Adapts the Lorrazo client to BaseRtcEngine. enterRoom, leaveRoom and destroy go straight to the
 * client, and the constructor registers an observer that turns client callbacks into
 * RtcEventListener calls. The token saved by enterRoom is what the token callbacks report. Camera
 * side, volume type and audio route are kept as fields here and are not passed to the client in
 * this class.
 */
package boomrtc;

import android.content.Context;

import brtc.adapter.BaseRtcEngine;
import brtc.adapter.EngineParams;
import lorrazo.client.BeautyManager;
import lorrazo.client.EmptyClientObserver;
import lorrazo.client.SynchronizedClientObserver;
import org.dalsano.webrtc.sdk.LorrazoClientImp;
import org.dalsano.webrtc.sdk.LorrazoUser;
import rtc.wrapper.BrtcTypes;

/**
 * The BoomRTC engine over the Lorrazo client. Client events reach the event handler through a
 * SynchronizedClientObserver, one at a time. Beauty runs in the client's BeautyManager; the camera
 * has no torch.
 */
public class BoomRtcEngine extends BaseRtcEngine {
    public final LorrazoClientImp client;
    public final BeautyManager beautyManager = new BeautyManager();
    public final SynchronizedClientObserver observer;
    public String token;
    /**
     * Starts true; switchCamera and switchCameraTo change only this flag.
     */
    public boolean frontCamera = true;
    public BrtcTypes.SystemVolumeType systemVolumeType = BrtcTypes.SystemVolumeType.BRTCSystemVolumeTypeAuto;
    public BrtcTypes.AudioRoute audioRoute = BrtcTypes.AudioRoute.BRTCAudioRouteSpeakerphone;

    public BoomRtcEngine(Context context) {
        client = new LorrazoClientImp(context);
        // Each override drops its event when no eventHandler is set; the error override gets this
        // check through notifyError.
        observer = new SynchronizedClientObserver(new EmptyClientObserver() {
            @Override
            public void p(String roomId) {
                // Joining is reported with 0 and null for the remaining arguments.
                if (eventHandler != null) eventHandler.onJoinedRoom(roomId, 0, null);
            }

            @Override
            public void r(String roomId) {
                // Leaving the room is always reported with the quit reason.
                if (eventHandler != null) eventHandler.onLeaveRoom(BrtcTypes.UserOfflineReason.BRTCUserOfflineQuit);
            }

            @Override
            public void c(String roomId, LorrazoUser user) {
                // Only the user id is passed on, with 0 as the second argument.
                if (eventHandler != null) eventHandler.onUserJoined(user.getUserId(), 0);
            }

            @Override
            public void d(String roomId, LorrazoUser user) {
                if (eventHandler != null) {
                    eventHandler.onUserLeave(user.getUserId(), 0, BrtcTypes.UserOfflineReason.BRTCUserOfflineQuit);
                }
            }

            @Override
            public void onRoomClosed(String roomId) {
                if (eventHandler != null) eventHandler.onRoomClosed(roomId);
            }

            @Override
            public void onTokenExpire(String roomId) {
                // Reports the token that enterRoom stored, not anything derived from the room id.
                if (eventHandler != null) eventHandler.onTokenExpire(token);
            }

            @Override
            public void o(String roomId, int seconds) {
                if (eventHandler != null) eventHandler.onTokenPrivilegeWillExpire(token, seconds);
            }

            @Override
            public void I(int code, String msg) {
                // The message is dropped; only the code reaches the handler.
                notifyError(code);
            }
        });
        // The same synchronized observer fills both registration arguments.
        client.registerObserver(observer, observer);
    }

    public BeautyManager getBeautyManager() {
        return beautyManager;
    }

    @Override
    public void enterRoom(EngineParams params) {
        // Stored before joining so that the token callbacks can report it.
        token = params.token;
        client.joinRoom(params.roomId, params.userId, params.token);
    }

    @Override
    public void leaveRoom() {
        client.leaveRoom();
    }

    @Override
    public void destroy() {
        client.dispose();
    }

    @Override
    public boolean enableTorch(boolean enable) {
        // false: this engine never turns a torch on.
        return false;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * 0: the camera now faces the way asked.
     */
    public int switchCameraTo(boolean front) {
        // Returns 0 whatever the argument.
        frontCamera = front;
        return 0;
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setSystemVolumeType(BrtcTypes.SystemVolumeType type) {
        systemVolumeType = type;
    }

    public void setAudioRoute(BrtcTypes.AudioRoute route) {
        audioRoute = route;
    }
}
