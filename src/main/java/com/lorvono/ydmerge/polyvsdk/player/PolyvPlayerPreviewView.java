/*
 * A full overlay with a centred 播放 label that waits for a tap before playback starts: show stores
 * the url and makes the overlay visible, and a tap anywhere on it hides it and then calls
 * Callback.onClickStart if a callback is set. The url is kept in a public field; this view does
 * not read it.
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
 * 首次播放前的预览: covers the player until the user taps play, then hands over to the callback.
 */
public class PolyvPlayerPreviewView extends FrameLayout implements View.OnClickListener {
    public TextView startView;
    public Callback callback;
    public String url;

    public PolyvPlayerPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startView = new TextView(context);
        startView.setText("播放");
        startView.setTextColor(Color.WHITE);
        addView(startView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener sits on the whole layout, not just the label, so a tap anywhere on the
        // overlay counts as pressing play.
        setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(String url) {
        this.url = url;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Hidden before the callback so the overlay is already gone when playback is started.
        hide();
        if (callback != null) {
            callback.onClickStart();
        }
    }

    public interface Callback {
        void onClickStart();
    }
}
