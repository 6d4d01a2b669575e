/*
 * A callback contract through which an engine reports room membership, first frames, stream
 * availability, screen capture, token and error events to the app. The nested SnapshotListener is
 * not registered with these events. It is passed with each snapshot request as a one-shot
 * callback.
 */
package rtc.wrapper;

import android.graphics.Bitmap;

import java.util.ArrayList;

import model.AudioVolumeInfo;
import model.JoinedRoomInfo;
import model.StatisticsSnapshot;

/**
 * Room, user, stream and error events of an engine. Error codes of the adapter: 3001 no app id,
 * 3002 no token, 3003 room id mismatch, 3004 no config, -1 any other failure while joining.
 */
public interface RtcEventListener {

    /**
     * uid and extraInfo can be 0 and null, because the TXRTC engine passes those on every
     * successful enter.
     */
    void onJoinedRoom(String roomId, int uid, JoinedRoomInfo extraInfo);

    void onUserJoined(String participant, int uidType);

    /**
     * participant is a user id string; the TXRTC engine sets uidType to 0.
     */
    void onUserLeave(String participant, int uidType, BrtcTypes.UserOfflineReason reason);

    void onRoomClosed(String roomId);

    void onStatistics(StatisticsSnapshot report);

    void onSendFirstLocalAudioFrame(int streamType);

    void onSendFirstLocalVideoFrame(int streamType);

    void firstRemoteAudioFrameDecoded(int uid);

    void firstRemoteVideoFrameDecoded(int uid, int width, int height);

    void onUserAudioAvailable(int uid, boolean available);

    void onUserVideoAvailable(int uid, boolean available);

    void onUserSubStreamAvailable(int uid, boolean available);

    void onFirstVideoFrameRendered(int uid, int width, int height);

    void onFirstRemoteAudioFrame(int uid);

    void onEvicted(String participant, int reason);

    void onError(int error);

    void onConnectionChangedToState(int state);

    void onScreenCaptureStarted();

    void onScreenCapturePaused();

    void onScreenCaptureResumed();

    void onScreenCaptureStopped(int reason);

    void onTokenExpire(String token);

    void onTokenPrivilegeWillExpire(String token, int remainTimeInSeconds);

    void onLeaveRoom(BrtcTypes.UserOfflineReason reason);

    void onRecvSEIMsg(String userId, byte[] data);

    void onUserVoiceVolume(ArrayList<AudioVolumeInfo> volumes, int totalVolume);

    /**
     * TxRtcEngine passes the bitmap from TRTC's snapshot callback to onSnapshot unchanged.
     */
    interface SnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
