/*
 * A centred white text overlay for the volume gesture: showVolume writes 音量 followed by the value
 * and a percent sign, then shows the view, or hides it when end is true.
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
 * 音量提示: shows the volume while the right side is swiped and hides when the swipe ends.
 */
public class PolyvPlayerVolumeView extends FrameLayout {
    public TextView messageText;

    public PolyvPlayerVolumeView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerVolumeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerVolumeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showVolume(int volume, boolean end) {
        // The text is set even when end hides the view; the value is printed as given, e.g. 40
        // shows 音量 40%, with no clamping to 0-100.
        messageText.setText("音量 " + volume + "%");
        setVisibility(end ? View.GONE : View.VISIBLE);
    }
}
