/*
 * Shows one course's detail screen, with a header of study-hour and paper counts over three tabs
 * backed by a ViewPager. initView reads the course id from the intent, builds the tabs and asks
 * the presenter to load the course. The presenter answers through showCourse, which fills the
 * header and sets up the pager adapter the first time, then only refreshes it on later loads.
 * Other code reads the loaded course through getCourseEntity and starts a section through
 * refreshStatus, whose verification result reaches showPlayVerify, which opens a video, live or
 * playback screen. Tab and page listeners keep the selected tab, the current page and the tab
 * styling in step.
 */
package com.lorvono.ydmerge.course;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.github.nukc.stateview.StateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.MyCourseDetailsFragmentAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.SectionVerifyContract;
import app.order.SectionVerifyPresenter;

import util.LiveConstants;
import util.SpUtils;

/**
 * Acts as the presenter's view and as listener for its own pager and tab layout, so selection
 * changes arrive through onPageSelected and onTabSelected.
 */
public class MyCourseDetailsActivity extends BaseMvpActivity<SectionVerifyPresenter> implements SectionVerifyContract.View, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.collapsingToolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbarLayout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.complete_course_text)
    public TextView completeCourseText;
    @BindView(R.id.all_course_text)
    public TextView allCourseText;
    @BindView(R.id.complete_practice_text)
    public TextView completePracticeText;
    @BindView(R.id.all_practice_text)
    public TextView allPracticeText;
    /**
     * Stays null until the first non-null showCourse; that null is what tells showCourse to build
     * the pager instead of refreshing it.
     */
    public MyCourseDetailsFragmentAdapter fragmentAdapter;
    /**
     * Shared extras holder, replaced by a new Bundle before each navigation so no extras carry
     * over from an earlier screen.
     */
    public Bundle bundle;
    public String courseId;
    /**
     * Last course passed to showCourse, kept for getCourseEntity; null until the first load
     * succeeds.
     */
    public CourseEntity courseEntity;
    public DownloadManager downloadManager;
    /**
     * Filled once in initView with userId and courseId, then reused unchanged by the loads in
     * onRefresh and onRestart.
     */
    public Map<String, Object> requestParams = new HashMap<>();
    /**
     * The order fixes the pager positions, and the length sets how many tabs initView adds; index
     * 1 is the page showCourse opens when there are no today items.
     */
    public String[] tabTitles = {"今日任务", "课程大纲", "课程服务"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course_details;
    }

    @Override
    public void initData() {
        // Both header areas are handled in onClick below.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void showCourse(CourseEntity courseEntity) {
        // A null result shows a toast and closes the screen, since nothing below can run without a
        // course.
        if (null == courseEntity) {
            showToast("数据为空");
            finish();
            return;
        }
        this.courseEntity = courseEntity;
        // Header values come from the nested course object, not the outer entity; for example
        // studyHour 3 and classHour 10 show as "3" and "/10".
        CourseEntity course = courseEntity.getCourse();
        title.setText(course.getName());

        // Appending "" turns the number into text, so setText gets a string rather than an int
        // that it would treat as a resource id.
        completeCourseText.setText(course.getStudyHour() + "");
        allCourseText.setText("/" + course.getClassHour());
        completePracticeText.setText(course.getFinishPaperNum() + "");
        allPracticeText.setText("/" + course.getPaperNum());

        if (null == fragmentAdapter) {
            fragmentAdapter = new MyCourseDetailsFragmentAdapter(getSupportFragmentManager(), 1, tabTitles);
            viewPager.setAdapter(fragmentAdapter);
            // Keeps every tab's page alive, one per tab, so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            List<CourseEntity> todayCourseList = courseEntity.getTodayCourseList();
            // With a null or empty today list the pager opens on position 1, the second tab,
            // instead of the first.
            if (null == todayCourseList || todayCourseList.size() <= 0) {
                viewPager.setCurrentItem(1);
            }
        } else {
            // Later loads keep the existing pages and only ask the adapter to refresh them.
            fragmentAdapter.refresh();
        }
    }

    @Override
    public void initPresenter() {
        // Attaching this activity lets the presenter deliver showCourse and showPlayVerify results
        // here.
        presenter = new SectionVerifyPresenter();
        presenter.attachView(this);

    }

    /**
     * Returns the course stored by showCourse, or null before the first successful load.
     */
    public CourseEntity getCourseEntity() {
        return courseEntity;
    }

    @Override
    public void initView() {
        downloadManager = DownloadManager.getInstance(this);
        // If the intent lacks the extra, courseId is null and is still put into requestParams as
        // is.
        courseId = getIntent().getStringExtra("courseId");
        rightImage.setImageResource(R.drawable.ic_mycrouse_download);
        setStateView(StateView.inject(this), false);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null outline provider gives the app bar no outline and so no elevation shadow,
            // while the collapsing toolbar keeps a rectangle matching its bounds.
            appbarLayout.setOutlineProvider(null);
            collapsingToolbar.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.line));
        requestParams.put("userId", userId);
        requestParams.put("courseId", courseId);
        // The result arrives later through showCourse, which creates the pager adapter.
        presenter.loadCourse(requestParams, true);
        // Listeners are added before the tabs, so adding the first tab, which TabLayout selects
        // automatically, already runs onTabSelected and gives it the bold style.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        // The two library listeners sync pager and tabs in both directions, next to this
        // activity's own handlers, which also select the tab and set the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View customView = createTabView(tabTitles[i]);
            tab.setCustomView(customView);
            // The tab's own text is set as well as its custom view, because updateTabStyle copies
            // tab.getText() back into that view.
            tabLayout.addTab(tab.setText(tabTitles[i]));
        }
    }

    /**
     * Inflates the tab item with no parent and styles it in the unselected colour at 18sp;
     * updateTabStyle later switches between 18sp selected and 16sp unselected.
     */
    private View createTabView(String tabName) {
        View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tabName);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        textView.setTextSize(18);
        return view;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads with the same parameters and flag true, as initView does; showCourse then
        // refreshes the existing adapter.
        presenter.loadCourse(requestParams, true);
    }

    /**
     * The result comes back through showPlayVerify with the same handlePlayResult flag.
     */
    public void refreshStatus(String sectionId, boolean handlePlayResult) {
        //校验权限
        presenter.verifyPlay(userId, sectionId, handlePlayResult);
    }

    @Override
    public void showPlayVerify(PlayVerifyEntity entity, boolean handlePlayResult) {
        // When verification fails a toast is shown; otherwise platform and then type choose the
        // screen, and any platform or type value not listed here does nothing.
        if (entity.isIsOk()) {
            switch (entity.getPlatform()) {
                case 0:
                    switch (entity.getType()) {
                        case 2:
                            bundle = new Bundle();
                            bundle.putSerializable("entity", entity);
                            navigateToWithBundle(CoursePlayDetailsActivity.class, bundle);
                            break;
                        case 3:
                            String liveStatus = entity.getLiveStatus();
                            // handlePlayResult only decides whether the not-started toast appears;
                            // in both cases the method stops here.
                            if (TextUtils.equals("start", liveStatus)) {
                                if (handlePlayResult)
                                    showToast("直播未开始");
                                return;
                            }
                            if (TextUtils.equals("on", liveStatus)) {
                                // A running live hands room id and app secret to checkLoginToken
                                // with the live type and no video URL.
                                checkLoginToken(true, LiveConstants.LIVE_TYPE, entity.getRoomId(), entity.getAppSecret(), null);
                                return;
                            }
                            if (TextUtils.equals("end", liveStatus)) {
                                showToast(getResources().getString(R.string.live_end_hint));
                                return;
                            }
                            if (TextUtils.equals("back", liveStatus)) {
                                // backType 0 opens the same play screen as type 2; 1 goes through
                                // checkLoginToken with the playback type and video URL; any other
                                // value opens nothing.
                                switch (entity.getBackType()) {
                                    case 0:
                                        bundle = new Bundle();
                                        bundle.putSerializable("entity", entity);
                                        navigateToWithBundle(CoursePlayDetailsActivity.class, bundle);
                                        break;
                                    case 1:
                                        checkLoginToken(false, LiveConstants.PLAYBACK_TYPE, entity.getRoomId(), entity.getAppSecret(), entity.getVideoUrl());
                                        break;
                                }
                                return;
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (entity.getType()) {
                        case 2:
                            String videoId = entity.getVideoId();
                            // An empty video id skips both branches below, so nothing opens.
                            if (!TextUtils.isEmpty(videoId)) {
                                DownloadTask taskByVideoId = downloadManager.getTaskByVideoId(Long.parseLong(videoId));
                                // A finished download plays offline: the extras carry isOffline,
                                // sectionId, customTitle and the stored download info instead of
                                // the entity.
                                if (null != taskByVideoId && taskByVideoId.getTaskStatus() == TaskStatus.Finish) {
                                    bundle = new Bundle();
                                    bundle.putBoolean("isOffline", true);
                                    bundle.putString("sectionId", entity.getSectionId());
                                    bundle.putString("customTitle", entity.getName());
                                    bundle.putSerializable("entity", taskByVideoId.getVideoDownloadInfo());
                                    navigateToWithBundle(CoursePlayBJDetailsActivity.class, bundle);
                                } else {
                                    bundle = new Bundle();
                                    bundle.putSerializable("entity", entity);
                                    navigateToWithBundle(CoursePlayBJDetailsActivity.class, bundle);
                                }

                            }
                            break;
                        case 3:
                            String liveStatus = entity.getLiveStatus();
                            if (TextUtils.equals("start", liveStatus)) {
                                if (handlePlayResult)
                                    showToast("直播未开始");
                                return;
                            }
                            if (TextUtils.equals("on", liveStatus)) {
                                String roomId = entity.getRoomId();
                                String sign = entity.getSign();
                                // Entry needs both room id and sign, otherwise the method returns
                                // without feedback; errors reported by the live room show as short
                                // toasts.
                                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(sign)) {
                                    LiveSDKWithUI.LiveRoomUserModel userModel = new LiveSDKWithUI.LiveRoomUserModel(entity.getNickName(),
                                            entity.getAvatar(), userId, LPConstants.LPUserType.Student);
                                    LiveSDKWithUI.enterRoom(this, Long.parseLong(roomId), sign,
                                            entity.getName(), userModel,
                                            errMsg -> Toast.makeText(MyCourseDetailsActivity.this, errMsg, Toast.LENGTH_SHORT).show());
                                }
                                return;
                            }
                            if (TextUtils.equals("end", liveStatus)) {
                                showToast(getResources().getString(R.string.live_end_hint));
                                return;
                            }
                            if (TextUtils.equals("back", liveStatus)) {
                                String roomId = entity.getRoomId();
                                String roomToken = entity.getRoomToken();
                                // Playback needs both room id and room token, otherwise nothing
                                // opens.
                                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomToken)) {
                                    String sessionId = entity.getSessionId();
                                    DownloadTask downloadTask = downloadManager.getTaskByRoom(Long.parseLong(roomId),
                                            TextUtils.isEmpty(sessionId) ? -1 : Long.parseLong(sessionId));
                                    // Only a download in the Finish state plays from local files;
                                    // a missing or unfinished task falls back to online playback.
                                    if (downloadTask != null && downloadTask.getTaskStatus() == TaskStatus.Finish) {
                                        PBRoomUI.enterLocalPBRoom(MyCourseDetailsActivity.this,
                                                downloadTask.getVideoDownloadInfo(),
                                                downloadTask.getSignalDownloadInfo(), entity.getName(), null);
                                    } else {
                                        // The "netWork" preference reads as false when never
                                        // stored and is passed through to online playback.
                                        boolean netWork = (boolean) SpUtils.get(MyCourseDetailsActivity.this, "netWork", false);
                                        VideoPlayerConfig videoPlayerConfig = new VideoPlayerConfig(entity.getNickName(), userId);
                                        PBRoomUI.enterPBRoom(MyCourseDetailsActivity.this,
                                                roomId, roomToken, TextUtils.isEmpty(sessionId) ? "-1" : sessionId, entity.getVersion(),
                                                netWork, entity.getName(), videoPlayerConfig,
                                                message -> Toast.makeText(MyCourseDetailsActivity.this, message, Toast.LENGTH_SHORT).show());
                                    }
                                }
                            }
                            break;
                    }
                    break;
            }
        } else {
            showToast("请先购买");
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selects the tab matching a swiped page, which also runs onTabSelected and updates the
        // styling.
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        tabAt.select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Base class handling runs before this screen's own click cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Opens the download selection screen for this course, passing courseId.
                bundle = new Bundle();
                bundle.putString("courseId", courseId);
                navigateToWithBundle(SelectDownloadCourseActivity.class, bundle);
                break;
        }
    }

    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        // Assumes the tab was given a custom view from createTabView, which initView does for each
        // tab.
        TextView textView = customView.findViewById(R.id.tab_item_textview);
        if (isSelected) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            // Text is copied from the tab each time, so the custom view always shows the tab's own
            // title.
            textView.setText(tab.getText());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(18);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//普通
            textView.setText(tab.getText());
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
            textView.setTextSize(16);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabStyle(tab, true);
        // Moves the pager to the chosen tab; when the pager itself caused the selection it is
        // already on that page.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Puts the tab back to normal weight, the unselected colour and 16sp.
        updateTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen reloads with flag false, unlike initView and onRefresh;
        // showCourse then refreshes the existing adapter.
        presenter.loadCourse(requestParams, false);
    }
}
