/*
 * Shows a centered white brightness label over the player. showLight updates the text on every
 * call and decides visibility from one flag, so the same method both updates the label during a
 * swipe and hides it at the end.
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
 * 屏幕亮度提示: shows the brightness while the left side is swiped and hides when the swipe ends.
 */
public class PolyvPlayerLightView extends FrameLayout {
    public TextView messageText;

    public PolyvPlayerLightView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerLightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerLightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLight(int brightness, boolean end) {
        // The value is shown as given, with no clamping; for example, 60 gives "亮度 60%" and 130
        // gives "亮度 130%".
        messageText.setText("亮度 " + brightness + "%");
        // On the ending call the text is still updated but the view is hidden at once, so the last
        // value stays in the label until the next showing.
        setVisibility(end ? View.GONE : View.VISIBLE);
    }
}
