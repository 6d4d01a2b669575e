/*
 * A FrameLayout holding only a centred ProgressBar, used as a loading indicator; bindVideoView
 * stores the video view in a public field, and this class neither reads that field nor changes its
 * own visibility.
 */
package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 播放器缓冲时的加载提示: the video view shows and hides it as its buffering indicator.
 */
public class PolyvLoadingLayout extends FrameLayout {
    public PolyvVideoView videoView;

    public PolyvLoadingLayout(@NonNull Context context) {
        this(context, null);
    }

    public PolyvLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ProgressBar built with the default style is an indeterminate spinner, so it needs no
        // progress updates.
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void bindVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }
}
