/*
 * A no-op implementation of every RtcEventListener event, so a subclass overrides only the
 * callbacks it cares about. Nothing is stored, so any event that is not overridden is dropped.
 */
package rtc.wrapper;

import java.util.ArrayList;

import model.AudioVolumeInfo;
import model.JoinedRoomInfo;
import model.StatisticsSnapshot;

/**
 * Does nothing on every event; subclasses override the ones they need.
 */
public class RtcEventAdapter implements RtcEventListener {
    /**
     * An override must allow a null extraInfo: TxRtcEngine passes uid 0 and null on every
     * successful enter.
     */
    @Override
    public void onJoinedRoom(String roomId, int uid, JoinedRoomInfo extraInfo) {
    }

    @Override
    public void onUserJoined(String participant, int uidType) {
    }

    /**
     * From TxRtcEngine, participant is TRTC's user id string and uidType is always 0.
     */
    @Override
    public void onUserLeave(String participant, int uidType, BrtcTypes.UserOfflineReason reason) {
    }

    @Override
    public void onRoomClosed(String roomId) {
    }

    @Override
    public void onStatistics(StatisticsSnapshot report) {
    }

    @Override
    public void onSendFirstLocalAudioFrame(int streamType) {
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
    }

    @Override
    public void firstRemoteAudioFrameDecoded(int uid) {
    }

    @Override
    public void firstRemoteVideoFrameDecoded(int uid, int width, int height) {
    }

    @Override
    public void onUserAudioAvailable(int uid, boolean available) {
    }

    @Override
    public void onUserVideoAvailable(int uid, boolean available) {
    }

    @Override
    public void onUserSubStreamAvailable(int uid, boolean available) {
    }

    @Override
    public void onFirstVideoFrameRendered(int uid, int width, int height) {
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid) {
    }

    @Override
    public void onEvicted(String participant, int reason) {
    }

    /**
     * TxRtcEngine sends both a failed enter (its result of zero or less) and TRTC's own error
     * codes through notifyError.
     */
    @Override
    public void onError(int error) {
    }

    @Override
    public void onConnectionChangedToState(int state) {
    }

    @Override
    public void onScreenCaptureStarted() {
    }

    @Override
    public void onScreenCapturePaused() {
    }

    @Override
    public void onScreenCaptureResumed() {
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
    }

    @Override
    public void onTokenExpire(String token) {
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token, int remainTimeInSeconds) {
    }

    /**
     * TxRtcEngine reports every exit with the Quit reason, whatever TRTC gives.
     */
    @Override
    public void onLeaveRoom(BrtcTypes.UserOfflineReason reason) {
    }

    /**
     * The data arrives as raw bytes; TxRtcEngine's string senders encode with String.getBytes,
     * which uses the platform default charset.
     */
    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
    }

    @Override
    public void onUserVoiceVolume(ArrayList<AudioVolumeInfo> volumes, int totalVolume) {
    }
}
