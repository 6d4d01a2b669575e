/*
 * Shows the signed-in user's courses: a main list, a header with today's sessions picked by time
 * slot, a badge counting unfinished downloads, and a title that shrinks as the list scrolls.
 * presenter.loadCourse requests the courses, and showCourse, a SectionContract.View method, fills
 * the header adapters and the main adapter. Tapping a session calls presenter.verifyPlay, and
 * showPlayVerify routes a check result to a details screen, a live room or a playback room. The
 * userId field is shared state: onResume reloads when it changes, while pull-to-refresh, pay
 * events and initView load with its current value. initView must run before showCourse, since it
 * creates the header views and the main adapter.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpFragment;
import com.lorvono.ydmerge.course.CourseCalendarActivity;
import com.lorvono.ydmerge.course.CoursePlayBJDetailsActivity;
import com.lorvono.ydmerge.course.CoursePlayDetailsActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.course.MyOfflineCourseActivity;
import com.lorvono.ydmerge.course.adapter.MyCourseAdapter;
import com.lorvono.ydmerge.course.adapter.TodayCourseAdapter;
import com.lorvono.ydmerge.course.adapter.TodayCourseTimeAdapter;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import app.order.SectionContract;
import app.order.SectionPresenter;

import database.DatabaseHolder;

import util.LiveConstants;
import util.SpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import event.EventBusProvider;

import refresh.RefreshLayout;

/**
 * 我的课程
 */
public class MyCourseFragment extends BaseMvpFragment<SectionPresenter> implements SectionContract.View {

    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.my_offline_layout)
    public RelativeLayout myOfflineLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.stateView)
    public StateView stateView;

    /**
     * Badge with the number of unfinished downloads set by updateDownloadCount; hidden when there
     * are none or no user is signed in.
     */
    @BindView(R.id.down_number_text)
    public TextView downNumberText;

    /**
     * These views live in the header layout added to myCourseAdapter, so initHeaderViews looks
     * them up there instead of binding them like the fields above.
     */
    public LinearLayout todayCourseLayout;
    public LinearLayout noTodayCourseLayout;
    public RecyclerView timeRecyclerView;
    public RecyclerView todayCourseRecyclerView;
    public TextView lookCalendarText;

    public MyCourseAdapter myCourseAdapter;
    /**
     * Stays null until showCourse first sees a non-empty today list; its selected position decides
     * which slot's sections todayCourseAdapter shows.
     */
    public TodayCourseTimeAdapter todayCourseTimeAdapter;
    public TodayCourseAdapter todayCourseAdapter;
    /**
     * Replaced with a new Bundle before each launch in showPlayVerify, so it only ever holds the
     * arguments of the latest launch.
     */
    public Bundle extras;
    public DownloadManager downloadManager;

    /**
     * Top padding of titleLayout, read once in initView. Scroll offsets are measured against it:
     * below it only the padding shrinks, and beyond it the title text and height shrink.
     */
    public int titlePaddingTop;
    /**
     * Becomes true on the first scroll state change and is never reset. Until then onScrolled
     * ignores its calls, so scroll callbacks raised by layout before any real scroll leave the
     * title alone.
     */
    public boolean userScrolled = false;
    /**
     * Current title size in sp, starting at 23. adjustTitleOnScroll lowers it toward
     * smallTitleSize, and once the two are equal it returns at once on upward scrolls.
     */
    public float bigTitleSize = 23;
    public float smallTitleSize = 18;
    /**
     * Title layout height in pixels when fully collapsed; while partly collapsed,
     * adjustTitleOnScroll sets heights from this value plus up to 20.
     */
    public int collapsedTitleHeight = 120;
    /**
     * Replaced after the first layout by the top padding plus the measured title height, and
     * applied there as titleLayout's height.
     */
    public int expandedTitleHeight = 130;

    @Override
    public void initPresenter() {
        // attachView hands the presenter this fragment as its SectionContract.View.
        presenter = new SectionPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        // Clicks and pull-to-refresh come back to this fragment's onClick and onRefresh.
        myOfflineLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                userScrolled = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (userScrolled) {
                    // The offset is the total distance scrolled from the top, not the step.
                    // adjustTitleOnScroll uses it for size and padding and uses dy only for
                    // direction.
                    int offset = recyclerView.computeVerticalScrollOffset();
                    adjustTitleOnScroll(offset, dy);
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    /**
     * 更新下载数量
     */
    public void updateDownloadCount() {
        // Counts the current user's download records that are not finished. A platform 0 record
        // counts when its own finished flag is false. A platform 1 record counts only when
        // DownloadManager has a task for it whose status is not Finish. Records of any other
        // platform, with no task, or with ids that fail to parse are not counted. Example: one
        // unfinished platform 0 record, one platform 1 task at Finish and one platform 1 record
        // with no task give a badge of 1.
        List<CourseDownloadEntity> courseDownloadEntityList = DatabaseHolder.getInstance()
                .getDaoSession()
                .getCourseDownloadEntityDao()
                .queryBuilder()
                .where(CourseDownloadEntityDao.Properties.UserId.eq(userId))
                .build().list();
        if (courseDownloadEntityList != null && courseDownloadEntityList.size() > 0) {
            List<CourseDownloadEntity> list = new ArrayList<>();
            for (int i = 0; i < courseDownloadEntityList.size(); i++) {
                CourseDownloadEntity courseDownloadEntity = courseDownloadEntityList.get(i);
                DownloadTask task = null;
                switch (courseDownloadEntity.getPlatform()) {
                    case 0:
                        if (!courseDownloadEntity.isFinished()) {
                            list.add(courseDownloadEntity);
                        }
                        break;
                    case 1://百家云
                        int playType = courseDownloadEntity.getPlayType();
                        if (playType == 3) {//直播回放
                            String roomId = courseDownloadEntity.getRoomId();
                            try {
                                String sessionId = courseDownloadEntity.getSessionId();
                                // An empty session id is looked up as -1. A null or non-numeric
                                // room or session id makes Long.parseLong throw, and the catch
                                // leaves task null so the record is skipped.
                                task = downloadManager.getTaskByRoom(Long.parseLong(roomId), TextUtils.isEmpty(sessionId) ? -1 : Long.parseLong(sessionId));
                            } catch (Exception e) {
                                // 编号无法解析时不计入
                            }
                        } else {//点播
                            String vid = courseDownloadEntity.getVid();
                            if (!TextUtils.isEmpty(vid)) {
                                try {
                                    task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                } catch (Exception e) {
                                    // 编号无法解析时不计入
                                }
                            }
                        }

                        // task is null here when no task was found or an id failed to parse; in
                        // both cases the record stays out of the count.
                        if (task != null) {
                            TaskStatus taskStatus = task.getTaskStatus();
                            if (taskStatus != TaskStatus.Finish) {
                                list.add(courseDownloadEntity);
                            }
                        }
                        break;
                }
            }
            if (list.size() > 0) {
                downNumberText.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the count into text; passing the int
                // alone would make setText treat it as a resource id.
                downNumberText.setText(list.size() + "");
            } else {
                downNumberText.setVisibility(View.GONE);
            }
        } else {
            // With no records for this user the badge is hidden rather than showing 0.
            downNumberText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlayVerify(PlayVerifyEntity entity, String courseId) {
        if (entity.isIsOk()) {
            int platform = entity.getPlatform();
            if (platform == 0) {
                int type = entity.getType();
                if (type == 2) {
                    extras = new Bundle();
                    extras.putSerializable("entity", entity);
                    startActivityWithBundle(CoursePlayDetailsActivity.class, extras);
                } else if (type == 3) {
                    String liveStatus = entity.getLiveStatus();
                    if (TextUtils.equals("start", liveStatus)) {
                        extras = new Bundle();
                        extras.putString("courseId", courseId);
                        startActivityWithBundle(MyCourseDetailsActivity.class, extras);
                    } else if (TextUtils.equals("on", liveStatus)) {
                        // Platform 0 live entry passes the room id and app secret to the inherited
                        // checkLoginToken, with true as first argument and no video url; the
                        // playback branch below passes false and the video url.
                        checkLoginToken(true, LiveConstants.LIVE_TYPE, entity.getRoomId(), entity.getAppSecret(), null);
                    } else if (TextUtils.equals("end", liveStatus)) {
                        showToast(getResources().getString(R.string.live_end_hint));
                    } else if (TextUtils.equals("back", liveStatus)) {
                        int backType = entity.getBackType();
                        // backType 0 plays back in CoursePlayDetailsActivity like a type 2 item;
                        // backType 1 goes through checkLoginToken.
                        if (backType == 0) {
                            extras = new Bundle();
                            extras.putSerializable("entity", entity);
                            startActivityWithBundle(CoursePlayDetailsActivity.class, extras);
                        } else if (backType == 1) {
                            checkLoginToken(false, LiveConstants.PLAYBACK_TYPE, entity.getRoomId(), entity.getAppSecret(), entity.getVideoUrl());
                        }
                    }
                }
            } else if (platform == 1) {//百家云
                int type = entity.getType();
                if (type == 2) {
                    extras = new Bundle();
                    extras.putSerializable("entity", entity);
                    startActivityWithBundle(CoursePlayBJDetailsActivity.class, extras);
                } else if (type == 3) {
                    String liveStatus = entity.getLiveStatus();
                    if (TextUtils.equals("start", liveStatus)) {
                        extras = new Bundle();
                        extras.putString("courseId", courseId);
                        startActivityWithBundle(MyCourseDetailsActivity.class, extras);
                    } else if (TextUtils.equals("on", liveStatus)) {
                        String roomId = entity.getRoomId();
                        String sign = entity.getSign();
                        // The live room is entered only when both room id and sign are present;
                        // otherwise the tap does nothing. The user joins as a student with the
                        // entity's nickname and avatar and this fragment's userId. SDK errors are
                        // shown as toasts.
                        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(sign)) {
                            LiveSDKWithUI.LiveRoomUserModel userModel = new LiveSDKWithUI.LiveRoomUserModel(entity.getNickName(),
                                    entity.getAvatar(), userId, LPConstants.LPUserType.Student);
                            LiveSDKWithUI.enterRoom(getContext(), Long.parseLong(roomId), sign, entity.getName(), userModel,
                                    msg -> Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show());
                        }
                    } else if (TextUtils.equals("end", liveStatus)) {
                        showToast(getResources().getString(R.string.live_end_hint));
                    } else if (TextUtils.equals("back", liveStatus)) {
                        String roomId = entity.getRoomId();
                        String roomToken = entity.getRoomToken();
                        // Playback needs both room id and room token. An empty session id is sent
                        // as "-1", the same default updateDownloadCount uses for room lookups. The
                        // stored "netWork" preference is read with false as default.
                        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomToken)) {
                            boolean netWork = (Boolean) SpUtils.get(getContext(), "netWork", Boolean.FALSE);
                            String sessionId = entity.getSessionId();
                            VideoPlayerConfig config = new VideoPlayerConfig(entity.getNickName(), userId);
                            PBRoomUI.enterPBRoom(getContext(), roomId, roomToken,
                                    TextUtils.isEmpty(sessionId) ? "-1" : sessionId, entity.getVersion(),
                                    netWork, entity.getName(), config,
                                    msg -> Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show());
                        }
                    }
                }
            }
        } else {
            // A failed check shows this fixed toast and opens nothing.
            showToast("\u8bf7\u5148\u8d2d\u4e70");
        }
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy, so setRefresh receives events only while the
        // fragment exists.
        EventBusProvider.getDefault().register(this);

        // updateDownloadCount reads this manager, so it has to be set before that method runs.
        downloadManager = DownloadManager.getInstance(getContext());

        // Padding is read before any scroll changes it, so adjustTitleOnScroll can restore it.
        titlePaddingTop = titleLayout.getPaddingTop();
        title.setTextSize(bigTitleSize);
        // The title's height is only known after layout. The listener removes itself on its first
        // call, so the title layout is sized once, to padding plus title height at 23sp. Example:
        // padding 60 and title height 70 give a height of 130.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
                expandedTitleHeight = titlePaddingTop + title.getHeight();
                params.height = expandedTitleHeight;
                titleLayout.setLayoutParams(params);
            }
        });

        setSmartRefreshLayout(refreshLayout);
        setStateView(stateView, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(1, 24));
        myCourseAdapter = new MyCourseAdapter(getContext());
        recyclerView.setAdapter(myCourseAdapter);
        myCourseAdapter.setOnItemClickListener(this);
        // Must follow the adapter's creation, since the header is added to myCourseAdapter. Must
        // precede loadCourse, since showCourse writes into the header views.
        initHeaderViews();
        presenter.loadCourse(userId);
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        if (adapter.equals(myCourseAdapter)) {
            CourseEntity courseEntity = myCourseAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseEntity.getId());
            startActivityWithBundle(MyCourseDetailsActivity.class, bundle);
        } else if (adapter.equals(todayCourseTimeAdapter)) {
            if (todayCourseTimeAdapter.getSelectedPosition() != position) {
                todayCourseTimeAdapter.setSelectedPosition(position);
                todayCourseTimeAdapter.notifyDataSetChanged();
                List<CourseEntity> courseEntityList = todayCourseTimeAdapter.getItem(position).getSectionModelList();
                todayCourseAdapter.setList(courseEntityList);
            }
        } else if (adapter.equals(todayCourseAdapter)) {
            CourseEntity entity = todayCourseAdapter.getItem(position);
            presenter.verifyPlay(userId, entity.getCourseId(), entity.getId());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host must be MainActivity; any other host makes the cast throw ClassCastException.
        // The fragment then registers itself with the activity.
        super.onAttach(context);
        MainActivity activity = (MainActivity) context;
        activity.setCourseFragment(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The offline row's listener is set in initData and the two calendar views' listeners in
        // initHeaderViews; both calendar views open the same screen.
        switch (v.getId()) {
            case R.id.my_offline_layout://我的离线课程
                openActivity(MyOfflineCourseActivity.class);
                break;
            case R.id.calendar_layout:
            case R.id.look_calendar://查看课表
                openActivity(CourseCalendarActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the register in initView.
        EventBusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reads the current user id on each resume. With no user the badge is hidden and nothing
        // loads. A different non-empty id reloads the courses, and storing the id afterwards keeps
        // the next resume with the same id from loading again. Example: stored "" and now "42"
        // loads courses for "42"; a later resume with "42" only refreshes the download badge,
        // which happens on every resume with a user.
        super.onResume();
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            downNumberText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.equals(userId, this.userId)) {
                presenter.loadCourse(userId);
            }
        }
        this.userId = userId;
        if (!TextUtils.isEmpty(userId)) {
            updateDownloadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity payCourseEntity) {
        presenter.loadCourse(userId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole list, header included, through showCourse.
        super.onRefresh(refreshLayout);
        presenter.loadCourse(userId);
    }

    private void initHeaderViews() {
        // The header is inflated without a parent and handed to myCourseAdapter, which shows it
        // above the course rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_fragment_my_course, null);
        myCourseAdapter.addHeaderView(headerView);
        LinearLayout calendarLayout = headerView.findViewById(R.id.calendar_layout);
        todayCourseLayout = headerView.findViewById(R.id.today_course_layout);
        noTodayCourseLayout = headerView.findViewById(R.id.no_today_course_layout);
        timeRecyclerView = headerView.findViewById(R.id.timeRecyclerView);
        // The header reuses the id recyclerView. Searching from headerView finds the header's own
        // list, not the fragment's main list.
        todayCourseRecyclerView = headerView.findViewById(R.id.recyclerView);
        // A new header has lists without adapters: showCourse makes them anew.
        todayCourseTimeAdapter = null;
        todayCourseAdapter = null;
        lookCalendarText = headerView.findViewById(R.id.look_calendar);

        timeRecyclerView.setHasFixedSize(true);
        timeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Time slots scroll horizontally; the sessions of the selected slot are listed vertically
        // below them.
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(0, 40);
        timeRecyclerView.addItemDecoration(linearDividerDecoration);

        todayCourseRecyclerView.setHasFixedSize(true);
        todayCourseRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        todayCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        todayCourseRecyclerView.addItemDecoration(new LinearDividerDecoration(1, 20, -1));

        // Both calendar views route to onClick.
        calendarLayout.setOnClickListener(this);
        lookCalendarText.setOnClickListener(this);
    }

    @Override
    public void showCourse(CourseEntity courseEntity) {
        List<CourseEntity> todayCourseList = courseEntity.getTodayCourse();
        if (todayCourseList != null && todayCourseList.size() > 0) {
            todayCourseLayout.setVisibility(View.VISIBLE);
            noTodayCourseLayout.setVisibility(View.GONE);

            // The adapters are created the first time today's list is non-empty in this header and
            // are reused on every later load.
            if (todayCourseTimeAdapter == null) {
                todayCourseTimeAdapter = new TodayCourseTimeAdapter(getContext());
                timeRecyclerView.setAdapter(todayCourseTimeAdapter);
                todayCourseTimeAdapter.setList(todayCourseList);
                todayCourseTimeAdapter.setOnItemClickListener(this);
            } else {
                final int selectedPosition = todayCourseTimeAdapter.getSelectedPosition();
                // A selection past the end of the new list resets to 0. Example: slot 3 was
                // selected and today now has 2 slots, so slot 0 is selected; slot 1 with 2 slots
                // stays 1.
                todayCourseTimeAdapter.setSelectedPosition(selectedPosition > 0 && selectedPosition >= todayCourseList.size() ? 0 : selectedPosition);
                todayCourseTimeAdapter.setList(todayCourseList);
            }
            List<CourseEntity> courseEntityList = todayCourseList.get(todayCourseTimeAdapter.getSelectedPosition()).getSectionModelList();
            if (todayCourseAdapter == null) {
                todayCourseAdapter = new TodayCourseAdapter(getContext());
                todayCourseRecyclerView.setAdapter(todayCourseAdapter);
                todayCourseAdapter.setList(courseEntityList);
                todayCourseAdapter.setOnItemClickListener(this);
            } else {
                todayCourseAdapter.setList(courseEntityList);
            }
        } else {
            todayCourseLayout.setVisibility(View.GONE);
            noTodayCourseLayout.setVisibility(View.VISIBLE);
        }
        List<CourseEntity> courseList = courseEntity.getCourseList();
        if (courseList != null && courseList.size() > 0) {
            showContent();
            myCourseAdapter.setList(courseList);
        } else {
            showEmpty();
            myCourseAdapter.setList(courseList);
        }
    }

    /**
     * Collapses the title in three phases by the absolute offset past titlePaddingTop. Up to the
     * padding, only the top padding shrinks. Over the next 200px, size falls from 23sp by 0.025
     * per pixel and height from collapsedTitleHeight+20 by 0.1 per pixel. From 200px on they snap
     * to smallTitleSize and collapsedTitleHeight, which with the defaults 18 and 120 is where the
     * formulas end. Example with padding 60: offset 40 gives padding 20, offset 160 gives 20.5sp
     * and height 130, and offset 260 gives 18sp and 120. Scrolling down reverses this.
     */
    private void adjustTitleOnScroll(int offset, int dy) {
        // bigTitleSize equals smallTitleSize only after the snap at 200px, so once collapsed,
        // further upward scrolls do no work.
        if (dy > 0 && bigTitleSize == smallTitleSize) {
            return;
        }
        if (dy > 0) {//上划
            // The bottom padding is set to 0 on every call, whatever it was before.
            if (titlePaddingTop - offset >= 0) {
                titleLayout.setPadding(titleLayout.getPaddingLeft(),
                        titlePaddingTop - offset,
                        titleLayout.getPaddingRight(),
                        0);
            } else {
                titleLayout.setPadding(titleLayout.getPaddingLeft(),
                        0,
                        titleLayout.getPaddingRight(),
                        0);
                if (bigTitleSize <= smallTitleSize) {//已经 不可再变化了
                    return;
                }
                if (offset >= titlePaddingTop + 200) {//偏移量已经到达固定值
                    bigTitleSize = smallTitleSize;
                    title.setTextSize(bigTitleSize);
                    ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
                    params.height = collapsedTitleHeight;
                    titleLayout.setLayoutParams(params);
                } else {
                    //否则，动态的根据偏移量对大小进行改变
                    bigTitleSize = (float) (23 - (offset - titlePaddingTop) * 0.025);
                    title.setTextSize(bigTitleSize);
                    ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
                    // Example: padding 60 and offset 110 put the list 50px past the padding,
                    // giving height 120 + (20 - 5) = 135 and size 23 - 1.25 = 21.75sp.
                    params.height = (int) (collapsedTitleHeight + (20 - (offset - titlePaddingTop) * 0.1));
                    titleLayout.setLayoutParams(params);
                }
            }
        } else {//下划
            // While scrolling down within 200px past the padding, the title regrows by the same
            // formula as it shrinks. If it is already at 23sp, the method returns here unless the
            // offset is back inside the padding.
            if (offset <= titlePaddingTop + 200) {
                if (bigTitleSize != 23) {
                    //否则，动态的根据偏移量对大小进行改变
                    int past = Math.max(0, offset - titlePaddingTop);
                    bigTitleSize = (float) (23 - past * 0.025);
                    title.setTextSize(bigTitleSize);
                    ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
                    params.height = (int) (collapsedTitleHeight + (20 - past * 0.1));
                    titleLayout.setLayoutParams(params);
                } else if (offset > titlePaddingTop) {
                    return;
                }
            }
            // Inside the padding region the top padding tracks the offset again, reaching
            // titlePaddingTop at offset 0.
            if (offset <= titlePaddingTop) {
                titleLayout.setPadding(titleLayout.getPaddingLeft(),
                        titlePaddingTop - offset,
                        titleLayout.getPaddingRight(),
                        0);
            }
        }
    }
}
