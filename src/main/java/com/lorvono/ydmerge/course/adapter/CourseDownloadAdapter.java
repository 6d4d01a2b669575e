/*
 * Shows course videos in a download list, with each row's progress, size and state taken from one
 * of two download back ends. Platform 0 rows use a PolyvDownloader and a CourseDownloadEntity
 * found by the row's video URL in the map given to setDownloadEntities. Platform 1 rows use a
 * DownloadTask from DownloadManager, looked up by video id (type "2") or by room and session (type
 * "3"). Each bind resets the row, paints the current state, then attaches listeners that hold the
 * holder and its bind-time position. Because holders are recycled, each listener repaints only
 * while the holder still sits at that position. The Polyv progress listener also writes progress
 * into the entity and into its matching database row.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import download.DownloadErrorMessages;
import database.DatabaseHolder;

/**
 * 课程下载
 */
public class CourseDownloadAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    /**
     * Used to format byte counts for the size text, and handed to each PolyvProgressListener for
     * its toasts.
     */
    public Context context;

    /**
     * Obtained once in the constructor; platform 1 rows look up their DownloadTask through it on
     * every bind.
     */
    public DownloadManager downloadManager;

    public CourseDownloadAdapter(Context context) {
        super(R.layout.item_course_download);
        this.context = context;
        downloadManager = DownloadManager.getInstance(context);
    }

    /**
     * Keyed by the course's video URL, which is the key convert looks up; null or empty means
     * every platform 0 row shows the idle start icon.
     */
    public Map<String, CourseDownloadEntity> downloadEntities;

    /**
     * Asks PolyvDownloaderManager for a downloader for each stored entity and discards the result;
     * convert later requests one with the same vid, bitrate and file type.
     */
    private void prepareDownloaders() {
        if (downloadEntities != null && downloadEntities.size() > 0) {
            for (CourseDownloadEntity entity : downloadEntities.values()
            ) {
                PolyvDownloaderManager.getPolyvDownloader(entity.getVid(),
                        entity.getBitrate(), entity.getFileType());
            }
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity data) {
        // Captured at bind time; the listeners compare it with the holder's position when a
        // callback arrives, to tell whether the holder now shows another row.
        int adapterPos = holder.getAdapterPosition();
        holder.setText(R.id.name, data.getName());
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        // Holders are reused, so the icon and the progress views are reset on every bind before
        // the branches below override them.
        holder.setVisible(R.id.state_image, true);
        holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
        holder.setGone(R.id.pb_progress, true);
        holder.setGone(R.id.state_layout, true);
        holder.setText(R.id.zong_size, "");
        // 0 selects the Polyv path and 1 the DownloadManager path; any other value keeps the reset
        // state from above.
        switch (data.getPlatform()) {
            case 0:
                if (downloadEntities != null && downloadEntities.size() > 0) {
                    if (downloadEntities.containsKey(data.getVideoUrl())) {
                        CourseDownloadEntity entity = downloadEntities.get(data.getVideoUrl());
                        String vid = entity.getVid();
                        int bitRate = entity.getBitrate();
                        long percent = entity.getPercent();
                        long total = entity.getTotal();
                        // Computed in long arithmetic, so percent * 100 cannot overflow an int;
                        // for example 300 of 1200 bytes gives 30000 / 1200 = 25. A total of 0
                        // yields 0 instead of dividing by zero.
                        int progress = total == 0 ? 0 : (int) (percent * 100 / total);

                        holder.setVisible(R.id.state_layout, true);
                        holder.setText(R.id.zong_size, Formatter.formatFileSize(context, percent) + "/" + Formatter.formatFileSize(context, total));

                        // The vid, bitrate and file type must match the ones used in
                        // prepareDownloaders and by the download service for this to be the
                        // downloader whose state is read below.
                        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitRate, entity.getFileType());
                        // Only a fully counted download reaches exactly 100; the bar and icon are
                        // hidden and the size shows the total alone, without the "done/total"
                        // form.
                        if (progress == 100) {
                            holder.setGone(R.id.pb_progress, true);
                            holder.setGone(R.id.state_image, true);
                            holder.setText(R.id.zong_size, Formatter.formatFileSize(context, total));
                            holder.setText(R.id.state_text, "已下载");
                        } else {
                            holder.setVisible(R.id.pb_progress, true);
                            progressBar.setProgress(progress);
                            // Active downloading is checked before the waiting queue, and anything
                            // neither active nor queued is shown as paused with the start icon.
                            if (downloader.isDownloading()) {
                                holder.setText(R.id.state_text, "下载中");
                                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                            } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitRate)) {
                                holder.setText(R.id.state_text, "等待中");
                                holder.setImageResource(R.id.state_image, R.drawable.icon_download_wait);
                            } else {
                                holder.setText(R.id.state_text, "暂停中");
                                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                            }
                        }
                        // Listeners are attached on every bind, even for finished rows, so later
                        // callbacks from this downloader reach the holder that currently shows
                        // this entity.
                        bindPolyvListeners(downloader, holder, entity, adapterPos);
                    } else {
                        holder.setGone(R.id.pb_progress, true);
                        holder.setGone(R.id.state_layout, true);
                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                    }
                } else {
                    holder.setGone(R.id.pb_progress, true);
                    holder.setGone(R.id.state_layout, true);
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                }
                break;
            case 1:
                // Stays null when the id text does not parse or no task exists, and bindTask then
                // shows the idle state.
                DownloadTask task = null;
                switch (data.getType()) {
                    case "2":
                        String videoUrl = data.getVideoUrl();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            try {
                                // For type "2" the video URL field holds a numeric video id;
                                // non-numeric text throws NumberFormatException, which is
                                // swallowed and leaves task null.
                                long videoId = Long.parseLong(videoUrl);
                                task = downloadManager.getTaskByVideoId(videoId);
                            } catch (Exception e) {

                            }
                            // Reached only for a non-empty id; an empty id keeps the reset idle
                            // row.
                            bindTask(holder, adapterPos, progressBar, task);
                        }
                        break;
                    case "3":
                        String roomId = data.getRoomId();
                        if (!TextUtils.isEmpty(roomId)) {
                            try {
                                String sessionId = data.getSessionId();
                                // A missing session id is passed as -1 so the room lookup can
                                // still run.
                                task = downloadManager.getTaskByRoom(Long.parseLong(roomId), Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId));
                            } catch (Exception e) {

                            }
                            bindTask(holder, adapterPos, progressBar, task);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Paints a DownloadTask's progress, size and status, then attaches a DownloadTaskListener for
     * later events; a null task gets the idle layout. Progress is computed in float, e.g. 5000 of
     * 20000 bytes gives 0.25 * 100 = 25.
     */
    private void bindTask(@NotNull BaseViewHolder holder,int pos,ProgressBar progressBar, DownloadTask task) {
        if (task != null) {
            holder.setVisible(R.id.pb_progress, true);
            holder.setVisible(R.id.state_layout, true);
            progressBar.setProgress((int) (task.getDownloadedLength() * 1f / task.getTotalLength() * 100));
            String size = Formatter.formatFileSize(context, task.getDownloadedLength()) + "/" + Formatter.formatFileSize(context, task.getTotalLength());
            String totalSize = Formatter.formatFileSize(context, task.getTotalLength());
            holder.setText(R.id.zong_size, size);
            switch (task.getTaskStatus()) {
                case Pause:
                    holder.setText(R.id.state_text, "暂停中");
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                    break;
                case Downloading:
                    holder.setText(R.id.state_text, "下载中");
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                    break;
                // Finish hides the bar and icon and replaces "done/total" with the total size
                // alone, matching the Polyv finished layout.
                case Finish:
                    holder.setGone(R.id.pb_progress, true);
                    holder.setGone(R.id.state_image, true);
                    holder.setText(R.id.state_text, "已下载");
                    holder.setText(R.id.zong_size, totalSize);
                    break;
                case Error:
                    holder.setText(R.id.state_text, "出错了");
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                    break;
            }
            // Set on every bind with the current holder and position, so events reach the view now
            // showing this task.
            task.setDownloadListener(new DownloadTaskListener(holder, pos));
        } else {
            holder.setGone(R.id.pb_progress, true);
            holder.setGone(R.id.state_layout, true);
            holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
        }
    }

    /**
     * Repaints a row as DownloadTask events arrive, using the same labels and icons as bindTask.
     * Every callback first checks that the holder is still at the position it was bound for, so a
     * recycled holder showing another course is left untouched.
     */
    public class DownloadTaskListener implements DownloadListener {

        /**
         * Held directly, so events arriving after the holder was reused for a different position
         * are dropped by the position check.
         */
        public BaseViewHolder holder;
        public int pos;

        public DownloadTaskListener(BaseViewHolder holder, int pos) {
            this.holder = holder;
            this.pos = pos;
        }

        @Override
        public void onFinish(DownloadTask task) {
            if (pos == holder.getAdapterPosition()) {
                holder.setGone(R.id.pb_progress, true);
                holder.setGone(R.id.state_image, true);
                holder.setText(R.id.state_text, "已下载");
                holder.setText(R.id.zong_size, Formatter.formatFileSize(context, task.getTotalLength()));
            }
        }

        @Override
        public void onProgress(DownloadTask task) {
            if (pos == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                ProgressBar progressBar = holder.getView(R.id.pb_progress);
                // Same float progress formula as bindTask, recomputed from the task on each event
                // rather than kept in this listener.
                progressBar.setProgress((int) (task.getDownloadedLength() * 1f / task.getTotalLength() * 100));
                String size = Formatter.formatFileSize(context, task.getDownloadedLength()) + "/" + Formatter.formatFileSize(context, task.getTotalLength());
                holder.setText(R.id.zong_size, size);
            }
        }

        @Override
        public void onStarted(DownloadTask task) {
            if (pos == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
            }
        }

        @Override
        public void onPaused(DownloadTask task) {
            if (pos == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "暂停中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
            }
        }

        @Override
        public void onDeleted(DownloadTask task) {
            if (pos == holder.getAdapterPosition()) {
                // Rebinds every row, so this row is repainted from whatever the manager's lookup
                // now returns.
                notifyDataSetChanged();
            }
        }

        @Override
        public void onError(DownloadTask task, HttpException error) {
            if (pos == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载错误");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
            }
        }
    }

    /**
     * Stores the map and prepares downloaders but does not refresh the list; rows already bound
     * keep their old state until they are rebound.
     */
    public void setDownloadEntities(Map<String, CourseDownloadEntity> downloadEntities) {
        this.downloadEntities = downloadEntities;
        prepareDownloaders();
    }

    /**
     * 绑定保利威下载监听器
     */
    public void bindPolyvListeners(PolyvDownloader downloader, BaseViewHolder holder, CourseDownloadEntity entity, int pos) {
        // The progress listener also receives the entity, so it can write progress into the object
        // that convert reads on the next bind.
        downloader.setPolyvDownloadStartListener2(new PolyvStartListener(holder, pos));
        downloader.setPolyvDownloadWaitingListener(new PolyvWaitingListener(holder, pos));
        downloader.setPolyvDownloadProressListener2(new PolyvProgressListener(context, holder, entity, pos));
    }

    /**
     * 保利威视频下载监听器
     */
    public class PolyvProgressListener implements IPolyvDownloaderProgressListener2 {

        /**
         * Toasts are shown only while the referenced context is still alive.
         */
        public WeakReference<Context> contextRef;
        /**
         * The same object held in downloadEntities, so progress written here shows up when the row
         * is rebound.
         */
        public CourseDownloadEntity entity;//正在下载的
        /**
         * The stored row that matches this entity's user, vid, section and course ids; it is
         * looked up on the first callback that needs it and then reused. While it is null the
         * lookup is retried on each callback.
         */
        public CourseDownloadEntity cachedEntity;//缓存的
        public BaseViewHolder holder;
        public int position;
        public CourseDownloadEntityDao entityDao;
        /**
         * Last total reported by onDownload; onDownloadSuccess uses it to mark the entity
         * complete.
         */
        public long total;

        public PolyvProgressListener(Context context, BaseViewHolder holder, CourseDownloadEntity entity, int position) {
            this.contextRef = new WeakReference<>(context);
            this.entity = entity;
            this.holder = holder;
            this.position = position;
            this.entityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long total) {
            // Non-positive progress is ignored: neither the entity, the database nor the view
            // changes, and total is not recorded.
            if (current <= 0) {
                return;
            }
            this.total = total;
            entity.setPercent(current);
            entity.setTotal(total);
            if (cachedEntity == null) {
                // greenDAO's unique() returns null when no row matches, which the next check
                // treats as "nothing to persist".
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId
                                .eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // Without a stored row nothing is written and the view is not repainted, although the
            // in-memory entity already holds the new progress.
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);

            //更新数据库
            entityDao.update(cachedEntity);
            //更新UI
            if (position == holder.getAdapterPosition()) {
                ProgressBar progressBar = holder.getView(R.id.pb_progress);
                // Long arithmetic as in convert, e.g. 45 of 180 gives 4500 / 180 = 25.
                progressBar.setProgress((int) (current * 100 / total));//更新进度条
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                String percent = Formatter.formatFileSize(context, current) + "/" + Formatter.formatFileSize(context, total);
                holder.setText(R.id.zong_size, percent);
            }
        }

        @Override
        public void onDownloadSuccess(int bitrate) {
            // total is still 0 when no positive progress was ever reported; setting it to 1 makes
            // percent equal total, so convert computes 1 * 100 / 1 = 100 and shows the finished
            // layout.
            if (total == 0)
                total = 1;
            entity.setPercent(total);
            entity.setTotal(total);
            if (cachedEntity == null) {
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId
                                .eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(total);
            cachedEntity.setTotal(total);
            // Persists the completed state so it is still there when the stored rows are read
            // again.
            entityDao.update(cachedEntity);
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), cachedEntity.getSectionName() + "下载成功", Toast.LENGTH_SHORT).show();
            }
            // The label is set first, then the full rebind lets convert repaint the row in its
            // finished layout.
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "已完成");
                notifyDataSetChanged();
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            // The text comes from DownloadErrorMessages for this error type and file type, with
            // the numeric code appended; the row itself is not repainted.
            String hint = DownloadErrorMessages.getErrorMessage(errorReason.getType(), entity.getFileType())
                    + "(error code " + errorReason.getType().getCode() + ")";
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), hint, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 保利威等待中下载监听
     */
    public class PolyvWaitingListener implements IPolyvDownloaderWaitingListener {

        /**
         * The bind-time position, compared with the holder's current position before the waiting
         * label is shown.
         */
        public int position;
        public BaseViewHolder holder;

        public PolyvWaitingListener(BaseViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onEnterWaiting() {
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "等待中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_wait);
            }
        }
    }

    /**
     * Switches the row to the downloading label and pause icon when the Polyv downloader reports
     * that it has started, guarded by the same position check as the other listeners.
     */
    public class PolyvStartListener implements IPolyvDownloaderStartListener2 {
        public int position;
        public BaseViewHolder holder;

        public PolyvStartListener(BaseViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onStart() {
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
            }
        }
    }
}
