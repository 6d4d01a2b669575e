/*
 * Plays one course section video with the BJY player, either from a downloaded model or online
 * from a video id and token, and saves progress when playback completes. initView reads the intent
 * and builds the player tied to the activity lifecycle. It then attaches the player to videoView
 * and registers the status and component listeners before any video is set up. The landscape flag
 * is shared by back handling, the component listener and requestLayout. It is set from the display
 * rotation at start and from every configuration change after that. Progress saving goes through
 * the SectionProgressPresenter created in initPresenter.
 */
package com.lorvono.ydmerge.course;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.util.Utils;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import java.util.ArrayList;
import java.util.Arrays;

import app.order.SectionProgressContract;
import app.order.SectionProgressPresenter;
import util.SpUtils;

public class CoursePlayBJDetailsActivity extends BaseMvpActivity<SectionProgressPresenter> implements SectionProgressContract.View {
    @BindView(R.id.bjyvideoview)
    public BJYVideoView videoView;
    /**
     * Built in initView and attached to videoView. Playback setup after that goes through the
     * view.
     */
    public IBJYVideoPlayer player;
    public PlayVerifyEntity verifyEntity;
    /**
     * Read from the isOffline extra. It decides which entity initView reads: downloadModel when
     * true, verifyEntity when false, so at most one of those two fields is ever set.
     */
    public boolean isOffline = false;
    /**
     * True when the screen is in landscape. It starts from a display rotation of 90 or 270
     * degrees, and onConfigurationChanged keeps it current after that.
     */
    public boolean landscape;
    public DownloadModel downloadModel;
    /**
     * Taken from the sectionId extra when offline, or from verifyEntity when online. It stays null
     * if the online entity is missing, and then completion saves nothing.
     */
    public String sectionId;

    @Override
    public void initPresenter() {
        presenter = new SectionProgressPresenter();
        // The view is attached right after creation, so the presenter can report back to this
        // activity from its first call.
        presenter.attachView(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        isOffline = getIntent().getBooleanExtra("isOffline", false);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        //获取横竖屏状态
        landscape = display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270;
        // With this list, SHD is used when the video offers it, and 1080P only when none of the
        // other four is available.
        player = new VideoPlayerFactory.Builder()
                //是否支持后台播放
                .setSupportBackgroundAudio(false)
                //是否支持单曲循环
                .setSupportLooping(false)
                //是否支持断点续播
                .setSupportBreakPointPlay(true)
                //设置上下文
                .setContext(this)
                //设置播放优先级，越靠前越优先播放
                .setPreferredDefinitions(new ArrayList<>(Arrays.asList(VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._720P, VideoDefinition._1080P)))
                //生命周期
                .setLifecycle(getLifecycle())
                //创建播放器
                .build();
        //播放器添加进videoview
        videoView.initPlayer(player);
        //添加播放器状态监听，播放完成时保存进度
        player.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                // Progress is saved only on completion, and only when both userId and sectionId
                // are non-empty. A section opened without a sectionId plays normally but never
                // saves.
                if (status == PlayerStatus.STATE_PLAYBACK_COMPLETED && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sectionId))
                    presenter.saveProgress(userId, sectionId);
            }
        });
        //设置播放器的一些回调事件监听：比如返回事件，横竖屏切换等
        videoView.setComponentEventListener((event, bundle) -> {
            // Event codes are matched as plain ints. -80006 is also the value requestLayout sends
            // through sendCustomEvent.
            switch (event) {
                //返回
                case -80007:
                    // In landscape, this event only requests portrait. The activity finishes only
                    // from portrait, the same as in onBackPressed.
                    if (landscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                //切换横竖屏
                case -80006:
                    // Requests the opposite of the current flag. The flag itself changes later, in
                    // onConfigurationChanged, not here.
                    setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -80003:
                    //保持屏幕常亮
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
            }
        });
        if (isOffline) {
            //离线播放
            sectionId = getIntent().getStringExtra("sectionId");
            downloadModel = (DownloadModel) getIntent().getSerializableExtra("entity");
            String title = getIntent().getStringExtra("customTitle");
            //添加标题
            videoView.setCustomTitle(title);
            // The model comes from the serialized entity extra, and the title from a separate
            // customTitle extra.
            videoView.setupLocalVideoWithDownloadModel(downloadModel);
        } else {
            //在线播放
            verifyEntity = (PlayVerifyEntity) getIntent().getSerializableExtra("entity");
            // A missing entity, or an empty videoId or token, leaves the view with no video and
            // shows no message, unlike the failure caught below.
            if (verifyEntity != null) {
                sectionId = verifyEntity.getSectionId();
                String videoId = verifyEntity.getVideoId();
                String token = verifyEntity.getToken();
                if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(token)) {
                    try {
                        // The netWork preference, false by default, decides whether online play
                        // may use mobile data.
                        boolean netWork = (boolean) SpUtils.get(this, "netWork", false);
                        videoView.setCustomTitle(verifyEntity.getName());
                        videoView.setEnablePlayWithMobileNetwork(netWork);
                        // A non-numeric videoId makes parseLong throw. The catch then ends
                        // setup with no video and shows a message.
                        videoView.setupOnlineVideoWithId(Long.parseLong(videoId), token);
                    } catch (Exception e) {
                        showToast("视频加载失败");
                    }
                }
            }
        }
        // When the activity starts already in landscape, the full-screen size is applied here,
        // because that orientation is not reported later through onConfigurationChanged.
        if (landscape) {
            requestLayout(true);
        }
    }

    /**
     * Back is ignored while the player is locked. Otherwise it leaves landscape first and only
     * finishes from portrait.
     */
    @Override
    public void onBackPressed() {
        //锁屏状态下不响应返回
        if (videoView.isLockStateMethod()) {
            return;
        }
        //横屏返回 竖屏直接退
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_play_bj_details;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only ORIENTATION_LANDSCAPE counts as landscape. Portrait and undefined both get the
        // portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            requestLayout(true);
        } else {
            landscape = false;
            requestLayout(false);
        }

    }

    @Override
    public void onDestroy() {
        videoView.onDestroy();
        super.onDestroy();
    }

    /**
     * Resizes videoView for the orientation and then notifies the view. The cast requires
     * videoView's parent to be a LinearLayout. In portrait, the height keeps a 16:9 ratio of the
     * screen width: a width of 1080 px gives 1080 * 9 / 16 = 607 px, because integer division
     * drops the .5.
     */
    public void requestLayout(boolean isLandscape) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        if (isLandscape) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            int screenWidth = Utils.getScreenWidthPixels(this);
            params.width = screenWidth;
            params.height = screenWidth * 9 / 16;
        }
        // The changed params object is set back on the view so the new size is applied.
        videoView.setLayoutParams(params);
        //发送全屏转换事件
        videoView.sendCustomEvent(-80006, BundlePool.obtain(isLandscape));
    }
}
