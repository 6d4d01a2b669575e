/*
 * Draws a stroked sine path across the view's width, centred vertically, and animates it by
 * shifting the phase. start() posts a frame runnable on the view's message queue that advances the
 * phase, redraws and reposts itself every FRAME_MILLIS, until stop() clears running and removes
 * it. The running flag is the shared state: onDraw reads it to pick the amplitude, and detaching
 * from the window calls stop().
 */
package com.lorvono.ydmerge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形: a sine wave across the view that moves while recording runs (start/stop); stopped,
 * it is a flat line.
 */
public class WaveView extends View {
    private static final long FRAME_MILLIS = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;

    /**
     * Each frame reposts itself; the running check ends the chain if stop() ran between two posts.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            phase += 0.3f;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#4ccfb1"));
    }

    public void start() {
        // This guard keeps a second start() from posting a second runnable, which would advance
        // the phase twice per frame.
        if (running) {
            return;
        }
        running = true;
        post(frame);
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // A third of the height above and below the centre keeps the curve inside the view; zero
        // amplitude draws the flat line.
        float amplitude = running ? getHeight() / 3f : 0;
        path.reset();
        path.moveTo(0, centerY);
        for (int x = 0; x <= width; x += 4) {
            // The wave spans two full periods over the width: at x equal to width the angle is 4π
            // plus phase. max(1, width) avoids dividing by zero before layout, when width is 0.
            double angle = 2 * Math.PI * x / Math.max(1, width) * 2 + phase;
            path.lineTo(x, (float) (centerY + amplitude * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
