/*
 * Shows a centered white label over the player while an advertisement or a teaser plays. Both
 * public show methods share one path: store the ad data, set the label, make the view visible and,
 * if a danmaku fragment was set, pause it as a non-user pause. hide clears the data and hides the
 * view. setDanmakuFragment must come before a show call for that pause to happen.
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
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.lorvono.ydmerge.polyvsdk.PolyvPlayerDanmuFragment;

/**
 * 广告、片头显示: shows the advertisement or teaser of the video over the player; while it shows,
 * the danmaku are paused.
 */
public class PolyvPlayerAuxiliaryView extends FrameLayout {
    public TextView messageText;
    public PolyvVideoView videoView;
    /**
     * May be null; show then skips the danmaku pause.
     */
    public PolyvPlayerDanmuFragment danmuFragment;
    /**
     * Holds the ad being shown; set by show and cleared to null by hide.
     */
    public PolyvADMatterVO adMatter;

    public PolyvPlayerAuxiliaryView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerAuxiliaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerAuxiliaryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        // Centered in the frame so the label stays in the middle whatever the player's size.
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPolyvVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setDanmakuFragment(PolyvPlayerDanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
    }

    public void showAdvertisement(PolyvADMatterVO adMatter) {
        show(adMatter, "广告");
    }

    public void showTeaser(PolyvADMatterVO adMatter) {
        show(adMatter, "片头");
    }

    private void show(PolyvADMatterVO adMatter, String label) {
        this.adMatter = adMatter;
        messageText.setText(label);
        setVisibility(View.VISIBLE);
        if (danmuFragment != null) {
            // Passing false leaves pausedByUser untouched. A later resume(false) on the fragment
            // therefore restarts it, unless the user had paused it.
            danmuFragment.pause(false);
        }
    }

    public void hide() {
        // Hiding does not resume the danmaku; that needs a separate resume call on the fragment.
        adMatter = null;
        setVisibility(View.GONE);
    }

    /**
     * Reads visibility rather than adMatter. Because views start VISIBLE, one that was never
     * hidden reports true.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
