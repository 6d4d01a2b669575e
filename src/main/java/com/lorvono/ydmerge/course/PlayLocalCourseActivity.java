package com.lorvono.ydmerge.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoUtil;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.polyvsdk.PolyvPlayerDanmuFragment;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAuxiliaryView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLightView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayRouteView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTDirLayout;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTErrorLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvLoadingLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvTouchSpeedLayout;

import java.net.MalformedURLException;
import java.net.URL;

import util.NetworkMonitor;
import util.SpUtils;
import util.WindowUtils;
import android.widget.ImageView;

import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLogoView;

/**
 * Plays a downloaded Polyv video, named by its vid, with the Polyv player and its overlays.
 */
public class PlayLocalCourseActivity extends BaseActivity {
    public RelativeLayout viewLayout;
    public PolyvVideoView videoView;
    public PolyvPlayerMediaController mediaController;
    public PolyvPlayerAudioCoverView coverView;
    public PolyvLoadingLayout loadingLayout;
    public PolyvPlayerAudioCoverView audioSourceCoverView;
    public PolyvPlayerLightView lightView;
    public PolyvPlayerVolumeView volumeView;
    public PolyvPlayerProgressView progressView;
    public PolyvTouchSpeedLayout touchSpeedLayout;
    public PolyvMarqueeView polyvMarqueeView;
    public PolyvAuxiliaryVideoView auxiliaryVideoView;
    public ProgressBar auxiliaryLoadingProgress;
    public PolyvPlayerAuxiliaryView auxiliaryView;
    public PolyvPlayerPreviewView firstStartView;
    public PolyvPPTDirLayout pptDirLayoutLand;
    public TextView flowPlayButton;
    public TextView cancelFlowPlayButton;
    public LinearLayout flowPlayLayout;
    public PolyvPlayerPlayErrorView playErrorView;
    public PolyvPlayerPlayRouteView playRouteView;
    public PolyvPPTErrorLayout pptErrorLayoutLand;

    public NetworkMonitor networkMonitor;
    public int seekPosition = 0;
    public boolean stoppedWhilePlaying = false;
    public boolean isFirstLaunch = true;
    public float previousSpeed;
    public boolean useMobileNetwork;
    public View.OnClickListener flowPlayClickListener;
    public PolyvPlayerDanmuFragment danmuFragment = new PolyvPlayerDanmuFragment();
    /**
     * The Polyv vid that is played.
     */
    public String videoUrl;
    public PolyvPlayerLogoView logoView;
    public ImageView ivVlmsCover;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_local_course;
    }

    @Override
    public void initData() {
        mediaController.setOnFinishActivityListener(() -> finish());
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        videoUrl = getIntent().getStringExtra("vid");
        initVideoListeners();
        WindowUtils.init(this);
        mediaController.changeToPortrait();
        useMobileNetwork = (boolean) SpUtils.get(this, "netWork", false);
        setupNetworkListener(0);
        // A downloaded copy plays without asking about mobile data.
        loadVideo(PolyvBitRate.ziDong.getNum(), true);
    }

    private void initVideoListeners() {
        mediaController.initConfig(viewLayout);
        mediaController.setAudioCoverView(coverView);

        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);

        auxiliaryView.setPolyvVideoView(videoView);
        auxiliaryView.setDanmakuFragment(danmuFragment);
        videoView.setMediaController(mediaController);
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        videoView.setPlayerBufferingIndicator(loadingLayout);
        loadingLayout.bindVideoView(videoView);
        videoView.setOpenAd(true);
        videoView.setOpenTeaser(true);
        videoView.setOpenQuestion(true);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true);
        videoView.setSeekType(0);

        // 设置播放加载视频超时的超时时间，当到达规定时间时播放器任就未将视频加载成功时，会抛出加载视频速度缓慢的提示。
        videoView.setLoadTimeoutSecond(false, 60);
        // 设置播放加载视频后，进行播放时超时的超时时间，当到达规定时间时播放器仍就未将视频加载成功时，会抛出加载视频速度缓慢的提示。
        videoView.setBufferTimeoutSecond(false, 30);

        videoView.disableScreenCAP(this, false);

        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> {
            if (videoView.getVideo() != null && videoView.getVideo().isMp3Source()) {
                audioSourceCoverView.showCover(videoView);//不设图片地址则会背景透明
            } else {
                audioSourceCoverView.hideCover();
            }
            mediaController.preparedView();
            progressView.setViewMaxValue(videoView.getDuration());
        });
        videoView.setOnPreloadPlayListener(() -> danmuFragment.onPreloadPlay());

        ((PolyvVideoViewListenerEvent) videoView).setOnInfoListener((what, extra) -> {
            switch (what) {
                // 开始缓冲
                case 701:
                    danmuFragment.pause(false);
                    touchSpeedLayout.setLoading(true);
                    break;
                // 缓冲结束
                case 702:
                    if (!videoView.isPausState()) {
                        danmuFragment.resume(false);
                    }
                    touchSpeedLayout.setLoading(false);
                    break;
            }
            // Every info code is reported as handled, including those not matched above.
            return true;
        });
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onCompletion() {
                coverView.stopCoverAnim();
            }

            @Override
            public void onPause() {
                if (coverView != null) {
                    coverView.stopCoverAnim();
                    danmuFragment.pause();
                }

            }

            @Override
            public void onPlay() {
                if (coverView != null) {
                    coverView.startCoverAnim();
                    danmuFragment.resume();
                }
            }
        });
        videoView.setOnChangeModeListener(mode -> coverView.onChangeMode(videoView, mode));
        videoView.setOnVideoTimeoutListener((timeoutType, errorReason) -> showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络"));
        videoView.setOnVideoStatusListener(status -> {
            if (status < 60) {
                showToast("状态错误");
            }
        });
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) (errorCode) -> {
            playErrorView.show(errorCode, videoView);
            return true;
        });

        //以下为视频加载流程的提示界面
        videoView.setOnAdvertisementOutListener((IPolyvOnAdvertisementOutListener2) matter -> auxiliaryView.showAdvertisement(matter));
        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onShow(PolyvADMatterVO matter) {
            }

            @Override
            public void onClick(PolyvADMatterVO matter) {
                // The URL object is built only to check the address; a malformed address ends the
                // click with no navigation.
                if (!TextUtils.isEmpty(matter.getAddrUrl())) {
                    try {
                        URL url = new URL(matter.getAddrUrl());
                    } catch (MalformedURLException e) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(matter.getAddrUrl()));
                    startActivity(intent);
                }
            }
        });
        videoView.setOnTeaserOutListener(matter -> auxiliaryView.showTeaser(matter));
        videoView.setOnTeaserCountDownListener(() -> auxiliaryView.hide());
        ((PolyvVideoViewListenerEvent) videoView).setOnCompletionListener(() -> danmuFragment.pause());

        videoView.setOnVideoSRTPreparedListener(() -> mediaController.updateSubtitle(videoView));

        // 上滑调高屏幕亮度
        videoView.setOnGestureLeftUpListener((start, end) -> {
            if (mediaController.isLocked()) {
                //媒体控制器锁定
                return;
            }
            // Brightness moves in steps of 5 and is kept within 0 to 100.
            int bright = videoView.getBrightness(PlayLocalCourseActivity.this) + 5;
            if (bright > 100) {
                bright = 100;
            }
            videoView.setBrightness(PlayLocalCourseActivity.this, bright);
            lightView.showLight(bright, end);
        });
        // 下滑调低屏幕亮度
        videoView.setOnGestureLeftDownListener((start, end) -> {
            if (mediaController.isLocked()) {
                //媒体控制器锁定
                return;
            }
            int bright = videoView.getBrightness(PlayLocalCourseActivity.this) - 5;
            if (bright < 0) {
                bright = 0;
            }
            videoView.setBrightness(PlayLocalCourseActivity.this, bright);
            lightView.showLight(bright, end);
        });
        // 上滑调高音量
        videoView.setOnGestureRightUpListener((start, end) -> {
            if (mediaController.isLocked()) {
                //媒体控制器锁定
                return;
            }
            // Volume moves in steps of 10 and is kept within 0 to 100.
            int volume = videoView.getVolume() + 10;
            if (volume > 100) {
                volume = 100;
            }
            videoView.setVolume(volume);
            volumeView.showVolume(volume, end);
        });
        // 下滑调低音量
        videoView.setOnGestureRightDownListener((start, end) -> {
            if (mediaController.isLocked()) {
                //媒体控制器锁定
                return;
            }
            int volume = videoView.getVolume() - 10;
            if (volume < 0) {
                volume = 0;
            }
            videoView.setVolume(volume);
            volumeView.showVolume(volume, end);
        });
        // 快退、快进功能
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean gestureLeft, int distance, boolean isEnd) {
                if (mediaController.isLocked()) {
                    //媒体控制器锁定
                    return;
                }
                mediaController.onSwipe();

                // Zero means no swipe is in progress, so the first callback of a gesture seeds the
                // position from the current playback point.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    // Turns the -1 marker back into the real start position before seeking.
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }
                    if (mediaController.canSeek(seekPosition)) {
                        videoView.seekTo(seekPosition);
                        danmuFragment.seek();
                        // 快退完成，开始播放视频
                        if (videoView.isCompletedState()) {
                            videoView.start();
                            danmuFragment.resume();
                        }
                    }
                    // Resetting to zero ends the gesture whether or not canSeek allowed the seek.
                    seekPosition = 0;
                } else {
                    // Each unit of swipe distance moves the target by 1000 position units, e.g.
                    // distance 2 moves it back by 2000.
                    seekPosition = seekPosition - distance * 1000;
                    if (seekPosition <= 0) {
                        // Clamped to -1, not 0, so the next callback does not read it as "no
                        // swipe" and reseed from the current position. From 5000 with distance 3
                        // this gives 2000, then another 3 gives -1000, stored as -1; at the end it
                        // becomes 0 and seeks to the start.
                        seekPosition = -1;
                    }
                }
                progressView.showProgress(seekPosition, videoView.getDuration(), isEnd, false);
            }
        });
        // 快退、快进功能
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean gestureRight, int distance, boolean isEnd) {
                if (mediaController.isLocked()) {
                    //媒体控制器锁定
                    return;
                }
                mediaController.onSwipe();

                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                    if (mediaController.canSeek(seekPosition)) {
                        if (!videoView.isCompletedState()) {
                            videoView.seekTo(seekPosition);
                            danmuFragment.seek();
                        } else {
                            // After completion, a forward swipe that lands exactly on the duration
                            // neither seeks nor restarts playback.
                            if (videoView.isCompletedState() && seekPosition != videoView.getDuration()) {
                                videoView.seekTo(seekPosition);
                                danmuFragment.seek();
                                // 快进完成，开始播放视频
                                videoView.start();
                                danmuFragment.resume();
                            }
                        }
                    }
                    seekPosition = 0;
                } else {
                    seekPosition = seekPosition + distance * 1000;
                    // Forward seeks are capped at the duration on every step, so the progress view
                    // never shows a value past the end.
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                }
                progressView.showProgress(seekPosition, videoView.getDuration(), isEnd, true);
            }
        });
        videoView.setOnGestureClickListener((whichSide, clickType) -> {
            // Taps toggle the controller only while a video is in a playback state or has ended
            // with an exception.
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
        videoView.setOnGestureDoubleClickListener(() -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null && !mediaController.isLocked()) {
                    mediaController.playOrPause();
                }
            }
        });
        videoView.setOnGestureLongTouchListener((start, pressed, end) -> {
            if (pressed) {
                // 手指按下时触发一次
                previousSpeed = videoView.getSpeed();
                // The old speed is captured on every press, even when 2x is not applied, and is
                // restored on release. If the speed is already 2x or more, the release just sets
                // the same value again.
                if (previousSpeed < 2.0f && videoView.isPlaying() && !mediaController.isLocked()) {
                    videoView.setSpeed(2.0f);
                    touchSpeedLayout.show();
                }
            } else {
                // 手指抬起时触发一次
                videoView.setSpeed(previousSpeed);
                // The controller takes the speed times ten, e.g. 1.5 becomes 15.
                mediaController.updateSpeed((int) (previousSpeed * 10));
                touchSpeedLayout.hide();
            }
        });
        // The listener is also kept in a field so loadVideo can put it back on the button. It
        // allows mobile data, then reloads with auto-continue.
        flowPlayButton.setOnClickListener(flowPlayClickListener = view -> {
            networkMonitor.allowMobile();
            flowPlayLayout.setVisibility(View.GONE);
            loadVideo(PolyvBitRate.ziDong.getNum(), true);
        });
        cancelFlowPlayButton.setOnClickListener(view -> {
            flowPlayLayout.setVisibility(View.GONE);
            // Cancel resumes the video already loaded; nothing is reloaded.
            videoView.start();
        });
        playErrorView.setRetryPlayListener(() -> loadVideo(PolyvBitRate.ziDong.getNum(), true));
        playErrorView.setShowRouteViewListener(() -> playRouteView.show(videoView));
        playRouteView.setChangeRouteListener(routeIndex -> {
            playErrorView.hide();
            videoView.changeRoute(routeIndex);
        });
    }


    public void loadVideo(int bitrate, boolean isAutoContinue) {
        // && binds tighter than ||, so bitrate 0 checks for any local copy and other bitrates
        // check for that bitrate. On mobile data without permission and with no local copy, only
        // the prompt is shown and the current video is not released.
        if (networkMonitor.isMobile() && !networkMonitor.isAllowMobile()
                && ((bitrate != 0 && !PolyvVideoUtil.validateLocalVideo(videoUrl, bitrate).hasLocalVideo())
                || bitrate == 0 && !PolyvVideoUtil.validateLocalVideo(videoUrl).hasLocalVideo())) {
            // The button is also handed to initNetworkTips; setting it here makes this activity's
            // handler the one in effect for this prompt.
            flowPlayButton.setOnClickListener(flowPlayClickListener);
            flowPlayLayout.setVisibility(View.VISIBLE);
            // With the cancel option hidden, the only way on is to allow mobile playback.
            cancelFlowPlayButton.setVisibility(View.GONE);
            return;
        }
        // The previous video is released before the views are reset and a new vid is set.
        videoView.release();
        mediaController.hide();
        mediaController.resetView();
        loadingLayout.setVisibility(View.GONE);
        auxiliaryVideoView.hide();
        auxiliaryLoadingProgress.setVisibility(View.GONE);
        auxiliaryView.hide();
        firstStartView.hide();
        progressView.reset();
        audioSourceCoverView.hideCover();
        danmuFragment.bindVideo(videoUrl, videoView);
        videoView.setPriorityMode("video");
        if (isAutoContinue) {
            videoView.setVid(videoUrl, bitrate);
        } else {
            firstStartView.setCallback(() -> videoView.setVid(videoUrl, bitrate));
            firstStartView.show(videoUrl);
        }
        if ("video".equals(videoView.getPriorityMode())) {
            coverView.hideCover();
        }
    }



    private void setupNetworkListener(final int bitrate) {
        // Builds the network monitor that loadVideo and the flow-play button both rely on, seeded
        // with the stored mobile-data choice.
        networkMonitor = new NetworkMonitor(this);
        NetworkMonitor.setAllowMobile(useMobileNetwork);
        mediaController.initNetworkTips(networkMonitor, flowPlayLayout, flowPlayButton, cancelFlowPlayButton, bitrate);
        networkMonitor.setOnNetworkChangedListener(networkState -> {
            // Local playback does not depend on the network, so changes are ignored.
            if (videoView.isLocalPlay()) {
                //播放本地的不处理断网
                return;
            }
            if (networkMonitor.isMobile()) {
                // On mobile data without permission, a playing video is paused and only the allow
                // option is shown.
                if (!networkMonitor.isAllowMobile() && videoView.isPlaying()) {
                    videoView.pause(true);
                    flowPlayLayout.setVisibility(View.VISIBLE);
                    cancelFlowPlayButton.setVisibility(View.GONE);
                }
            } else if (networkMonitor.isWifi()) {
                // Wi-Fi acts only when the data prompt is showing. A loaded video resumes;
                // otherwise it loads without auto-continue, so the first-start view waits for a
                // tap.
                if (flowPlayLayout.getVisibility() == View.VISIBLE) {
                    flowPlayLayout.setVisibility(View.GONE);
                    if (videoView.isInPlaybackState()) {
                        videoView.start();
                    } else {
                        loadVideo(PolyvBitRate.ziDong.getNum(), false);
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        videoView.destroy();
        auxiliaryView.hide();
        firstStartView.hide();
        coverView.hideCover();
        mediaController.destroyController();
        networkMonitor.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A locked player swallows Back, landscape returns to portrait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaController.isLocked()) {
                return true;
            }
            if (mediaController.isLandscape()) {
                mediaController.changeToPortrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaController.onActivityPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video resumes only when the last stop found it playing.
        if (!isFirstLaunch && stoppedWhilePlaying) {
            videoView.onActivityResume();
            danmuFragment.resume();
            if (auxiliaryView.isShowing()) {
                auxiliaryView.hide();
            }
        }
        isFirstLaunch = false;
        mediaController.onActivityResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaController.onActivityPause();
        stoppedWhilePlaying = videoView.onActivityStop();
        danmuFragment.pause();
    }
}
