/*
 * Lists the current user's unfinished course downloads from two download back ends (Polyv and
 * Baijiayun), lets the user start or pause all of them, and offers an edit mode for selecting and
 * deleting entries. loadTasks reads the user's rows from the local database and keeps those still
 * in progress, then rebuilds the adapter. refreshStartStopUi scans the same entries to derive
 * noneDownloading, which decides whether the bottom control starts or pauses everything. Selection
 * state is held in selectedSectionIds and allSelected and is shared by item clicks, select-all,
 * delete and the adapter's finish callback; each of these recomputes allSelected and then redraws
 * through refreshSelectionUi.
 */
package com.lorvono.ydmerge.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.DownloadingAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHolder;

import dialog.ConfirmDialog;

import util.AppLogger;
import util.NetworkUtils;
import util.SpUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 正在下载界面
 */
public class DownloadingActivity extends BaseActivity implements DownloadingAdapter.DownloadStateCallback {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.select_image)
    public ImageView selectImage;
    @BindView(R.id.select_text)
    public TextView selectText;
    @BindView(R.id.select_all_layout)
    public LinearLayout selectAllLayout;
    @BindView(R.id.delete_text)
    public TextView deleteText;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.start_stop_all_image)
    public ImageView startStopAllImage;
    @BindView(R.id.start_stop_all_text)
    public TextView startStopAllText;
    @BindView(R.id.start_stop_all_layout)
    public LinearLayout startStopAllLayout;

    /**
     * Entries currently shown. onItemFinished replaces this with the adapter's own list, so later
     * scans see exactly what the adapter displays.
     */
    public List<CourseDownloadEntity> entities = new ArrayList<>();
    public DownloadingAdapter adapter;
    public DownloadManager downloadManager;
    /**
     * Assigned in loadTasks, which runs from initView, so it is already set by the time the delete
     * button can be pressed.
     */
    public CourseDownloadEntityDao downloadDao;
    /**
     * Reloaded from the "netWorkDown" preference, default true, on each start-all press made
     * without Wi-Fi.
     */
    public boolean netWorkDownAllowed = true;//非wifi情况下，允许下载
    public boolean editMode = false;//编辑模式
    public boolean allSelected = false;//是否全选
    /**
     * Recomputed only by refreshStartStopUi. When the list becomes empty it keeps its last value.
     */
    public boolean noneDownloading = true;//是否没有正在下载任务，所有任务都是等待或者暂停
    /**
     * Selection is keyed by section id, so entries that share a section id are selected and
     * deleted together.
     */
    public List<String> selectedSectionIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        startStopAllLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("正在下载");
        downloadManager = DownloadManager.getInstance(this);
        setStateView(StateView.inject(linearLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 24));
        loadTasks();
    }

    /**
     * 加载下载中的任务列表
     */
    private void loadTasks() {
        // The list is cleared first so that a reload after a delete does not show rows twice.
        entities.clear();
        downloadDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        // Only rows for the inherited userId are read, in ascending ParentSort order, and that
        // order is carried into the list.
        List<CourseDownloadEntity> courseDownloadEntityList = downloadDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(userId)).orderAsc(CourseDownloadEntityDao.Properties.ParentSort).build().list();
        if (courseDownloadEntityList != null && courseDownloadEntityList.size() > 0) {
            for (CourseDownloadEntity entity : courseDownloadEntityList) {
                // The switch has no default branch, so a platform value other than 0 or 1 drops
                // the row from the list.
                switch (entity.getPlatform()) {
                    case 0://保利威
                        // A Polyv entry counts as unfinished while percent differs from total or
                        // nothing is known yet, so 40 of 100 and 0 of 0 are listed and 100 of 100
                        // is not.
                        if (!entity.isFinished()) {
                            entities.add(entity);
                        }
                        break;
                    case 1://百家云
                        String vid = entity.getVid();
                        DownloadTask task = null;
                        // For play type 3 the Baijiayun task is found by room id and session id,
                        // with an empty session id sent as -1. Otherwise it is found by video id.
                        // A non-numeric id throws inside the try and leaves task null.
                        if (entity.getPlayType() == 3) {
                            String roomId = entity.getRoomId();
                            try {
                                String sessionId = entity.getSessionId();
                                task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                            } catch (Exception e) {
                            }
                        } else {
                            if (!TextUtils.isEmpty(vid)) {
                                try {
                                    task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                } catch (Exception e) {
                                }
                            }
                        }
                        // A Baijiayun row with no matching local task is hidden, just like a
                        // finished one.
                        if (task != null && task.getTaskStatus() != TaskStatus.Finish) {
                            entities.add(entity);
                        }
                        break;
                }
            }
            if (entities != null && entities.size() > 0) {
                refreshStartStopUi();
                rightText.setText("管理");
                clearStateView();
                // A new adapter is built on every load, so both listeners are attached again each
                // time.
                adapter = new DownloadingAdapter(this, entities);
                adapter.setSelectMode(editMode);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.setOnDownloadSuccessListener(this);
                // Edit mode survives a reload after a delete. Because the delete branch clears the
                // selection first, allSelected comes out false whenever any entry remains.
                if (editMode) {
                    rightText.setText("取消");
                    allSelected = true;
                    for (CourseDownloadEntity entity : entities) {
                        if (!selectedSectionIds.contains(entity.getSectionId())) {
                            allSelected = false;
                            break;
                        }
                    }
                    refreshSelectionUi();
                }
            } else {
                // The management action is cleared because there is nothing left to manage.
                rightText.setText("");
                showStateContent();
            }
        } else {
            rightText.setText("");
            showStateContent();
        }
    }

    /**
     * 刷新全选删除UI
     */
    private void refreshSelectionUi() {
        // The checkbox and label show whether tapping select-all will select or clear.
        if (allSelected) {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_checked);
            selectText.setText("取消全选");
        } else {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_unchecked);
            selectText.setText("全选");
        }
        // The delete label shows the count, so two selected entries give "删除(2)" in color_main.
        // With none selected it falls back to color_4a.
        if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
            deleteText.setText("删除(" + selectedSectionIds.size() + ")");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        } else {
            deleteText.setText("删除");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        }
    }

    /**
     * 刷新下载状态UI
     */
    public void refreshStartStopUi() {
        if (entities != null && entities.size() > 0) {
            // Starts as true, and any Polyv downloader reporting isDownloading or any Baijiayun
            // task in Downloading turns it false. Waiting or paused tasks leave it true, so with
            // one paused entry and one downloading entry the control reads "全部暂停".
            noneDownloading = true;
            for (CourseDownloadEntity entity : entities) {
                String vid = entity.getVid();
                switch (entity.getPlatform()) {
                    case 0://保利威
                        if (PolyvDownloaderManager.getPolyvDownloader(vid, entity.getBitrate(), entity.getFileType()).isDownloading()) {
                            noneDownloading = false;
                        }
                        break;
                    case 1://百家云
                        DownloadTask task = null;
                        if (entity.getPlayType() == 3) {
                            String roomId = entity.getRoomId();
                            try {
                                String sessionId = entity.getSessionId();
                                task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                            } catch (Exception e) {
                            }
                        } else {
                            if (!TextUtils.isEmpty(vid)) {
                                try {
                                    task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (task != null) {
                            if (task.getTaskStatus() == TaskStatus.Downloading) {
                                noneDownloading = false;
                            }
                        }
                        break;
                }
            }
            AppLogger.log(noneDownloading + "....");
            if (noneDownloading) {
                startStopAllImage.setImageResource(R.drawable.icon_download_control_start_enable);
                startStopAllText.setText("全部开始");
            } else {
                startStopAllImage.setImageResource(R.drawable.icon_download_control_pause_enable);
                startStopAllText.setText("全部暂停");
            }
        } else {
            // An empty list leaves the start/stop icon as it was and clears the management action.
            rightText.setText("");
            showStateContent();
        }
    }

    @Override
    public void onDownloadStateChanged(boolean downloading) {
        refreshStartStopUi();
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        CourseDownloadEntity item = ((CourseDownloadEntity) adapter.getItem(position));
        String sectionId = item.getSectionId();
        if (selectedSectionIds.contains(sectionId)) {
            selectedSectionIds.remove(sectionId);
        } else {
            selectedSectionIds.add(sectionId);
        }
        // The adapter is handed the same list instance, and notifyDataSetChanged redraws every
        // checkbox.
        this.adapter.setSelectedSectionIds(selectedSectionIds);
        this.adapter.notifyDataSetChanged();
        allSelected = true;
        for (CourseDownloadEntity entity : entities) {
            if (!selectedSectionIds.contains(entity.getSectionId())) {
                allSelected = false;
                break;
            }
        }
        refreshSelectionUi();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.right_layout://管理
                // The bottom bar and the label switch before the adapter null check, so they
                // toggle even when the list is empty.
                if (editMode) {
                    rightText.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    rightText.setText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // The selection is cleared both when entering and when leaving edit mode.
                selectedSectionIds.clear();
                editMode = !editMode;
                if (adapter == null) return;
                adapter.setSelectMode(editMode);
                adapter.setSelectedSectionIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                allSelected = false;
                refreshSelectionUi();
                break;
            case R.id.select_all_layout://全选
                if (adapter == null) break;
                selectedSectionIds.clear();
                // If everything is selected the selection is simply emptied. Otherwise every
                // listed section id is added.
                if (!allSelected) {
                    for (CourseDownloadEntity entity : entities) {
                        selectedSectionIds.add(entity.getSectionId());
                    }
                }
                allSelected = !allSelected;
                adapter.setSelectedSectionIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                refreshSelectionUi();
                break;
            case R.id.delete_text://删除
                // Each selected entry loses its database row and its download, through Polyv's
                // clear-and-delete or Baijiayun's deleteTask. The selection is then cleared and
                // loadTasks rebuilds the list and the adapter.
                if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
                    for (CourseDownloadEntity entity : entities) {
                        String sectionId = entity.getSectionId();
                        if (selectedSectionIds.contains(sectionId)) {
                            String vid = entity.getVid();
                            // entities itself is not modified here, so the loop continues safely
                            // after the row is deleted.
                            downloadDao.delete(entity);
                            switch (entity.getPlatform()) {
                                case 0://保利威
                                    PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate(), entity.getFileType()).delete();
                                    break;
                                case 1://百家云
                                    DownloadTask task = null;
                                    if (entity.getPlayType() == 3) {
                                        String roomId = entity.getRoomId();
                                        try {
                                            String sessionId = entity.getSessionId();
                                            task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(vid)) {
                                            try {
                                                task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                            } catch (Exception e) {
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
                    selectedSectionIds.clear();
                    loadTasks();
                }
                break;
            case R.id.start_stop_all_layout:
                // Only starting checks the network; pausing never prompts. Off Wi-Fi, starting
                // proceeds when the preference allows it, and otherwise only after the dialog is
                // confirmed.
                if (noneDownloading) {
                    if (NetworkUtils.isWifiConnected(this)) {
                        startOrPauseAll(noneDownloading);
                    } else {
                        netWorkDownAllowed = (boolean) SpUtils.get(this, "netWorkDown", true);
                        if (netWorkDownAllowed) {
                            startOrPauseAll(noneDownloading);
                        } else {
                            new ConfirmDialog() {
                                @Override
                                public void onConfirm() {
                                    // Confirming stores the permission, so later presses off Wi-Fi
                                    // skip the dialog.
                                    SpUtils.put(getApplicationContext(), "netWorkDown", true);
                                    // noneDownloading is read when the user confirms, not when the
                                    // dialog opened.
                                    startOrPauseAll(noneDownloading);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }.show(this, getResources().getString(R.string.move_net_hint), getResources().getString(R.string.move_net_message), "取消", "允许");
                        }
                    }
                } else {
                    startOrPauseAll(noneDownloading);
                }
                break;
        }
    }

    /**
     * 全部开始或者暂停
     *
     * @param start true 全部开始，false 全部暂停
     */
    private void startOrPauseAll(boolean start) {
        // Polyv downloads are started or stopped as a group through the manager, which is why the
        // Polyv case in the loop below does nothing.
        if (start) {
            PolyvDownloaderManager.startAll(this);
        } else {
            PolyvDownloaderManager.stopAll();
        }
        if (entities != null && entities.size() > 0) {
            for (CourseDownloadEntity entity : entities) {
                switch (entity.getPlatform()) {
                    case 0://保利威
                        break;
                    case 1://百家云
                        String vid = entity.getVid();
                        DownloadTask task = null;
                        if (entity.getPlayType() == 3) {
                            String roomId = entity.getRoomId();
                            try {
                                String sessionId = entity.getSessionId();
                                task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                            } catch (Exception e) {
                            }
                        } else {
                            if (!TextUtils.isEmpty(vid)) {
                                try {
                                    task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Each Baijiayun task is found by the same room-or-video lookup used in
                        // loadTasks and is started or paused individually.
                        if (task != null) {
                            if (start) {//全部开始
                                task.start();
                            } else {
                                task.pause();
                            }
                        }
                        break;
                }
            }
        }
        // Redraws the rows so they reflect the new states. It uses the adapter built by loadTasks.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Detaching the listener stops the adapter from calling back into this activity after
            // it is destroyed.
            adapter.setOnDownloadSuccessListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemFinished(List<CourseDownloadEntity> list, CourseDownloadEntity lastFinishedEntity) {
        // Adopts the adapter's list, which presumably no longer contains the finished entry, so
        // selection and start/stop scans stay in step with the rows shown.
        entities = list;
        if (editMode) {
            if (lastFinishedEntity != null) {
                // A finished entry leaves the list, so its id is dropped from the selection to
                // keep the delete count accurate.
                if (selectedSectionIds.contains(lastFinishedEntity.getSectionId())) {
                    selectedSectionIds.remove(lastFinishedEntity.getSectionId());
                }
            }
            allSelected = true;
            for (CourseDownloadEntity entity : entities) {
                if (!selectedSectionIds.contains(entity.getSectionId())) {
                    allSelected = false;
                    break;
                }
            }
            refreshSelectionUi();
        }
        // If that was the last entry, this switches to the empty state.
        refreshStartStopUi();
    }
}
