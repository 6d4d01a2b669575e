/*
 * Stand-in for StateView (com.github.nukc.stateview.StateView), which no registry serves.
 * A view put over a page's content that shows one of the states loading (showLoading), empty
 * (showEmpty), retry (showRetry), no network (t), or nothing (showContent, the content shows).
 * Tapping the retry or no-network state calls the retry listener, tapping the empty state calls
 * the empty listener.
 * inject puts one over a ViewGroup or an activity's content; one
 * declared in a layout should sit over the content (in a FrameLayout or RelativeLayout, match_parent).
 */
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    private View loadingView;
    private View emptyView;
    private View retryView;
    private View networkView;
    private OnRetryClickListener retryClickListener;
    private OnEmptyClickListener emptyClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    /**
     * Puts a StateView over the activity's content view.
     */
    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Puts a StateView over the parent. A parent that can't hold views on top of each other (a
     * LinearLayout, a list, a scroll view) is first wrapped in a FrameLayout that takes its place.
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        place(parent, stateView, true);
        return stateView;
    }

    private static void place(ViewGroup parent, StateView stateView, boolean mayWait) {
        boolean stacks = !(parent instanceof LinearLayout || parent instanceof RecyclerView
                || parent instanceof AbsListView || parent instanceof ScrollView);
        ViewParent grand = parent.getParent();
        ViewGroup holder = parent;
        if (!stacks && grand instanceof ViewGroup) {
            ViewGroup grandParent = (ViewGroup) grand;
            int index = grandParent.indexOfChild(parent);
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            grandParent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            wrapper.addView(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            grandParent.addView(wrapper, index, params);
            holder = wrapper;
        } else if (!stacks && mayWait) {
            // not in a hierarchy yet (a fragment's root before it is attached): wrap it once attached
            parent.post(() -> place(parent, stateView, false));
            return;
        }
        holder.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    /**
     * Shows the content: the state view hides.
     */
    public void showContent() {
        setVisibility(GONE);
    }

    /**
     * Shows the empty state.
     */
    public void showEmpty() {
        if (emptyView == null) {
            emptyView = stateText("暂无数据");
            emptyView.setOnClickListener(v -> {
                if (emptyClickListener != null) {
                    emptyClickListener.onEmptyClick();
                }
            });
        }
        show(emptyView);
    }

    /**
     * Shows the loading state.
     */
    public void showLoading() {
        if (loadingView == null) {
            LinearLayout layout = stateLayout();
            layout.addView(new ProgressBar(getContext()));
            TextView text = new TextView(getContext());
            text.setText("加载中...");
            text.setTextColor(Color.GRAY);
            layout.addView(text);
            loadingView = layout;
        }
        show(loadingView);
    }

    /**
     * Shows the no-network state; a tap retries.
     */
    public void t() {
        if (networkView == null) {
            networkView = stateText("网络不可用，点击重试");
            networkView.setOnClickListener(v -> retry());
        }
        show(networkView);
    }

    /**
     * Shows the retry (load failed) state; a tap retries.
     */
    public void showRetry() {
        if (retryView == null) {
            retryView = stateText("加载失败，点击重试");
            retryView.setOnClickListener(v -> retry());
        }
        show(retryView);
    }

    private void retry() {
        if (retryClickListener != null) {
            retryClickListener.onRetryClick();
        }
    }

    private void show(View view) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    private LinearLayout stateLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // a state covers the content: taps don't reach the views under it
        layout.setClickable(true);
        return layout;
    }

    private View stateText(String message) {
        LinearLayout layout = stateLayout();
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.GRAY);
        layout.addView(text);
        return layout;
    }
}
