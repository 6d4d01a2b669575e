/*
 * Shows a month calendar of the current user's course sections and, when a section is tapped, asks
 * the presenter to check play rights, then opens a video, a live room or a playback room. initView
 * reads today's date into year, month and day, sets up the calendar grid and the section list, and
 * loads this user's saved download records from the local database into a map keyed by section id.
 * It then requests the month's courses with the shared params map. showCourses fills the calendar
 * and lists the sections of the selected day. The month arrows change year and month and reload,
 * and day taps change which day's sections are listed.
 */
package com.lorvono.ydmerge.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import course.adapter.CalendarAdapter;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.CalendarCourseAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import database.DatabaseHolder;

import dialog.CalendarStateDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.order.PlayVerifyContract;
import app.order.PlayVerifyPresenter;

import util.AppLogger;
import util.CalendarUtils;
import util.LiveConstants;
import util.SpUtils;

/**
 * 我的课程-课程表
 */
public class CourseCalendarActivity extends BaseMvpActivity<PlayVerifyPresenter> implements PlayVerifyContract.View, AdapterView.OnItemClickListener {
    /**
     * These view fields are filled by the matching view binding class and are nulled again by its
     * unbind.
     */
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.state_image)
    public ImageView stateImage;
    @BindView(R.id.gridView)
    public GridView gridView;
    @BindView(R.id.left_month_layout)
    public LinearLayout leftMonthLayout;
    @BindView(R.id.year_month_text)
    public TextView yearMonthText;
    @BindView(R.id.right_month_layout)
    public LinearLayout rightMonthLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Saved download records for this user, keyed by section id and handed to the course adapter;
     * only initView fills it, so a month change does not rebuild it.
     */
    public Map<String, CourseDownloadEntity> downloadEntityMap = new HashMap<>();
    public CalendarAdapter calendarAdapter;
    public CalendarCourseAdapter courseAdapter;
    /**
     * Parameters for loadCourses: userId is set once in initView, while year and month are
     * overwritten on every month change.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * The shown year and month and the selected day; month is 1-based (January is 1), unlike
     * Calendar.MONTH, which is why initView adds 1.
     */
    public int day;
    public int year;
    public int month;
    /**
     * 视频下载
     */
    public DownloadManager downloadManager;

    /**
     * A fresh Bundle is created before each navigation, so extras from an earlier jump are not
     * carried into the next one.
     */
    public Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_calendar;
    }

    @Override
    public void initPresenter() {
        // initView calls presenter.loadCourses, so the presenter must be created and attached
        // before initView runs.
        presenter = new PlayVerifyPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        //视频下载
        downloadManager = DownloadManager.getInstance(this);
        //设置空白页
        setStateView(StateView.inject(recyclerView), false);
        params.put("userId", userId);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Turns Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) into 0 to 6 with Sunday as 0; the
        // value is only logged.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        AppLogger.log(year + ".." + month + ".." + day + ".." + week + "..");
        // One-digit months get a leading zero in the header, so month 3 shows as 年03月 and month 11
        // as 年11月; refreshCalendar repeats this formatting.
        if (month > 9) {
            yearMonthText.setText(year + "年" + month + "月");
        } else {
            yearMonthText.setText(year + "年0" + month + "月");
        }
        params.put("year", year);
        params.put("month", month);
        calendarAdapter = new CalendarAdapter(this);
        // The grid layout depends on the start and end values CalendarUtils gives for this year
        // and month; refreshCalendar recomputes both whenever the month changes.
        calendarAdapter.setMonthOffsets(CalendarUtils.getMonthStart(year, month), CalendarUtils.getMonthEnd(year, month));
        // Today starts selected, so the first showCourses lists today's sections.
        calendarAdapter.setSelectedDate(year, month, day);
        gridView.setAdapter(calendarAdapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, 20));
        courseAdapter = new CalendarCourseAdapter(this);
        recyclerView.setAdapter(courseAdapter);
        // A tap on a listed section goes to onItemClick(BaseQuickAdapter, ...), which starts play
        // verification.
        courseAdapter.setOnItemClickListener(this);

        // 查询下载信息
        List<CourseDownloadEntity> list = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao().queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(userId)).build().list();
        if (null != list && list.size() > 0) {
            for (CourseDownloadEntity courseDownloadEntity : list) {
                downloadEntityMap.put(courseDownloadEntity.getSectionId(), courseDownloadEntity);
            }
        }
        courseAdapter.setDownloadMap(downloadEntityMap);
        // The month's courses come back through showCourses, the view callback that fills the
        // calendar.
        presenter.loadCourses(params);
    }

    /**
     * 验证播放成功后进行跳转
     */
    @Override
    public void showPlayVerify(PlayVerifyEntity playVerifyEntity, String sectionId) {
        // Nothing is opened unless the verify result is OK; otherwise a toast asks the user to buy
        // first.
        if (playVerifyEntity.isIsOk()) {
            // Routing depends on platform (0 or 1) and type (2 or 3). Any other platform, type,
            // liveStatus or backType falls through the switches and nothing happens.
            switch (playVerifyEntity.getPlatform()) {
                case 0:
                    switch (playVerifyEntity.getType()) {
                        case 2:
                            bundle = new Bundle();
                            bundle.putSerializable("entity", playVerifyEntity);
                            navigateToWithBundle(CoursePlayDetailsActivity.class, bundle);
                            break;
                        case 3:
                            // liveStatus picks the action: start opens course details, on enters
                            // the live room, end shows a hint toast, and back opens playback.
                            String liveStatus = playVerifyEntity.getLiveStatus();
                            if (TextUtils.equals("start", liveStatus)) {
                                //跳转到课程详情
                                bundle = new Bundle();
                                // The sectionId argument of this callback is passed under the
                                // courseId key.
                                bundle.putString("courseId", sectionId);
                                navigateToWithBundle(MyCourseDetailsActivity.class, bundle);
                            } else if (TextUtils.equals("on", liveStatus)) {
                                // On platform 0, entering live and the backType 1 playback both go
                                // through checkLoginToken with the room id and app secret; only
                                // playback also passes a video URL.
                                checkLoginToken(true, LiveConstants.LIVE_TYPE, playVerifyEntity.getRoomId(), playVerifyEntity.getAppSecret(), null);
                            } else if (TextUtils.equals("end", liveStatus)) {
                                showToast(getResources().getString(R.string.live_end_hint));
                            } else if (TextUtils.equals("back", liveStatus)) {
                                // backType 0 opens the same detail activity as type 2 with the
                                // whole verify entity; backType 1 uses the playback path.
                                switch (playVerifyEntity.getBackType()) {
                                    case 0:
                                        bundle = new Bundle();
                                        bundle.putSerializable("entity", playVerifyEntity);
                                        navigateToWithBundle(CoursePlayDetailsActivity.class, bundle);
                                        break;
                                    case 1:
                                        checkLoginToken(false, LiveConstants.PLAYBACK_TYPE, playVerifyEntity.getRoomId(), playVerifyEntity.getAppSecret(), playVerifyEntity.getVideoUrl());
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (playVerifyEntity.getType()) {
                        case 2:
                            // An empty videoId skips navigation entirely; a non-numeric one makes
                            // Long.parseLong throw NumberFormatException.
                            if (!TextUtils.isEmpty(playVerifyEntity.getVideoId())) {
                                DownloadTask task = downloadManager.getTaskByVideoId(Long.parseLong(playVerifyEntity.getVideoId()));
                                // A download task for this video that has finished is opened
                                // offline with its download info and the section id and name; any
                                // other state opens the same activity with the verify entity
                                // instead.
                                if (null != task && task.getTaskStatus() == TaskStatus.Finish) {
                                    bundle = new Bundle();
                                    bundle.putBoolean("isOffline", true);
                                    bundle.putString("sectionId", playVerifyEntity.getSectionId());
                                    bundle.putString("customTitle", playVerifyEntity.getName());
                                    bundle.putSerializable("entity", task.getVideoDownloadInfo());
                                    navigateToWithBundle(CoursePlayBJDetailsActivity.class, bundle);
                                } else {
                                    bundle = new Bundle();
                                    bundle.putSerializable("entity", playVerifyEntity);
                                    navigateToWithBundle(CoursePlayBJDetailsActivity.class, bundle);
                                }
                            }
                            break;
                        case 3:
                            String liveStatus = playVerifyEntity.getLiveStatus();
                            if (TextUtils.equals("start", liveStatus)) {
                                //跳转到课程详情
                                bundle = new Bundle();
                                bundle.putString("courseId", sectionId);
                                navigateToWithBundle(MyCourseDetailsActivity.class, bundle);
                            } else if (TextUtils.equals("on", liveStatus)) {
                                // Entering the live room needs both roomId and sign, and nothing
                                // happens if either is empty; any error reported by enterRoom is
                                // shown as a short toast.
                                if (!TextUtils.isEmpty(playVerifyEntity.getRoomId()) && !TextUtils.isEmpty(playVerifyEntity.getSign())) {
                                    LiveSDKWithUI.LiveRoomUserModel userModel = new LiveSDKWithUI.LiveRoomUserModel(
                                            playVerifyEntity.getNickName(), playVerifyEntity.getAvatar(),
                                            userId, LPConstants.LPUserType.Student);
                                    LiveSDKWithUI.enterRoom(this, Long.parseLong(playVerifyEntity.getRoomId()), playVerifyEntity.getSign(),
                                            playVerifyEntity.getName(), userModel, error -> Toast.makeText(CourseCalendarActivity.this, error, Toast.LENGTH_SHORT).show());
                                }
                            } else if (TextUtils.equals("end", liveStatus)) {
                                showToast(getResources().getString(R.string.live_end_hint));
                            } else if (TextUtils.equals("back", liveStatus)) {
                                if (!TextUtils.isEmpty(playVerifyEntity.getRoomId()) && !TextUtils.isEmpty(playVerifyEntity.getRoomToken())) {
                                    // An empty sessionId is replaced by "-1", and the same
                                    // substitution is used for the local lookup and for online
                                    // playback.
                                    String notice = TextUtils.isEmpty(playVerifyEntity.getSessionId()) ? "-1" : playVerifyEntity.getSessionId();
                                    // A finished download for this room and session is played from
                                    // local video and signal files; otherwise the room is opened
                                    // online with the room token.
                                    DownloadTask task = downloadManager.getTaskByRoom(Long.parseLong(playVerifyEntity.getRoomId()), Long.parseLong(notice));
                                    if (null != task && task.getTaskStatus() == TaskStatus.Finish) {
                                        PBRoomUI.enterLocalPBRoom(this, task.getVideoDownloadInfo(), task.getSignalDownloadInfo(), playVerifyEntity.getName(), null);
                                    } else {
                                        // The stored netWork preference, false when unset, is
                                        // passed to enterPBRoom as isFreeFlow.
                                        boolean isFreeFlow = (boolean) SpUtils.get(this, "netWork", false);
                                        VideoPlayerConfig videoPlayerConfig = new VideoPlayerConfig(playVerifyEntity.getNickName(), userId);
                                        PBRoomUI.enterPBRoom(this, playVerifyEntity.getRoomId(), playVerifyEntity.getRoomToken(),
                                                TextUtils.isEmpty(playVerifyEntity.getSessionId()) ? "-1" : playVerifyEntity.getSessionId(), playVerifyEntity.getVersion(),
                                                isFreeFlow, playVerifyEntity.getName(), videoPlayerConfig, error -> Toast.makeText(CourseCalendarActivity.this, error, Toast.LENGTH_SHORT).show());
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
    public void initData() {
        // All clicks go to onClick and grid taps go to onItemClick(AdapterView, ...), the handler
        // that changes the selected day.
        leftLayout.setOnClickListener(this);
        stateImage.setOnClickListener(this);
        leftMonthLayout.setOnClickListener(this);
        rightMonthLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the switch then acts only on this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.state_image:
                new CalendarStateDialog(this).show();
                break;
            case R.id.left_month_layout:
                // Going back from January wraps to December of the year before: month 1 becomes 0,
                // so year drops by one and month becomes 12.
                --month;
                if (month == 0) {
                    --year;
                    month = 12;
                }
                refreshCalendar();
                break;
            case R.id.right_month_layout:
                // Going forward from December wraps to January: month 12 becomes 13, so year rises
                // by one and month becomes 1.
                ++month;
                if (month == 13) {
                    ++year;
                    month = 1;
                }
                refreshCalendar();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Grid positions 0 to 6 never select a day; day cells start at position 7.
        if (position < 7) {
            return;
        }
        // The day is read back from the cell's own text, and blank cells return without changing
        // anything.
        String txt = ((TextView) view.findViewById(R.id.name)).getText().toString();
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        // Today's cell shows 今 instead of its number, so the adapter's current day is used
        // instead; if today is the 15th, txt becomes "15".
        if (TextUtils.equals(txt, "今")) {
            txt = "" + calendarAdapter.getCurrentDay();
        }
        // Any other non-numeric cell text would make Integer.parseInt throw here.
        calendarAdapter.setSelectedDay(Integer.parseInt(txt));
        calendarAdapter.notifyDataSetChanged();
        // Map keys are unpadded day strings, the same form as txt, so day 5 is looked up as "5".
        Map<String, CourseEntity> courseMap = calendarAdapter.getCourseMap();
        if (null != courseMap && courseMap.size() > 0) {
            CourseEntity courseEntity = courseMap.get(txt);
            // Here any entity for the day is listed, even one whose section list is empty.
            if (null != courseEntity) {
                clearStateView();
                courseAdapter.setList(courseEntity.getSectionList());
            } else {
                courseAdapter.setList(null);
                showStateContent();
            }
        } else {
            courseAdapter.setList(null);
            showStateContent();
        }
    }

    @Override
    public void showCourses(Map<String, CourseEntity> courseEntityMap) {
        // Replaces the calendar's course map and redraws it, then lists the selected day, which is
        // today after the first load and the 1st after a month change.
        calendarAdapter.setCourseMap(courseEntityMap);
        calendarAdapter.notifyDataSetChanged();
        int seleteDay = calendarAdapter.getSelectedDay();
        if (null != courseEntityMap && courseEntityMap.size() > 0) {
            // The key is the selected day as an unpadded string, so day 7 becomes "7".
            CourseEntity courseEntity = courseEntityMap.get("" + seleteDay);
            // The empty-state view is shown unless that day has at least one section.
            if (null != courseEntity && null != courseEntity.getSectionList() && courseEntity.getSectionList().size() > 0) {
                clearStateView();
                courseAdapter.setList(courseEntity.getSectionList());
            } else {
                courseAdapter.setList(null);
                showStateContent();
            }
        } else {
            courseAdapter.setList(null);
            showStateContent();
        }
    }

    /**
     * Called after a month arrow changes year or month: it updates the header and grid values,
     * selects the 1st, clears the old month's courses and list, then requests the new month.
     */
    private void refreshCalendar() {
        if (month > 9) {
            yearMonthText.setText(year + "年" + month + "月");
        } else {
            yearMonthText.setText(year + "年0" + month + "月");
        }
        calendarAdapter.setMonthOffsets(CalendarUtils.getMonthStart(year, month), CalendarUtils.getMonthEnd(year, month));
        // The selection resets to the 1st because the previously selected day, such as the 31st,
        // may not exist in the new month.
        day = 1;
        calendarAdapter.setSelectedDate(year, month, 1);
        // Clearing the map and list keeps the previous month's courses off the screen until
        // showCourses delivers the new month.
        calendarAdapter.setCourseMap(null);
        calendarAdapter.notifyDataSetChanged();
        courseAdapter.setList(null);
        // Only year and month are overwritten in the shared params; userId stays as initView set
        // it.
        params.put("year", year);
        params.put("month", month);
        presenter.loadCourses(params);
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        CourseEntity courseEntity = (CourseEntity) adapter.getItem(position);
        presenter.verifyPlay(userId, courseEntity.getCourseId(), courseEntity.getId());
    }
}
