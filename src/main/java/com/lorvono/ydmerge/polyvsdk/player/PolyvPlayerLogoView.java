/*
 * Draws a centered white TextView over the player. It has no methods beyond its constructors and
 * sets no text itself, so any label must be written through the public messageText field.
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
 * 播放器上的标志: a fixed label over the local player.
 */
public class PolyvPlayerLogoView extends FrameLayout {
    public TextView messageText;

    public PolyvPlayerLogoView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so every way of creating the view
        // adds the label.
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
