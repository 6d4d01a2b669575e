/*
 * A centred text overlay for seeking by swipe: showProgress writes 快进 or 快退 with the target and
 * total time as mm:ss and shows it, while a call with end set hides it instead. maxValue is a
 * public field set by setViewMaxValue and cleared by reset, which also hides the view;
 * showProgress does not read it.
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

/**
 * 快进、快退进度提示: shows the target position over the duration while the player is swiped.
 */
public class PolyvPlayerProgressView extends FrameLayout {
    public TextView messageText;

    public PolyvPlayerProgressView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public int maxValue;

    public void setViewMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void showProgress(int position, int totalTime, boolean end, boolean isRightSwipe) {
        // When the swipe ends the text is left as it was and only hidden, so the next showProgress
        // overwrites it.
        if (end) {
            setVisibility(View.GONE);
            return;
        }
        // Example: position 65000, totalTime 600000 on a right swipe shows 快进 01:05/10:00.
        messageText.setText((isRightSwipe ? "快进 " : "快退 ") + generateTime(position) + "/" + generateTime(totalTime));
        setVisibility(View.VISIBLE);
    }

    /**
     * Milliseconds as mm:ss, e.g. 65000 gives 01:05.
     */
    private static String generateTime(int millis) {
        // Negative input is clamped to 0 and minutes are not capped at 59, so 3600000 ms gives
        // 60:00.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(java.util.Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void reset() {
        maxValue = 0;
        setVisibility(View.GONE);
    }
}
