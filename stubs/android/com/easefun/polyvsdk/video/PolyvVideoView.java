/*
 * Stand-in for com.easefun.polyvsdk.video.PolyvVideoView (Polyv SDK, served by no registry):
 * a plain stand-in player. It decodes nothing; it keeps the state the code reads back (video,
 * position, speed, volume, brightness, play/pause) and raises the prepared/play/pause callbacks
 * when a video is set, started or paused. A vid's data (its duration) is loaded as the SDK loads
 * it (PolyvSDKUtil; a vid it can't load and that isn't downloaded is a play error); a playing
 * video ends after its duration on the main looper's clock and calls the completion listener.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final int IDLE = 0, PREPARED = 1, PLAYING = 2, PAUSED = 3, COMPLETED = 4;
    /** The play error of a vid whose data could not be loaded. */
    private static final int LOAD_VIDEO_ERROR = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::complete;
    private Object loading;
    private long startedAt;

    private View mediaController;
    private PolyvAuxiliaryVideoView auxiliaryVideoView;
    private View bufferingIndicator;
    private PolyvVideoVO video;
    private String vid;
    private String videoPath;
    private String priorityMode = "video";
    private int state = IDLE;
    private int position;
    private int volume = 50;
    private int brightness = -1;
    private float speed = 1.0f;
    private int route;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaController(View mediaController) {
        this.mediaController = mediaController;
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView auxiliaryVideoView) {
        this.auxiliaryVideoView = auxiliaryVideoView;
    }

    public void setPlayerBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int seconds) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void setSeekType(int seekType) {
    }

    public void setLoadTimeoutSecond(boolean open, int seconds) {
    }

    public void setBufferTimeoutSecond(boolean open, int seconds) {
    }

    public void disableScreenCAP(Activity activity, boolean disable) {
        if (disable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Plays a video of the Polyv library by vid, at the given definition. */
    public void setVid(String vid, int bitrate) {
        release();
        this.vid = vid;
        this.videoPath = null;
        this.video = null;
        state = PREPARED; // prepared once its data is loaded
        final Object load = loading = new Object();
        new Thread(() -> {
            PolyvVideoVO loaded;
            try {
                loaded = PolyvSDKUtil.loadVideoJSON2Video(vid);
            } catch (Exception e) {
                loaded = null;
            }
            final PolyvVideoVO info = loaded;
            main.post(() -> {
                if (loading != load) {
                    return;
                }
                if (info == null && !isLocalPlay()) {
                    state = IDLE;
                    if (onVideoPlayErrorListener != null) {
                        onVideoPlayErrorListener.onVideoPlayError(LOAD_VIDEO_ERROR);
                    }
                    return;
                }
                video = info != null ? info : new PolyvVideoVO(vid);
                prepare();
            });
        }, "polyv-video-" + vid).start();
    }

    /** Plays a video by URL or path. */
    public void setVideoPath(String path) {
        release();
        this.vid = null;
        this.videoPath = path;
        this.video = new PolyvVideoVO(path);
        prepare();
    }

    private void prepare() {
        position = 0;
        state = PREPARED;
        post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            start();
        });
    }

    public PolyvVideoVO getVideo() {
        return video;
    }

    public String getCurrentVideoId() {
        return vid;
    }

    public boolean isLocalPlay() {
        return vid != null && PolyvVideoUtil.validateLocalVideo(vid).hasLocalVideo();
    }

    public void start() {
        if (state == IDLE) {
            return;
        }
        if (state == COMPLETED) {
            position = 0;
        }
        state = PLAYING;
        scheduleCompletion();
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
    }

    /** A playing video ends when the rest of its duration has passed (an unknown duration, 0, never ends). */
    private void scheduleCompletion() {
        main.removeCallbacks(complete);
        startedAt = SystemClock.uptimeMillis();
        if (getDuration() > 0) {
            main.postDelayed(complete, Math.max(0, getDuration() - position));
        }
    }

    private void complete() {
        position = getDuration();
        state = COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    public void pause() {
        pause(false);
    }

    public void pause(boolean fromUser) {
        if (state == PLAYING) {
            position = getCurrentPosition();
            main.removeCallbacks(complete);
            state = PAUSED;
            if (onPlayPauseListener != null) {
                onPlayPauseListener.onPause();
            }
        }
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPausState() {
        return state == PAUSED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    public boolean isInPlaybackState() {
        return state == PREPARED || state == PLAYING || state == PAUSED || state == COMPLETED;
    }

    public boolean isExceptionCompleted() {
        return false;
    }

    public int getDuration() {
        return video == null ? 0 : video.getDurationMillis();
    }

    public int getCurrentPosition() {
        if (state == PLAYING) {
            // Position grows by one millisecond per clock millisecond, whatever setSpeed stored.
            // The SDK's player moves faster at a higher playback speed. The completion timer set
            // in scheduleCompletion ignores speed in the same way.
            int at = position + (int) (SystemClock.uptimeMillis() - startedAt);
            return getDuration() > 0 ? Math.min(getDuration(), at) : at;
        }
        return position;
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
        if (state == PLAYING) {
            scheduleCompletion();
        }
    }

    public void release() {
        main.removeCallbacks(complete);
        loading = null;
        state = IDLE;
        position = 0;
    }

    public void destroy() {
        release();
        video = null;
    }

    public void setPriorityMode(String priorityMode) {
        this.priorityMode = priorityMode;
    }

    public String getPriorityMode() {
        return priorityMode;
    }

    public int getBrightness(Activity activity) {
        if (brightness < 0) {
            float value = activity.getWindow().getAttributes().screenBrightness;
            brightness = value < 0 ? 50 : (int) (value * 100);
        }
        return brightness;
    }

    public void setBrightness(Activity activity, int brightness) {
        this.brightness = Math.max(0, Math.min(100, brightness));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = this.brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        // Volume is only stored and read back by getVolume here, and no sound changes, unlike the
        // SDK's player, which applies the volume to its audio output.
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void changeRoute(int route) {
        this.route = route;
    }

    public void onActivityResume() {
    }

    /** Pauses a playing video; true when it was playing. */
    public boolean onActivityStop() {
        boolean playing = isPlaying();
        pause(false);
        return playing;
    }
}
