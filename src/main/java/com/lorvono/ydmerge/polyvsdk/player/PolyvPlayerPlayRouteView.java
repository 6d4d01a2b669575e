/*
 * A vertical black list of ROUTE_COUNT centred text rows, 线路1 to 线路3, each a click target: a click
 * hides the list and then reports that row's route number to the OnChangeRouteListener, if one is
 * set. show and hide only switch visibility; the rows are built once in the constructor and do not
 * change afterwards.
 */
package com.lorvono.ydmerge.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 线路切换: lists the playback routes; picking one hides the list and reports its index.
 */
public class PolyvPlayerPlayRouteView extends LinearLayout {
    /**
     * Sets how many route rows the constructor builds; the numbers passed to the listener run from
     * 1 up to this value.
     */
    public static final int ROUTE_COUNT = 3;
    public OnChangeRouteListener changeRouteListener;

    public PolyvPlayerPlayRouteView(@NonNull Context context) {
        this(context, null);
    }

    public PolyvPlayerPlayRouteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerPlayRouteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        for (int i = 0; i < ROUTE_COUNT; i++) {
            // Routes are numbered from 1, not from the loop index, so the first row reports 1 and
            // the third reports 3; the final copy gives each lambda its own number.
            final int route = i + 1;
            TextView routeText = new TextView(context);
            routeText.setText("线路" + route);
            routeText.setTextColor(Color.WHITE);
            // Padding is in raw px, 16 above and below each row, not dp.
            routeText.setPadding(0, 16, 0, 16);
            routeText.setOnClickListener(v -> {
                hide();
                if (changeRouteListener != null) {
                    changeRouteListener.onChangeRoute(route);
                }
            });
            addView(routeText);
        }
    }

    public void show(PolyvVideoView videoView) {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setChangeRouteListener(OnChangeRouteListener changeRouteListener) {
        this.changeRouteListener = changeRouteListener;
    }

    public interface OnChangeRouteListener {
        void onChangeRoute(int route);
    }
}
