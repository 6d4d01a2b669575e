/*
 * Wraps a media engine that does not exist until a room is joined, and gives callers one control
 * surface either way. joinRoom picks an API host from shared preferences, posts the caller's sign
 * to a token endpoint and decodes the claims in the returned user token. It then builds an engine
 * of one of two types through EngineFactory, binds both managers to it, hands it eventForwarder
 * and enters the room. Until the engine exists, most control calls are wrapped as Runnables and
 * queued under lock, then replayed in call order once the room is entered. Engine events come back
 * through eventForwarder, which passes each one to whichever handler is set at that moment.
 */
package brtc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;

import org.dalsano.webrtc.sdk.LorrazoSniffer;

import config.AudioConfig;
import config.RoomEntryParams;
import config.ScreenViewOptions;
import config.VideoProfile;
import engine.EngineFactory;
import http.HttpRequest;
import model.AudioVolumeInfo;
import model.JoinedRoomInfo;
import model.StatisticsSnapshot;
import numeric.NumericValue;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import rtc.wrapper.BaseRenderView;
import rtc.wrapper.BeautyManager;
import rtc.wrapper.BeautyManagerImpl;
import rtc.wrapper.BrtcTypes;
import rtc.wrapper.DeviceManager;
import rtc.wrapper.DeviceManagerImpl;
import rtc.wrapper.RtcEventAdapter;
import rtc.wrapper.RtcEventListener;
import util.ParticipantUtils;

public class BRTCAdapter implements RtcEngine {
    public static final String TAG = "BRTCAdapter";
    /**
     * Placed between the configured room id and the user app id when joinRoom builds the room id
     * it hands to the engine.
     */
    public static final char USER_SEPARATOR = '@';

    /**
     * Null until the first joinRoom sets it from resolveApiHost; fetchUserToken builds its URL
     * from it and the sniffer is constructed with it.
     */
    public String apiHost;
    /**
     * Set by setUserSign; if it is non-empty when the token callback runs, joinRoom copies it into
     * params.userSignOverride.
     */
    public String userSign = null;
    /**
     * This field and audioProfile are what the getters return while engine is null; both start at
     * 100.
     */
    public int videoProfile = 100;
    public int audioProfile = 100;

    /**
     * Guards pendingTasks and the engine null check in runOrQueue, is held for the whole replay in
     * runPendingTasks, and is held while destroy tears the engine down.
     */
    public final Object lock = new Object();
    public RtcEventListener eventHandler;
    /**
     * Kept in call order; runPendingTasks replays the entries in that same order and then empties
     * the list.
     */
    public ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Created in the constructor and kept across joins; joinRoom binds it to each engine it
     * builds, so getStatsManager returns the same object before and after a join.
     */
    public BeautyManagerImpl statsManager;
    public DeviceManagerImpl renderManager;
    public LorrazoSniffer sniffer;
    /**
     * Null before the token callback builds it and again after destroy; runOrQueue tests this
     * field to choose between running a call and queuing it.
     */
    public BaseRtcEngine engine;
    /**
     * Given to every engine as its handler. Each callback reads eventHandler at the moment the
     * event arrives, so a handler set after the join still gets later events, and an event that
     * arrives while no handler is set is dropped.
     */
    public RtcEventListener eventForwarder = new RtcEventAdapter() {
        @Override
        public void onJoinedRoom(String roomId, int uid, JoinedRoomInfo extraInfo) {
            if (eventHandler != null) eventHandler.onJoinedRoom(roomId, uid, extraInfo);
        }

        @Override
        public void onUserJoined(String participant, int uidType) {
            if (eventHandler != null) eventHandler.onUserJoined(participant, uidType);
        }

        @Override
        public void onUserLeave(String participant, int uidType, BrtcTypes.UserOfflineReason reason) {
            if (eventHandler != null) eventHandler.onUserLeave(participant, uidType, reason);
        }

        @Override
        public void onRoomClosed(String roomId) {
            if (eventHandler != null) eventHandler.onRoomClosed(roomId);
        }

        @Override
        public void onStatistics(StatisticsSnapshot report) {
            if (eventHandler != null) eventHandler.onStatistics(report);
        }

        @Override
        public void onSendFirstLocalAudioFrame(int streamType) {
            if (eventHandler != null) eventHandler.onSendFirstLocalAudioFrame(streamType);
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            if (eventHandler != null) eventHandler.onSendFirstLocalVideoFrame(streamType);
        }

        @Override
        public void firstRemoteAudioFrameDecoded(int uid) {
            if (eventHandler != null) eventHandler.firstRemoteAudioFrameDecoded(uid);
        }

        @Override
        public void firstRemoteVideoFrameDecoded(int uid, int width, int height) {
            if (eventHandler != null)
                eventHandler.firstRemoteVideoFrameDecoded(uid, width, height);
        }

        @Override
        public void onUserAudioAvailable(int uid, boolean available) {
            if (eventHandler != null) eventHandler.onUserAudioAvailable(uid, available);
        }

        @Override
        public void onUserVideoAvailable(int uid, boolean available) {
            if (eventHandler != null) eventHandler.onUserVideoAvailable(uid, available);
        }

        @Override
        public void onUserSubStreamAvailable(int uid, boolean available) {
            if (eventHandler != null) eventHandler.onUserSubStreamAvailable(uid, available);
        }

        @Override
        public void onFirstVideoFrameRendered(int uid, int width, int height) {
            if (eventHandler != null) eventHandler.onFirstVideoFrameRendered(uid, width, height);
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid) {
            if (eventHandler != null) eventHandler.onFirstRemoteAudioFrame(uid);
        }

        @Override
        public void onEvicted(String participant, int reason) {
            if (eventHandler != null) eventHandler.onEvicted(participant, reason);
        }

        @Override
        public void onError(int error) {
            // Errors from the engine go through notifyError, the same path as the error codes the
            // adapter raises itself, so the handler sees both kinds through onError.
            notifyError(error);
        }

        @Override
        public void onConnectionChangedToState(int state) {
            if (eventHandler != null) eventHandler.onConnectionChangedToState(state);
        }

        @Override
        public void onScreenCaptureStarted() {
            if (eventHandler != null) eventHandler.onScreenCaptureStarted();
        }

        @Override
        public void onScreenCapturePaused() {
            if (eventHandler != null) eventHandler.onScreenCapturePaused();
        }

        @Override
        public void onScreenCaptureResumed() {
            if (eventHandler != null) eventHandler.onScreenCaptureResumed();
        }

        @Override
        public void onScreenCaptureStopped(int reason) {
            if (eventHandler != null) eventHandler.onScreenCaptureStopped(reason);
        }

        @Override
        public void onTokenExpire(String token) {
            if (eventHandler != null) eventHandler.onTokenExpire(token);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token, int remainTimeInSeconds) {
            if (eventHandler != null) eventHandler.onTokenPrivilegeWillExpire(token, remainTimeInSeconds);
        }

        @Override
        public void onLeaveRoom(BrtcTypes.UserOfflineReason reason) {
            if (eventHandler != null) eventHandler.onLeaveRoom(reason);
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {
            if (eventHandler != null) eventHandler.onRecvSEIMsg(userId, data);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<AudioVolumeInfo> volumes, int totalVolume) {
            if (eventHandler != null) eventHandler.onUserVoiceVolume(volumes, totalVolume);
        }
    };

    public BRTCAdapter(Context context) {
        // LogUtil gets the context before the managers are created and before any other method of
        // this class logs.
        LogUtil.init(context);
        statsManager = new BeautyManagerImpl();
        renderManager = new DeviceManagerImpl();
    }

    @Override
    public void setEventHandler(RtcEventListener eventHandler) {
        // Not queued: the change takes effect at once, and because eventForwarder reads this field
        // on each event, it may be set or replaced at any time, before or after a join.
        this.eventHandler = eventHandler;
    }

    @Override
    public void setVideoProfile(int profile) {
        audioProfile = profile;

        // The runnable captures profile, so a call made before the join reaches the engine with
        // this value when the queue is replayed.
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setVideoProfile(profile);
            }
        });
    }

    // Deploy type 1 selects the beta host, 2 the test host, anything else the production host.
    private String resolveApiHost(Context context) {
        // Uses the private preferences file "brtc"; when "kDeployType" is missing, the value 0
        // falls to the default branch below.
        SharedPreferences sharedPreferences = context.getSharedPreferences("brtc", Context.MODE_PRIVATE);
        int deployType = sharedPreferences.getInt("kDeployType", 0);
        LogUtil.d(TAG, "##### Current deploy type is " + deployType);
        // A host set under "kApiHost" (a run on this machine sets http://127.0.0.1:PORT) is used
        // in place of the deploy type's host.
        String host = sharedPreferences.getString("kApiHost", null);
        if (host != null) {
            return host;
        }
        switch (deployType) {
            case 1:
                return "https://api-beta.rtc-service.example";
            case 2:
                return "https://api-test.rtc-service.example";
            default:
                return "https://api.rtc-service.example";
        }
    }

    @Override
    public void setVideoEncodeProfile(int profile) {
        videoProfile = profile;

        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setVideoEncodeProfile(profile);
            }
        });
    }

    @Override
    public int getVideoEncodeProfile() {
        // Returns the engine's own value once the engine exists; before that it returns the last
        // value given to setVideoEncodeProfile, or 100 if none was given.
        if (engine != null) {
            return this.engine.getVideoEncodeProfile();
        } else {
            return this.videoProfile;
        }
    }

    @Override
    public int getAudioProfile() {
        // Same fallback as getVideoEncodeProfile, but the cached value here is audioProfile.
        if (engine != null) {
            return this.engine.getAudioProfile();
        } else {
            return this.audioProfile;
        }
    }

    /**
     * Posts a JSON body holding the sign and a timestamp to the token endpoint. The callback
     * receives the response's "data" object, or null when the request fails or when "data" is an
     * empty JSON array.
     */
    private void fetchUserToken(String sign, Context context, final ParticipantUtils.Callback<JsonObject> callback) {
        String url = apiHost + "/vrm/api/auth/token/vt";
        JsonObject request = new JsonObject();
        request.addProperty("sig", sign);
        // The timestamp is the current time in milliseconds since the epoch, sent as a string.
        request.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        final HttpRequest authRequest = new HttpRequest(HttpRequest.Method.POST, url,
                new GsonBuilder().disableHtmlEscaping().create().toJson(request),
                new HttpRequest.Callback() {
                    @Override
                    public void onError(Exception error) {
                        callback.onResult(null);
                    }

                    @Override
                    public void onHttpComplete(String response) {
                        JsonObject r = JsonParser.parseString(response).getAsJsonObject();
                        // A Gson JsonArray with no elements prints as "[]", so an empty data array
                        // becomes a null result, which joinRoom reports as error 3002.
                        if (r.get("data").toString().equals("[]")) {
                            callback.onResult(null);
                        } else {

                            callback.onResult(r.getAsJsonObject("data"));
                        }
                    }
                }, 3000);
        authRequest.setContentType("application/json");
        authRequest.send();
    }

    // Runs the task at once when the engine exists, otherwise keeps it until joinRoom has created the engine.
    private void runOrQueue(Runnable task) {
        // The null check and the add happen under one lock. A task is therefore either put in the
        // list before runPendingTasks drains it, or it sees a built engine and runs at once.
        synchronized (lock) {
            if (this.engine == null) {
                pendingTasks.add(task);
                return;
            }
        }
        // A direct run happens on the caller's thread, outside the lock.
        task.run();
    }

    /**
     * Runs every queued task on the thread that delivered the token callback, holding the lock the
     * whole time. A runOrQueue call from another thread blocks on the lock until the replay ends,
     * so it cannot overtake the queued calls.
     */
    private void runPendingTasks() {
        synchronized (lock) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                Runnable task = pendingTasks.get(i);
                task.run();
            }
            // The list is cleared once, after the loop, so each queued task runs exactly once per
            // join.
            pendingTasks.clear();
        }
    }

    @Override
    public void setPushConfig(final AudioConfig config) {
        // Each setter below follows the same pattern: its arguments are captured as finals and
        // applied to the engine directly or at replay time, in call order with the other queued
        // calls.
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setPushConfig(config);
            }
        });
    }

    @Override
    public void setStatsListener(final BrtcTypes.RenderMode listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setStatsListener(listener);
            }
        });
    }

    @Override
    public void setSurfaceListener(final BrtcTypes.VideoMirrorMode listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setSurfaceListener(listener);
            }
        });
    }

    @Override
    public void setMixListener(final BrtcTypes.LogLevel listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setMixListener(listener);
            }
        });
    }

    @Override
    public void setAudioFrameListener(final BrtcTypes.AudioRoute listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setAudioFrameListener(listener);
            }
        });
    }

    @Override
    public void setAudioDeviceListener(final BrtcTypes.QosConfig listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setAudioDeviceListener(listener);
            }
        });
    }

    @Override
    public void setLogListener(final BrtcTypes.VideoMirrorMode listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setLogListener(listener);
            }
        });
    }

    @Override
    public void setSubStreamListener(@NonNull final int viewId, @NonNull final RtcEventListener.SnapshotListener listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setSubStreamListener(viewId, listener);
            }
        });
    }

    @Override
    public void setPublishListener(final BrtcTypes.SystemVolumeType listener) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setPublishListener(listener);
            }
        });
    }

    @Override
    public void setUserSign(String userSign) {
        // The sign is stored even when the engine exists, so a later joinRoom also picks it up as
        // userSignOverride.
        this.userSign = userSign;
        if (engine != null) {
            engine.setUserSign(userSign);
        }
    }

    @Override
    public void setLocalVideoEnabled(final boolean enabled) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setLocalVideoEnabled(enabled);
            }
        });
    }

    @Override
    public void setVideoRotation(final VideoProfile profile) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setVideoRotation(profile);
            }
        });
    }

    @Override
    public void setRemoteVideoRender(final int uidType, final BrtcTypes.RenderMode mode) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setRemoteVideoRender(uidType, mode);
            }
        });
    }

    @Override
    public void setRemoteVideoMuted(final int uidType, final boolean muted) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setRemoteVideoMuted(uidType, muted);
            }
        });
    }

    @Override
    public void setRemoteView(final int uidType, final BaseRenderView view) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setRemoteView(uidType, view);
            }
        });
    }

    public BeautyManager getStatsManager() {
        return statsManager;
    }

    public DeviceManager getRenderManager() {
        return renderManager;
    }

    @Override
    public void setZoomFactor(final int value) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                engine.setZoomFactor(value);
            }
        });
    }

    @Override
    public void joinRoom(final RoomEntryParams config) {
        // Only a warning: the join goes ahead, and events forwarded before a handler is set are
        // dropped.
        if (eventHandler == null) {
            LogUtil.w(TAG, "joinRoom, but not set IBRTCEventHandler yet.");
        }
        if (config == null) {
            LogUtil.e(TAG, "Null BRTCConfig object, cannot join room");
            // Error 3004 is reported for a null config before any preference read or network
            // request.
            notifyError(3004);
            return;
        }
        // An app id that is null or empty is reported as 3001.
        if (config.appId == null || config.appId.isEmpty()) {
            LogUtil.e(TAG, "Not found valid AppId, cannot join room");
            notifyError(3001);
            // Stops here: with no app id no engine is built after reporting 3001.
            return;
        }

        // The host is resolved again on every join, so a change to "kApiHost" or "kDeployType"
        // takes effect on the next joinRoom.
        this.apiHost = resolveApiHost(config.context);

        // Everything below runs in the token callback; no engine exists until EngineFactory.create
        // near its end succeeds.
        this.fetchUserToken(config.sign, config.context, new ParticipantUtils.Callback<JsonObject>() {
            @Override
            public void onResult(JsonObject tokenInfo) {
                // A failed request, a null data object or an empty data array all arrive here as
                // null and end the join with 3002.
                if (tokenInfo == null) {
                    LogUtil.e(TAG, "Cannot retrieve user token information, cannot join room");
                    notifyError(3002);
                    return;
                }

                String userToken = tokenInfo.get("ut").getAsString();
                if (userToken == null) {
                    return;
                }

                // EngineParams starts from the caller's config; its roomId is checked against the
                // token and then extended below.
                EngineParams params = new EngineParams(config);

                JsonElement services = tokenInfo.get("services").getAsJsonObject();
                if (services != null) {
                    params.services = services.toString();
                }

                // For example, "aaa.bbb.ccc" splits into three parts and parts[1] is "bbb". A
                // token with no dot gives a single part and is rejected with 3002.
                String[] parts = userToken.split("\\.");
                if (parts.length < 2) {
                    LogUtil.e(TAG, "Invalid user token format, cannot join room");
                    notifyError(3002);
                    return;
                }

                // Any exception in this block, such as a missing required claim, a claim of the
                // wrong type or bad Base64, is caught below and reported as -1.
                try {
                    // The second dot-separated segment of the user token carries its claims.
                    String data = new String(Base64.decode(parts[1], Base64.NO_PADDING));
                    JsonObject claims = JsonParser.parseString(data).getAsJsonObject();

                    // The room claim is optional. When present it must equal the configured room
                    // id exactly, compared before the separator suffix is appended; otherwise 3003
                    // is reported and no engine is built.
                    if (claims.has("r")) {
                        String roomIDFromToken = claims.get("r").getAsString();
                        if (!params.roomId.equals(roomIDFromToken)) {
                            LogUtil.e(TAG, "Invalid room id, cannot join room");
                            notifyError(3003);
                            return;
                        }
                    }

                    params.token = userToken;
                    EngineFactory.EngineType engineType;
                    // The "m" claim is required, since a missing claim makes get return null and
                    // throws into the catch below. With m = 1 the TXRTC type is used and the "c"
                    // and "l" claims are also required; any other value, such as 0, selects
                    // BoomRTC.
                    if (claims.get("m").getAsInt() == 1) {
                        engineType = EngineFactory.EngineType.TXRTC;
                        params.tAppId = claims.get("c").getAsInt();
                        params.region = claims.get("l").getAsString();
                    } else {
                        engineType = EngineFactory.EngineType.BoomRTC;
                    }
                    // The optional claims below change params only when present; otherwise params
                    // keeps the values EngineParams took from the config.
                    if (claims.has("sub")) {
                        params.subStreamId = new NumericValue(claims.get("sub").getAsInt());
                    }
                    if (claims.has("sig")) {
                        params.userSign = claims.get("sig").getAsString();
                    }
                    if (claims.has("s")) {
                        params.uri = claims.get("s").getAsString();
                    }
                    if (claims.has("u")) {
                        params.userAppId = claims.get("u").getAsString();
                    }

                    // For example, room "class1" with user app id "u42" becomes "class1@u42", and
                    // the engine enters the room under that combined id.
                    params.roomId += USER_SEPARATOR + params.userAppId;

                    // The "report" object is optional. When it is present, its "rtc" object is
                    // read key by key, and each threshold is set only when its key exists.
                    JsonObject report = tokenInfo.getAsJsonObject("report");
                    if (report != null) {
                        JsonObject rtcConfig = report.getAsJsonObject("rtc");
                        if (rtcConfig.has("video_loss_rate_threshold")) {
                            params.videoLossRateThreshold = rtcConfig.get("video_loss_rate_threshold").getAsInt();
                        }
                        if (rtcConfig.has("audio_loss_rate_threshold")) {
                            params.audioLossRateThreshold = rtcConfig.get("audio_loss_rate_threshold").getAsInt();
                        }
                        // The "down_" keys are read after the plain ones and write to the same two
                        // fields. When both keys are present, the "down_" value is the one left in
                        // params.
                        if (rtcConfig.has("down_video_loss_rate_threshold")) {
                            params.videoLossRateThreshold = rtcConfig.get("down_video_loss_rate_threshold").getAsInt();
                        }
                        if (rtcConfig.has("down_audio_loss_rate_threshold")) {
                            params.audioLossRateThreshold = rtcConfig.get("down_audio_loss_rate_threshold").getAsInt();
                        }
                        if (rtcConfig.has("send_frame_rate_threshold")) {
                            params.sendFrameRateThreshold = rtcConfig.get("send_frame_rate_threshold").getAsInt();
                        }
                        if (rtcConfig.has("video_frame_render_interval_threshold")) {
                            params.videoFrameRenderIntervalThreshold = rtcConfig.get("video_frame_render_interval_threshold").getAsInt();
                        }
                        if (rtcConfig.has("audio_frame_render_interval_threshold")) {
                            params.audioFrameRenderIntervalThreshold = rtcConfig.get("audio_frame_render_interval_threshold").getAsInt();
                        }
                        if (rtcConfig.has("meet_call_quality_upload_rate_interval")) {
                            params.meetCallQualityUploadRateInterval = rtcConfig.get("meet_call_quality_upload_rate_interval").getAsInt();
                        }
                    }

                    // The token and user sign are masked as *** so their values stay out of the
                    // log.
                    LogUtil.v(TAG, "getTokenBySign return [tAppId="
                            + params.tAppId + ", token=***"
                            + ", userAppId=" + params.userAppId
                            + ", uri=" + params.uri
                            + ", userSign=***]");

                    LogUtil.v(TAG, "createBRTCAdaptee, engine type = " + engineType);

                    // An empty sign from setUserSign is ignored here; only a non-empty one is
                    // copied into the override.
                    if (userSign != null && !userSign.isEmpty()) {
                        params.userSignOverride = userSign;
                    }

                    // Order matters: the handler is attached and both managers are bound before
                    // enterRoom, so events and manager calls raised while entering the room find
                    // everything wired.
                    engine = EngineFactory.create(params, engineType);
                    engine.setEventHandler(eventForwarder);
                    if (statsManager != null) {
                        statsManager.bindEngine(engine);
                    }

                    if (renderManager != null) {
                        renderManager.bindEngine(engine);
                    }

                    engine.enterRoom(params);
                    // Read after enterRoom; when the "p" claim is present, its value is passed to
                    // the engine's notifyError.
                    if (claims.has("p")) {
                        int error = claims.get("p").getAsInt();
                        engine.notifyError(error);
                    }

                    // A new sniffer is created for each successful join with the resolved host;
                    // destroy calls its b() before the engine is torn down.
                    sniffer = new LorrazoSniffer(apiHost);
                    sniffer.a();

                    // Replayed last, after enterRoom, so calls such as setLocalView or
                    // muteLocalAudio made before the join reach an engine that has already entered
                    // the room.
                    runPendingTasks();
                } catch (Exception error) {
                    error.printStackTrace();
                    LogUtil.e(TAG, "Unknown error found when joining room!");
                    // Every exception in the try block collapses into the single code -1, after
                    // the stack trace is printed.
                    notifyError(-1);
                }
            }
        });
    }

    @Override
    public void leaveRoom() {
        // Queued like the setters, so a leaveRoom made before the join is replayed right after
        // enterRoom.
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.leaveRoom();
                    }
                });
    }

    @Override
    public void destroy() {
        // When called before any engine exists, this task waits in the queue and runs during the
        // replay at the end of joinRoom, destroying the engine that was just built.
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        // The check lets a second destroy, run directly after the first has
                        // cleared engine, do nothing.
                        if (engine != null) {
                            synchronized (lock) {
                                if (sniffer != null) {
                                    sniffer.b();
                                }
                                engine.destroy();
                                // Once engine is null, runOrQueue queues calls again until a new
                                // joinRoom builds an engine, and the profile getters fall back to
                                // their cached fields.
                                engine = null;
                            }
                        }
                    }
                });
    }

    @Override
    public void startPreview() {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.startPreview();
                    }
                });
    }

    @Override
    public void setLocalView(final BaseRenderView view) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.setLocalView(view);
                    }
                });
    }

    @Override
    public void startRemoteView(final int uidType, final BaseRenderView view, final BrtcTypes.StreamType streamType) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.startRemoteView(uidType, view, streamType);
                    }
                });
    }

    @Override
    public void stopLocalPreview() {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.stopLocalPreview();
                    }
                });
    }

    @Override
    public void switchCamera() {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.switchCamera();
                    }
                });
    }

    @Override
    public boolean isCameraTorchSupported() {
        // Not queued: this calls the engine directly, so it requires a built engine, that is a
        // completed joinRoom and no destroy since.
        return this.engine.isCameraTorchSupported();
    }

    @Override
    public boolean enableTorch(final boolean enable) {
        // Same requirement as isCameraTorchSupported: the result comes straight from the engine.
        return this.engine.enableTorch(enable);
    }

    @Override
    public boolean isCameraZoomSupported() {
        // Also needs a built engine, since the call goes straight through without the queue.
        return this.engine.isCameraZoomSupported();
    }

    @Override
    public void setZoom(final int value) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.setZoom(value);
                    }
                });
    }

    @Override
    public void setRemoteVideoSink(final int uidType, final BrtcTypes.StreamType streamType) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.setRemoteVideoSink(uidType, streamType);
                    }
                });
    }

    @Override
    public void stopRemoteAudio(final int uidType) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.stopRemoteAudio(uidType);
                    }
                });
    }

    @Override
    public void setLocalVideoMirror(final int mirrorType) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.setLocalVideoMirror(mirrorType);
                    }
                });
    }

    @Override
    public void muteLocalVideo(final boolean mute) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.muteLocalVideo(mute);
                    }
                });
    }

    @Override
    public void muteLocalAudio(final boolean mute) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.muteLocalAudio(mute);
                    }
                });
    }

    @Override
    public void muteRemoteAudio(final int uidType, final boolean mute) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.muteRemoteAudio(uidType, mute);
                    }
                });
    }

    @Override
    public void sendMessage(@NonNull final String data) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.sendMessage(data);
                    }
                });
    }

    @Override
    public void sendCustomMsg(final String msgID, final int repeatCount, final BrtcTypes.LogLevel logLevel) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.sendCustomMsg(msgID, repeatCount, logLevel);
                    }
                });
    }

    @Override
    public boolean sendSeiMsg(final byte[] data, final int repeatCount) {
        // Not queued, because the caller needs a result; without an engine it returns false and
        // the data is not sent.
        boolean result = false;
        if (engine != null) {
            result = engine.sendSeiMsg(data, repeatCount);
        }
        return result;
    }

    @Override
    public void enableSpeaker(final boolean enable) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.enableSpeaker(enable);
                    }
                });
    }

    @Override
    public void enableAudio(final boolean enable) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.enableAudio(enable);
                    }
                });
    }

    @Override
    public void startScreenCapture(final VideoProfile profile, final ScreenViewOptions config) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.startScreenCapture(profile, config);
                    }
                });
    }

    @Override
    public void stopScreenCapture() {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.stopScreenCapture();
                    }
                });
    }

    @Override
    public void startVideoMix(final boolean enabled, final VideoProfile streamConfig) {
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.startVideoMix(enabled, streamConfig);
                    }
                });
    }

    @Override
    public BaseRenderView createRenderView(Context context) {
        // No engine is needed: the view is created on its own and can be handed to setLocalView or
        // startRemoteView before the join.
        return new RendererSink(context);
    }

    /**
     * Drops the code when no handler is set; joinRoom's own error codes and the engine's errors
     * from eventForwarder both come through here.
     */
    private void notifyError(int error) {
        if (eventHandler != null) {
            eventHandler.onError(error);
        }
    }

    @Override
    public void pauseLocalVideo() {
        // Queued like the other controls, so a pause made before the join reaches the engine after
        // it enters the room.
        runOrQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        engine.pauseLocalVideo();
                    }
                });
    }
}
