/*
 * Feeds an expandable list with course groups and their child sections, drawing each section's
 * type badge, study button, comment count, homework row and download control. Downloads run
 * through one of two engines chosen by the section's platform: 0 uses the Polyv downloader and 1
 * uses the DownloadManager. A click on the download control either asks the server for a token and
 * creates a DownloadManager task, or fetches Polyv video info and starts a Polyv downloader. Both
 * paths write a CourseDownloadEntity row, put it into downloadMap and call notifyDataSetChanged,
 * so the redraw finds it and binds progress listeners. Those listeners keep the ViewHolder of the
 * row they were bound to and write to it only while its progress bar tag still equals their
 * section id, because rows are recycled.
 */
package course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import database.DatabaseHolder;
import dialog.LoadingDialog;
import download.DownloadErrorMessages;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import task.PolyvVideoInfoTask;

/**
 * Groups are the entries of courseList and children are each entry's getChildSections list. Group
 * and child ids are plain positions, which is why hasStableIds reports false.
 */
public class CourseOutlineAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<CourseEntity> courseList;
    public String userId;
    /**
     * Keyed by section id (CourseEntity.getId). An entry means a download was started for that
     * section, and getChildView then shows its stored state instead of the plain download button.
     * A null or empty map shows no stored progress, but both start paths put into it, so it must
     * be set through setDownloadMap before any download starts.
     */
    public Map<String, CourseDownloadEntity> downloadMap;
    /**
     * May be null; both click lambdas check it before calling.
     */
    public OnChildClickListener clickListener;
    /**
     * Engine for platform 1 sections; looked up once from the constructor's context.
     */
    public DownloadManager downloadManager;
    /**
     * Loading dialog shown while a token, video info or task is fetched; showLoading and
     * hideLoading tolerate it being null.
     */
    public LoadingDialog downloadHelper;
    /**
     * Starts at 2 and is overwritten by each startPolyvDownload call with the rate it picks, so it
     * holds the last rate chosen for any section, not a per-section value; the chosen rate is
     * copied into each download record.
     */
    public int bitrate = 2;//码率

    /**
     * The list is kept by reference and not copied. The DownloadManager and the dialog are created
     * from the same context that inflates the rows.
     */
    public CourseOutlineAdapter(Context context, String userId, List<CourseEntity> list) {
        this.context = context;
        this.userId = userId;
        this.courseList = list;
        downloadManager = DownloadManager.getInstance(context);
        downloadHelper = new LoadingDialog(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty section list counts as zero children, so the list view asks no child
        // positions for such a group and getChild is not reached with a null list.
        List<CourseEntity> children = courseList.get(groupPosition).getChildSections();
        if (children != null && children.size() > 0) {
            return children.size();
        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null or range check: valid only for positions below getChildrenCount, which already
        // treats a null section list as empty.
        return courseList.get(groupPosition).getChildSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id, so ids change whenever the section list is reordered.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row inflates the child layout and caches its views in a ViewHolder stored as the
        // view tag; a recycled row reuses that holder, so every state set below must be set again
        // on each bind or it carries over from the section the row showed before.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_outline_child, parent, false);
            holder.rootLayout = convertView.findViewById(R.id.linearLayout);
            holder.topView = convertView.findViewById(R.id.topView);
            holder.bottomView = convertView.findViewById(R.id.bottomView);
            holder.name = convertView.findViewById(R.id.name);
            holder.lastStudyText = convertView.findViewById(R.id.last_study_text);
            holder.courseState = convertView.findViewById(R.id.course_state);
            holder.teacher = convertView.findViewById(R.id.teacher);
            holder.timeText = convertView.findViewById(org.brtc.R.id.time);
            holder.successImage = convertView.findViewById(R.id.success_image);
            holder.studyButton = convertView.findViewById(R.id.liji_study);
            holder.commentButton = convertView.findViewById(R.id.liji_comment);

            holder.practiceLayout = convertView.findViewById(R.id.practice_layout);
            holder.practiceName = convertView.findViewById(R.id.practice_name);
            holder.practiceState = convertView.findViewById(R.id.practice_state);
            holder.practiceView = convertView.findViewById(R.id.practiceView);

            holder.downloadLayout = convertView.findViewById(R.id.download_layout);
            holder.progressBar = convertView.findViewById(R.id.progressBar);
            holder.downloadText = convertView.findViewById(R.id.download_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first section of a group shows the top spacer.
        if (childPosition == 0) {//是否第一个
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }
        // The last section gets a bottom-rounded background and no divider. For a group with three
        // sections, position 2 is rounded while positions 0 and 1 stay white with the bottom view
        // shown.
        if (childPosition == getChildrenCount(groupPosition) - 1) {//是否最后一个
            holder.bottomView.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(R.drawable.rectangle_white_bottom_radius20_bg);
        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundColor(Color.WHITE);
        }
        final CourseEntity entity = (CourseEntity) getChild(groupPosition, childPosition);

        // Name color, badge style, success mark and download control are reset here on every bind
        // because later branches (not-started live, studied) change them, and a recycled row would
        // otherwise keep those changes.
        holder.name.setText(entity.getName());
        holder.name.setTextColor(Color.BLACK);
        holder.teacher.setText(entity.getTeacherName());
        if (entity.isIsLastStudy()) {
            holder.lastStudyText.setVisibility(View.VISIBLE);
        } else {
            holder.lastStudyText.setVisibility(View.GONE);
        }
        // A fresh drawable per bind, so changing its stroke later for a not-started live session
        // touches only this row's badge.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);  // 绘制矩形
        drawable.setCornerRadius(10);  // 设置四个角的弧度为10
        drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main)); // 设置边框宽度和颜色
        drawable.setColor(Color.WHITE);
        holder.courseState.setBackground(drawable);
        holder.courseState.setTextColor(ContextCompat.getColor(context, R.color.color_main)); // 设置文字颜色
        holder.successImage.setVisibility(View.GONE);

        //下载
        holder.downloadLayout.setVisibility(View.GONE);
        //下载的控件显示某一个孩子的，所以在holder中存Id来标记是否为同一个
        holder.progressBar.setTag(entity.getId());
        // The download control starts hidden and not clickable; only the branches below that find
        // a stored download or a downloadable type show it, so a recycled row never keeps another
        // section's button.
        holder.downloadLayout.setClickable(false);

        // The platform picks the engine: 0 reads stored state from downloadMap and the Polyv
        // downloader, 1 asks the DownloadManager for an existing task. Any other value leaves the
        // download control hidden.
        switch (entity.getPlatform()) {
            case 0:
                // Only sections already in downloadMap show progress here. The stored percent
                // field holds downloaded bytes, not a percentage, because PolyvProgressListener
                // writes the current byte count into it.
                if (downloadMap != null && downloadMap.size() > 0 && downloadMap.containsKey(entity.getId())) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    CourseDownloadEntity downloadEntity = downloadMap.get(entity.getId());
                    long downloaded = downloadEntity.getPercent();
                    long total = downloadEntity.getTotal();
                    // Equal byte counts mean done, for example 1048576 of 1048576. No listeners
                    // are bound in that case, so a finished row receives no further callbacks.
                    if (downloaded == total) {
                        holder.downloadText.setText("已下载");
                        holder.progressBar.setProgress(100);
                    } else {
                        // The downloader is fetched by the same vid, bitrate and file type that
                        // startPolyvDownload used, so the label reflects that download:
                        // downloading first, then waiting in the queue, otherwise paused.
                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(downloadEntity.getVid(), downloadEntity.getBitrate(), downloadEntity.getFileType());
                        if (polyvDownloader.isDownloading()) {
                            holder.downloadText.setText("下载中");
                        } else if (PolyvDownloaderManager.isWaitingDownload(downloadEntity.getVid(), downloadEntity.getBitrate())) {
                            holder.downloadText.setText("等待中");
                        } else {
                            holder.downloadText.setText("暂停中");
                        }
                        // Long arithmetic before the cast: 250 of 1000 bytes gives 250 * 100 /
                        // 1000 = 25. A zero total keeps 0 instead of dividing by zero.
                        int percent = 0;
                        if (total != 0) {
                            percent = (int) (downloaded * 100 / total);
                        }
                        holder.progressBar.setProgress(percent);
                        // Listeners are set again on every bind with this holder, so the callbacks
                        // follow the row that most recently showed the section.
                        bindDownloadListeners(polyvDownloader, downloadEntity, holder, groupPosition, childPosition, entity.getId());
                    }
                } else {
                    // With no stored download, the button shows for type 2 sections, and for type
                    // 3 sections whose live status is back and whose back type is 0.
                    String type = entity.getType();
                    if (TextUtils.equals("2", type) ||
                            (TextUtils.equals("3", type) && TextUtils.equals("back", entity.getLiveStatus()) && entity.getBackType() == 0)) {
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                        holder.downloadText.setText("下载");
                        holder.progressBar.setProgress(0);
                        holder.downloadLayout.setClickable(true);
                        holder.downloadLayout.setOnClickListener(new DownloadClickListener(entity));
                    }
                }
                break;
            case 1:
                // Stays null when the ids are empty, cannot be parsed, or no task exists; the null
                // case falls through to the plain download button below.
                DownloadTask task = null;
                String type = entity.getType();
                switch (type) {
                    case "2":
                        // For platform 1 the video url field holds a numeric video id. An empty
                        // value skips the lookup, and a non-numeric one is swallowed by the catch.
                        String vid = entity.getVideoUrl();
                        if (TextUtils.isEmpty(vid)) {
                            break;
                        }
                        try {
                            task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                        } catch (Exception ignored) {
                        }
                        break;
                    case "3":
                        // Room and session ids are parsed as longs; an empty session id becomes
                        // -1, the same value startDownload passes when it creates the playback
                        // task, so the lookup finds that task.
                        String roomId = entity.getRoomId();
                        if (TextUtils.isEmpty(roomId)) {
                            break;
                        }
                        String sessionId = entity.getSessionId();
                        try {
                            task = downloadManager.getTaskByRoom(Long.parseLong(roomId)
                                    , Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                        } catch (Exception ignored) {
                        }
                        break;
                }

                // A found task replaces the button with its status: Pause, Finish, Error and
                // Downloading each map to a label.
                if (task != null) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    switch (task.getTaskStatus()) {
                        case Pause:
                            holder.downloadText.setText("暂停中");
                            break;
                        case Finish:
                            holder.downloadText.setText("已下载");
                            break;
                        case Error:
                            holder.downloadText.setText("下载错误");
                            break;
                        case Downloading:
                            holder.downloadText.setText("下载中");
                            break;
                    }
                    // Float arithmetic on byte counts: 512 of 2048 bytes gives 1.0f * 512 / 2048 *
                    // 100 = 25.
                    int percent = (int) (1.0f * task.getDownloadedLength() / task.getTotalLength() * 100);
                    holder.progressBar.setProgress(percent);

                    // Finished tasks need no listener; any other task gets one tied to this holder
                    // and section id so its callbacks can update this row.
                    if (task.getTaskStatus() != TaskStatus.Finish) {
                        task.setDownloadListener(new DownloadStateListener(holder, groupPosition, childPosition, entity.getId()));
                    }
                } else {

                    // No task yet: the button shows for type 2, and for type 3 with live status
                    // back. Unlike platform 0, the back type is not checked here.
                    if (TextUtils.equals("2", type) ||
                            (TextUtils.equals("3", type) && TextUtils.equals("back", entity.getLiveStatus()))) {
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                        holder.downloadText.setText("下载");
                        holder.progressBar.setProgress(0);
                        holder.downloadLayout.setClickable(true);
                        holder.downloadLayout.setOnClickListener(new DownloadClickListener(entity));
                    }
                }
                break;

        }
        // The count is appended in parentheses only when positive, e.g. 4 comments gives the
        // comment label followed by (4).
        int commentNum = entity.getCommentNum();
        if (commentNum > 0) {
            holder.commentButton.setText("评价" + "(" + commentNum + ")");
        } else {
            holder.commentButton.setText("评价");
        }

        holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
        holder.timeText.setText(entity.getStartTimeStr() + "-" + entity.getEndTimeStr());
        // mutate() gives this button its own drawable state, so the stroke and fill set here and
        // in the not-started branch do not spread to other rows inflated from the same background
        // resource.
        GradientDrawable commentDrawable = (GradientDrawable) holder.commentButton.getBackground().mutate();
        commentDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_4a));
        commentDrawable.setColor(Color.WHITE);
        holder.commentButton.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        // Comment clicks are enabled again on every bind because the not-started live branch turns
        // them off for its row.
        holder.commentButton.setClickable(true);
        holder.commentButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCommentClick(entity);
            }
        });

        // The study button's style and label are reset to the default here; bindStudyStatus or the
        // not-started branch may change the label afterwards.
        GradientDrawable studyDrawable = (GradientDrawable) holder.studyButton.getBackground().mutate();
        studyDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        studyDrawable.setColor(Color.WHITE);
        holder.studyButton.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        holder.studyButton.setText("立即听课");

        // Type "2" is shown as recorded, type "3" as live; the study button label then follows the
        // section's study status.
        if (TextUtils.equals(entity.getType(), "2")) {//录播
            holder.courseState.setText("录播");

            bindStudyStatus(holder, entity);
        } else if (TextUtils.equals(entity.getType(), "3")) {//直播
            holder.courseState.setText("直播");

            String liveStatus = entity.getLiveStatus();
            // A live session that has not started is drawn in grey: badge, name, time, comment and
            // study button all switch color, comments are disabled, and the study button tells
            // whether the session is today.
            if (TextUtils.equals(liveStatus, "start")) {//未开课
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.color_a8));
                // drawable is the same object set as the badge background above; setting it again
                // after the stroke change keeps the badge on the updated drawable.
                drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
                drawable.setColor(Color.WHITE);
                holder.courseState.setBackground(drawable);
                holder.courseState.setTextColor(ContextCompat.getColor(context, R.color.color_a8)); // 设置文字颜色
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color_a8));

                commentDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
                commentDrawable.setColor(ContextCompat.getColor(context, R.color.color_ee));
                holder.commentButton.setTextColor(ContextCompat.getColor(context, R.color.color_cc));
                holder.commentButton.setClickable(false);

                if (entity.isIsTodayLive()) {
                    holder.studyButton.setText("今日开课");
                } else {
                    holder.studyButton.setText("未开课");
                }
                holder.studyButton.setTextColor(ContextCompat.getColor(context, R.color.color_a8));
                studyDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
            } else if (TextUtils.equals(liveStatus, "back")) {//直播回放
                holder.courseState.setText("回放");
                bindStudyStatus(holder, entity);

            }
        } else {
            // Any other type leaves the badge empty and the study button on its default label.
            holder.courseState.setText("");
        }

        int paperNum = entity.getPaperNum();
        int finishPaperNum = entity.getFinishPaperNum();
        // The homework row shows only with at least one paper; with 1 of 3 finished the label ends
        // in (1/3).
        if (paperNum > 0) {//试卷数量
            holder.practiceLayout.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onPracticeClick(entity);
                }
            });

            holder.practiceView.setVisibility(View.VISIBLE);
            holder.practiceLayout.setVisibility(View.VISIBLE);
            holder.practiceName.setText("课后作业" + " (" + finishPaperNum + "/" + paperNum + ")");
            GradientDrawable practiceDrawable = (GradientDrawable) holder.practiceState.getBackground().mutate();
            // Homework counts as unlocked only at study status 2, the value bindStudyStatus treats
            // as studied. Then all papers done gives the grey done style, and fewer gives the
            // filled style asking to finish; any other status shows a transparent locked badge.
            if (entity.getStudyStatus() == 2) {
                if (paperNum == finishPaperNum) {//已完成
                    practiceDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
                    practiceDrawable.setColor(Color.WHITE);
                    holder.practiceState.setText("已完成");
                    holder.practiceState.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                } else {//去完成
                    practiceDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
                    practiceDrawable.setColor(ContextCompat.getColor(context, R.color.color_main));
                    holder.practiceState.setText("去完成");
                    holder.practiceState.setTextColor(Color.WHITE);
                }
            } else {//未解锁：当前课程如果未在听课中前，此时不解锁练习
                practiceDrawable.setStroke(2, Color.TRANSPARENT);
                practiceDrawable.setColor(Color.TRANSPARENT);
                holder.practiceState.setText("未解锁");
                holder.practiceState.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
            }
        } else {
            holder.practiceView.setVisibility(View.GONE);
            holder.practiceLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No null check; getGroupCount returns 0 for a null list, so no group position is
        // requested then.
        return courseList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null or empty list counts as zero groups.
        if (courseList != null && courseList.size() > 0) {
            return courseList.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Uses the same ViewHolder class as child rows but fills only the group fields. topView is the
     * spacer above every group except the first.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_outline_group, parent, false);
            holder.topView = convertView.findViewById(R.id.view);
            holder.rootLayout = convertView.findViewById(R.id.linearLayout);
            holder.name = convertView.findViewById(R.id.name);
            holder.progressBar = convertView.findViewById(R.id.pb_progress);
            holder.sectionNumber = convertView.findViewById(R.id.section_number);
            holder.lastStudyText = convertView.findViewById(R.id.last_study_text);
            holder.arrowImage = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (groupPosition == 0) {
            holder.topView.setVisibility(View.GONE);
        } else {
            holder.topView.setVisibility(View.VISIBLE);
        }
        final CourseEntity entity = (CourseEntity) getGroup(groupPosition);
        holder.name.setText(entity.getName());
        // The bar's maximum is the class hour count and its progress the finished count, e.g. 3 of
        // 8 hours reads 3/8 and fills three eighths of the bar.
        holder.sectionNumber.setText(entity.getFinishHour() + "/" + entity.getClassHour() + "节");
        holder.progressBar.setMax(entity.getClassHour());
        holder.progressBar.setProgress(entity.getFinishHour());
        if (entity.isIsLastStudy()) {
            holder.lastStudyText.setVisibility(View.VISIBLE);
        } else {
            holder.lastStudyText.setVisibility(View.GONE);
        }
        // An expanded group gets a top-rounded background so it joins its children, whose last row
        // has the bottom-rounded one; a collapsed group is rounded on all corners.
        if (isExpanded) {
            holder.rootLayout.setBackgroundResource(R.drawable.rectangle_white_top_radius20_bg);
            holder.arrowImage.setImageResource(R.drawable.ic_list_open);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.rectangle_white_radius20_bg);
            holder.arrowImage.setImageResource(R.drawable.ic_list_close);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Only swaps the reference; the list is redrawn only after notifyDataSetChanged is called.
     */
    public void setCourseList(List<CourseEntity> list) {
        this.courseList = list;
    }

    public void setOnChildClickChildListener(OnChildClickListener onChildClickChildListener) {
        clickListener = onChildClickChildListener;
    }

    /**
     * Shows the loading dialog, then fetches Polyv video info for the section's video id in a
     * PolyvVideoInfoTask. The callback picks a bitrate, builds the download record and starts a
     * download only if no matching row exists; both normal exits of the callback hide the dialog.
     */
    public void startPolyvDownload(CourseEntity entity) {
        showLoading();
        String vid = entity.getVideoUrl();

        new PolyvVideoInfoTask(
                videoVO -> {
                    // A null result means the info request failed, so nothing is stored or
                    // started.
                    if (videoVO == null) {
                        Toast.makeText(context, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
                        hideLoading();
                        return;
                    }
                    // Takes rate 2 if it is listed, otherwise the last listed rate: for rates 1
                    // and 3 the loop ends on 3, for 1, 2 and 3 it stops on 2. A null or empty list
                    // keeps the previous value of bitrate.
                    List<PolyvBitRate> bitRates = PolyvBitRate.getBitRateList(videoVO.getDfNum());
                    if (bitRates != null && bitRates.size() > 0) {
                        for (PolyvBitRate bitRate : bitRates) {//默认码率
                            bitrate = bitRate.getNum();
                            if (bitrate == 2) {
                                break;
                            }
                        }
                    }

                    CourseDownloadEntity downloadEntity = new CourseDownloadEntity();
                    downloadEntity.setPlatform(entity.getPlatform());
                    downloadEntity.setUserId(userId);
                    downloadEntity.setParentId(entity.getParentId());
                    downloadEntity.setParentName(entity.getParentName());
                    downloadEntity.setSectionId(entity.getId());
                    downloadEntity.setSectionName(entity.getName());
                    downloadEntity.setSectionSort(entity.getSort());
                    downloadEntity.setCourseId(entity.getCourseId());
                    downloadEntity.setCourseName(entity.getCourseName());
                    downloadEntity.setTeacherName(entity.getTeacherName());
                    downloadEntity.setVid(videoVO.getVid());
                    downloadEntity.setDuration(videoVO.getDuration());
                    // Total is the file size at the chosen rate; percent stays unset until
                    // progress callbacks write downloaded bytes into it.
                    downloadEntity.setTotal(videoVO.getFileSize(bitrate));
                    downloadEntity.setBitrate(bitrate);
                    downloadEntity.setFileType(0);

                    CourseDownloadEntityDao dao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
                    // The same five-field match (user, vid, course, file type, section) is used by
                    // startDownload and the progress listener; unique() expects at most one
                    // matching row.
                    CourseDownloadEntity tableEntity = dao.queryBuilder()
                            .where(CourseDownloadEntityDao.Properties.UserId.eq(downloadEntity.getUserId()),
                                    CourseDownloadEntityDao.Properties.Vid.eq(downloadEntity.getVid()),
                                    CourseDownloadEntityDao.Properties.CourseId.eq(downloadEntity.getCourseId()),
                                    CourseDownloadEntityDao.Properties.FileType.eq(downloadEntity.getFileType()),
                                    CourseDownloadEntityDao.Properties.SectionId.eq(downloadEntity.getSectionId())).build().unique();
                    // An existing row means this section was already queued, so nothing is started
                    // again and only the dialog is hidden.
                    if (tableEntity == null) {
                        dao.insert(downloadEntity);
                        // The downloader is keyed by vid, bitrate and file type, the same key
                        // getChildView uses to get it back for the status label and listeners.
                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(videoVO.getVid(), bitrate, downloadEntity.getFileType());
                        polyvDownloader.start(context);
                        // Adding to the map before notifyDataSetChanged lets the redraw show the
                        // progress state and bind listeners to this downloader.
                        downloadMap.put(downloadEntity.getSectionId(), downloadEntity);
                        notifyDataSetChanged();
                    }
                    hideLoading();
                }
        ).execute(vid);
    }

    /**
     * Kept by reference; both start paths put new records into this same map.
     */
    public void setDownloadMap(Map<String, CourseDownloadEntity> downloadMap) {
        this.downloadMap = downloadMap;
    }

    /**
     * Sets the progress, start, stop and waiting callbacks on the downloader. The three state
     * callbacks only change the label, and only while the holder's progress bar tag still equals
     * childId.
     */
    public void bindDownloadListeners(PolyvDownloader polyvDownloader, CourseDownloadEntity downloadEntity, ViewHolder holder, int groupPosition, int childPosition, String childId) {
        polyvDownloader.setPolyvDownloadProressListener2(
                new PolyvProgressListener(context, downloadEntity, holder, groupPosition, childPosition, childId)
        );
        polyvDownloader.setPolyvDownloadStartListener2(() -> {
            if (holder != null
                    && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("下载中");
                }
            }
        });

        polyvDownloader.setPolyvDownloadStopListener(() -> {
            if (holder != null
                    && holder.downloadText != null) {
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("暂停中");
                }
            }
        });

        polyvDownloader.setPolyvDownloadWaitingListener(() -> {
            if (holder != null
                    && holder.downloadText != null) {
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("等待中");
                }
            }
        });
    }

    /**
     * Sets the study button label from status 0, 1 or 2; any other value keeps the default label
     * set in getChildView. Status 2 also shows the success image, which getChildView hides on
     * every bind, and enables clicks on the homework row.
     */
    private void bindStudyStatus(ViewHolder holder, CourseEntity entity) {
        switch (entity.getStudyStatus()) {
            case 0://未听课
                holder.studyButton.setText("立即听课");
                break;
            case 1://听课中
                holder.studyButton.setText("继续听课");
                break;
            case 2://已听课
                holder.studyButton.setText("立即听课");
                holder.successImage.setVisibility(View.VISIBLE);

                //练习未锁
                holder.practiceLayout.setClickable(true);
                break;
        }
    }

    /**
     * Null-safe wrapper; called before each network request or task creation.
     */
    private void showLoading() {
        if (downloadHelper != null) {
            downloadHelper.showDialog();
        }
    }

    /**
     * Null-safe counterpart of showLoading, called on every completion and error path shown here.
     */
    private void hideLoading() {
        if (downloadHelper != null) {
            downloadHelper.dismissDialog();
        }
    }

    /**
     * Platform 1 path: requests the section's download token with the schedulers from
     * RxSchedulers, then hands it to startDownload. Loading shows when the request starts and
     * hides in onComplete; an empty token only shows a toast.
     */
    private void requestDownloadToken(CourseEntity entity) {
        ApiClient.getService().fetchCourseSection(entity.getId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        showLoading();
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        // The catch covers startDownload throwing synchronously, for example
                        // Long.parseLong on a non-numeric video, room or session id, and hides the
                        // dialog startDownload may already have shown.
                        try {
                            if (TextUtils.isEmpty(data)) {
                                Toast.makeText(context, "token为空", Toast.LENGTH_SHORT).show();
                            } else {
                                startDownload(entity, data);
                            }
                        } catch (Exception e) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the section's download record with play type 3 and room and session ids for a live
     * replay, or play type 2 for a recorded section, then creates a DownloadManager task only when
     * no matching row exists. The vid here is the section's numeric video id, not a Polyv vid.
     * Types other than 2 and 3 create no task.
     */
    public void startDownload(CourseEntity entity, String token) {
        CourseDownloadEntity downloadEntity = new CourseDownloadEntity();
        downloadEntity.setPlatform(entity.getPlatform());
        downloadEntity.setUserId(userId);
        downloadEntity.setParentId(entity.getParentId());
        downloadEntity.setParentName(entity.getParentName());
        downloadEntity.setSectionId(entity.getId());
        downloadEntity.setSectionName(entity.getName());
        downloadEntity.setSectionSort(entity.getSort());
        downloadEntity.setCourseId(entity.getCourseId());
        downloadEntity.setCourseName(entity.getCourseName());
        downloadEntity.setTeacherName(entity.getTeacherName());
        downloadEntity.setVid(entity.getVideoUrl());
        downloadEntity.setFileType(0);

        String type = entity.getType();
        if (TextUtils.equals(type, "3")) {
            downloadEntity.setPlayType(3);//直播回放
            downloadEntity.setRoomId(entity.getRoomId());
            downloadEntity.setSessionId(entity.getSessionId());
        } else {
            downloadEntity.setPlayType(2);//录播
        }
        // Same five-field match as startPolyvDownload; a found row means the section was already
        // queued, and nothing happens.
        CourseDownloadEntityDao dao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        CourseDownloadEntity tableEntity = dao.queryBuilder()
                .where(CourseDownloadEntityDao.Properties.UserId.eq(downloadEntity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(downloadEntity.getVid()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(downloadEntity.getCourseId()),
                        CourseDownloadEntityDao.Properties.FileType.eq(downloadEntity.getFileType()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(downloadEntity.getSectionId())).build().unique();
        if (tableEntity == null) {
            switch (type) {
                case "2":
                    showLoading();
                    downloadManager.newVideoDownloadTask(entity.getName()
                                    , Long.parseLong(entity.getVideoUrl())
                                    , token
                                    , "")
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(task -> {
                                        // Runs on the main thread because of observeOn, so the
                                        // insert, map update, notifyDataSetChanged, toast and
                                        // dialog all happen on the UI thread. The row is inserted
                                        // only once the task exists, so a failed creation leaves
                                        // no row and the plain download button stays.
                                        dao.insert(downloadEntity);
                                        downloadMap.put(downloadEntity.getSectionId(), downloadEntity);
                                        task.start();
                                        notifyDataSetChanged();
                                        Toast.makeText(context, "已加入下载列表", Toast.LENGTH_SHORT).show();
                                        hideLoading();
                                    },
                                    error -> {
                                        // Creation failed: the error's message is shown and no row
                                        // or map entry is written.
                                        error.printStackTrace();
                                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                                        hideLoading();
                                    }
                            );
                    break;
                case "3":
                    showLoading();
                    // An empty session id becomes -1, matching the lookup in getChildView so the
                    // created task can be found again on redraw.
                    String sessionId = entity.getSessionId();
                    downloadManager.newPlaybackDownloadTask(entity.getName()
                                    , Long.parseLong(entity.getRoomId())
                                    , Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId)
                                    , token
                                    , ""
                                    , entity.getVersionOfBack()
                            )
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(task -> {
                                        // Same order as the recorded case: store the row, add it
                                        // to the map, start the task, then redraw.
                                        dao.insert(downloadEntity);
                                        downloadMap.put(downloadEntity.getSectionId(), downloadEntity);
                                        task.start();
                                        notifyDataSetChanged();
                                        Toast.makeText(context, "已加入下载列表", Toast.LENGTH_SHORT).show();
                                        hideLoading();
                                    },
                                    error -> {
                                        error.printStackTrace();
                                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                                        hideLoading();
                                    }
                            );
                    break;
            }
        }
    }

    /**
     * Tracks one Polyv download: each positive progress callback writes bytes to the map entry
     * (entity) and to the database row, then updates the bar only while the row still shows the
     * same section at the same position. The context is held weakly, so error toasts are skipped
     * once it is gone.
     */
    public class PolyvProgressListener implements IPolyvDownloaderProgressListener2 {
        public WeakReference<Context> contextRef;
        public CourseDownloadEntity entity;//这个对象为这次下载的任务，downloadEntity为下载表中的对象
        public CourseDownloadEntity downloadEntity;
        public ViewHolder holder;
        public int groupPosition;
        public int childPosition;
        public String childId;
        /**
         * Last total seen in onDownload; onDownloadSuccess uses it to fill the finished record.
         */
        public long totalBytes;
        public CourseDownloadEntityDao dao;

        public PolyvProgressListener(Context context, CourseDownloadEntity entity, ViewHolder holder, int groupPosition, int childPosition, String childId) {
            contextRef = new WeakReference<>(context);
            this.entity = entity;
            this.holder = holder;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.childId = childId;
            dao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        /**
         * Non-positive progress is ignored, so totalBytes keeps its last value and stays 0 until
         * the first real callback.
         */
        @Override
        public void onDownload(long current, long total) {
            if (current <= 0) return;
            totalBytes = total;

            entity.setPercent(current);
            entity.setTotal(total);

            // The database row is looked up once and cached. If no row matches, the map entry is
            // still updated but nothing is saved or drawn.
            if (downloadEntity == null) {
                downloadEntity = dao.queryBuilder()
                        .where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                                CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                                CourseDownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                                CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId())).build().unique();
            }
            if (downloadEntity == null) return;

            downloadEntity.setPercent(current);
            downloadEntity.setTotal(total);
            dao.update(downloadEntity);

            if (holder != null && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    // A second check against the adapter: the tag can still match while the list
                    // itself has changed, so getChild at the stored positions must return this
                    // section too. A failed lookup, such as a shrunken list, leaves id empty and
                    // skips the update.
                    String id = "";
                    try {
                        CourseEntity childEntity = (CourseEntity) CourseOutlineAdapter.this.getChild(groupPosition, childPosition);
                        id = childEntity.getId();
                    } catch (Exception ignored) {
                    }
                    if (TextUtils.equals(childId, id)) {
                        // Long arithmetic: 300 of 1200 bytes gives 300 * 100 / 1200 = 25.
                        int percent = (int) (current * 100 / total);
                        holder.progressBar.setProgress(percent);
                    }
                }
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason error) {
            // The message comes from DownloadErrorMessages for the error type and file type,
            // followed by the numeric error code in parentheses.
            String errorFormat = DownloadErrorMessages.getErrorMessage(error.getType(), entity.getFileType()) + "(error code " + error.getType().getCode() + ")";
            // The weak reference may have been cleared if the context is gone; the toast is
            // skipped then.
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), errorFormat, Toast.LENGTH_LONG).show();
            }

            if (holder != null && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("下载错误");
                }
            }
        }

        /**
         * Marks the download complete: percent and total are set to the same value, which
         * getChildView's equality check reads as downloaded, then saved to the row and drawn as
         * finished at 100.
         */
        @Override
        public void onDownloadSuccess(int position) {
            // If no positive progress callback arrived, totalBytes is still 0 here. Percent and
            // total are then set to the same value, which getChildView reads as finished.
            totalBytes = entity.finishedTotal(totalBytes);

            entity.setPercent(totalBytes);
            entity.setTotal(totalBytes);
            if (downloadEntity == null) {
                downloadEntity = dao.queryBuilder()
                        .where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                                CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                                CourseDownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                                CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId())).build().unique();
            }
            if (downloadEntity == null) return;

            downloadEntity.setPercent(totalBytes);
            downloadEntity.setTotal(totalBytes);
            dao.update(downloadEntity);

            if (holder != null && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("已下载");
                    holder.progressBar.setProgress(100);
                }
            }
        }
    }

    /**
     * Receives DownloadManager callbacks for one platform 1 task. Each callback changes the row
     * only while the holder still shows childId; a deleted task returns the row to the plain
     * download state at 0.
     */
    public class DownloadStateListener implements DownloadListener {

        public ViewHolder holder;
        public int groupPosition;
        public int childPosition;
        public String childId;

        public DownloadStateListener(ViewHolder holder, int groupPosition, int childPosition, String childId) {
            this.holder = holder;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.childId = childId;
        }

        @Override
        public void onStarted(DownloadTask downloadTask) {

        }

        @Override
        public void onDeleted(DownloadTask downloadTask) {
            if (holder != null && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("下载");
                    holder.progressBar.setProgress(0);
                }
            }
        }

        @Override
        public void onError(DownloadTask downloadTask, HttpException e) {
            if (holder != null && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("下载错误");
                }
            }
        }

        @Override
        public void onFinish(DownloadTask downloadTask) {
            if (holder != null && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("已下载");
                    holder.progressBar.setProgress(100);
                }
            }
        }

        @Override
        public void onPaused(DownloadTask downloadTask) {
            if (holder != null && holder.downloadText != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    holder.downloadText.setText("暂停中");
                }
            }
        }

        /**
         * Uses the same two checks as the Polyv progress callback: the tag must match and getChild
         * at the stored positions must still return this section. Percent is float math, e.g. 750
         * of 3000 bytes gives 25.
         */
        @Override
        public void onProgress(DownloadTask downloadTask) {
            if (holder != null && holder.progressBar != null) {
                //判断是否为同一个孩子，因为view可能被重用，所以给view设置了Id标记它是哪一个孩子的
                if (holder.progressBar.getTag() != null
                        && TextUtils.equals(childId, (String) holder.progressBar.getTag())) {
                    String id = "";
                    try {
                        CourseEntity childEntity = (CourseEntity) CourseOutlineAdapter.this.getChild(groupPosition, childPosition);
                        id = childEntity.getId();
                    } catch (Exception ignored) {
                    }
                    if (TextUtils.equals(childId, id)) {
                        int percent = (int) (1.0f * downloadTask.getDownloadedLength() / downloadTask.getTotalLength() * 100);
                        holder.progressBar.setProgress(percent);
                    }
                }
            }
        }

    }

    /**
     * Chooses the download path by platform: 1 requests a token first, any other value goes to
     * Polyv. The catch hides the dialog if either start throws synchronously, for instance after
     * startPolyvDownload has already shown it.
     */
    public class DownloadClickListener implements View.OnClickListener {

        public CourseEntity entity;

        public DownloadClickListener(CourseEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            try {
                if (entity.getPlatform() == 1) {
                    requestDownloadToken(entity);
                } else {
                    startPolyvDownload(entity);
                }
            } catch (Exception e) {
                hideLoading();
            }

        }
    }

    /**
     * Shared by group and child rows; each layout fills only its own fields, so the rest stay
     * null. In a group row progressBar shows finished class hours, in a child row it is the
     * download bar that also carries the section id tag.
     */
    public class ViewHolder {
        public LinearLayout rootLayout;
        public View topView;//最开头的视图
        public View bottomView;//最结尾的视图
        public TextView name;
        public TextView sectionNumber;
        public ProgressBar progressBar;
        public ImageView arrowImage;

        public TextView lastStudyText;//上次听课
        public TextView courseState;//录播、直播、回放
        public TextView timeText;
        public TextView teacher;
        public TextView studyButton;//听课

        public ImageView successImage;//已听课图片

        public TextView commentButton;

        public LinearLayout practiceLayout;
        public TextView practiceName;
        public TextView practiceState;
        public View practiceView;

        public RelativeLayout downloadLayout;
        public TextView downloadText;//下载状态
    }

    /**
     * Callbacks for the comment and homework clicks on a child row; the adapter checks for a null
     * listener before each call.
     */
    public interface OnChildClickListener {

        void onCommentClick(CourseEntity entity);

        void onPracticeClick(CourseEntity entity);
    }
}
