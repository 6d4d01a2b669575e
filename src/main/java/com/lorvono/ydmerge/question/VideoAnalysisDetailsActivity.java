/*
 * Plays the video for one course section in one of two player SDKs, chosen by the platform value
 * returned from a section check request. initView wires the Polyv views and gesture listeners,
 * creates the network monitor and then calls requestPlayInfo. Its success callback stores
 * verifyEntity and hands it to startPlayback. For platform 0 that shows the Polyv layout and calls
 * loadVideo; for platform 1 it builds a BJY player and prefers a finished download. verifyEntity
 * is the shared switch: orientation changes, the back key, pause, resume, stop and destroy all
 * branch on its platform, and they do nothing player-specific while it is still null.
 */
package com.lorvono.ydmerge.question;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import lifecycle.LifecycleUtils;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.util.Utils;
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
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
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

import util.NetworkMonitor;
import util.WindowUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import util.SpUtils;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import dispose.AutoDisposeUtils;

public class VideoAnalysisDetailsActivity extends BaseActivity {

    @BindView(R.id.polyv_video_view)
    public PolyvVideoView videoView;

    @BindView(R.id.polyv_player_media_controller)
    public PolyvPlayerMediaController mediaController;

    @BindView(R.id.polyv_source_audio_cover)
    public PolyvPlayerAudioCoverView audioSourceCoverView;

    @BindView(R.id.polyv_player_auxiliary_view)
    public PolyvPlayerAuxiliaryView auxiliaryView;
    @BindView(R.id.polyv_auxiliary_video_view)
    public PolyvAuxiliaryVideoView auxiliaryVideoView;
    @BindView(R.id.auxiliary_loading_progress)
    public ProgressBar auxiliaryLoadingProgress;

    /**
     * Second audio cover. It is handed to mediaController as its audio cover, animated on play and
     * pause, and told about mode changes. loadVideo hides it when the priority mode is video;
     * audioSourceCoverView instead covers MP3 sources once they are prepared.
     */
    @BindView(R.id.polyv_cover_view)
    public PolyvPlayerAudioCoverView coverView;

    @BindView(R.id.view_layout)
    public RelativeLayout viewLayout;


    @BindView(R.id.polyv_player_first_start_view)
    public PolyvPlayerPreviewView firstStartView;//封面播放按钮

    @BindView(R.id.polyv_player_light_view)
    public PolyvPlayerLightView lightView;//屏幕亮度调节


    @BindView(R.id.polyv_player_volume_view)
    public PolyvPlayerVolumeView volumeView;//音量调节

    @BindView(R.id.polyv_player_progress_view)
    public PolyvPlayerProgressView progressView;// 快退、快进进度条指示

    @BindView(R.id.loading_layout)
    public PolyvLoadingLayout loadingLayout;//加载适配

    /**
     * Mobile-data prompt. loadVideo and the network listener show it with the cancel button
     * hidden. flowPlayButton allows mobile data and reloads, while cancelFlowPlayButton hides the
     * prompt and resumes playback.
     */
    @BindView(R.id.flow_play_layout)
    public LinearLayout flowPlayLayout;
    @BindView(R.id.flow_play_button)
    public TextView flowPlayButton;
    @BindView(R.id.cancel_flow_play_button)
    public TextView cancelFlowPlayButton;

    @BindView(R.id.polyv_player_touch_speed_layout)
    public PolyvTouchSpeedLayout touchSpeedLayout;

    @BindView(R.id.polyv_player_play_error_view)
    public PolyvPlayerPlayErrorView playErrorView;

    @BindView(R.id.polyv_player_play_route_view)
    public PolyvPlayerPlayRouteView playRouteView;

    @BindView(R.id.polyv_marquee_view)
    public PolyvMarqueeView polyvMarqueeView;

    @BindView(R.id.ppt_dir_layout_land)
    public PolyvPPTDirLayout pptDirLayoutLand;
    @BindView(R.id.ppt_error_layout_land)
    public PolyvPPTErrorLayout pptErrorLayoutLand;

    /**
     * Created in setupNetworkListener, which initView calls before requestPlayInfo. loadVideo, the
     * flow-play handler and onDestroy all dereference it, so the monitor has to exist before a
     * video can be loaded.
     */
    public NetworkMonitor networkMonitor;
    /**
     * Target position of a swipe seek, shared by both swipe listeners. Zero means no swipe is in
     * progress, so the next callback starts from the current position. A left swipe that reaches
     * the start stores -1 instead of 0, which keeps that restart from happening mid-gesture. Both
     * listeners put it back to 0 when the gesture ends.
     */
    public int seekPosition = 0;
    /**
     * Result of videoView.onActivityStop() recorded in onStop. onResume restarts the Polyv video
     * and the danmaku only when it is true.
     */
    public boolean stoppedWhilePlaying = false;
    /**
     * Cleared at the end of the first onResume. Until then, onStop skips recording the stop state
     * and onResume skips the restart, so the launch resume replays nothing.
     */
    public boolean isFirstLaunch = true;
    /**
     * Speed saved when a long press starts and restored when it ends, whether or not the press
     * raised it to 2.0.
     */
    public float previousSpeed;
    /**
     * Mobile-data permission read from the netWork preference in initView and applied through
     * NetworkMonitor.setAllowMobile.
     */
    public boolean useMobileNetwork;
    /**
     * Kept so loadVideo can re-attach the same handler to flowPlayButton when it shows the prompt.
     * It stays null until initVideoListeners assigns it.
     */
    public View.OnClickListener flowPlayClickListener;


    /**
     * Created with the activity and bound to each new video in loadVideo. The play, pause,
     * buffering, seek and completion callbacks keep its pause and resume state in step with
     * videoView.
     */
    public PolyvPlayerDanmuFragment danmuFragment = new PolyvPlayerDanmuFragment();

    /**
     * Copied from the verified entity in startPlayback. loadVideo uses it as the Polyv vid, both
     * for setVid and for the local-copy check.
     */
    public String videoUrl;
    /**
     * Set in onSuccess before startPlayback. It stays null while the request is pending or after
     * it fails, and every lifecycle override checks it before touching a player.
     */
    public PlayVerifyEntity verifyEntity;
    @BindView(R.id.bjyvideoview)
    public BJYVideoView bjyvideoview;
    @BindView(R.id.bjViewLayout)
    public LinearLayout bjViewLayout;
    /**
     * Obtained only on the platform 1 path in startPlayback, where it looks up a finished download
     * for the video id.
     */
    public DownloadManager downloadManager;
    /**
     * Tracks the BJY player's orientation. It is set only in onConfigurationChanged for platform 1
     * and read by the BJY component events and the back key. The Polyv path asks
     * mediaController.isLandscape() instead.
     */
    public boolean isLandscape;

    /**
     * Read from the launching intent's extras in initView and sent as the sectionId of the check
     * request.
     */
    public String courseId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_analysis_details;
    }

    @Override
    public void initData() {
        mediaController.setOnFinishActivityListener(() -> finish());

    }


    /**
     * Picks the player for the verified entity. Run from onSuccess, any exception thrown inside it
     * is caught there and reported with a toast; the course players call it with the entity they
     * were given.
     */
    protected void startPlayback(PlayVerifyEntity entity) {
        // The assignment inside the condition stores the entity's isIsOk flag in isOk as a side
        // effect. A null entity leaves isOk untouched. A false flag, or a platform value other
        // than 0 or 1, starts no player.
        if (entity != null && (isOk = entity.isIsOk())) {
            videoUrl = entity.getVideoUrl();
            switch (entity.getPlatform()) {
                // Polyv path: loads at the automatic bitrate and autoplays, subject to the
                // mobile-data gate in loadVideo.
                case 0://保利威
                    viewLayout.setVisibility(View.VISIBLE);
                    loadVideo(PolyvBitRate.ziDong.getNum(), true);
                    break;
                case 1://百家云
                    downloadManager = DownloadManager.getInstance(this);
                    bjViewLayout.setVisibility(View.VISIBLE);
                    // Builds the BJY player bound to this activity's lifecycle. Background audio
                    // and looping are off, breakpoint resume is on, and the listed definitions
                    // give the preference order.
                    com.baijiayun.videoplayer.IBJYVideoPlayer playerFactory = new VideoPlayerFactory.Builder()
                            .setSupportBackgroundAudio(false)//启动播放器后台播放
                            .setSupportLooping(false)//播放器支持循环播放
                            .setSupportBreakPointPlay(true)//播放器支持断点播放功能
                            .setContext(this)
                            .setPreferredDefinitions(new ArrayList<>(Arrays.asList(VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._720P, VideoDefinition._1080P)))
                            .setLifecycle(getLifecycle())
                            .build();
                    bjyvideoview.initPlayer(playerFactory);
                    // Reacts to three component events and ignores the rest. The back event first
                    // steps down from landscape, so in landscape it only rotates to portrait and a
                    // second back finishes.
                    bjyvideoview.setComponentEventListener((eventCode, bundle) -> {
                        switch (eventCode) {
                            // 返回
                            case -80007:
                                if (isLandscape) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                } else {
                                    finish();
                                }
                                break;
                            // 切换横竖屏
                            case -80006:
                                // Only requests the orientation; isLandscape and the view size
                                // change afterwards in onConfigurationChanged.
                                setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                break;
                            //设置App的屏幕保持常亮
                            case -80003:
                                // Nothing in this activity clears this flag again.
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                break;
                            default:
                                break;
                        }
                    });
                    String vodId = entity.getVideoId();
                    String videoToken = entity.getToken();
                    // Without both a video id and a token nothing is played, although the BJY
                    // layout is already visible.
                    if (!TextUtils.isEmpty(vodId) && !TextUtils.isEmpty(videoToken)) {
                        // Long.parseLong runs outside the try below. A non-numeric id therefore
                        // throws up to the catch in onSuccess and ends in its toast.
                        DownloadTask task = downloadManager.getTaskByVideoId(Long.parseLong(vodId));
                        // A completed download plays from local storage, and the mobile-network
                        // setting is not applied.
                        if (task != null && task.getTaskStatus() == TaskStatus.Finish) {
                            bjyvideoview.setupLocalVideoWithDownloadModel(task.getVideoDownloadInfo());
                        } else {
                            try {
                                // Online playback honours the same netWork preference that
                                // initView reads. Any exception from this setup is swallowed,
                                // leaving the view without a source.
                                boolean isNetwork = (boolean) SpUtils.get(this, "netWork", false);
                                bjyvideoview.setEnablePlayWithMobileNetwork(isNetwork);
                                bjyvideoview.setupOnlineVideoWithId(Long.parseLong(vodId), videoToken);
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Called once from initView before the play-info request, so every listener is in place before
     * loadVideo first runs. It wires the Polyv view graph and keeps the danmaku fragment, covers,
     * progress view and controller in step with playback.
     */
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
            // Once prepared, MP3 sources get the audio cover and others hide it. The progress
            // indicator's maximum is set to the duration so swipe previews scale against the whole
            // video.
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
            // Buffering start pauses the danmaku and shows loading in the touch-speed layout.
            // Buffering end resumes the danmaku only if the user has not paused. Returning true
            // for every code marks each info event as handled here.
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
            return true;
        });
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onCompletion() {
                // Completion only stops the cover animation here; the completion listener
                // registered below pauses the danmaku.
                coverView.stopCoverAnim();
            }

            @Override
            public void onPause() {
                // Pause and play drive the cover animation and the danmaku together, both guarded
                // by the cover's null check.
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
            // Any status value below 60 produces a generic error toast; higher values are ignored.
            if (status < 60) {
                showToast("状态错误");
            }
        });
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) (errorCode) -> {
            // The error view gets the code and the video view, and offers retry or a route change.
            // Returning true marks the error as handled.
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
                // An empty address is ignored. The URL constructor only validates the address: a
                // malformed one returns without opening anything, and a valid one is opened with
                // ACTION_VIEW.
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
            // A locked controller ignores the gesture. Each upward event raises brightness by 5
            // and clamps at 100, e.g. 97 becomes 100 rather than 102.
            if (mediaController.isLocked()) {
                //媒体控制器锁定
                return;
            }
            int bright = videoView.getBrightness(VideoAnalysisDetailsActivity.this) + 5;
            if (bright > 100) {
                bright = 100;
            }
            videoView.setBrightness(VideoAnalysisDetailsActivity.this, bright);
            lightView.showLight(bright, end);
        });
        // 下滑调低屏幕亮度
        videoView.setOnGestureLeftDownListener((start, end) -> {
            if (mediaController.isLocked()) {
                //媒体控制器锁定
                return;
            }
            // Lowers brightness by 5 and clamps at 0, e.g. 3 becomes 0 rather than -2.
            int bright = videoView.getBrightness(VideoAnalysisDetailsActivity.this) - 5;
            if (bright < 0) {
                bright = 0;
            }
            videoView.setBrightness(VideoAnalysisDetailsActivity.this, bright);
            lightView.showLight(bright, end);
        });
        // 上滑调高音量
        videoView.setOnGestureRightUpListener((start, end) -> {
            if (mediaController.isLocked()) {
                //媒体控制器锁定
                return;
            }
            // Volume moves in steps of 10 within 0 to 100, e.g. 95 becomes 100.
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
            // Same step of 10 downward, clamped at 0, e.g. 4 becomes 0.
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
                // onSwipe runs on every callback, before any position math.
                mediaController.onSwipe();

                // First callback of a gesture: start from the current playback position.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    // A -1 from a swipe past the start becomes 0 here. The seek happens only if
                    // the controller allows that position.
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
                    // Reset so the next gesture re-reads the current position.
                    seekPosition = 0;
                } else {
                    // Each step moves back by distance times 1000. Example: starting at 5000 with
                    // two steps of 3, the target goes to 2000, then -1000, which is stored as -1.
                    // At release that becomes 0 and the seek goes to the start.
                    seekPosition = seekPosition - distance * 1000;
                    if (seekPosition <= 0) {
                        // Keeps the value non-zero so later steps of the same gesture do not
                        // restart from the current position.
                        seekPosition = -1;
                    }
                }
                // The preview updates on every step, including the final one, and is drawn as a
                // rewind.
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
                    // Clamp to the duration, as each intermediate step already does.
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                    if (mediaController.canSeek(seekPosition)) {
                        // A completed video is sought and restarted only when the target lies
                        // before the end. A swipe to exactly the duration after completion does
                        // nothing.
                        if (!videoView.isCompletedState()) {
                            videoView.seekTo(seekPosition);
                            danmuFragment.seek();
                        } else {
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
                    // Each step moves forward by distance times 1000, capped at the duration. For
                    // example, at 8000 of 10000, a step of 5 gives 10000.
                    seekPosition = seekPosition + distance * 1000;
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                }
                progressView.showProgress(seekPosition, videoView.getDuration(), isEnd, true);
            }
        });
        videoView.setOnGestureClickListener((whichSide, clickType) -> {
            // Acts only while the video is in playback state or ended by an exception. A single
            // tap toggles the controller even when it is locked.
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
            // Unlike the single tap, double tap respects the controller lock before toggling play
            // and pause.
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null && !mediaController.isLocked()) {
                    mediaController.playOrPause();
                }
            }
        });
        videoView.setOnGestureLongTouchListener((start, pressed, end) -> {
            // On press the speed is saved, and raised to 2.0 only if it is below 2.0, the video is
            // playing and the controller is unlocked. On release the saved speed is restored and
            // reported to the controller times 10, e.g. 1.5 as 15.
            if (pressed) {
                // 手指按下时触发一次
                previousSpeed = videoView.getSpeed();
                if (previousSpeed < 2.0f && videoView.isPlaying() && !mediaController.isLocked()) {
                    videoView.setSpeed(2.0f);
                    touchSpeedLayout.show();
                }
            } else {
                // 手指抬起时触发一次
                videoView.setSpeed(previousSpeed);
                mediaController.updateSpeed((int) (previousSpeed * 10));
                touchSpeedLayout.hide();
            }
        });
        // The handler is also stored in flowPlayClickListener so loadVideo can re-attach it.
        // Allowing mobile data first lets the reload pass the mobile-data gate in loadVideo.
        flowPlayButton.setOnClickListener(flowPlayClickListener = view -> {
            networkMonitor.allowMobile();
            flowPlayLayout.setVisibility(View.GONE);
            loadVideo(PolyvBitRate.ziDong.getNum(), true);
        });
        cancelFlowPlayButton.setOnClickListener(view -> {
            // Cancel keeps the mobile restriction and just resumes the current video.
            flowPlayLayout.setVisibility(View.GONE);
            videoView.start();
        });
        // Retry reloads at the automatic bitrate and autoplays, through the same mobile-data gate.
        playErrorView.setRetryPlayListener(() -> loadVideo(PolyvBitRate.ziDong.getNum(), true));
        playErrorView.setShowRouteViewListener(() -> playRouteView.show(videoView));
        // Choosing a route hides the error view and switches the current video to that route.
        playRouteView.setChangeRouteListener(routeIndex -> {
            playErrorView.hide();
            videoView.changeRoute(routeIndex);
        });
    }

    /**
     * Polyv-only loader. A bitrate of 0 checks for any local copy of videoUrl, and any other value
     * checks for a copy at that bitrate.
     */
    public void loadVideo(int bitrate, boolean isAutoContinue) {
        // On mobile data without permission and with no local copy, the prompt is shown instead of
        // loading. Operator precedence groups the last clause as (bitrate != 0 and no copy at that
        // bitrate) or (bitrate == 0 and no copy at all).
        if (networkMonitor.isMobile() && !networkMonitor.isAllowMobile()
                && ((bitrate != 0 && !PolyvVideoUtil.validateLocalVideo(videoUrl, bitrate).hasLocalVideo())
                || bitrate == 0 && !PolyvVideoUtil.validateLocalVideo(videoUrl).hasLocalVideo())) {
            // Re-attaches the stored handler so a tap allows mobile data and reloads. With cancel
            // hidden, the only other way on is the Wi-Fi branch of the network listener.
            flowPlayButton.setOnClickListener(flowPlayClickListener);
            flowPlayLayout.setVisibility(View.VISIBLE);
            cancelFlowPlayButton.setVisibility(View.GONE);
            return;
        }
        // Releases the previous video and clears the controller, overlays, progress preview and
        // audio cover before binding a new one, so nothing from the last load stays on screen.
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
        // The danmaku is rebound to the new vid before playback starts.
        danmuFragment.bindVideo(videoUrl, videoView);
        videoView.setPriorityMode("video");
        // With isAutoContinue the vid is set at once. Otherwise the first-start view shows for
        // videoUrl and sets the vid only when its callback fires; the Wi-Fi recovery path relies
        // on this.
        if (isAutoContinue) {
            videoView.setVid(videoUrl, bitrate);
        } else {
            firstStartView.setCallback(() -> videoView.setVid(videoUrl, bitrate));
            firstStartView.show(videoUrl);
        }
        // Reads the mode back from the view and hides the cover when it is video.
        if ("video".equals(videoView.getPriorityMode())) {
            coverView.hideCover();
        }
    }


    @Override
    public void initView() {
        // Draws a black status bar on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        }
        courseId = getIntent().getExtras().getString("courseId");
        // Order matters: listeners are wired first, then the network monitor is created, and only
        // then does requestPlayInfo run, since its success can lead to loadVideo.
        initVideoListeners();
        WindowUtils.init(this);
        mediaController.changeToPortrait();
        // The saved preference decides whether mobile data is allowed before setupNetworkListener
        // applies it.
        useMobileNetwork = (boolean) SpUtils.get(this, "netWork", false);
        setupNetworkListener(0);
        // Sends courseId as the section id; playback starts only from this request's success
        // callback.
        requestPlayInfo(userId,courseId);
    }

    /**
     * @Description 设置网络监听
     */
    private void setupNetworkListener(final int bitrate) {
        // Builds a new monitor, applies the saved permission through the static setter, and hands
        // the monitor, the prompt views and the given bitrate to the controller.
        networkMonitor = new NetworkMonitor(this);
        NetworkMonitor.setAllowMobile(useMobileNetwork);
        mediaController.initNetworkTips(networkMonitor, flowPlayLayout, flowPlayButton, cancelFlowPlayButton, bitrate);
        networkMonitor.setOnNetworkChangedListener(networkState -> {
            // Local playback ignores network changes.
            if (videoView.isLocalPlay()) {
                //播放本地的不处理断网
                return;
            }
            if (networkMonitor.isMobile()) {
                // Moving to mobile data while playing without permission pauses the video and
                // shows the prompt without its cancel button.
                if (!networkMonitor.isAllowMobile() && videoView.isPlaying()) {
                    videoView.pause(true);
                    flowPlayLayout.setVisibility(View.VISIBLE);
                    cancelFlowPlayButton.setVisibility(View.GONE);
                }
            } else if (networkMonitor.isWifi()) {
                // On Wi-Fi the prompt is dismissed only if it is showing. A video in playback
                // state resumes; otherwise the video reloads without autoplay, so playback waits
                // on the first-start view's callback.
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


    /**
     * Copy of the entity's isIsOk flag, written inside startPlayback's condition.
     */
    public boolean isOk;

    /**
     * 	获取播放信息
     * @param userId
     * @param sectionId
     */
    public void requestPlayInfo(String userId, String sectionId) {
        Map<String,Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        map.put("userId",userId);
        map.put("sectionId",sectionId);
        ApiClient.getService().checkSection(map)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDisposeUtils.autoDispose(LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<PlayVerifyEntity>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(PlayVerifyEntity entity, String msg) {
                        // Any exception from starting playback, such as an unparsable video id, is
                        // caught here and shown as a toast, and the activity stays open.
                        try {
                            verifyEntity=entity;
                            startPlayback(verifyEntity);
                        } catch (Exception e) {
                            showToast("失败了");
                        }


                    }

                    @Override
                    public void onFailure(String error) {
                        // A reported failure shows the returned message and closes the screen.
                        showToast(error);
                        finishActivity();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Dismisses the dialog opened in onRequestStart.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("失败了");
                        finishActivity();
                    }
                });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the BJY player resizes here. isLandscape is updated before requestLayout, so the
        // back key and component events see the new orientation.
        if (verifyEntity != null) {
            if (verifyEntity.getPlatform() == 1) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//是横屏
                    isLandscape = true;
                    requestLayout(true);
                } else {
                    isLandscape = false;
                    requestLayout(false);
                }
            }
        }

    }

    /**
     * Landscape fills the parent. Portrait uses the screen width and a 16:9 height by integer
     * division, e.g. 1080 px wide gives 1080*9/16 = 607. The parameter shadows the field, and the
     * cast expects LinearLayout params.
     */
    public void requestLayout(boolean isLandscape) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bjyvideoview.getLayoutParams();
        if (isLandscape) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = Utils.getScreenWidthPixels(this);
            layoutParams.height = layoutParams.width * 9 / 16;
        }
        bjyvideoview.setLayoutParams(layoutParams);
        // Tells the BJY view about the new orientation, using the same event code its toggle
        // button sends.
        bjyvideoview.sendCustomEvent(-80006, BundlePool.obtain(isLandscape));
    }

    @Override
    public void onDestroy() {
        // Cleanup depends on which player was started; with no entity neither player is torn down.
        // networkMonitor is destroyed on every path.
        if (verifyEntity != null) {
            // Any platform value other than 0 takes the BJY branch. The Polyv view is destroyed
            // before its overlays are hidden and the controller is destroyed.
            if (verifyEntity.getPlatform() == 0) {
                videoView.destroy();
                auxiliaryView.hide();
                firstStartView.hide();
                coverView.hideCover();
                mediaController.destroyController();
            } else {
                bjyvideoview.onDestroy();
            }
        }
        networkMonitor.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the player is locked, or in landscape, where it rotates to
        // portrait instead. Otherwise, or with no entity, the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && verifyEntity != null) {
            switch (verifyEntity.getPlatform()) {
                case 0:
                    if (mediaController != null && mediaController.isLocked()) {
                        //媒体控制器锁定
                        return true;
                    }
                    if (mediaController != null && mediaController.isLandscape()) {
                        mediaController.changeToPortrait();
                        return true;
                    }
                    break;
                case 1:
                    if (bjyvideoview.isLockStateMethod()) {
                        return true;
                    }
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (verifyEntity != null) {
            // Only the Polyv controller is paused here; the video itself is stopped in onStop.
            if (verifyEntity.getPlatform() == 0) {
                mediaController.onActivityPause();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (verifyEntity != null) {
            if (verifyEntity.getPlatform() == 0) {
                // The first resume is skipped because onStop has recorded nothing yet. Later
                // resumes restart only a video that was playing when stopped, and hide the
                // auxiliary view if it is showing.
                if (!isFirstLaunch && stoppedWhilePlaying) {
                    videoView.onActivityResume();
                    danmuFragment.resume();
                    if (auxiliaryView.isShowing()) {
                        auxiliaryView.hide();
                    }
                }
                mediaController.onActivityResume();
            }
        }
        // Cleared even while verifyEntity is still null, so this marks the first resume of the
        // activity, not the first Polyv resume.
        isFirstLaunch = false;


    }

    @Override
    public void onStop() {
        super.onStop();
        if (verifyEntity != null) {
            if (verifyEntity.getPlatform() == 0) {
                mediaController.onActivityPause();
                // After the first resume, records whether the video was playing for onResume and
                // pauses the danmaku.
                if (!isFirstLaunch) {
                    stoppedWhilePlaying = videoView.onActivityStop();
                    danmuFragment.pause();
                }
            }
        }

    }
}
