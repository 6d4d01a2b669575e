/*
 * A black overlay that puts a centred white error message over the video and turns touches into
 * callbacks: show(int, ...) writes the message with the error code and makes the view visible, a
 * tap hides it and then calls PlayErrorViewListener.onRetry, and a long press calls
 * ShowRouteViewListener.onShow while the overlay stays visible. Both listeners are optional fields
 * set through their setters; with none set, a tap only hides the view and a long press does
 * nothing.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 播放出错提示: shows the error code over the player; a tap hides it and asks for a retry.
 */
public class PolyvPlayerPlayErrorView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    public TextView messageText;
    public PlayErrorViewListener retryPlayListener;
    public ShowRouteViewListener showRouteViewListener;

    public PolyvPlayerPlayErrorView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerPlayErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerPlayErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The black background covers the video frame beneath while the message is shown.
        setBackgroundColor(Color.BLACK);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void show(int errorReason, PolyvVideoView videoView) {
        // The code goes between parentheses, e.g. errorReason -20 shows as (-20); the rest of the
        // text tells the user to tap to retry or long press to switch route.
        messageText.setText("视频播放失败(" + errorReason + ")，点击重试，长按切换线路");
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setRetryPlayListener(PlayErrorViewListener retryPlayListener) {
        this.retryPlayListener = retryPlayListener;
    }

    public void setShowRouteViewListener(ShowRouteViewListener showRouteViewListener) {
        this.showRouteViewListener = showRouteViewListener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (showRouteViewListener != null) {
            showRouteViewListener.onShow();
        }
        // Returning true consumes the long press, so the click listener is not also fired and no
        // retry starts when the finger lifts.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Hiding comes before the callback, so the retry starts with the overlay already gone; if
        // onRetry calls show again at once, that later show wins.
        hide();
        if (retryPlayListener != null) {
            retryPlayListener.onRetry();
        }
    }

    public interface ShowRouteViewListener {
        void onShow();
    }

    public interface PlayErrorViewListener {
        void onRetry();
    }
}
