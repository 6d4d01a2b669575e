/*
 * Wraps one shared TRTCCloud instance and turns the wrapper's enums and config objects (BrtcTypes,
 * VideoProfile, AudioConfig) into TRTCCloudDef constants and parameter objects before each SDK
 * call. The SDK version string is read once and gates two choices: audio quality and the largest
 * encoder resolution preset. Some state is kept across calls: startLocalPreview records the
 * preview view and switchCamera flips a camera flag, and stopScreenCapture reads both to restore
 * the camera preview. enterRoom joins as audience with a default encoder profile, and setListener
 * mutes all remote media, so publishing and receiving each need further calls after them.
 */
package app.render;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import rtc.wrapper.BaseRenderView;
import rtc.wrapper.BrtcTypes;

import config.AudioConfig;
import config.ScreenViewOptions;
import config.VideoProfile;

public class TrtcEngine {
    /**
     * Set only by startLocalPreview and read by stopScreenCapture, which restarts the preview on
     * this view.
     */
    public TXCloudVideoView localView;
    public TRTCCloud trtcCloud;
    /**
     * Starts true and is inverted on every switchCamera call without checking the SDK's result;
     * only stopScreenCapture reads it.
     */
    public boolean frontCamera = true;
    /**
     * Parsed by atLeast, which expects the major and minor parts to be plain integers.
     */
    public final String sdkVersion;

    public TrtcEngine(Context context) {
        sdkVersion = TRTCCloud.getSDKVersion();
        trtcCloud = TRTCCloud.sharedInstance(context);
    }

    private void updateAudioQuality(AudioConfig config) {
        int sampleRate = config.sampleRate;
        // Below SDK 7.3 the quality is left unchanged.
        if(!atLeast(sdkVersion, 7, 3)) return;
        // MUSIC is the fallback for rates above 48. For example, 16 gives SPEECH, 32 gives DEFAULT
        // and 96 gives MUSIC.
        int quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
        if(sampleRate <= 16) quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
        else if(sampleRate <= 48) quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        trtcCloud.setAudioQuality(quality);
    }
    /**
     * Compares a dotted version such as "11.5.0" with major.minor number by number.
     */
    private static boolean atLeast(String version, int major, int minor) {
        // Split on literal dots, since split takes a regex. "11.5.0" against 7.3 is true because
        // 11 > 7, and "7.2" against 7.3 is false because the majors tie and 2 < 3; a non-numeric
        // part throws NumberFormatException.
        String[] parts = version.split("\\.");
        int versionMajor = Integer.parseInt(parts[0]);
        // A version with no dot counts as minor 0, so "8" against 7.4 is true and "7" against 7.4
        // is false.
        int versionMinor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return versionMajor > major || (versionMajor == major && versionMinor >= minor);
    }

    /**
     * Only Fill maps to FILL; every other mode, including Fit, maps to FIT.
     */
    public static int toFillModeValue(BrtcTypes.RenderMode radioMode) {
        switch (radioMode) {
            case BRTCVideoRenderModeFill:
                return TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
            default:
                return TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        }
    }

    public void resumeScreenCapture() {
        trtcCloud.resumeScreenCapture();
    }

    public boolean sendSeiMessage(byte[] data, int repeats) {
        return trtcCloud.sendSEIMsg(data, repeats);
    }

    public void setCaptureVolume(int volume) {
        trtcCloud.setAudioCaptureVolume(volume);
    }

    public void setAudioQuality(AudioConfig config) {
        updateAudioQuality(config);
    }
    public void setAudioPaused(boolean paused) {
    }

    public void setPlayoutVolume(int volume) {
        trtcCloud.setAudioPlayoutVolume(volume);
    }

    public void setAudioRoute(int route) {
        trtcCloud.setAudioRoute(route);
    }

    public void setLocalFillMode(BrtcTypes.RenderMode mode) {
        int rmVal = toFillModeValue(mode);
        trtcCloud.setLocalViewFillMode(rmVal);
    }

    /**
     * The null check skips the call entirely. Mirror-type arguments other than the three listed
     * keep rotation 0 with mirroring off, and HorizontalVertical is expressed as a 180 rotation
     * without mirroring.
     */
    public void setLocalMirror(BrtcTypes.VideoMirrorMode local) {
        if (trtcCloud != null) {
            TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
            params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
            if (local == BrtcTypes.VideoMirrorMode.BRTCVideoMirrorHorizontal) {
                params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
                params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
            } else if (local == BrtcTypes.VideoMirrorMode.BRTCVideoMirrorVertical) {
                params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
                params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
            } else if (local == BrtcTypes.VideoMirrorMode.BRTCVideoMirrorHorizontalVertical) {
                params.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
                params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
            }
            trtcCloud.setLocalRenderParams(params);
        }
    }

    public void setLogLevel(BrtcTypes.LogLevel logLevel) {

        // The enum's numeric value is passed straight through, so it must match the SDK's own
        // log-level numbers.
        TRTCCloud.setLogLevel(logLevel.getValue());
    }

    public void setNetworkQos(BrtcTypes.QosConfig config) {
        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        // As with the log level, preference is passed as the raw enum value and controlMode
        // unchanged.
        param.preference = config.preference.getValue();
        param.controlMode = config.controlMode;
        trtcCloud.setNetworkQosParam(param);
    }

    public void setPriorRemoteStreamType(int type) {
        trtcCloud.setPriorRemoteVideoStreamType(type);
    }

    public void setRemoteFillMode(String uid, BrtcTypes.RenderMode radioMode) {
        int rmVal = toFillModeValue(radioMode);
        trtcCloud.setRemoteViewFillMode(uid, rmVal);
    }

    public void setRemoteStreamType(String uid, BrtcTypes.StreamType streamType) {
        // Any value other than Big, null included, selects the small stream.
        int type = streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeBig ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
                : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
        trtcCloud.setRemoteVideoStreamType(uid, type);
    }

    public void setSystemVolumeType(BrtcTypes.SystemVolumeType type) {
        // A null type throws NullPointerException from the switch, and any value not listed makes
        // no SDK call.
        switch (type) {
            case BRTCSystemVolumeTypeAuto:
                trtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeAuto);
                break;
            case BRTCSystemVolumeTypeMedia:
                trtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);
                break;
            case BRTCSystemVolumeTypeVOIP:
                trtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeVOIP);
                break;
        }
    }

    /**
     * A null profile yields null, which every caller passes on to the SDK unchanged.
     */
    private TRTCCloudDef.TRTCVideoEncParam buildEncParam(VideoProfile profile) {
        if (profile == null) return null;
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        int width = profile.resolution.width;
        int height = profile.resolution.height;
        int bitrate = profile.bitrate;
        // The requested dimensions are snapped to one of the SDK's fixed presets by
        // chooseResolution, while bitrate and fps are copied as given.
        encParam.videoResolution = chooseResolution(width, height);
        encParam.videoBitrate = bitrate;
        encParam.videoFps = profile.fps;
        encParam.videoResolutionMode = toOrientationMode(profile.orientationMode);
        return encParam;

    }

    /**
     * A null or unrecognised mode falls back to portrait, so only ORIENTATION_MODE_LANDSACPE
     * produces landscape.
     */
    private int toOrientationMode(VideoProfile.OrientationMode orientationMode) {
        int videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        if (orientationMode == VideoProfile.OrientationMode.ORIENTATION_MODE_PORTRAIT) {
            videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        } else if (orientationMode == VideoProfile.OrientationMode.ORIENTATION_MODE_LANDSACPE) {
            videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        }
        return videoResolutionMode;
    }

    /**
     * Selects a preset by the shorter side and the aspect ratio, ignoring which side is the width,
     * since orientation is set separately. Square input uses the square presets: 200x200 gives
     * 270_270.
     */
    private  int chooseResolution(int width, int height) {
        int resolution;
        int kiloPixel = Math.min(width, height);
        int largePixel = Math.max(width, height);
        if (kiloPixel == largePixel) {
            if (kiloPixel <= 120) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120;
            } else if (kiloPixel <= 160) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160;
            } else if (kiloPixel <= 270) {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270;
            } else {
                resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480;
            }
        } else {
            // A ratio below 1.4 picks the 4:3 family and anything wider picks the 16:9 family. For
            // example, 640x480 gives 1.33 and so 640_480, while 1280x720 gives 1.78 and a short
            // side of 720, which is above 540.
            double proportion = largePixel * 1.0 / kiloPixel;
            if (proportion < 1.4) {
                if (kiloPixel <= 120) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120;
                } else if (kiloPixel <= 180) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180;
                } else if (kiloPixel <= 210) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210;
                } else if (kiloPixel <= 240) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
                } else if (kiloPixel <= 300) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300;
                } else if (kiloPixel <= 360) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360;
                } else if (kiloPixel <= 480) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
                } else {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
                }
            } else {
                // A zero short side with a nonzero long side makes the ratio infinite and lands
                // here, giving 160_90; both zero count as square and give 120_120.
                if (kiloPixel <= 90) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90;
                } else if (kiloPixel <= 144) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144;
                } else if (kiloPixel <= 180) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
                } else if (kiloPixel <= 270) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270;
                } else if (kiloPixel <= 360) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
                } else if (kiloPixel <= 540) {
                    resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
                }  else {
                    // Below SDK 7.4 the top preset is 1280_720.
                    if (!atLeast(sdkVersion, 7, 4)) {
                        resolution =  TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
                    } else {
                        resolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080;
                    }
                }
            }
        }
        return resolution;
    }

    /**
     * A null profile reaches setVideoEncoderParam as null.
     */
    public void setVideoEncParam(VideoProfile videoEncParam) {
        TRTCCloudDef.TRTCVideoEncParam encParam = buildEncParam(videoEncParam);
        trtcCloud.setVideoEncoderParam(encParam);
    }

    public void setMirrorMode(BrtcTypes.VideoMirrorMode mode) {
        // The G-sensor mode is switched off before an explicit mirror and rotation pair is applied
        // to the encoded stream; the mode-to-pair mapping matches setLocalMirror.
        trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        boolean mirror;
        int rotation;
        if (mode == BrtcTypes.VideoMirrorMode.BRTCVideoMirrorHorizontal) {
            mirror = true;
            rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        } else if (mode == BrtcTypes.VideoMirrorMode.BRTCVideoMirrorVertical) {
            mirror = true;
            rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
        } else if (mode == BrtcTypes.VideoMirrorMode.BRTCVideoMirrorHorizontalVertical) {
            mirror = false;
            rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
        } else {
            mirror = false;
            rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        }
        trtcCloud.setVideoEncoderMirror(mirror);
        trtcCloud.setVideoEncoderRotation(rotation);
    }

    public void setZoom(int distance) {
        trtcCloud.setZoom(distance);
    }

    public void takeSnapshot(String roomId, int type, TRTCCloudListener.TRTCSnapshotListener listener) {
        trtcCloud.snapshotVideo(roomId, type, listener);
    }

    public void startLocalPreview(BaseRenderView view) {
        // The view's render view must be a TXCloudVideoView, such as the one TxCanvas creates in
        // initView, or the cast throws. The preview always starts with the front-camera argument
        // true, whatever frontCamera holds.
        localView = (TXCloudVideoView) view.getRenderView();
        trtcCloud.startLocalPreview(true, localView);
    }

    public void startRemoteView(String uid, BaseRenderView view) {
        trtcCloud.startRemoteView(uid, (TXCloudVideoView) view.getRenderView());
    }


    public void startScreenCapture(VideoProfile encParam, ScreenViewOptions options) {
        TRTCCloudDef.TRTCScreenShareParams params = new TRTCCloudDef.TRTCScreenShareParams();
        params.floatingView = options.floatingView;
        // The camera preview is stopped before capture starts; stopScreenCapture later restarts
        // it.
        trtcCloud.stopLocalPreview();
        trtcCloud.startScreenCapture(buildEncParam(encParam), params);
    }

    public void stopLocalPreview() {
        trtcCloud.stopLocalPreview();
    }

    public void stopRemoteView(String uid) {
        trtcCloud.stopRemoteView(uid);
    }

    public void stopScreenCapture() {
        trtcCloud.stopScreenCapture();
        // Preview restarts with the tracked camera on the view from the last startLocalPreview call.
        trtcCloud.startLocalPreview(frontCamera,localView);
    }

    public void switchCamera() {
        // Flipped before the SDK call and never rechecked, so the flag is only as accurate as the
        // switch itself.
        frontCamera = !frontCamera;
        trtcCloud.switchCamera();
    }

    public void switchRole(boolean isAnchor) {
        trtcCloud.switchRole(isAnchor ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
    }

    public void destroy() {
        TRTCCloud.destroySharedInstance();
    }

    public void enableVolumeEvaluation(int interval) {
        trtcCloud.enableAudioVolumeEvaluation(interval);
    }

    public void enableSmallVideoStream(boolean enable, VideoProfile profile) {
        // Disabling with a null profile passes a null encoder parameter to the SDK.
        trtcCloud.enableEncSmallVideoStream(enable, buildEncParam(profile));
    }

    public void setLocalAudioEnabled(boolean enabled) {
        if (enabled) {
            trtcCloud.startLocalAudio();
        } else {
            trtcCloud.stopLocalAudio();
        }
    }

    public boolean enableTorch(boolean enable) {
        return trtcCloud.enableTorch(enable);
    }

    public int getCaptureVolume() {
        return trtcCloud.getAudioCaptureVolume();
    }

    public int getPlayoutVolume() {
        return trtcCloud.getAudioPlayoutVolume();
    }

    public TXBeautyManager getBeautyManager() {
        // Returns null rather than throwing when no cloud instance exists, unlike most methods
        // here, which call trtcCloud directly.
        if (trtcCloud != null) {
            return trtcCloud.getBeautyManager();
        }
        return null;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setListener(TRTCCloudListener listener) {
        // disable auto subscribe at first
        trtcCloud.muteAllRemoteAudio(true);
        // After this, remote media flows only once it is unmuted through muteRemoteAudio,
        // muteRemoteVideo or the muteAll methods with false.
        trtcCloud.muteAllRemoteVideoStreams(true);
        trtcCloud.setListener(listener);
    }

    public boolean isTorchSupported() {
        return trtcCloud.isCameraTorchSupported();
    }

    public boolean isZoomSupported() {
        return trtcCloud.isCameraZoomSupported();
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params) {
        // Joins in the live scene and then forces the audience role, so the caller must later call
        // switchRole(true) to publish. Encoder settings made earlier are replaced by those of a
        // default VideoProfile.
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        VideoProfile videoEncParam = new VideoProfile();
        TRTCCloudDef.TRTCVideoEncParam encParam = buildEncParam(videoEncParam);
        trtcCloud.setVideoEncoderParam(encParam);
    }

    public void exitRoom() {
        trtcCloud.exitRoom();
    }

    public void muteAllRemoteAudio(boolean mute) {
        trtcCloud.muteAllRemoteAudio(mute);
    }

    public void muteAllRemoteVideo(boolean mute) {
        trtcCloud.muteAllRemoteVideoStreams(mute);
    }

    public void muteLocalAudio(boolean mute) {
        trtcCloud.muteLocalAudio(mute);
    }

    public void muteLocalVideo(boolean mute) {
        trtcCloud.muteLocalVideo(mute);
    }

    public void muteRemoteAudio(String uid, boolean mute) {
        trtcCloud.muteRemoteAudio(uid, mute);
    }

    public void muteRemoteVideo(String uid, boolean mute) {
        trtcCloud.muteRemoteVideoStream(uid, mute);
    }

    public void pauseScreenCapture() {
        trtcCloud.pauseScreenCapture();
    }
}
