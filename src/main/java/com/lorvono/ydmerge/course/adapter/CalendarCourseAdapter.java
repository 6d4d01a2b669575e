/*
 * Binds calendar course rows showing name, teacher, time range, a course-kind badge and an action
 * label. The badge and label depend on the type and live status. For recorded courses and live
 * replays, bindDownloadState adds a downloaded or downloading suffix to the teacher line. It uses
 * either the map given through setDownloadMap or the shared DownloadManager, depending on the
 * entry's platform value. The map is read on each bind, so rows show a new map only after they are
 * rebound.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CalendarCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public Context context;
    public DownloadManager downloadManager;

    public CalendarCourseAdapter(Context context) {
        super(R.layout.item_calendar_course);
        this.context = context;
        // Keeps the manager instance so bindDownloadState can look up download tasks for each
        // bound row.
        downloadManager = DownloadManager.getInstance(context);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseEntity item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.teacher, item.getTeacherName());

        TextView course_state = helper.getView(R.id.course_state);
        // A fresh drawable is built for each bind, so the badge's shape and colors are never
        // shared with other rows.
        GradientDrawable stateBackground = new GradientDrawable();
        stateBackground.setShape(GradientDrawable.RECTANGLE);
        stateBackground.setCornerRadius(10);
        stateBackground.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        stateBackground.setColor(Color.WHITE);
        course_state.setBackground(stateBackground);

        helper.setText(R.id.time, item.getStartTimeStr() + "-" + item.getEndTimeStr());
        // Resets every view that later branches may change, because recycled rows keep whatever
        // the previous entry left on them.
        helper.setGone(R.id.success_image, true);
        TextView course_type = helper.getView(R.id.course_type);
        // mutate() gives this view its own drawable state, so changing the stroke does not recolor
        // other views that load the same background resource.
        GradientDrawable myGrad = (GradientDrawable) course_type.getBackground().mutate();
        myGrad.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        myGrad.setColor(Color.WHITE);
        course_type.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        course_type.setText("立即听课");
        if (TextUtils.equals(item.getType(), "2")) { //录播
            course_state.setText("录播");
            // Only a studyStatus of 2 shows the success mark; any other value leaves it hidden
            // from the reset above.
            if (item.getStudyStatus() == 2) {
                helper.setVisible(R.id.success_image, true);
            }
            bindDownloadState(helper, item);
        } else if (TextUtils.equals(item.getType(), "3")) { //直播
            course_state.setText("直播");
            String liveStatus = item.getLiveStatus();
            // A live course with status "start" shows "今日开课" if it is today, else "未开课", both
            // greyed out. A "back" status relabels it as a replay and checks downloads. Any other
            // status keeps the default label.
            if (TextUtils.equals(liveStatus, "start")) {
                if (item.isIsTodayLive()) {  //今日课堂
                    course_type.setText("今日开课");
                } else {
                    course_type.setText("未开课");
                }
                course_type.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                myGrad.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
            } else if (TextUtils.equals(liveStatus, "back")) { //回放
                course_state.setText("回放");
                bindDownloadState(helper, item);
            }
        } else {
            // Unknown types get an empty badge and no download suffix.
            course_state.setText("");
        }
    }

    public Map<String, CourseDownloadEntity> downloadMap;

    public void setDownloadMap(Map<String, CourseDownloadEntity> map) {
        this.downloadMap = map;
    }

    /**
     * Appends " | 已下载" or " | 下载中" to the teacher text when a download is found, and leaves it
     * unchanged otherwise.
     */
    private void bindDownloadState(@NotNull BaseViewHolder helper, CourseEntity item) {
        int platform = item.getPlatform();
        switch (platform) {
            // Platform 0 reads download state only from downloadMap, keyed by the course id; it
            // does nothing when the map is null, empty or lacks that id.
            case 0:
                if (downloadMap != null && downloadMap.size() > 0 && downloadMap.containsKey(item.getId())) {
                    CourseDownloadEntity downloadEntity = downloadMap.get(item.getId());
                    if (downloadEntity != null) {
                        if (downloadEntity.isFinished()) {
                            helper.setText(R.id.teacher, item.getTeacherName() + " | 已下载");
                        } else {
                            helper.setText(R.id.teacher, item.getTeacherName() + " | 下载中");
                        }
                    }
                }
                break;
            // Platform 1 asks DownloadManager for a task instead.
            case 1:
                String type = item.getType();
                DownloadTask task = null;
                if (TextUtils.equals("2", type)) {
                    String videoUrl = item.getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        try {
                            // videoUrl holds a numeric video id here, so "12345" looks up the task
                            // for video 12345. A non-numeric value throws, is caught, and leaves
                            // task null.
                            long vodId = Long.parseLong(videoUrl);
                            task = downloadManager.getTaskByVideoId(vodId);
                        } catch (Exception e) {
                            // id 无法解析时不显示下载状态
                        }
                    }
                } else if (TextUtils.equals("3", type)) {
                    String roomId = item.getRoomId();
                    if (!TextUtils.isEmpty(roomId)) {
                        try {
                            String sessionId = item.getSessionId();
                            // An empty sessionId is sent as -1. A roomId of "88" with no session
                            // looks up room 88, session -1.
                            task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                        } catch (Exception e) {
                            // id 无法解析时不显示下载状态
                        }
                    }
                }
                if (task != null) {
                    // Any status other than Finish counts as still downloading.
                    if (task.getTaskStatus() == TaskStatus.Finish) {
                        helper.setText(R.id.teacher, item.getTeacherName() + " | 已下载");
                    } else {
                        helper.setText(R.id.teacher, item.getTeacherName() + " | 下载中");
                    }
                }
                break;
            default:
        }
    }
}
