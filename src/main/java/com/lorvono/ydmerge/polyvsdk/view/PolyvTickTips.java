/*
 * Shows a floating tip over a video seek bar for one keyframe tick. The tip holds the tick's time
 * as [hh:]mm:ss, its text, and a seek icon that passes the current tick to a listener. setTick is
 * the entry point: it stores the tick and, if a different tip is already visible, hides it and
 * shows the new one 200 ms later. showTick fills the text, then posts a runnable that runs after
 * layout, centres the tip over the tick inside the parent and makes it visible. hideRunnable holds
 * whichever runnable was posted last, so hide, setTick and detaching can cancel it.
 */
package com.lorvono.ydmerge.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.lorvono.ydmerge.R;

/**
 * 保利威视频tick提示
 */
public class PolyvTickTips extends FrameLayout {
    public View rootView;
    public TextView timeText;
    public TextView contextText;
    public ImageView seekIcon;
    /**
     * Last runnable posted by setTick or showTick; both kinds lead to showing the tip, so removing
     * it cancels a pending show.
     */
    public Runnable hideRunnable;
    public OnSeekClickListener seekClickListener;
    /**
     * Set by setTick even when the tick's data is not a keyframe and nothing gets shown.
     */
    public PolyvTickSeekBar.SeekTick currentTick;

    public PolyvTickTips(@NonNull Context context) {
        this(context, null);
    }

    public PolyvTickTips(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvTickTips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this view as root, inflate attaches the layout here and returns this same view, so
        // rootView is the tip itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.polyv_tick_tips, this);
        initViews();
    }

    private void initViews() {
        timeText = rootView.findViewById(R.id.tv_time);
        contextText = rootView.findViewById(R.id.tv_context);
        seekIcon = rootView.findViewById(R.id.iv_seek);
        seekIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekClickListener != null) {
                    // currentTick is null until the first setTick.
                    seekClickListener.onSeekClick(currentTick);
                }
            }
        });
    }

    private void showTick(final PolyvTickSeekBar.SeekTick tick) {
        // Any other tick leaves the tip hidden, because setTick has either found it hidden or
        // hidden it first.
        if (tick == null || !(tick.getData() instanceof PolyvVideoVO.Videokeyframe)) {
            return;
        }

        // Clears the offset of an earlier tick before the new text is laid out; the cast needs a
        // parent that supplies MarginLayoutParams.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams)getLayoutParams();
        marginLayoutParams.leftMargin = 0;
        setLayoutParams(marginLayoutParams);

        PolyvVideoVO.Videokeyframe videokeyframe = (PolyvVideoVO.Videokeyframe)tick.getData();
        StringBuilder sb = new StringBuilder();
        // Hours are omitted when zero. Example: 1 h 5 min 7 s gives "01:05:07", and 0 h 12 min 3 s
        // gives "12:03".
        if (videokeyframe.getHouts() > 9) {
            sb.append(videokeyframe.getHouts()).append(":");
        } else if (videokeyframe.getHouts() > 0) {
            sb.append(0).append(videokeyframe.getHouts()).append(":");
        }

        if (videokeyframe.getMinutes() > 9) {
            sb.append(videokeyframe.getMinutes()).append(":");
        } else if (videokeyframe.getMinutes() >= 0) {
            sb.append(0).append(videokeyframe.getMinutes()).append(":");
        }

        if (videokeyframe.getSeconds() > 9) {
            sb.append(videokeyframe.getSeconds());
        } else if (videokeyframe.getSeconds() >= 0) {
            sb.append(0).append(videokeyframe.getSeconds());
        }

        timeText.setText(sb.toString());
        // Caps the text at three quarters of the parent, e.g. 750 px in a 1000 px parent.
        contextText.setMaxWidth(((ViewGroup)getParent()).getWidth() * 3 / 4);
        contextText.setText(videokeyframe.getKeycontext());

        // Posted so it runs after layout, when getWidth reflects the new text.
        contextText.post(hideRunnable = new Runnable() {
            @Override
            public void run() {
                int parentWidth = ((ViewGroup)getParent()).getWidth();
                int tipsWidth = getWidth();
                float center = tick.getPosition();

                MarginLayoutParams marginLayoutParams = (MarginLayoutParams)getLayoutParams();
                // Example in a 1000 px parent with a 200 px tip: a tick at 500 gives a margin of
                // 400. A tick at 950 first gives 850, overflows, and is pinned to 800. A tick at
                // 80 gives 0.
                if (center > tipsWidth / 2) {
                    int leftMargin = (int)(center - tipsWidth / 2);
                    if (leftMargin + tipsWidth > parentWidth) {
                        leftMargin = center > parentWidth / 2 ? parentWidth - tipsWidth : 0;
                    }
                    marginLayoutParams.leftMargin = leftMargin;
                } else {
                    marginLayoutParams.leftMargin = 0;
                }

                setLayoutParams(marginLayoutParams);
                setVisibility(VISIBLE);
            }
        });
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setTick(final PolyvTickSeekBar.SeekTick tick) {
        // Re-selecting the tick that is already visible does nothing.
        if (currentTick == tick && isShowing()) {
            return;
        }

        currentTick = tick;
        removeCallbacks(hideRunnable);
        // A visible tip for another tick is hidden first, and the new one appears after 200 ms.
        if (isShowing()) {
            hide();
            postDelayed(hideRunnable = new Runnable() {
                @Override
                public void run() {
                    showTick(tick);
                }
            }, 200L);
        } else {
            showTick(tick);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending show so it cannot run after the view has left its parent.
        removeCallbacks(hideRunnable);
    }

    public void setOnSeekClickListener(final OnSeekClickListener listener) {
        this.seekClickListener = listener;
    }

    public interface OnSeekClickListener {
        void onSeekClick(PolyvTickSeekBar.SeekTick tick);
    }
}
