/*
 * Shows the current user's offline downloads. Every record is read from the database and split by
 * platform into finished and still-downloading. Still-downloading ones drive a count and a single
 * progress bar. Finished ones appear as one row per courseId, each row carrying all records of
 * that course. loadDownloadList is the one refresh path: initView calls it, delete calls it, and
 * onRestart calls it, and the Polyv and DownloadManager listeners reach it through onRestart when
 * a download completes. Management mode shares selectedCourseIds between the click handlers, the
 * adapter and updateSelectionState, and delete removes both the database rows and the platform
 * downloads before reloading.
 */
package com.lorvono.ydmerge.course;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.MyOfflineCourseAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DatabaseHolder;
import callback.BaseViewCallback;

/**
 * 我的下载列表页面
 * 展示已下载完成的课程/视频列表，支持管理模式（批量选择删除）
 * 支持两种平台：保利威视（polyv）和百家云（bjy）
 */
public class MyOfflineCourseActivity extends BaseActivity implements BaseViewCallback {

    /** 返回按钮 */
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    /** 页面标题 */
    @BindView(R.id.title)
    public TextView title;
    /** 已下载课程列表 */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /** 正在下载消息布局 */
    @BindView(R.id.down_message_layout)
    public LinearLayout downMessageLayout;
    /** 右侧操作文字（管理/取消） */
    @BindView(R.id.right_text)
    public TextView rightText;
    /** 右侧布局 */
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    /** 正在下载数量 */
    @BindView(R.id.number_text)
    public TextView numberText;
    /** 下载进度条 */
    @BindView(R.id.pb_progress)
    public ProgressBar pbProgress;
    /** 全选图标 */
    @BindView(R.id.select_image)
    public ImageView selectImage;
    /** 全选文字 */
    @BindView(R.id.select_text)
    public TextView selectText;
    /** 全选布局 */
    @BindView(R.id.select_all_layout)
    public LinearLayout selectAllLayout;
    /** 删除按钮 */
    @BindView(R.id.delete_text)
    public TextView deleteText;
    /** 底部操作布局（管理模式时显示） */
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    /** 主布局 */
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;

    /** 已下载的课程列表（按courseId分组） */
    public List<CourseDownloadEntity> downloadedCourses = new ArrayList<>();
    /** 下载数据库DAO */
    public CourseDownloadEntityDao entityDao;
    /** 百家云下载管理器 */
    public DownloadManager downloadManager;
    /** 列表适配器 */
    public MyOfflineCourseAdapter adapter;

    /** 是否处于管理模式 */
    public boolean isManaging = false;
    /** 是否全选 */
    public boolean allSelected = false;
    /** 已选中的课程ID列表 */
    public List<String> selectedCourseIds = new ArrayList<>();
    /** 已注册进度监听的百家云下载任务，页面销毁时解除 */
    private final List<DownloadTask> listenedTasks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_offline_course;
    }

    @Override
    public void initData() {
        // All five views send clicks to this activity, and onClick tells them apart by view id.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        downMessageLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("我的下载");
        rightText.setText("管理");
        // The DownloadManager must be set before loadDownloadList below, because the platform-1
        // lookups there go through it.
        downloadManager = DownloadManager.getInstance(this);
        // The state view sits over linearLayout, so loadDownloadList can switch between the list
        // (clearStateView) and the empty state (showStateContent).
        setStateView(StateView.inject(linearLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, 12 * 2));
        adapter = new MyOfflineCourseAdapter(this);
        recyclerView.setAdapter(adapter);
        // Row child clicks go to onItemChildClick, which reads rows back through adapter.getItem.
        adapter.setOnItemChildClickListener(this);
        // First fill of both the downloading strip and the finished rows; onRestart and delete
        // repeat it.
        loadDownloadList();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Each row is the first record of a course group, so selection is keyed by courseId and
        // covers every record in that group.
        CourseDownloadEntity item = (CourseDownloadEntity) adapter.getItem(position);
        if (isManaging) {
            // 管理模式：切换选中状态
            if (selectedCourseIds.contains(item.getCourseId())) {
                selectedCourseIds.remove(item.getCourseId());
            } else {
                selectedCourseIds.add(item.getCourseId());
            }
            // A full notifyDataSetChanged redraws every row so its check mark follows the new
            // selection.
            this.adapter.setSelectedIds(selectedCourseIds);
            this.adapter.notifyDataSetChanged();
            // 检查是否全选
            allSelected = true;
            for (CourseDownloadEntity entity : downloadedCourses) {
                if (!selectedCourseIds.contains(entity.getCourseId())) {
                    allSelected = false;
                    break;
                }
            }
            updateSelectionState();
        } else {
            // 非管理模式：跳转到下载成功页面
            Bundle bundle = new Bundle();
            // The entity passed on is the grouped row, whose downloadSuccessList was filled in
            // loadDownloadList.
            bundle.putSerializable("entity", item);
            navigateToWithBundle(DownloadSuccessActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first, then the id dispatch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                if (isManaging) {
                    rightText.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    rightText.setText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // Selection is emptied both on entering and on leaving management mode, so every
                // session starts with nothing selected.
                selectedCourseIds.clear();
                isManaging = !isManaging;
                adapter.setSelectMode(isManaging);
                adapter.setSelectedIds(selectedCourseIds);
                adapter.notifyDataSetChanged();
                allSelected = false;
                updateSelectionState();
                break;
            case R.id.down_message_layout:
                navigateTo(DownloadingActivity.class);
                break;
            case R.id.select_all_layout:
                // Toggle. When not all rows are selected, the list is cleared and refilled with
                // every courseId; for example, 2 of 3 selected becomes 3 of 3 and allSelected
                // becomes true. When all are selected, it stays empty and allSelected becomes
                // false.
                selectedCourseIds.clear();
                if (!allSelected) {
                    for (CourseDownloadEntity entity : downloadedCourses) {
                        selectedCourseIds.add(entity.getCourseId());
                    }
                }
                allSelected = !allSelected;
                adapter.setSelectedIds(selectedCourseIds);
                adapter.notifyDataSetChanged();
                updateSelectionState();
                break;
            case R.id.delete_text:
                // Nothing happens when no row is selected. Otherwise every record grouped under a
                // selected courseId is deleted, not just the visible row.
                if (selectedCourseIds != null && selectedCourseIds.size() > 0) {
                    for (CourseDownloadEntity entity : downloadedCourses) {
                        if (selectedCourseIds.contains(entity.getCourseId())) {
                            List<CourseDownloadEntity> downloadSuccessList = entity.getDownloadSuccessList();
                            if (downloadSuccessList != null && downloadSuccessList.size() > 0) {
                                for (CourseDownloadEntity deleteEntity : downloadSuccessList) {
                                    // The database row goes first. The platform download is
                                    // removed after it, so a lookup failure below still leaves the
                                    // record gone from the list.
                                    entityDao.delete(deleteEntity);
                                    // 根据平台删除下载任务
                                    String vid = deleteEntity.getVid();
                                    int platform = deleteEntity.getPlatform();
                                    switch (platform) {
                                        case 0: // 保利威
                                            // Polyv files are found by vid, bitrate and fileType,
                                            // the same three keys used to get its downloader in
                                            // loadDownloadList.
                                            PolyvDownloaderManager.clearPolyvDownload(vid, deleteEntity.getBitrate(), deleteEntity.getFileType())
                                                    .delete();
                                            break;
                                        case 1: // 百家云
                                            DownloadTask task = null;
                                            // Play type 3 is looked up by room and session, and an
                                            // empty session id becomes -1. Other types are looked
                                            // up by numeric video id. A parse or lookup exception
                                            // leaves task null, so only the database row is
                                            // removed.
                                            if (deleteEntity.getPlayType() == 3) {
                                                String roomId = deleteEntity.getRoomId();
                                                try {
                                                    String sessionId = deleteEntity.getSessionId();
                                                    task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                                                } catch (Exception ignored) {
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(vid)) {
                                                    try {
                                                        task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                                    } catch (Exception ignored) {
                                                    }

                                                }
                                            }
                                            if (task != null) {
                                                downloadManager.deleteTask(task);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // Selection is emptied before the reload, so the recount in loadDownloadList
                    // starts from nothing while management mode stays on.
                    selectedCourseIds.clear();
                    loadDownloadList();
                }
                break;
        }
    }

    /**
     * 更新选择状态（全选按钮和删除按钮显示）
     */
    private void updateSelectionState() {
        // The icon and label follow allSelected only, and the delete label follows the selection
        // size. For example, 2 selected ids show "删除(2)" in the main color, and an empty list
        // shows plain "删除".
        if (allSelected) {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_checked);
            selectText.setText("取消全选");
        } else {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_unchecked);
            selectText.setText("全选");
        }
        // 更新删除按钮文字
        if (selectedCourseIds != null && selectedCourseIds.size() > 0) {
            deleteText.setText("删除(" + selectedCourseIds.size() + ")");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        } else {
            deleteText.setText("删除");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the front, for example after
        // DownloadSuccessActivity or DownloadingActivity. The completion listeners also call this
        // directly to refresh.
        loadDownloadList();
    }

    @Override
    public void onDestroy() {
        // Each listener is an inner class and keeps a reference to this activity, so it is
        // detached from every task that got one before the activity goes away.
        for (DownloadTask listenedTask : listenedTasks) {
            listenedTask.setDownloadListener(null);
        }
        listenedTasks.clear();
        super.onDestroy();
    }

    /**
     * 加载下载列表
     * 1. 从数据库查询当前用户的所有下载记录
     * 2. 根据下载状态分为"下载中"和"已完成"两组
     * 3. 为下载中的项注册进度监听器
     * 4. 将已完成的项按课程ID分组展示
     */
    private void loadDownloadList() {
        // The DAO is fetched on every reload. The delete branch in onClick uses it too, and only
        // runs after this has set it.
        entityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        List<CourseDownloadEntity> list = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(userId))
                .build().list();
        List<CourseDownloadEntity> downloadingEntities = new ArrayList<>();
        List<CourseDownloadEntity> successEntities = new ArrayList<>();
        // One variable is shared by all loop passes. Each platform-1 pass resets it to null first,
        // so a task found for one record is never reused for the next.
        DownloadTask task;
        // 分类：下载中 vs 已完成
        for (CourseDownloadEntity entity : list) {
            int platform = entity.getPlatform();
            switch (platform) {
                case 0: // 保利威
                    // A polyv record counts as finished when its stored percent equals its stored
                    // total, both written by PolyvProgressListener; a record with both still 0
                    // has not started.
                    if (entity.isFinished()) {
                        successEntities.add(entity);
                    } else {
                        downloadingEntities.add(entity);
                    }
                    break;
                case 1: // 百家云
                    task = null;
                    String vid = entity.getVid();
                    if (entity.getPlayType() == 3) {
                        // 按房间查找下载任务
                        String roomId = entity.getRoomId();
                        try {
                            String sessionId = entity.getSessionId();
                            task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                        } catch (Exception ignored) {
                        }
                    } else {
                        // 按视频ID查找下载任务
                        if (!TextUtils.isEmpty(vid)) {
                            try {
                                task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // A platform-1 record counts as finished only when a task is found and its
                    // status is Finish. A missing task or a failed parse puts the record in the
                    // downloading group.
                    if (task != null && task.getTaskStatus() == TaskStatus.Finish) {
                        successEntities.add(entity);
                    } else {
                        downloadingEntities.add(entity);
                    }
                    break;
            }
        }
        // 展示下载中的进度
        if (downloadingEntities.size() > 0) {
            downMessageLayout.setVisibility(View.VISIBLE);
            int size = downloadingEntities.size();
            numberText.setText("" + size);
            // Only the first record that can report progress drives the bar. Each listener keeps
            // the flag's value from when it was created, so listeners made while it is still false
            // update the bar and later ones do not.
            boolean setProgress = false;
            for (CourseDownloadEntity entity : downloadingEntities) {
                int platform = entity.getPlatform();
                switch (platform) {
                    case 0: // 保利威- 注册进度监听器
                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(entity.getVid(), entity.getBitrate(), entity.getFileType());
                        // Every downloading Polyv record gets a listener, even when it does not
                        // drive the bar, because the listener also saves percent and total to the
                        // database.
                        polyvDownloader.setPolyvDownloadProressListener2(new PolyvProgressListener(this, setProgress, entity));
                        if (setProgress) {
                            break;
                        }
                        long total = entity.getTotal();
                        long percent = entity.getPercent();
                        if (polyvDownloader.isDownloading()) {
                            // Progress comes from the stored values. For example, percent 30 of
                            // total 120 gives 3000 / 120 = 25.
                            int pro = (int) (percent * 100 / total);
                            pbProgress.setProgress(pro);
                        } else {
                            // A stopped download with no stored progress is skipped without
                            // setting the flag, so the next record can drive the bar instead.
                            if (percent <= 0) {
                                break;
                            }
                            int pro = (int) (percent * 100 / total);
                            pbProgress.setProgress(pro);
                        }
                        setProgress = true;
                        break;
                    case 1: // 百家云 - 注册进度监听器
                        // Reset so a task found for an earlier record is not picked up here.
                        task = null;
                        String vid = entity.getVid();
                        String roomId;
                        if (entity.getPlayType() == 3) {
                            roomId = entity.getRoomId();
                            try {
                                String sessionId = entity.getSessionId();
                                task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                            } catch (Exception ignored) {
                            }
                        } else {
                            if (!TextUtils.isEmpty(vid)) {
                                try {
                                    task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Without a task there is nothing to listen to, and the record only adds
                        // to the count.
                        if (task == null) {
                            break;
                        }
                        task.setDownloadListener(new TaskProgressListener(setProgress, entity));
                        // loadDownloadList runs again on every restart, so a task is recorded only
                        // once for detaching in onDestroy.
                        if (!listenedTasks.contains(task)) {
                            listenedTasks.add(task);
                        }
                        if (setProgress) {
                            break;
                        }
                        long downloadedLength = task.getDownloadedLength();
                        long totalLength = task.getTotalLength();
                        // Float division avoids long truncation. For example, 512 of 2048 bytes
                        // gives 0.25 * 100 = 25.
                        int pro = (int) (downloadedLength / (float) totalLength * 100f);
                        if (pbProgress != null) {
                            pbProgress.setProgress(pro);
                        }
                        setProgress = true;
                        break;
                }
            }
        } else {
            downMessageLayout.setVisibility(View.GONE);
        }
        // 展示已完成的列表
        downloadedCourses.clear();
        if (successEntities.size() > 0) {
            clearStateView();
            rightText.setText("管理");
            // 按课程ID分组
            Map<String, List<CourseDownloadEntity>> map = new HashMap<>();
            for (CourseDownloadEntity entity : successEntities) {
                String courseId = entity.getCourseId();
                if (map.containsKey(courseId)) {
                    List<CourseDownloadEntity> entityList = map.get(courseId);
                    entityList.add(entity);
                } else {
                    downloadedCourses.add(entity);
                    List<CourseDownloadEntity> entityList = new ArrayList<>();
                    entityList.add(entity);
                    map.put(courseId, entityList);
                }
            }
            if (downloadedCourses != null && downloadedCourses.size() > 0) {
                for (CourseDownloadEntity courseDownLoadEntity : downloadedCourses) {
                    courseDownLoadEntity.setDownloadSuccessList(map.get(courseDownLoadEntity.getCourseId()));
                }
                adapter.setList(downloadedCourses);
                // In management mode the selection survives the reload, and allSelected is
                // recounted against the new rows.
                if (isManaging) {
                    rightText.setText("取消");
                    allSelected = true;
                    for (CourseDownloadEntity entity : downloadedCourses) {
                        if (!selectedCourseIds.contains(entity.getCourseId())) {
                            allSelected = false;
                            break;
                        }
                    }
                    updateSelectionState();
                }
            }
        } else {
            // 无已完成的下载
            rightText.setText("");
            adapter.setList(downloadedCourses);
            showStateContent();
            allSelected = false;
            updateSelectionState();
        }
    }


    /******************************* Inner Classes ******************************/

    /**
     * 百家云下载进度监听器
     */
    public class TaskProgressListener implements DownloadListener {
        /**
         * The record this listener was registered for in loadDownloadList.
         */
        public CourseDownloadEntity entity;
        /**
         * True when another record already drives the progress bar; then only onFinish has an
         * effect.
         */
        public boolean set;

        public TaskProgressListener(boolean set, CourseDownloadEntity entity) {
            this.set = set;
            this.entity = entity;
        }

        @Override
        public void onFinish(DownloadTask task) {
            // pbProgress becomes null once the view binding's unbind runs, so this check stops the
            // reload after that. Otherwise onRestart re-sorts the lists, so the finished task
            // moves into the rows.
            if (pbProgress != null) {
                onRestart();
            }
        }

        @Override
        public void onProgress(DownloadTask task) {
            try {
                if (!set) {
                    long downloadedLength = task.getDownloadedLength();
                    long totalLength = task.getTotalLength();
                    // Same float ratio as in loadDownloadList. Any exception thrown while reading
                    // or drawing is swallowed.
                    int progress = (int) (downloadedLength / (float) totalLength * 100f);
                    if (pbProgress != null) {
                        pbProgress.setProgress(progress);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Delete, error, pause and start events change nothing here; the list refreshes only on
         * finish or on restart.
         */
        @Override
        public void onDeleted(DownloadTask task) {
        }

        @Override
        public void onError(DownloadTask task, HttpException exception) {
        }

        @Override
        public void onPaused(DownloadTask task) {
        }

        @Override
        public void onStarted(DownloadTask task) {
        }
    }

    /**
     * 保利威下载进度监听器
     */
    public class PolyvProgressListener implements IPolyvDownloaderProgressListener2 {

        public CourseDownloadEntity entity;
        public boolean set;
        public WeakReference<Context> contextWeakReference;
        /**
         * Database row matching this record by userId, vid, sectionId and courseId. It is looked
         * up on first need and reused for later callbacks.
         */
        public CourseDownloadEntity cachedEntity;
        public CourseDownloadEntityDao entityDao;
        /**
         * Last total reported by onDownload; onDownloadSuccess starts from it.
         */
        public long total;

        public PolyvProgressListener(Context context, boolean set, CourseDownloadEntity entity) {
            contextWeakReference = new WeakReference<>(context);
            this.set = set;
            this.entity = entity;
            this.entityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long total) {
            // Ticks with no bytes are ignored, so a record that has not started keeps percent and
            // total at 0.
            if (current <= 0) {
                return;
            }
            this.total = total;
            // The in-memory record and the database row both get the new values.
            entity.setPercent(current);
            entity.setTotal(total);
            if (cachedEntity == null) {
                // unique() gives null when no row matches. Nothing is saved then, and the bar is
                // left alone.
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            entityDao.update(cachedEntity);
            try {
                if (!set) {
                    // For example, current 40 of total 160 gives 4000 / 160 = 25.
                    int progress = (int) (current * 100 / total);
                    if (pbProgress != null) {
                        pbProgress.setProgress(progress);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onDownloadSuccess(int fileSize) {
            // A download that succeeds before any progress tick still has total 0; finishedTotal
            // stores percent == total, which is what marks the record finished.
            total = entity.finishedTotal(total);
            // percent is set equal to total and saved, which is the state loadDownloadList reads
            // as finished.
            entity.setPercent(total);
            entity.setTotal(total);
            if (cachedEntity == null) {
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(total);
            cachedEntity.setTotal(total);
            entityDao.update(cachedEntity);
            // Reloads the lists so the completed record moves into the finished rows; skipped once
            // the views are unbound.
            if (pbProgress != null) {
                onRestart();
            }
        }

        /**
         * Failures are ignored, so the record stays in the downloading group on the next reload.
         */
        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
        }
    }
}
