/*
 * Stand-in for com.baijiayun.videoplayer.ui.widget.BJYVideoView (BaiJiaYun SDK, served by no
 * registry): the player view, a plain stand-in that shows the title and hands the video to the
 * stand-in player. An online video plays only on Wi-Fi unless playing on mobile data is enabled
 * (then its status stays idle).
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.listener.IComponentEventListener;

public class BJYVideoView extends FrameLayout {
    private final TextView titleView;
    private IBJYVideoPlayer player;
    private IComponentEventListener componentEventListener;
    private boolean enablePlayWithMobileNetwork;
    private boolean locked;
    private int lastCustomEvent;
    private String customTitle;
    private DownloadModel localVideo;
    private long videoId;
    private String token;

    public BJYVideoView(Context context) {
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void initPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    public void setComponentEventListener(IComponentEventListener listener) {
        this.componentEventListener = listener;
    }

    public void setCustomTitle(String title) {
        this.customTitle = title;
        titleView.setText(title);
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setEnablePlayWithMobileNetwork(boolean enable) {
        this.enablePlayWithMobileNetwork = enable;
    }

    public void setupLocalVideoWithDownloadModel(DownloadModel model) {
        this.localVideo = model;
        if (model != null && customTitle == null) {
            titleView.setText(model.videoName);
        }
        startPlayer();
    }

    public void setupOnlineVideoWithId(long videoId, String token) {
        this.videoId = videoId;
        this.token = token;
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean mobile = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        if (!mobile || enablePlayWithMobileNetwork) {
            startPlayer();
        }
    }

    private void startPlayer() {
        if (player instanceof VideoPlayerFactory.StandInAccess) {
            ((VideoPlayerFactory.StandInAccess) player).setup();
        }
    }

    public long getVideoId() {
        return videoId;
    }

    public DownloadModel getLocalVideo() {
        return localVideo;
    }

    /** Whether the controller's screen lock is on (the stand-in has no lock). */
    public boolean isLockStateMethod() {
        return locked;
    }

    /** Events sent to the UI components (the stand-in has none; the last one is kept). */
    public void sendCustomEvent(int eventCode, Bundle bundle) {
        this.lastCustomEvent = eventCode;
    }

    public int getLastCustomEvent() {
        return lastCustomEvent;
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
        }
    }
}
