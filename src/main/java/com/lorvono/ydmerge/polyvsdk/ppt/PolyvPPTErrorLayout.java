/*
 * Builds a FrameLayout with a single centred white TextView in the public field messageText; it
 * sets no text, visibility or listener itself, so callers write the message and decide when the
 * pane is shown.
 */
package com.lorvono.ydmerge.polyvsdk.ppt;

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
 * 横屏时的PPT加载失败提示: the code shows no PPT, so the pane stays hidden.
 */
public class PolyvPPTErrorLayout extends FrameLayout {
    public TextView messageText;

    public PolyvPPTErrorLayout(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPPTErrorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPPTErrorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        // The label is sized to its text and centred by the layout params, so longer messages grow
        // outwards from the middle.
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
