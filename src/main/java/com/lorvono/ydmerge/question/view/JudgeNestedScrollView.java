/*
 * A NestedScrollView that decides for each gesture whether to take touches from its children, by
 * comparing the total horizontal and vertical travel since the finger went down. Horizontal
 * gestures stay with the child. Vertical ones are taken only when needScroll is true and the
 * travel exceeds the touch slop.
 */
package com.lorvono.ydmerge.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 内嵌View事件拦截
 */

public class JudgeNestedScrollView extends NestedScrollView {
    public float lastX;
    public float lastY;
    /**
     * These are sums of the absolute travel of each move since ACTION_DOWN, so back-and-forth
     * motion still adds up.
     */
    public float totalDx;
    public float totalDy;
    public boolean needScroll = true;

    public JudgeNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing false leaves every gesture with the children.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    /**
     * 横向滑动时不拦截,纵向滑动时由needScroll决定是否拦截.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: moves of (+5, +2) and then (-4, +3) give totalDx 9 and totalDy 5, so
                // the gesture counts as horizontal.
                float mlastX = ev.getX();
                float mlastY = ev.getY();
                totalDx = totalDx + Math.abs(mlastX - lastX);
                totalDy = totalDy + Math.abs(mlastY - lastY);
                lastX = mlastX;
                lastY = mlastY;
                //判断是左右滑 还是上下滑
                if (totalDx > totalDy) {
                    //放开对子控件的拦截
                    return false;
                } else {
                    // Ties count as vertical. True takes the gesture from the child once past touch
                    // slop, false leaves it with the child. Horizontal moves are never intercepted.
                    return needScroll && totalDy > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                }
        }
        // ACTION_DOWN and all other actions fall through to the parent so that it keeps its own
        // tracking of the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
