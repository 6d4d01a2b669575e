/*
 * Shows the sales page for one course and lets the user buy it, join a bundled offer, share it or
 * open its sections. initView sets up the lists and the header player, then asks the presenter to
 * load the course using the shared requestParams map. The presenter answers through showCourse,
 * which fills the header image or video, the prices, the discount countdown, the class-type list
 * and the tabbed pager. Picking another class type, a refresh, or coming back under a different
 * login all send loadCourse again with the same map, so showCourse can run many times on one
 * activity. requestPlayVerify goes out through the presenter and comes back in showPlayVerify,
 * which sends the user to a recorded, live or playback screen.
 */
package com.lorvono.ydmerge.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.github.nukc.stateview.StateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.CourseClassTypeAdapter;
import com.lorvono.ydmerge.course.adapter.CourseDetailsFragmentAdapter;
import com.lorvono.ydmerge.course.adapter.CourseDetailsTabAdapter;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydmerge.polyvsdk.view.PolyvLoadingLayout;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import playerutil.PlayerScreenUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.SectionPlayContract;
import app.order.SectionPlayPresenter;

import dialog.UniteBuyDialog;

import utils.TimeUtils;
import util.LiveConstants;
import util.SpUtils;
import utils.AssetUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventBusProvider;

import app.net.ApiUrls;
import app.net.GlideHelper;

/**
 * Acts as the presenter's view through showCourse and showPlayVerify, and listens to its own
 * ViewPager to keep the tab strip in step. The click listeners are registered with this, and
 * onClick overrides the base class handler.
 */
public class CourseDetailsActivity extends BaseMvpActivity<SectionPlayPresenter> implements SectionPlayContract.View, ViewPager.OnPageChangeListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.courseImage)
    public ImageView courseImage;
    @BindView(R.id.loading_layout)
    public PolyvLoadingLayout loadingLayout;
    @BindView(R.id.polyv_player_first_start_view)
    public PolyvPlayerPreviewView firstStartView;
    @BindView(R.id.polyv_video_view)
    public PolyvVideoView videoView;
    @BindView(R.id.polyv_player_play_error_view)
    public PolyvPlayerPlayErrorView playErrorView;
    @BindView(R.id.polyv_player_media_controller)
    public PolyvPlayerMediaController mediaController;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.limitSell)
    public TextView limitSell;
    @BindView(R.id.money_image)
    public TextView moneyImage;
    @BindView(R.id.money)
    public TextView money;
    @BindView(R.id.lineView)
    public View lineView;
    @BindView(R.id.count_down_text)
    public TextView countDownText;
    @BindView(R.id.count_down_layout)
    public LinearLayout countDownLayout;
    @BindView(R.id.sell_content)
    public TextView sellContent;
    @BindView(R.id.unite_apply_layout)
    public LinearLayout uniteApplyLayout;
    @BindView(R.id.unite_apply_view)
    public View uniteApplyView;
    @BindView(R.id.unite_state)
    public TextView uniteState;
    @BindView(R.id.collapsingToolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.bottom_money_image)
    public TextView bottomMoneyImage;
    @BindView(R.id.zong_money_text)
    public TextView zongMoneyText;
    @BindView(R.id.price_text)
    public TextView priceText;
    @BindView(R.id.tabRecyclerView)
    public RecyclerView tabRecyclerView;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.service_layout)
    public LinearLayout serviceLayout;
    @BindView(R.id.buyButton)
    public Button buyButton;
    @BindView(R.id.top_layout)
    public RelativeLayout topLayout;
    @BindView(R.id.bottom_layout)
    public RelativeLayout bottomLayout;
    @BindView(R.id.view_layout)
    public RelativeLayout viewLayout;
    /**
     * Holds the goods info from the latest showCourse and is null until the first load returns.
     * The click handlers, the completion listener and the retry listener all dereference it, so
     * they rely on a load having finished.
     */
    public CourseEntity courseEntity;
    /**
     * A scratch bundle that is built fresh before each navigation, so nothing from an earlier
     * screen carries over.
     */
    public Bundle bundle;
    /**
     * Read once from the "goodsId" extra and used as the first request id. Later class-type picks
     * overwrite "id" in requestParams but leave this field unchanged.
     */
    public String goodsId;
    /**
     * Only one timer runs at a time: startCountDown cancels the old one before it builds a new
     * one, and onDestroy cancels whatever is left.
     */
    public CountDownTimer countDownTimer;
    public CourseDetailsTabAdapter tabAdapter;
    /**
     * The same array sets the tab labels, is passed to the fragment adapter, and sets the
     * offscreen page limit, so its length of four fixes the number of pages. showCourse rewrites
     * index 3 with the comment count.
     */
    public String[] tabTitles = {"课程介绍", "课程目录", "老师介绍", "评价(0)"};
    public CourseDetailsFragmentAdapter fragmentAdapter;
    public CourseClassTypeAdapter classTypeAdapter;
    /**
     * Holds the "userId" and "id" keys sent with every loadCourse call. Whatever id was written
     * last is the one that refresh and restart reload.
     */
    public Map<String, Object> requestParams = new HashMap<>();

    /**
     * 初始化播放器操作
     */
    private void initVideoPlayer() {
        // The controller is initialised and given its parent layout before it is attached to the
        // video view.
        mediaController.init();
        mediaController.setParentLayout(viewLayout);
        videoView.setMediaController(mediaController);
        // 设置播放加载的提示布局
        videoView.setPlayerBufferingIndicator(loadingLayout);
        // The loading layout is bound both ways: the view uses it as its buffering indicator, and
        // the layout follows the view.
        loadingLayout.bindVideoView(videoView);
        // 设置播放器配置
        videoView.setOpenAd(true); //是否开启广告
        videoView.setOpenTeaser(true);
        videoView.setOpenQuestion(true);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true); //是否开启自动续播
        videoView.setNeedGestureDetector(true); // 设置是否需要手势操作
        videoView.setSeekType(0);
        videoView.setLoadTimeoutSecond(false, 60);//单位：秒
        videoView.setBufferTimeoutSecond(false, 30);//单位：秒
        videoView.disableScreenCAP(CourseDetailsActivity.this, false);
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> mediaController.onPrepared());
        videoView.setOnVideoTimeoutListener((what, extra) -> showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络"));
        videoView.setOnVideoStatusListener(status -> {
            if (status < 60) {
                showToast("状态错误");
            }
        });
        ((PolyvVideoViewListenerEvent) videoView).setOnCompletionListener(() -> playVideo(ApiUrls.OSS_VIDEO_HOST + courseEntity.getLogo()));
        // 播放错误的回调监听
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) errorReason -> {
            playErrorView.show(errorReason, videoView);
            return true;
        });
        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {

            @Override
            public void onClick(PolyvADMatterVO polyvADMatterVO) {
                // An ad click opens the browser only for a non-empty address. Building a URL here
                // serves only as a format check, and a malformed address is silently ignored.
                if (!TextUtils.isEmpty(polyvADMatterVO.getAddrUrl())) {
                    try {
                        new URL(polyvADMatterVO.getAddrUrl());
                    } catch (MalformedURLException e) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(polyvADMatterVO.getAddrUrl()));
                    startActivity(intent);
                }
            }

            @Override
            public void onShow(PolyvADMatterVO polyvADMatterVO) {

            }
        });
        // A single tap toggles the controls only while the video is playing or after it ended on
        // an error. Taps before playback starts do nothing.
        videoView.setOnGestureClickListener((event, portrait) -> {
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
        // 播放器手势双击的回调
        videoView.setOnGestureDoubleClickListener(() -> {
            // A double tap toggles full screen under the same playback condition, but not while
            // the controller is locked.
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null && !mediaController.isLocked()) {
                    mediaController.toggleFullScreen();
                }
            }
        });
        // 播放失败重试时触发的回调
        playErrorView.setRetryPlayListener(() -> playVideo(ApiUrls.OSS_VIDEO_HOST + courseEntity.getLogo()));
    }

    // 启动倒计时
    public void startCountDown(long time) {
        // Repeated showCourse calls would otherwise leave two timers writing to the same text
        // view. The old timer is stopped first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // time is in milliseconds and ticks come every second, so a time of 90000 gives roughly
        // ninety updates of the remaining-time text.
        countDownTimer = new CountDownTimer(time, 1000) {
            //计时过程显示
            @Override
            public void onTick(long millisUntilFinished) {
                if (countDownText != null) {
                    countDownText.setText("距活动结束: " + TimeUtils.formatCountDown(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() { //计时完毕时触发
                // When the discount ends, the struck-through original price and the countdown row
                // are hidden, and only the label price stays.
                if (countDownLayout != null) {
                    zongMoneyText.setVisibility(View.GONE);
                    countDownLayout.setVisibility(View.GONE);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    public void initPresenter() {
        // attachView gives the presenter this activity, which receives the showCourse and
        // showPlayVerify callbacks.
        presenter = new SectionPlayPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // Registration lets setRefresh receive payment events. onDestroy unregisters it.
        EventBusProvider.getDefault().register(this);
        title.setText("课程详情");
        rightImage.setImageResource(R.drawable.btn_navigation_bar_share);
        // If the extra is missing, goodsId is null and goes into requestParams as null.
        goodsId = getIntent().getStringExtra("goodsId");
        setStateView(StateView.inject(this), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The class-type list scrolls horizontally with 20 units between items.
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.HORIZONTAL, 20));
        tabRecyclerView.setHasFixedSize(true);
        tabRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Four grid columns match the four tab titles, so all tabs sit in a single row.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        tabAdapter = new CourseDetailsTabAdapter(this);
        tabRecyclerView.setAdapter(tabAdapter);
        classTypeAdapter = new CourseClassTypeAdapter(this);
        recyclerView.setAdapter(classTypeAdapter);
        // The player must be ready before the first loadCourse, because showCourse may call
        // playVideo at once.
        initVideoPlayer();
        PlayerScreenUtils.setUp(this);
        // The page starts in the portrait layout even if the player kept a full-screen state.
        mediaController.exitFullScreen();
        // userId comes from the base class and may be empty when no one is logged in; buyCourse
        // checks for that.
        requestParams.put("userId", userId);
        requestParams.put("id", goodsId);
        presenter.loadCourse(requestParams);
    }

    @Override
    public void initData() {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        // A tab tap only moves the pager. The tab highlight is updated later in onPageSelected, so
        // taps and swipes share one path.
        tabAdapter.setOnItemClickListener((adapter, view, position) -> viewPager.setCurrentItem(position));
        // Picking the class type already shown does nothing. Any other pick overwrites "id", so
        // later refreshes and restarts reload the new type. The adapter's selected id is updated
        // only when showCourse arrives.
        classTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseEntity entity = (CourseEntity) adapter.getItem(position);
            if (!TextUtils.equals(courseEntity.getId(), entity.getId())) {
                requestParams.put("id", entity.getId());
                presenter.loadCourse(requestParams);
            }
        });
        uniteApplyLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // In landscape the collapsing toolbar gets no scroll flags, so it stays in place for the
        // player, and the top bar, divider and bottom bar are hidden. Portrait restores scroll
        // plus exit-until-collapsed and shows all three again.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setScrollFlags(0);
            collapsingToolbar.setLayoutParams(params);
            topLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbar.setLayoutParams(params);
            topLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the result of onActivityStop so that onResume restarts the video only if it was
     * playing when the activity stopped.
     */
    public boolean videoPlayingOnStop = false;

    @Override
    public void onResume() {
        super.onResume();
        // 返回activity后，继续原先的状态
        if (videoPlayingOnStop) {
            videoView.onActivityResume();
        }
        mediaController.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaController.stop();
        // The controller is stopped before the video view records and pauses its own state.
        videoPlayingOnStop = videoView.onActivityStop();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so no tick touches the views while they are being torn
        // down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBusProvider.getDefault().unregister(this);
        videoView.destroy();
        firstStartView.hide();
        mediaController.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the controller is locked, and it leaves full screen if the
        // player is full screen. Only otherwise does it reach the default handling, which closes
        // the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaController != null && mediaController.isLocked()) {
                return true;
            }
            if (mediaController != null && mediaController.isFullScreen()) {
                mediaController.exitFullScreen();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reloads whichever course id and user id requestParams holds at that
        // moment.
        presenter.loadCourse(requestParams);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs when the user comes back, for example from LoginActivity after buyCourse. If the
        // stored id was empty and is now "42", the page reloads so purchase state reflects the new
        // user. If the id is unchanged, nothing reloads.
        String id = getLoginUserId();
        if(!TextUtils.equals(userId,id)){
            userId = id;
            requestParams.put("userId", userId);
            presenter.loadCourse(requestParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity event) {
        // Any course payment event closes this page and reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCourse(CourseEntity entity) {
        // The displayed data is the goods info nested inside the response. If it is missing, the
        // user sees a toast and the page closes.
        courseEntity = entity.getGoodsInfo();
        if (courseEntity == null) {
            showToast("数据为空");
            finish();
            return;
        }
        // Only the logo type "img" shows a static image. Any other value, including null, treats
        // the logo as a video path and starts the preview player.
        if (TextUtils.equals(courseEntity.getLogoType(), "img")) { //图片
            courseImage.setVisibility(View.VISIBLE);
            viewLayout.setVisibility(View.GONE);
            GlideHelper.withFragmentActivity(this)
                    .load(ApiUrls.OSS_IMAGE_HOST + courseEntity.getLogo())
                    .placeholder(R.drawable.course_null)
                    .error(R.drawable.course_null)
                    .into(courseImage);
        } else {
            courseImage.setVisibility(View.GONE);
            viewLayout.setVisibility(View.VISIBLE);
            playVideo(ApiUrls.OSS_VIDEO_HOST + courseEntity.getLogo());
        }
        name.setText(AssetUtils.nullToEmpty(courseEntity.getName()));
        content.setText(courseEntity.getLabels() + "   " + courseEntity.getClassHour() + "课时");
        List<CourseEntity> aliasList = courseEntity.getAliasList();
        // When the course has class types, the list is filled with the current id marked as
        // selected. Otherwise the list is hidden.
        if (aliasList != null && aliasList.size() > 0) {
            classTypeAdapter.setSelectedId(courseEntity.getId());
            classTypeAdapter.setList(aliasList);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        int limitSellNum = courseEntity.getLimitSellNum();
        // A limit of 30 shows "限售30人", and zero or a negative limit shows empty text.
        limitSell.setText(limitSellNum > 0 ? "限售" + courseEntity.getLimitSellNum() + "人" : "");
        String labelPrice = courseEntity.getLabelPrice();
        // A label price such as "199.00" fills both the header and bottom price views and shows
        // the currency marks. An empty or zero price shows the free label in both places.
        if (!TextUtils.isEmpty(labelPrice) && Double.parseDouble(labelPrice) > 0) {
            moneyImage.setVisibility(View.VISIBLE);
            money.setText(labelPrice);
            bottomMoneyImage.setVisibility(View.VISIBLE);
            priceText.setText(labelPrice);
        } else {
            moneyImage.setVisibility(View.GONE);
            money.setText("免费");
            bottomMoneyImage.setVisibility(View.GONE);
            priceText.setText("免费");
        }
        // A discount type of 1 with more than 1000 ms left starts the countdown. For example,
        // 3600000 gives a one-hour countdown. The original price is struck through only if it is
        // above zero.
        if (courseEntity.getDiscountType() == 1) {
            long time = courseEntity.getLimitTime();
            if (time > 1000) {
                String price = courseEntity.getPrice();
                if (!TextUtils.isEmpty(price) && Double.parseDouble(price) > 0) {
                    zongMoneyText.setVisibility(View.VISIBLE);
                    zongMoneyText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    zongMoneyText.setText("¥" + price);
                } else {
                    zongMoneyText.setVisibility(View.GONE);
                }
                countDownLayout.setVisibility(View.VISIBLE);
                startCountDown(time);
            } else {
                zongMoneyText.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.GONE);
            }
        } else {
            zongMoneyText.setVisibility(View.GONE);
            // A class type without a timed discount shows no countdown, nor keeps the last one ticking.
            countDownLayout.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        sellContent.setText("已售:" + courseEntity.getStudyNum() + "人");
        // The same isBuy flag decides in onClick whether the button opens the purchased course or
        // starts buying.
        if (courseEntity.isIsBuy()) {
            buyButton.setText("进入教室");
        } else {
            buyButton.setText("立即抢购");
        }
        // A sell type of 1 shows the bundled-offer row with the discount amount. onClick also uses
        // it to show the bundle dialog before buying.
        if (courseEntity.getSellType() == 1) {//1：参与联报
            uniteApplyLayout.setVisibility(View.VISIBLE);
            uniteApplyView.setVisibility(View.VISIBLE);
            uniteState.setText("参与联报活动，最高立减¥" + courseEntity.getDiscountPrice());
        } else {
            uniteApplyLayout.setVisibility(View.GONE);
            uniteApplyView.setVisibility(View.GONE);
        }
        int commentNum = courseEntity.getCommentNum();
        // The comment count replaces tab 3. With 12 comments it reads "评论(12)". A copy of the
        // titles is passed to the tab adapter as a list.
        tabTitles[3] = "评论(" + commentNum + ")";
        boolean isHaveFreeSection = courseEntity.isIsHaveFreeSection();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            list.add(tabTitles[i]);
        }
        // The tab adapter is told whether the course has free sections, which it uses for its icon
        // display.
        tabAdapter.setShowIcon(isHaveFreeSection);
        tabAdapter.setList(list);
        // The first load creates the fragment adapter and keeps all four pages alive. Later loads
        // call refresh on the existing adapter so the pager is not rebuilt.
        if (fragmentAdapter == null) {
            fragmentAdapter = new CourseDetailsFragmentAdapter(getSupportFragmentManager(), 1, tabTitles);
            viewPager.setAdapter(fragmentAdapter);
            viewPager.setOffscreenPageLimit(tabTitles.length);
        } else {
            fragmentAdapter.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The share link is built from the current course id and offered through the share
                // panel on four platforms.
                String url = ApiUrls.SHARE_GOODS_URL + courseEntity.getId();
                UMWeb web = new UMWeb(url);
                web.setThumb(new UMImage(this, R.drawable.share_logo));
                web.setTitle(courseEntity.getName());//标题
                web.setDescription("快来加入星途考研，助你一战成硕");//描述
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .open();
                break;
            case R.id.unite_apply_layout:
                bundle = new Bundle();
                // The bundled-offer screen gets both the parent id and the current goods id.
                bundle.putString("parentId", courseEntity.getParentId());
                bundle.putString("goodsId", courseEntity.getId());
                navigateToWithBundle(UniteApplyActivity.class, bundle);
                break;
            case R.id.service_layout://联系客服
                openCustomerService();
                break;
            case R.id.buyButton:
                // A bought course opens its study page by courseId. Otherwise a bundled course
                // first shows the bundle dialog, whose buy callback leads to buyCourse, and a
                // plain course goes straight to buyCourse.
                if (courseEntity.isIsBuy()) {
                    bundle = new Bundle();
                    bundle.putString("courseId", courseEntity.getCourseId());
                    navigateToWithBundle(MyCourseDetailsActivity.class, bundle);
                } else {
                    if (courseEntity.getSellType() == 1) {
                        UniteBuyDialog dialog = new UniteBuyDialog(CourseDetailsActivity.this, courseEntity);
                        dialog.setOnClickBuyListener(() -> {
                            buyCourse();
                        });
                        dialog.show();
                    } else {
                        buyCourse();
                    }
                }
                break;
        }
    }

    public void buyCourse() {
        // An empty userId means no login, so the user is sent to log in. onRestart then reloads
        // the course once a different user id shows up.
        if (TextUtils.isEmpty(userId)) {
            navigateTo(LoginActivity.class);
        } else {
            bundle = new Bundle();
            // The order screen receives buy type 2 and the whole serialized course entity.
            bundle.putInt("buyType", 2);
            bundle.putSerializable("entity", courseEntity);
            navigateToWithBundle(ConfirmOrderActivity.class, bundle);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager changes from taps and swipes both come through here, so the tab highlight always
        // follows the visible page.
        tabAdapter.setSelectedPosition(position);
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null until the first successful showCourse.
     */
    public CourseEntity getCourseEntity() {
        return courseEntity;
    }

    /**
     * 播放视频
     *
     * @param playUrl 视频地址
     */
    public void playVideo(String playUrl) {
        // The current playback is released and the controls and loading view are reset before the
        // preview appears. The video path is set only from the preview's callback, so playback
        // waits for the preview.
        videoView.release(); //释放播放器
        mediaController.hide();
        mediaController.resetView();
        loadingLayout.setVisibility(View.GONE);
        firstStartView.hide();
        firstStartView.setCallback(() -> videoView.setVideoPath(playUrl));
        firstStartView.show(playUrl);
    }

    public void requestPlayVerify(String goodsId, String sectionId) {
        // The presenter answers in showPlayVerify together with the section id.
        presenter.verifyPlay(userId, goodsId, sectionId);
    }

    @Override
    public void showPlayVerify(PlayVerifyEntity entity, String sectionId) {
        // A rejected check shows a toast asking the user to buy first. Otherwise the platform (0
        // or 1) and the type (2 recorded, 3 live) choose the target, and any other values do
        // nothing.
        if (entity.isIsOk()) {
            switch (entity.getPlatform()) {
                case 0:
                    switch (entity.getType()) {
                        case 2: //录播
                            bundle = new Bundle();
                            bundle.putSerializable("entity", entity);
                            navigateToWithBundle(CoursePlayDetailsActivity.class, bundle);
                            break;
                        case 3: //直播
                            // A live status of "start" opens the purchased course, with the
                            // section id passed as courseId, or tells the user the live has not
                            // begun. "on" checks the login token for the live room, and "end"
                            // shows the ended hint. "back" opens recorded playback when the back
                            // type is 0, or checks the token for playback with the video URL when
                            // it is 1.
                            String liveStatus = entity.getLiveStatus();
                            if (TextUtils.equals("start", liveStatus)) {
                                if (courseEntity.isIsBuy()) { //是否购买过
                                    bundle = new Bundle();
                                    bundle.putString("courseId", sectionId);
                                    navigateToWithBundle(MyCourseDetailsActivity.class, bundle);
                                } else {
                                    showToast("直播暂未开始");
                                }
                            } else if (TextUtils.equals("on", liveStatus)) { //直播中
                                checkLoginToken(true, LiveConstants.LIVE_TYPE, entity.getRoomId(), entity.getAppSecret(), null);
                            } else if (TextUtils.equals("end", liveStatus)) {
                                showToast(getResources().getString(R.string.live_end_hint));
                            } else if (TextUtils.equals("back", liveStatus)) { //回放
                                switch (entity.getBackType()) {
                                    case 0:
                                        bundle = new Bundle();
                                        bundle.putSerializable("entity", entity);
                                        navigateToWithBundle(CoursePlayDetailsActivity.class, bundle);
                                        break;
                                    case 1:
                                        checkLoginToken(false, LiveConstants.PLAYBACK_TYPE, entity.getRoomId(), entity.getAppSecret(), entity.getVideoUrl());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (entity.getType()) {
                        case 2: //录播
                            bundle = new Bundle();
                            bundle.putSerializable("entity", entity);
                            // On platform 1, recorded sections open a separate player activity
                            // that takes the same serialized entity.
                            navigateToWithBundle(CoursePlayBJDetailsActivity.class, bundle);
                            break;
                        case 3:
                            String liveStatus = entity.getLiveStatus();
                            if (TextUtils.equals("start", liveStatus)) {
                                if (courseEntity.isIsBuy()) { //是否购买过
                                    bundle = new Bundle();
                                    bundle.putString("courseId", sectionId);
                                    navigateToWithBundle(MyCourseDetailsActivity.class, bundle);
                                } else {
                                    showToast("直播暂未开始");
                                }
                            } else if (TextUtils.equals("on", liveStatus)) { //直播中
                                String roomId = entity.getRoomId();
                                String sign = entity.getSign();
                                // The live room is entered only when both roomId and sign are
                                // present. roomId is parsed as a long, and entry errors appear as
                                // toasts.
                                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(sign)) {
                                    LiveSDKWithUI.LiveRoomUserModel model = new LiveSDKWithUI.LiveRoomUserModel(entity.getNickName(), entity.getAvatar(), userId, LPConstants.LPUserType.Student);
                                    LiveSDKWithUI.enterRoom(
                                            CourseDetailsActivity.this,
                                            Long.parseLong(roomId),
                                            sign,
                                            entity.getName(),
                                            model,
                                            msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                    );
                                }
                            } else if (TextUtils.equals("end", liveStatus)) {
                                showToast(getResources().getString(R.string.live_end_hint));
                            } else if (TextUtils.equals("back", liveStatus)) { //回放
                                String roomId = entity.getRoomId();
                                String roomToken = entity.getRoomToken();
                                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomToken)) {
                                    // The orientation flag is read from saved preferences under
                                    // "netWork" and defaults to false. An empty session id is
                                    // replaced with "-1" before entering the playback room.
                                    boolean isOrientationSensor = (boolean) SpUtils.get(this, "netWork", false);
                                    String sessionId = entity.getSessionId();
                                    VideoPlayerConfig config = new VideoPlayerConfig(entity.getNickName(), userId);
                                    PBRoomUI.enterPBRoom(this, roomId, roomToken,
                                            TextUtils.isEmpty(sessionId) ? "-1" : sessionId,
                                            entity.getVersion(),
                                            isOrientationSensor,
                                            entity.getName(),
                                            config, msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            showToast("请先购买");
        }
    }
}
