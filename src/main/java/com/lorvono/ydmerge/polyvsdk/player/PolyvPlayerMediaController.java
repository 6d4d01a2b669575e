package com.lorvono.ydmerge.polyvsdk.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 播放器控制栏: shown and hidden over the video, and switching the page between portrait and
 * fullscreen landscape. The parent layout takes the whole screen in fullscreen.
 */
public class PolyvPlayerMediaController extends FrameLayout {
    public ViewGroup parentLayout;
    public int portraitHeight;
    public boolean showing;
    public boolean locked;
    public boolean fullScreen;

    public PolyvPlayerMediaController(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerMediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        showing = false;
        locked = false;
        setVisibility(View.GONE);
    }

    public void setParentLayout(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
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
        if (fullScreen) {
            exitFullScreen();
        } else {
            changeToFullScreen();
        }
    }

    public void changeToFullScreen() {
        fullScreen = true;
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
        if (parentLayout != null && parentLayout.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
            params.height = height;
            parentLayout.setLayoutParams(params);
        }
    }

    /**
     * 页面恢复: the controller comes back hidden.
     */
    public void resume() {
        hide();
    }

    public void stop() {
        hide();
    }

    public void destroy() {
        hide();
        parentLayout = null;
    }

    /**
     * 重置: unlocked and hidden, ready for the next video.
     */
    public void resetView() {
        locked = false;
        hide();
    }
}
