/*
 * Runs the player's control bar: back and play/pause labels, show and hide, and the switch between
 * a portrait layout and fullscreen landscape. initConfig is the entry point. It records the parent
 * layout and its portrait height, takes the PolyvVideoView child that play/pause drives, and
 * resets the bar to hidden and unlocked. Entering fullscreen sets the parent height to
 * MATCH_PARENT and asks a hosting Activity for landscape; leaving restores the saved height and
 * portrait. destroyController drops the layout, video view and network monitor references.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easefun.polyvsdk.video.PolyvVideoView;

import util.NetworkMonitor;

/**
 * 播放器控制栏: shown and hidden over the video, and switching the page between portrait and
 * fullscreen landscape. The parent layout takes the whole screen in fullscreen.
 */
public class PolyvPlayerMediaController extends FrameLayout {
    public ViewGroup parentLayout;
    /**
     * The parent's height, captured by setParentLayout and restored by exitFullScreen. It may be
     * pixels or a constant such as WRAP_CONTENT (-2).
     */
    public int portraitHeight;
    /**
     * Mirrors the visibility set by show and hide; isShowing returns this value rather than
     * reading the view.
     */
    public boolean showing;
    /**
     * Never set to true by this class. init and resetView clear it, and canSeek reads it.
     */
    public boolean locked;
    /**
     * The only source for both isFullScreen and isLandscape; the device's actual orientation is
     * not consulted.
     */
    public boolean fullScreen;
    public PolyvVideoView videoView;
    public PolyvPlayerAudioCoverView audioCoverView;
    /**
     * May be null; a back press in portrait then does nothing.
     */
    public OnFinishActivityListener finishActivityListener;
    public NetworkMonitor networkMonitor;
    public LinearLayout flowPlayLayout;
    /**
     * Stored by initNetworkTips; nothing in this class reads it.
     */
    public int bitrate;
    /**
     * The playing speed times ten, e.g. 15 for 1.5x.
     */
    public int speed = 10;

    public PolyvPlayerMediaController(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerMediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextView backText = new TextView(context);
        backText.setText("返回");
        backText.setTextColor(android.graphics.Color.WHITE);
        backText.setPadding(24, 24, 24, 24);
        // The lambdas call the public methods, so a tap behaves exactly like calling onBackClick
        // or playOrPause.
        backText.setOnClickListener(v -> onBackClick());
        addView(backText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView playText = new TextView(context);
        playText.setText("播放/暂停");
        playText.setTextColor(android.graphics.Color.WHITE);
        playText.setPadding(24, 24, 24, 24);
        playText.setOnClickListener(v -> playOrPause());
        addView(playText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void init() {
        showing = false;
        locked = false;
        // Starts hidden; the bar appears only when show runs, for example from onPrepared or
        // onSwipe.
        setVisibility(View.GONE);
    }

    public void setParentLayout(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
        // Captured at call time. If this is called while fullscreen, MATCH_PARENT would be saved,
        // and exitFullScreen would then restore it. With no layout params, WRAP_CONTENT is used.
        this.portraitHeight = parentLayout.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : parentLayout.getLayoutParams().height;
    }

    /**
     * 视频准备完成: the controller appears.
     */
    public void onPrepared() {
        show();
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        showing = false;
        setVisibility(View.GONE);
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void toggleFullScreen() {
        // Chooses by the stored flag, so two calls in a row return the layout to where it started.
        if (fullScreen) {
            exitFullScreen();
        } else {
            changeToFullScreen();
        }
    }

    public void changeToFullScreen() {
        fullScreen = true;
        // Orientation is requested only when the context is an Activity; otherwise only the
        // parent's height changes.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setParentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void exitFullScreen() {
        fullScreen = false;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setParentHeight(portraitHeight);
    }

    private void setParentHeight(int height) {
        // Without a parent or its params nothing is resized, but fullScreen has already changed.
        if (parentLayout != null && parentLayout.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
            params.height = height;
            // Reassigning the params makes the parent apply the new height; changing params.height
            // alone would not request a layout.
            parentLayout.setLayoutParams(params);
        }
    }

    /**
     * 页面恢复: the controller comes back hidden.
     */
    public void resume() {
        // Coming back to the page always leaves the bar hidden, whatever it was before.
        hide();
    }

    public void stop() {
        hide();
    }

    public void destroy() {
        hide();
        // After this, setParentHeight skips resizing until setParentLayout runs again.
        parentLayout = null;
    }

    /**
     * 重置: unlocked and hidden, ready for the next video.
     */
    public void resetView() {
        locked = false;
        hide();
    }

    /**
     * Takes the layout that holds the video: the controller drives the video view found in it and
     * sizes the layout for portrait and fullscreen.
     */
    public void initConfig(ViewGroup parentLayout) {
        setParentLayout(parentLayout);
        // Only direct children are checked. If several are PolyvVideoView, the last one wins; if
        // none is, an earlier videoView is kept.
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            if (parentLayout.getChildAt(i) instanceof PolyvVideoView) {
                videoView = (PolyvVideoView) parentLayout.getChildAt(i);
            }
        }
        // Runs after the video view is found, so the bar starts hidden and unlocked for that
        // video.
        init();
    }

    public void setAudioCoverView(PolyvPlayerAudioCoverView audioCoverView) {
        this.audioCoverView = audioCoverView;
    }

    public void setOnFinishActivityListener(OnFinishActivityListener finishActivityListener) {
        this.finishActivityListener = finishActivityListener;
    }

    /**
     * Only the monitor, the layout and the bitrate are kept; the two buttons are not stored.
     */
    public void initNetworkTips(NetworkMonitor networkMonitor, LinearLayout flowPlayLayout, TextView flowPlayButton, TextView cancelFlowPlayButton, int bitrate) {
        this.networkMonitor = networkMonitor;
        this.flowPlayLayout = flowPlayLayout;
        this.bitrate = bitrate;
    }

    public void preparedView() {
        onPrepared();
    }

    public void playOrPause() {
        // Without a found video view, taps do nothing.
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause(true);
        } else {
            videoView.start();
        }
    }

    /**
     * Stored as given without a range check; 15 stands for 1.5x, per the field's rule.
     */
    public void updateSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 字幕: the lessons have no subtitles to show.
     */
    public void updateSubtitle(PolyvVideoView videoView) {
    }

    public void onSwipe() {
        show();
    }

    /**
     * A locked controller allows no seek.
     */
    public boolean canSeek(int position) {
        // For example, position 3000 while unlocked gives true; while locked, or at -1, it gives
        // false.
        return !locked && position >= 0;
    }

    public boolean isLandscape() {
        return fullScreen;
    }

    public void changeToPortrait() {
        exitFullScreen();
    }

    /**
     * 返回: fullscreen goes back to portrait, portrait leaves the page.
     */
    public void onBackClick() {
        // Leaving the page needs a listener; in portrait without one, the press is ignored.
        if (fullScreen) {
            changeToPortrait();
        } else if (finishActivityListener != null) {
            finishActivityListener.onFinish();
        }
    }

    public void onActivityPause() {
        stop();
    }

    public void onActivityResume() {
        resume();
    }

    public void destroyController() {
        destroy();
        // Runs after destroy, so the parent layout, the video view and the network monitor are all
        // released.
        videoView = null;
        networkMonitor = null;
    }

    public interface OnFinishActivityListener {
        void onFinish();
    }
}
