/*
 * Shows the current user's downloads in one list, merged from two sources: course rows read from
 * the greenDAO CourseDownloadEntity table (type 0) and tasks held by the BaiJiaYun DownloadManager
 * (type 1). Each entry is wrapped in a MergeDownEntity whose type decides how it is handled.
 * initView sets up the list and the manager and then calls refreshList, which fills the adapter. A
 * tap either plays a finished download or starts, stops or pauses an unfinished one. A long press
 * opens a delete dialog; confirming it removes the download and calls refreshList again to rebuild
 * the rows.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.greenrobot.greendao.query.WhereCondition;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.CoursePlayBJDetailsActivity;
import com.lorvono.ydmerge.course.PlayLocalCourseActivity;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.MergeDownEntity;
import com.lorvono.ydmerge.my.adapter.MyDownloadAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHolder;

import dialog.SingleDeleteDialog;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

/**
 * My下载
 */
public class MyDownloadActivity extends BaseActivity implements OnItemLongClickListener {
    /**
     * Views here are assigned by MyDownloadActivity_ViewBinding from the layout and set back to
     * null when it unbinds.
     */
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * refreshList clears and refills this one list object and hands it to the adapter on every
     * call; it must be created in initView before the first refreshList.
     */
    public List<MergeDownEntity> entities;
    /**
     * Created on the first refresh that finds any entry, and only then are the click and
     * long-click listeners registered, so the item handlers below run only once it exists.
     */
    public MyDownloadAdapter downloadAdapter;
    /**
     * Assigned in initView before refreshList runs; it supplies the type 1 rows and deletes tasks
     * in onItemLongClick.
     */
    public DownloadManager downloadManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_download;
    }

    @Override
    public void initData() {
        // Routes the back button to onClick, which finishes the activity.
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("我的下载");
        // Both fields must be set before refreshList at the end of this method, which reads
        // entities and downloadManager.
        entities = new ArrayList<>();
        downloadManager = DownloadManager.getInstance(this);
        setStateView(StateView.inject(recyclerView), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(1, true, 24));

        refreshList();
    }

    /**
     * Rebuilds the merged list from scratch: table rows first, then every task of the download
     * manager. It then shows the rows or the empty state. It runs at start-up and again after each
     * deletion.
     */
    private void refreshList() {
        // Clearing first keeps a second call, such as after a delete, from adding the same
        // downloads twice.
        entities.clear();

        // The filter groups by COURSE_ID, so each course appears as one row, not one row per
        // downloaded video. Only Polyv rows (platform 0): a BaiJiaYun lesson is listed below from
        // its download task (its table row was listed a second time, as a Polyv download).
        List<CourseDownloadEntity> downloadEntities = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao()
                .queryBuilder().where(new WhereCondition.StringCondition("USER_ID = ? AND PLATFORM = 0 group by COURSE_ID", userId)).build().list();
        // A null or empty query result adds no rows and is not treated as an error.
        if (downloadEntities != null && downloadEntities.size() > 0) {
            for (CourseDownloadEntity downloadEntity : downloadEntities) {
                MergeDownEntity mergeDownEntity = new MergeDownEntity();
                // Type 0 marks a table row; onItemClick and onItemLongClick read getDownloadEntity
                // only for this type.
                mergeDownEntity.setType(0);
                mergeDownEntity.setDownloadEntity(downloadEntity);
                entities.add(mergeDownEntity);
            }
        }

        // Takes every task the manager holds; this code does not filter them by userId as the
        // table query does.
        List<DownloadTask> downloadTasks = downloadManager.getAllTasks();
        if (downloadTasks != null && downloadTasks.size() > 0) {
            for (DownloadTask downloadTask : downloadTasks) {
                MergeDownEntity mergeDownEntity = new MergeDownEntity();
                // Type 1 marks a task row; the handlers read getDownloadTask only for this type.
                mergeDownEntity.setType(1);
                mergeDownEntity.setDownloadTask(downloadTask);
                entities.add(mergeDownEntity);
            }
        }

        // When neither source has entries, an existing adapter is given the empty list and the
        // state view changes.
        if (entities != null && entities.size() > 0) {
            clearStateView();
            // The first non-empty result creates the adapter and attaches it; later refreshes only
            // pass the refilled list to it.
            if (downloadAdapter == null) {
                downloadAdapter = new MyDownloadAdapter(this);
                downloadAdapter.setList(entities);
                recyclerView.setAdapter(downloadAdapter);
                // Taps go to onItemClick and long presses to onItemLongClick in this class.
                downloadAdapter.setOnItemClickListener(this);
                downloadAdapter.setOnItemLongClickListener(this);
            } else {
                downloadAdapter.setList(entities);
            }
        } else {
            if (downloadAdapter != null) {
                downloadAdapter.setList(entities);
            }
            showStateContent();
        }
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        MergeDownEntity downloadEntity = downloadAdapter.getItem(position);
        int type = downloadEntity.getType();
        switch (type) {
            case 0:
                CourseDownloadEntity mEntity = downloadEntity.getDownloadEntity();
                if (mEntity != null) {
                    if (mEntity.isFinished()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("vid", mEntity.getVid());
                        navigateToWithBundle(PlayLocalCourseActivity.class, bundle);
                    } else {
                        // The Polyv downloader is found by vid, bitrate and file type, so these
                        // three values from the table row must match the ones the download was
                        // created with.
                        final PolyvDownloader downloader = PolyvDownloaderManager
                                .getPolyvDownloader(mEntity.getVid(), mEntity.getBitrate(), mEntity.getFileType());
                        if (downloader.isDownloading()) {
                            downloader.stop();
                        } else {
                            // 如果已处于等待下载状态，则停止下载
                            if (PolyvDownloaderManager.isWaitingDownload(mEntity.getVid(), mEntity.getBitrate())) {
                                downloader.stop();
                            } else {
                                downloader.start(this);
                            }
                        }
                        // Redraws all rows so the row shows its new state.
                        downloadAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                DownloadTask downloadTask = downloadEntity.getDownloadTask();
                if (downloadTask != null) {
                    // Pause, New and Error restart the task, Finish plays it, and Downloading
                    // pauses it. Any other status falls through with no action.
                    switch (downloadTask.getTaskStatus()) {
                        case Pause:
                        case New:
                        case Error:
                            downloadTask.start();
                            downloadAdapter.notifyDataSetChanged();
                            break;
                        case Finish:
                            DownloadModel downloadModel = downloadTask.getVideoDownloadInfo();
                            // A plain video opens the detail player in offline mode with the saved
                            // model. Any other download type is opened as a local playback room
                            // from its video and signal downloads.
                            if (downloadTask.getDownloadType() == DownloadType.Video) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isOffline", true);
                                bundle.putString("customTitle", downloadModel.videoName);
                                bundle.putSerializable("entity", downloadTask.getVideoDownloadInfo());
                                navigateToWithBundle(CoursePlayBJDetailsActivity.class, bundle);
                            } else {
                                PBRoomUI.enterLocalPBRoom(this, downloadTask.getVideoDownloadInfo(),
                                        downloadTask.getSignalDownloadInfo(), downloadModel.videoName, null);
                            }
                            break;
                        case Downloading:
                            downloadTask.pause();
                            break;
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MergeDownEntity downloadEntity = downloadAdapter.getItem(position);
        int type = downloadEntity.getType();
        switch (type) {
            case 0:
                CourseDownloadEntity mEntity = downloadEntity.getDownloadEntity();
                if (mEntity != null) {
                    SingleDeleteDialog deleteDialog = new SingleDeleteDialog(this);
                    deleteDialog.setDeleteClicListener(() -> {

                        // The table row is deleted first; the Polyv downloader for the same vid
                        // and bitrate is then cleared and, if one existed, deleted.
                        DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao().delete(mEntity);
                        // 删除
                        final PolyvDownloader mPolyvDownloader = PolyvDownloaderManager.clearPolyvDownload(mEntity.getVid(), mEntity.getBitrate());
                        if (mPolyvDownloader != null) {
                            mPolyvDownloader.delete();
                        }
                        // The dialog is closed before refreshList reloads both sources, so the
                        // deleted row disappears from the list.
                        deleteDialog.cancel();
                        refreshList();
                    });
                    deleteDialog.show();
                }
                break;
            case 1:
                DownloadTask downloadTask = downloadEntity.getDownloadTask();
                if (downloadTask != null) {
                    //删除对话框
                    SingleDeleteDialog deleteDialog = new SingleDeleteDialog(this);
                    deleteDialog.setDeleteClicListener(() -> {
                        // For a task row only the manager's task is deleted; no table row is
                        // touched.
                        downloadManager.deleteTask(downloadTask);
                        deleteDialog.cancel();
                        refreshList();
                    });
                    deleteDialog.show();
                }
                break;
        }
        return true;
    }
}
