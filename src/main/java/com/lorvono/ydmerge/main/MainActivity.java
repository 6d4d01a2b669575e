/*
 * Runs the app's main tabbed screen and sends launch extras, presenter results and event-bus
 * events to its views. initView builds one tab per tabFlags entry and registers for events. It
 * asks the presenter for message counts, the poster and the app version, then acts on push-message
 * and HTML-link extras. The "mine" tab's dot view is shared by the unread-message flags stored
 * through SpUtils and by hasNewVersion. The dot on tab index 1 follows downloadingEntities:
 * refreshDownloadDot fills it, and the two inner listener classes remove entries as downloads
 * finish. onRestart re-reads the logged-in user and recomputes both dots.
 */
package com.lorvono.ydmerge.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.course.CourseCalendarActivity;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.fragment.DoExerciseFragment;
import com.lorvono.ydmerge.course.fragment.MyCourseFragment;
import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.home.fragment.HomeFragment;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.my.ClerkSystemMessageActivity;
import com.lorvono.ydmerge.my.fragment.MyFragment;
import com.lorvono.ydmerge.question.PaperReportActivity;
import com.lorvono.ydmerge.update.DownloadIntentService;
import com.lorvono.ydmerge.view.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

import contract.MainContract;
import contract.MainPresenter;

import database.DatabaseHolder;

import dialog.UpdateVersionDialog;

import event.EventBusProvider;

import app.net.ApiUrls;
import app.net.GlideHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import util.AppVersionHelper;
import utils.AssetUtils;
import util.SpUtils;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.MainView, TabHost.OnTabChangeListener {

    @BindView(android.R.id.tabhost)
    public FragmentTabHost tabhost;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.close_image)
    public ImageView closeImage;
    @BindView(R.id.prompt_layout)
    public LinearLayout promptLayout;
    @BindView(R.id.today_course)
    public ImageView todayCourse;

    /**
     * tabCourse and tabLive are both 1, so every "live" reference below selects the same tab as
     * the course tab, the one backed by MyCourseFragment.
     */
    public final int tabCourse = 1;
    public final int tabHome = 0;
    public final int tabLive = 1;
    public final int tabExercise = 2;
    public final int tabMine = 3;
    /**
     * Filled from R.array.tabFlag in initView and read by createTabView. It must therefore be
     * loaded before any tab is created, and it may have no more entries than tabIcons and
     * tabFragments (four each), or the lookups go out of range.
     */
    public String[] tabFlags;
    public int[] tabIcons = {R.drawable.navigation_home_button, R.drawable.navigation_course_button,
            R.drawable.navigation_question_button, R.drawable.navigation_center_button};
    /**
     * Parallel to tabIcons and tabFlags: the same index selects the icon, the label and the
     * fragment class of one tab.
     */
    public Class[] tabFragments = {HomeFragment.class, MyCourseFragment.class, DoExerciseFragment.class, MyFragment.class};

    /**
     * Set by the fragments themselves through setMyFragment and setCourseFragment; null until
     * then, which is why every use checks for null.
     */
    public MyFragment myFragment;

    public MyCourseFragment courseFragment;
    public UpdateVersionDialog versionDialog;

    public PosterEntity poster;
    public DownloadManager downloadManager;
    /**
     * Download records of the current user whose downloads are still running. The tab-1 dot is
     * shown while this list is non-empty.
     */
    public List<CourseDownloadEntity> downloadingEntities = new ArrayList<>();
    public long lastBackPressTime = 0;
    /**
     * Set once a newer version is detected. It keeps the mine-tab dot visible even when no
     * messages are unread.
     */
    public boolean hasNewVersion = false;

    /**
     * Static accessors that the inner listener classes and the version-dialog callback use to
     * reach this activity's state.
     */
    public static UpdateVersionDialog getVersionDialog(MainActivity activity) { return activity.versionDialog; }

    public static List getDownloadingEntities(MainActivity activity) { return activity.downloadingEntities; }

    public static MyCourseFragment getCourseFragment(MainActivity activity) { return activity.courseFragment; }

    @Override
    public int getLayoutId() { return R.layout.activity_main; }

    /**
     * Builds one tab indicator from item_buttom_layout, using the icon and label at index num.
     * Only index 0 gets a black label; the others keep the layout's colour.
     */
    private View createTabView(int num) {
        View view = View.inflate(this, R.layout.item_buttom_layout, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView = view.findViewById(R.id.textView);
        imageView.setImageResource(tabIcons[num]);
        textView.setText(tabFlags[num]);
        if (num == 0) { textView.setTextColor(Color.BLACK); }
        return view;
    }

    /**
     * Malformed JSON or a missing required key in the pushMessage extra throws, is swallowed, and
     * leads to no navigation; a missing moreUrl means none (the notice list opens).
     */
    private void handlePushMessage() {
        // Payload layout: a JSON object whose "extra" object holds "type", and by type also
        // "msgType", "moreUrl", "infoType" or "otherId".
        String pushMessage = getIntent().getStringExtra("pushMessage");
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                JSONObject object = new JSONObject(pushMessage);
                JSONObject extra = object.getJSONObject("extra");
                String type = extra.getString("type");//meiQiaMsg 美洽推送  msg消息推送  info资讯推送
                Bundle bundle = new Bundle();
                // getString throws when "type" is absent, so type is non-null here and equals can
                // be called on it directly.
                if (type.equals("msg")) {
                    String msgType = extra.getString("msgType");//user用户消息 sys系统消息 live直播
                    if ("sys".equals(msgType)) {
                        String moreUrl = extra.optString("moreUrl");
                        if (TextUtils.isEmpty(moreUrl)) {
                            // An int "type" of 1 opens the system notice list and 0 the user
                            // message list in ClerkSystemMessageActivity.
                            bundle.putInt("type", 1);
                            navigateToWithBundle(ClerkSystemMessageActivity.class, bundle);
                        } else {
                            bundle.putString("type", "moreUrl");
                            bundle.putString("moreUrl", moreUrl);
                            navigateToWithBundle(WebViewActivity.class, bundle);
                        }
                    } else if ("user".equals(msgType)) {
                        bundle.putInt("type", 0);
                        navigateToWithBundle(ClerkSystemMessageActivity.class, bundle);
                    } else if ("live".equals(msgType)) {
                        // Because tabLive equals tabCourse, a "live" push switches to the course
                        // tab. This happens in initView after the tabs exist, so the index is
                        // valid.
                        tabhost.setCurrentTab(tabLive);
                    }
                } else if ("info".equals(type)) {
                    String infoType = extra.getString("infoType");// section小节点评
                    Bundle infoBundle = new Bundle();
                    if (TextUtils.equals(infoType, "section")) {
                        String otherId = extra.getString("otherId");//章节id
                        infoBundle.putString("type", "section");
                        infoBundle.putString("otherId", otherId);
                        navigateToWithBundle(CommentListActivity.class, infoBundle);
                    } else if (TextUtils.equals(infoType, "mockExam")) {
                        String otherId = extra.getString("otherId");//试卷id
                        // For mockExam the same otherId field is passed on under the key
                        // "paperId".
                        infoBundle.putString("paperId", otherId);
                        navigateToWithBundle(PaperReportActivity.class, infoBundle);
                    }
                } else if (TextUtils.equals("meiQiaMsg", type)) {
                    openCustomerService();
                }
            } catch (Exception e) {}
        }
    }

    private void handleHtmlIntent() {
        // Handles launches from a web link: the "isHtml" boolean must be true, and only the "host"
        // value goodsInfo is acted on, with otherId used as the goods id.
        Bundle bundle = getIntent().getExtras();
        if ((bundle != null) && bundle.getBoolean("isHtml", false)) {
            String isHtml = bundle.getString("host");
            String thingId = bundle.getString("otherId");
            if (TextUtils.equals(isHtml, "goodsInfo")) {
                Bundle bundle_ = new Bundle();
                bundle_.putString("goodsId", thingId);
                navigateToWithBundle(CourseDetailsActivity.class, bundle_);
            }
        }
    }

    /**
     * Shows or hides the message dot from the login state and the two stored flags. Example: no
     * user logged in while hasNewVersion is true, so the mine-tab dot stays visible for the update
     * and only the fragment's message dot is cleared.
     */
    private void refreshMessageDot() {
        if (TextUtils.isEmpty(userId)) {
            if (!hasNewVersion) {
                tabhost.getTabWidget().getChildAt(tabMine).findViewById(R.id.dotView).setVisibility(View.GONE);
            }
            if (myFragment != null) {
                myFragment.setMessageDotVisible(false);
            }
        } else {
            // The flags were written by onMessageLoaded and default to false when never stored.
            Boolean sysMessage = (Boolean) SpUtils.get(this, "sysMessage", false);
            Boolean userMessage = (Boolean) SpUtils.get(this, "userMessage", false);
            if (sysMessage || userMessage) {
                tabhost.getTabWidget().getChildAt(tabMine).findViewById(R.id.dotView).setVisibility(View.VISIBLE);
                if (myFragment != null) {
                    myFragment.setMessageDotVisible(true);
                }
            } else {
                if (myFragment != null) {
                    myFragment.setMessageDotVisible(false);
                }
                if (!hasNewVersion) {
                    tabhost.getTabWidget().getChildAt(tabMine).findViewById(R.id.dotView).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onMessageLoaded(MessageEntity messageEntity) {
        // Each count is formatted and then parsed back to an int. Only a value above zero stores
        // true, so a count of 0 clears a flag left from an earlier load.
        String sysNum = AssetUtils.formatCount(messageEntity.getSysNum());
        String userNum = AssetUtils.formatCount(messageEntity.getUserNum());
        if (Integer.parseInt(sysNum) > 0) {
            SpUtils.put(this, "sysMessage", true);
        } else {
            SpUtils.put(this, "sysMessage", false);
        }
        if (Integer.parseInt(userNum) > 0) {
            SpUtils.put(this, "userMessage", true);
        } else {
            SpUtils.put(this, "userMessage", false);
        }
        // The dot is refreshed from the flags just stored, so the stored values and the view stay
        // consistent.
        refreshMessageDot();
    }

    @Override
    public void showPoster(PosterEntity posterEntity) {
        // Kept so the poster click in onClick can read its jump type and URL.
        poster = posterEntity;
        String is_show = poster.getIs_show();
        // The layout is shown only when is_show is exactly "true". Any other value leaves it
        // hidden but still stores the poster.
        if (!TextUtils.isEmpty(is_show) && TextUtils.equals(is_show, "true")) {
            promptLayout.setVisibility(View.VISIBLE);
            // The image URL is OSS_IMAGE_HOST followed by the poster's relative url.
            GlideHelper.withActivity(this).load(ApiUrls.OSS_IMAGE_HOST + posterEntity.getUrl()).into(imageView);
        }
    }

    @Override
    public void initData() {
        tabhost.setOnTabChangedListener(this);
        // Each listener is set to this activity, whose onClick dispatches on the view id.
        todayCourse.setOnClickListener(this);
        imageView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        promptLayout.setOnClickListener(this);
        // Replaces the default click on tab 1. A logged-out user is sent to LoginActivity and the
        // tab is not switched; a logged-in user gets the normal tab change.
        tabhost.getTabWidget().getChildAt(tabLive).setOnClickListener(v -> {
            if (TextUtils.isEmpty(userId)) {
                navigateTo(LoginActivity.class);
            } else {
                tabhost.setCurrentTab(tabLive);
            }
        });
    }

    @Override
    public void showTodayCourse(boolean isShow) {
        if (isShow) {
            // The button only ever appears from here. It is hidden again by a click on it, or in
            // onRestart when the user is logged out.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_grow_fade_in_from_bottom);
            todayCourse.setVisibility(View.VISIBLE);
            todayCourse.startAnimation(animation);
        }
    }

    @Override
    public void initPresenter() {
        // The presenter must be attached before initView, which calls it right away.
        presenter = new MainPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy. The two @Subscribe setRefresh methods receive
        // events only while registered.
        EventBusProvider.getDefault().register(this);
        downloadManager = DownloadManager.getInstance(this);

        tabFlags = getResources().getStringArray(R.array.tabFlag);
        // setup must precede addTab. R.id.container is where the selected tab's fragment is
        // placed.
        tabhost.setup(this, getSupportFragmentManager(), R.id.container);
        //去掉线条
        tabhost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < tabFlags.length; i++) {
            TabHost.TabSpec spec = tabhost.newTabSpec(tabFlags[i]).setIndicator(createTabView(i));
            tabhost.addTab(spec, tabFragments[i], null);
        }
        // Download state and message counts are per user, so they are only loaded when someone is
        // logged in. The poster and version check run in every case.
        if (!TextUtils.isEmpty(userId)) {
            refreshDownloadDot();
            presenter.loadUserData(userId);
            presenter.getMessageCount(getLoginUserId());//消息通告的数量
        }
        presenter.getPoster(); //广告
        presenter.checkVersion(); //版本更新

        // Runs after the tabs are added so that a push handler calling setCurrentTab finds the
        // tab.
        handlePushMessage();
        handleHtmlIntent();
    }

    /**
     * When true, onVersionChecked also reports "already latest". The flag stays set after
     * setManualCheck, so later checks keep reporting.
     */
    public boolean manualCheck = false;

    /**
     * Entry point for a user-triggered update check: sets the flag first, then starts the check
     * whose result arrives in onVersionChecked.
     */
    public void setManualCheck(boolean manualCheck) {
        this.manualCheck = manualCheck;
        presenter.checkVersion();
    }

    /**
     * Returns true only when a running service's class name exactly equals className. If the
     * system service or the list is unavailable or empty, it returns false.
     */
    public boolean isServiceRunning(String className) {

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager == null) {

            return isRunning;
        }
        // Integer.MAX_VALUE asks for every running service, not a capped subset.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList =
                activityManager.getRunningServices(Integer.MAX_VALUE);

        if (runningServiceInfoList == null || runningServiceInfoList.isEmpty()) {

            return isRunning;
        }
        for (int i = 0; i < runningServiceInfoList.size(); i++) {

            if (TextUtils.equals(runningServiceInfoList.get(i).service.getClassName(),
                    className)) {
                isRunning = true;

                break;
            }
        }

        return isRunning;
    }

    @Override
    public void onVersionChecked(AppVersionEntity appVersionEntity) {
        // getAndtoid_flag is the entity's own getter name; its value "y" enables the update check.
        String flag = appVersionEntity.getAndtoid_flag();
        String updateType = appVersionEntity.getAndroid_update();
        String apkUrl = appVersionEntity.getAndroid_url();
        String downloadUrl = appVersionEntity.getAndroid_apk();
        String versionDesc = appVersionEntity.getAndroid_desc();
        String androidVersion = appVersionEntity.getAndroid_code();
        //获取当前版本号
        int localVersion = AppVersionHelper.getVersionCode(this);

        // Short-circuit order matters: the remote code is parsed only when the flag is "y".
        // Example: local 5 and remote "6" makes 5 < 6, so an update is offered; remote "5" falls
        // through to the else branch.
        if ("y".equals(flag) && (localVersion < Integer.parseInt(androidVersion))) {
            hasNewVersion = true;
            // The same dot view as the message dot. hasNewVersion keeps refreshMessageDot from
            // hiding it.
            tabhost.getTabWidget().getChildAt(tabMine).findViewById(R.id.dotView).setVisibility(View.VISIBLE);
            if (myFragment != null) { myFragment.setVersionDotVisible(true); }
            // The dialog and its listener are built once. Later results only replace the
            // description and re-show it, so the listener keeps the URLs and update type from the
            // first result.
            if (versionDialog == null) {
                versionDialog = new UpdateVersionDialog(this);
                versionDialog.setVersions(versionDesc);
                versionDialog.show();
                //设置版本弹窗关闭按钮是否显示
                if ("y".equals(updateType)) {
                    versionDialog.setCloseHidden(true);
                }
                versionDialog.setVersionOnClickListener(new UpdateVersionDialog.VersionClickListener() {
                    @Override
                    public void onManualUpdate() {
                        if (TextUtils.isEmpty(apkUrl)) {
                            showToast("地址为空");
                        } else {
                            // Opens apkUrl with ACTION_VIEW. If startActivity throws, for example
                            // because no app handles the URI, the same URL opens in the in-app
                            // WebViewActivity instead.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                                startActivity(intent);
                                if (!"y".equals(updateType)) {
                                    getVersionDialog(MainActivity.this).dismiss();
                                }
                            } catch (Exception e) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "upVersion");
                                bundle.putString("url", apkUrl);
                                navigateToWithBundle(WebViewActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onAutoUpdate() {
                        // Stops a second DownloadIntentService from starting while one is already
                        // downloading.
                        if (isServiceRunning(DownloadIntentService.class.getName())) {
                            showToast(getResources().getString(R.string.app_name) + "正在下载");
                        } else {
                            if (TextUtils.isEmpty(downloadUrl)) {
                                showToast("地址为空");
                            } else {
                                // The APK URL reaches the service under the key download_url.
                                Intent downloadIntent = new Intent(MainActivity.this, DownloadIntentService.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("download_url", downloadUrl);
                                downloadIntent.putExtras(bundle);
                                startService(downloadIntent);
                                if (!"y".equals(updateType)) {
                                    getVersionDialog(MainActivity.this).dismiss();
                                }
                            }
                        }
                    }
                });
            } else {
                versionDialog.setVersions(versionDesc);
                versionDialog.show();
            }
        } else {
            // The "already latest" toast appears only for checks started through setManualCheck.
            if (manualCheck) {
                showToast("已经是最新版本,无需更新");
            }
        }
    }

    /**
     * A news event with isNews true reloads the counts from the server. Otherwise the dot is shown
     * directly, without changing the stored flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.NewsEntity entity) {
        if (entity != null) {
            if (entity.isNews()) {
                presenter.getMessageCount(getLoginUserId());
            } else {
                tabhost.getTabWidget().getChildAt(tabMine).findViewById(R.id.dotView).setVisibility(View.VISIBLE);
                if (myFragment != null) { myFragment.setMessageDotVisible(true); }
            }
        }
    }

    @Override
    public void onTabChanged(String s) {}

    /**
     * After a course purchase event, switches to the course tab unless it is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity entity) {
        if (tabhost.getCurrentTab() != tabCourse) {
            tabhost.setCurrentTab(tabCourse);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK moves the user back to the home tab; other results
        // are ignored.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            tabhost.setCurrentTab(tabHome);
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at t=10000 with last=0 gives a gap
        // over 2000, so it toasts and stores 10000; a press at 11500 gives a gap of 1500, so the
        // process is killed.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 2000) {
            showToast("再按一次退出程序");
            lastBackPressTime = currentTime;
        } else {
            // Kills the whole process instead of only finishing the activity, so all other
            // activities and services of this process end too.
            Process.killProcess(Process.myPid());
            System.exit(0);//将虚拟机进行回收
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_image:
                promptLayout.setVisibility(View.GONE);
                break;
            case R.id.imageView:
                // Nothing happens, and the poster stays visible, when there is no poster or no
                // jump type. Otherwise the poster is hidden after the click, even if the URL is
                // empty or the type is neither 1 nor 2.
                if ((poster != null) && !TextUtils.isEmpty(poster.getJump_type())) {
                    String jump_url = poster.getJump_url();
                    if (!TextUtils.isEmpty(jump_url)) {
                        // parseInt throws on a non-numeric jump type. Type 1 opens jump_url in the
                        // web view; type 2 treats jump_url as a goods id.
                        int type = Integer.parseInt(poster.getJump_type());
                        switch (type) {
                            case 1:
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "poster");
                                bundle.putString("url", jump_url);
                                navigateToWithBundle(WebViewActivity.class, bundle);
                                break;
                            case 2:
                                Bundle bundle_ = new Bundle();
                                bundle_.putString("goodsId", jump_url);
                                navigateToWithBundle(CourseDetailsActivity.class, bundle_);
                                break;
                        }
                    }
                    promptLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.today_course:
                // Opening the calendar also hides the button until showTodayCourse shows it again.
                navigateTo(CourseCalendarActivity.class);
                todayCourse.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no event is delivered to a destroyed
        // activity.
        EventBusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Detects a login change while the activity was stopped. User data is reloaded only for a
        // non-empty user who differs from the previous one. userId is then updated before the dot
        // refreshes that read it.
        String currentUserId = getLoginUserId();
        if (!TextUtils.equals(userId, currentUserId) && !TextUtils.isEmpty(currentUserId)) {
            presenter.loadUserData(currentUserId);
        }
        userId = currentUserId;

        if (TextUtils.isEmpty(currentUserId)) {
            // On logout, leaves tab 1 (login-gated in initData), hides its download dot and hides
            // the today-course button.
            if (tabhost.getCurrentTab() == tabLive) {
                tabhost.setCurrentTab(tabHome);
            }
            tabhost.getTabWidget().getChildAt(tabLive).findViewById(R.id.dotView).setVisibility(View.GONE);
            if (todayCourse.getVisibility() == View.VISIBLE) {
                todayCourse.setVisibility(View.GONE);
            }
        } else {
            refreshDownloadDot();
        }
        // Runs in both branches so that the message dot reflects the new login state.
        refreshMessageDot();
    }

    /**
     * Rebuilds downloadingEntities from the database rows of userId and reattaches progress
     * listeners. Platform 0 is looked up through PolyvDownloaderManager; platform 1 through the
     * DownloadManager by room and session (play type 3) or by video id. Clearing first keeps
     * repeated calls from adding duplicates.
     */
    public void refreshDownloadDot() {
        downloadingEntities.clear();
        CourseDownloadEntityDao dao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        List<CourseDownloadEntity> entities = dao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(userId)).build().list();
        View dotView = tabhost.getTabWidget().getChildAt(tabCourse).findViewById(R.id.dotView);
        if (entities != null && entities.size() > 0) {
            for (CourseDownloadEntity entity : entities) {
                switch (entity.getPlatform()) {
                    case 0:
                        // For platform 0, the stored isFinished flag alone decides whether the
                        // entry counts as running.
                        if (!entity.isFinished()) {
                            downloadingEntities.add(entity);
                            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(entity.getVid(), entity.getBitrate(), entity.getFileType());
                            downloader.setPolyvDownloadProressListener2(new PolyvProgressListener(entity));
                        }
                        break;
                    case 1:
                        DownloadTask downloadTask = null;
                        if (entity.getPlayType() == 3) {
                            String roomId = entity.getRoomId();
                            try {
                                String sessionId = entity.getSessionId();
                                // An empty session id is passed as -1. A non-numeric room, session
                                // or vid throws, is caught, and leaves downloadTask null, so that
                                // entity does not count as downloading.
                                downloadTask = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                            } catch (Exception e) {}
                        } else {
                            String vid = entity.getVid();
                            if (!TextUtils.isEmpty(vid)) {
                                try {
                                    downloadTask = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                } catch (Exception e) {}
                            }
                        }
                        // Only tasks found and not yet in TaskStatus.Finish are tracked and get a
                        // listener.
                        if ((downloadTask != null) && downloadTask.getTaskStatus() != TaskStatus.Finish) {
                            downloadingEntities.add(entity);
                            downloadTask.setDownloadListener(new CourseDownloadListener(entity));
                        }
                        break;
                }
            }
            // The dot shows when at least one entity was tracked. With no rows at all, the else
            // branch hides it.
            if (downloadingEntities.size() > 0) {
                dotView.setVisibility(View.VISIBLE);
            } else {
                dotView.setVisibility(View.GONE);
            }
        } else {
            dotView.setVisibility(View.GONE);
        }
    }

    public void setCourseFragment(MyCourseFragment fragment) { courseFragment = fragment; }

    public void setMyFragment(MyFragment fragment) { myFragment = fragment; }

    /**
     * Mirrors Polyv progress into both the in-memory entity and its database row. On success it
     * removes the entity from downloadingEntities and updates the dot and the course fragment.
     */
    public class PolyvProgressListener implements IPolyvDownloaderProgressListener2 {

        public CourseDownloadEntity entity;
        /**
         * The database row matching entity. It is looked up once by user, vid, section and course,
         * then reused; the lookup expects at most one match.
         */
        public CourseDownloadEntity cachedEntity;
        public CourseDownloadEntityDao entityDao;
        /**
         * The last total reported by onDownload, reused by onDownloadSuccess to mark the record
         * complete.
         */
        public long totalBytes;

        public PolyvProgressListener(CourseDownloadEntity entity) {
            this.entity = entity;
            entityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long total) {
            // Callbacks with no bytes yet are ignored, so the stored progress and total are never
            // reset to zero.
            if (current <= 0) { return; }
            totalBytes = total;
            entity.setPercent(current);
            entity.setTotal(total);
            if (cachedEntity == null) {
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // With no matching row, only the in-memory entity is updated.
            if (cachedEntity == null) { return; }
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            entityDao.update(cachedEntity);
        }

        @Override
        public void onDownloadSuccess(int time) {
            // If success arrives before any progress callback, totalBytes is still 0: finishedTotal
            // stores percent == total, nonzero, which refreshDownloadDot reads as finished, since
            // it only treats percent != total, or a total of 0, as unfinished.
            totalBytes = entity.finishedTotal(totalBytes);
            entity.setPercent(totalBytes);
            entity.setTotal(totalBytes);
            if (cachedEntity == null) {
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            if (cachedEntity != null) {
                cachedEntity.setPercent(totalBytes);
                cachedEntity.setTotal(totalBytes);
                entityDao.update(cachedEntity);
            }
            // contains and remove work on the list that refreshDownloadDot filled with these same
            // entity objects. The dot is hidden only when the last tracked download finishes.
            if ((getDownloadingEntities(MainActivity.this) != null) && (getDownloadingEntities(MainActivity.this).size() > 0) &&
                    getDownloadingEntities(MainActivity.this).contains(entity)) {
                getDownloadingEntities(MainActivity.this).remove(entity);
                if (getDownloadingEntities(MainActivity.this).size() <= 0) {
                    if (tabhost != null) {
                        tabhost.getTabWidget().getChildAt(tabCourse).findViewById(R.id.dotView).setVisibility(View.GONE);
                    }
                }
            }
            // Lets the course fragment recount its downloads after this one completes.
            if (getCourseFragment(MainActivity.this) != null) {
                getCourseFragment(MainActivity.this).updateDownloadCount();
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason polyvDownloaderErrorReason) {}
    }

    /**
     * Listener for DownloadManager tasks. Only onFinish acts; the other callbacks leave the state
     * unchanged.
     */
    public class CourseDownloadListener implements DownloadListener {

        public CourseDownloadEntity entity;

        public CourseDownloadListener(CourseDownloadEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onStarted(DownloadTask downloadTask) {}

        @Override
        public void onProgress(DownloadTask downloadTask) {}

        @Override
        public void onPaused(DownloadTask downloadTask) {}

        @Override
        public void onError(DownloadTask downloadTask, HttpException e) {}

        @Override
        public void onDeleted(DownloadTask task) {}

        /**
         * Drops the finished entity from downloadingEntities, hides the tab-1 dot once the list is
         * empty, and tells the course fragment to recount. Unlike the Polyv listener, it writes
         * nothing to the database.
         */
        @Override
        public void onFinish(DownloadTask task) {
            if ((getDownloadingEntities(MainActivity.this) != null) && (getDownloadingEntities(MainActivity.this).size() > 0) &&
                    getDownloadingEntities(MainActivity.this).contains(entity)) {
                getDownloadingEntities(MainActivity.this).remove(entity);
                if (getDownloadingEntities(MainActivity.this).size() <= 0) {
                    if (tabhost != null) {
                        tabhost.getTabWidget().getChildAt(tabCourse).findViewById(R.id.dotView).setVisibility(View.GONE);
                    }
                }
            }
            if (getCourseFragment(MainActivity.this) != null) {
                getCourseFragment(MainActivity.this).updateDownloadCount();
            }
        }
    }
}
