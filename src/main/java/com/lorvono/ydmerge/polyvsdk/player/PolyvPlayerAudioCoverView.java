/*
 * Covers the player with a dark gray panel in audio mode and keeps a flag for whether the cover is
 * turning. onChangeMode picks showCover or hideCover from the mode string. showCover sets the flag
 * only if the given video view is playing, and hideCover clears it before hiding.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 音频封面: covers the player while an audio source plays; the cover "turns" while playing.
 */
public class PolyvPlayerAudioCoverView extends FrameLayout {
    /**
     * A flag only: starting and stopping change nothing but this value.
     */
    public boolean animating;

    public PolyvPlayerAudioCoverView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerAudioCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerAudioCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.DKGRAY);
    }

    public void showCover(PolyvVideoView videoView) {
        setVisibility(View.VISIBLE);
        // If the video is paused when the cover appears, the flag stays false until startCoverAnim
        // is called later.
        if (videoView.isPlaying()) {
            startCoverAnim();
        }
    }

    public void hideCover() {
        stopCoverAnim();
        setVisibility(View.GONE);
    }

    public void startCoverAnim() {
        // Set only while visible: called on a hidden cover, it leaves the flag false.
        animating = getVisibility() == View.VISIBLE;
    }

    public void stopCoverAnim() {
        animating = false;
    }

    /**
     * 切换音频/视频模式: the cover shows only in audio mode.
     */
    public void onChangeMode(PolyvVideoView videoView, String changedMode) {
        // The constant comes first, so a null mode is handled safely. Any mode other than "audio",
        // null included, hides the cover.
        if ("audio".equals(changedMode)) {
            showCover(videoView);
        } else {
            hideCover();
        }
    }
}
