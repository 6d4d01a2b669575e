/*
 * Lists the finished downloads of one course, plays them offline, and in edit mode lets the user
 * select and delete them. loadDownloads reads the current user's rows for this course from the
 * local database in section order. It keeps a platform 0 row only if the row's own finished flag
 * is set, and a platform 1 row only if its matching DownloadManager task has the Finish status.
 * Taps go through onItemChildClick, which either toggles a selection or opens a player, while
 * onClick drives edit mode, select-all and delete. The selection is a list of section ids shared
 * with the adapter, and refreshSelectState redraws the select-all and delete controls after each
 * change.
 */
package com.lorvono.ydmerge.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.DownloadSuccessAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHolder;

public class DownloadSuccessActivity extends BaseActivity implements OnItemChildClickListener {
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.select_image)
    ImageView selectImage;
    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.select_all_layout)
    LinearLayout selectAllLayout;
    @BindView(R.id.delete_text)
    TextView deleteText;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Obtained in initView; it is used both to find the task for a platform 1 row and to delete
     * that task.
     */
    private DownloadManager downloadManager;
    /**
     * The rows currently shown; each loadDownloads call rebuilds it from scratch, and select-all
     * compares the selection against it.
     */
    private List<CourseDownloadEntity> entities = new ArrayList<>();

    private DownloadSuccessAdapter adapter;
    private Bundle bundle;
    /**
     * allSelected records whether every shown row's section id is in selectedSectionIds; each
     * handler that changes the selection recomputes or resets it before calling
     * refreshSelectState.
     */
    private boolean editMode = false;
    private boolean allSelected = false;
    private CourseDownloadEntity courseEntity;
    /**
     * Assigned in loadDownloads, which initView calls before the delete control can be used.
     */
    private CourseDownloadEntityDao entityDao;
    /**
     * Holds section ids rather than rows, so the selection still matches after a reload replaces
     * the entity objects; the adapter receives this same list.
     */
    private List<String> selectedSectionIds = new ArrayList<>();

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        CourseDownloadEntity entity = (CourseDownloadEntity) adapter.getItem(position);
        // In edit mode a tap toggles the row's section id instead of playing it; for example, ids
        // [a, b] plus a tap on row c give [a, b, c].
        if (editMode) {
            String sectionId = entity.getSectionId();
            if (selectedSectionIds.contains(sectionId)) {
                selectedSectionIds.remove(sectionId);
            } else {
                selectedSectionIds.add(sectionId);
            }

            this.adapter.setSelectedIds(selectedSectionIds);
            this.adapter.notifyDataSetChanged();

            // allSelected starts true and turns false at the first shown row that is not selected;
            // for example, 3 rows with 2 selected give false, and selecting the third gives true.
            allSelected = true;
            for (CourseDownloadEntity e : entities) {
                if (!selectedSectionIds.contains(e.getSectionId())) {
                    allSelected = false;
                    break;
                }
            }
            refreshSelectState();
            return;
        }

        // A tap on a row whose platform is neither 0 nor 1 does nothing.
        switch (entity.getPlatform()) {
            case 0:// 保利威
                bundle = new Bundle();
                bundle.putString("vid", entity.getVid());
                // Platform 0 playback needs only the video id; the row's finished flag was already
                // checked when the list was built.
                navigateToWithBundle(PlayLocalCourseActivity.class, bundle);
                break;
            case 1:// 百家云
                DownloadTask downloadTask = null;
                // Play type 3 tasks are found by room id and session id, with an empty session id
                // sent as -1; other play types are found by video id.
                if (entity.getPlayType() == 3) {
                    String roomId = entity.getRoomId();
                    if (TextUtils.isEmpty(roomId)) {
                        showToast("roomId为空");
                        return;
                    }
                    try {
                        String sessionId = entity.getSessionId();
                        // A non-numeric id makes parseLong throw; the exception is caught and
                        // downloadTask stays null, so the tap does nothing.
                        downloadTask = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                    } catch (Exception e) {
                    }
                } else {
                    String vid = entity.getVid();
                    if (!TextUtils.isEmpty(vid)) {
                        try {
                            downloadTask = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                        } catch (Exception e) {
                        }


                    }
                }
                if (downloadTask != null) {
                    // Only a task with the Finish status opens a player: video downloads go to
                    // CoursePlayBJDetailsActivity in offline mode, and any other type goes to the
                    // local playback room together with its signal download info.
                    switch (downloadTask.getTaskStatus()) {
                        case Finish:
                            if (downloadTask.getDownloadType() == DownloadType.Video) {
                                bundle = new Bundle();
                                bundle.putBoolean("isOffline", true);
                                bundle.putString("customTitle", entity.getSectionName());
                                bundle.putSerializable("entity", downloadTask.getVideoDownloadInfo());
                                navigateToWithBundle(CoursePlayBJDetailsActivity.class, bundle);
                            } else {
                                PBRoomUI.enterLocalPBRoom(this, downloadTask.getVideoDownloadInfo(), downloadTask.getSignalDownloadInfo(), entity.getSectionName());
                            }
                            break;
                    }
                }
                break;
        }

    }

    @Override
    public void initView() {
        downloadManager = DownloadManager.getInstance(this);
        // The course row passed in supplies the title and the course id that filters the query; it
        // must be present, because its getters are called right away.
        courseEntity = (CourseDownloadEntity) getIntent().getSerializableExtra("entity");
        title.setText(courseEntity.getCourseName());
        rightText.setText("管理");
        setStateView(StateView.inject(linearLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, true, 24));
        adapter = new DownloadSuccessAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        loadDownloads();
    }

    private void loadDownloads() {
        // Cleared first so that a reload after a delete does not add rows twice.
        entities.clear();
        entityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        // Rows are filtered by the logged-in user and this course and sorted by SectionSort in
        // ascending order, which fixes the list order.
        List<CourseDownloadEntity> e = entityDao.queryBuilder()
                .where(CourseDownloadEntityDao.Properties.UserId.eq(userId), CourseDownloadEntityDao.Properties.CourseId.eq(courseEntity.getCourseId()))
                .orderAsc(CourseDownloadEntityDao.Properties.SectionSort)
                .build().list();
        for (CourseDownloadEntity entity : e) {
            switch (entity.getPlatform()) {
                case 0:// 保利威
                    // Finished means percent equals total, for example 100 of 100. A row with 0 of
                    // 0 has not started.
                    if (entity.isFinished()) {
                        entities.add(entity);
                    }
                    break;
                case 1:// 百家云
                    DownloadTask downloadTask = null;
                    // This is the same task lookup as in onItemChildClick, except that roomId is
                    // not checked for emptiness here. An empty or non-numeric id throws in
                    // parseLong, the exception is caught, and the row is left out.
                    if (entity.getPlayType() == 3) {
                        String roomId = entity.getRoomId();
                        try {
                            String sessionId = entity.getSessionId();
                            downloadTask = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                        } catch (Exception d) {
                        }
                    } else {
                        String vid = entity.getVid();
                        if (!TextUtils.isEmpty(vid)) {
                            try {
                                downloadTask = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                            } catch (Exception d) {
                            }
                        }
                    }
                    // A task that exists but has any status other than Finish keeps the row out of
                    // the list.
                    if (downloadTask != null) {
                        switch (downloadTask.getTaskStatus()) {
                            case Finish:
                                entities.add(entity);
                                break;
                        }
                    }
                    break;
            }
        }
        // entities is never null, so this branch depends only on whether any row passed the
        // filter.
        if (entities != null && entities.size() > 0) {
            clearStateView();
            adapter.setList(entities);
            // While editing, allSelected is recomputed against the new rows and the selection
            // controls are redrawn; outside edit mode they are left as they are.
            if (editMode) {
                rightText.setText("取消");
                allSelected = true;
                for (CourseDownloadEntity item : entities) {
                    if (!selectedSectionIds.contains(item.getSectionId())) {
                        allSelected = false;
                        break;
                    }
                }
                refreshSelectState();
            }
        } else {
            // The adapter still receives the empty list so that old rows disappear, and select-all
            // is reset because nothing is left to select.
            adapter.setList(entities);
            showStateContent();
            allSelected = false;
            refreshSelectState();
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
                // Entering and leaving edit mode both clear the selection; the bottom bar holding
                // select-all and delete is visible only while editing.
                if (editMode) {
                    rightText.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    rightText.setText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                selectedSectionIds.clear();
                editMode = !editMode;
                adapter.setEditMode(editMode);
                adapter.setSelectedIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                allSelected = false;
                refreshSelectState();
                break;
            case R.id.select_all_layout:
                selectedSectionIds.clear();
                // When not every row is selected, every shown row's id is added; when all are
                // selected, the list stays cleared. The same control therefore both selects all
                // and deselects all.
                if (!allSelected) {
                    for (CourseDownloadEntity entity : entities) {
                        selectedSectionIds.add(entity.getSectionId());
                    }
                }
                allSelected = !allSelected;
                adapter.setSelectedIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                refreshSelectState();
                break;
            case R.id.delete_text:
                // Delete does nothing when the selection is empty.
                if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
                    for (CourseDownloadEntity entity : entities) {
                        String id = entity.getSectionId();
                        if (selectedSectionIds.contains(id)) {
                            // For each selected row, the database row is removed and then its
                            // downloaded data: platform 0 through PolyvDownloaderManager by vid,
                            // bitrate and file type, and platform 1 by deleting the matching task,
                            // found the same way as in onItemChildClick.
                            entityDao.delete(entity);
                            String vid = entity.getVid();
                            switch (entity.getPlatform()) {
                                case 0:// 保利威
                                    PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate(), entity.getFileType()).delete();
                                    break;
                                case 1:// 百家云
                                    DownloadTask downloadTask = null;
                                    if (entity.getPlayType() == 3) {
                                        String roomId = entity.getRoomId();
                                        try {
                                            String sessionId = entity.getSessionId();
                                            downloadTask = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                                        } catch (Exception d) {
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(vid)) {
                                            try {
                                                downloadTask = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                                            } catch (Exception d) {
                                            }
                                        }
                                    }
                                    if (downloadTask != null) {
                                        downloadManager.deleteTask(downloadTask);
                                    }
                                    break;
                            }
                        }
                    }
                    // The selection is cleared before the reload so the counts reset; edit mode
                    // stays on, and loadDownloads recomputes allSelected against the rows that
                    // remain.
                    selectedSectionIds.clear();
                    loadDownloads();
                }
                break;
        }
    }

    private void refreshSelectState() {
        // The checkbox image and its label follow allSelected.
        if (allSelected) {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_checked);
            selectText.setText("取消全选");
        } else {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_unchecked);
            selectText.setText("全选");
        }
        // With a selection, the delete label shows the count in parentheses, so three selected ids
        // add (3), and it uses the main color; with no selection it shows the plain label in the
        // other color.
        if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
            deleteText.setText("删除(" + selectedSectionIds.size() + ")");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        } else {
            deleteText.setText("删除");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_success;
    }
}
