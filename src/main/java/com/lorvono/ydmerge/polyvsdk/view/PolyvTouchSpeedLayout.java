/*
 * Shows a fast-forward overlay with an animated icon and a status label that reads either the
 * speed text or "loading". The frame animation starts as soon as the view is built, and show/hide
 * only toggle between VISIBLE and GONE.
 */
package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvono.ydmerge.R;

public class PolyvTouchSpeedLayout extends FrameLayout {
    public TextView statusText;

    public PolyvTouchSpeedLayout(@NonNull Context context) {
        this(context, null);
    }

    public PolyvTouchSpeedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvTouchSpeedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    private void initLayout() {
        // Attaches the layout to this FrameLayout, so the ids below are found among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.polyv_player_touch_speed_layout, this, true);
        ImageView ffView = findViewById(R.id.ff_view);
        statusText = findViewById(R.id.ff_status_text);
        statusText.setText("快进x2");
        // The ff_view image must carry an AnimationDrawable, or the cast fails during
        // construction.
        AnimationDrawable animationDrawable = (AnimationDrawable)ffView.getDrawable();
        animationDrawable.start();
    }

    public void hide() {
        // GONE also frees the space the overlay took in its parent.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setLoading(boolean loading) {
        // Only the label changes; the animation keeps running while loading.
        statusText.setText(loading ? "loading" : "快进x2");
    }
}
