package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 带打点的进度条: a seek bar whose ticks mark key frames of the video.
 */
public class PolyvTickSeekBar extends SeekBar {

    public PolyvTickSeekBar(Context context) {
        super(context);
    }

    public PolyvTickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvTickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One tick: where it sits on the bar (px) and what it marks.
     */
    public static class SeekTick {
        public float position;
        public Object data;

        public SeekTick(float position, Object data) {
            this.position = position;
            this.data = data;
        }

        public float getPosition() {
            return position;
        }

        public Object getData() {
            return data;
        }
    }
}
