/*
 * Binds rows of a download list where each MergeDownEntity is either type 0, a course entity
 * driven by a PolyvDownloader found by vid, bitrate and file type, or type 1, a DownloadTask.
 * convert draws the name, size text, progress bar and state label from the entity or task, then
 * installs listener objects that later update the same holder. Each listener keeps the adapter
 * position seen at bind time and touches views only while the holder still reports that position,
 * so a recycled holder is not overwritten with another row's progress. ProgressListener also
 * writes progress into the matching CourseDownloadEntityDao row so a later rebind reads current
 * numbers.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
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
import com.lorvono.ydmerge.entity.MergeDownEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import java.lang.ref.WeakReference;

import download.DownloadErrorMessages;
import database.DatabaseHolder;

import org.jetbrains.annotations.NotNull;

/**
 * @说明: 下载中
 */
public class MyDownloadAdapter extends BaseQuickAdapter<MergeDownEntity, BaseViewHolder> {

    /**
     * Used for the Formatter size strings in convert, bindDownloadTask and the listeners; the
     * inner listener classes read it through the enclosing adapter.
     */
    public Context context;

    public MyDownloadAdapter(Context context) {
        super(R.layout.item_course_download);
        this.context = context;
    }

    /**
     * Static accessor for the context field; DownloadTaskListener.onFinish reads the context
     * through it.
     */
    public static Context contextOf(MyDownloadAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MergeDownEntity item) {
        // Captured before any listener is made; listeners later compare it with
        // holder.getAdapterPosition() to tell whether the holder still shows this row.
        int pos = holder.getAdapterPosition();
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        // Reset on every bind because a recycled holder may come from a finished row, where the
        // state image was set gone.
        holder.setVisible(R.id.state_image, true);
        holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
        int type = item.getType();
        switch (type) {
            case 0:
                CourseDownloadEntity entity = item.getDownloadEntity();
                holder.setText(R.id.name, entity.getSectionName());
                String vid = entity.getVid();
                int bitrate = entity.getBitrate();
                // getPercent holds the downloaded amount rather than a percentage;
                // ProgressListener.onDownload writes the downloaded count into it.
                long downloadedTotal = entity.getPercent();
                long total = entity.getTotal();
                // Long arithmetic before the cast, so 512 downloaded of 2048 gives 100 * 512 /
                // 2048 = 25; a total of 0 keeps progress at 0 instead of dividing by zero.
                int progress = 0;
                if (total != 0) {
                    progress = (int) (100 * downloadedTotal / total);
                }
                holder.setVisible(R.id.state_layout, true);
                holder.setText(R.id.zong_size, Formatter.formatFileSize(context, downloadedTotal)
                        + "/" + Formatter.formatFileSize(context, total));
                // 获取下载器
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate,entity.getFileType());
                // Only an exact 100 counts as finished; 2047 of 2048 truncates to 99 and still
                // shows the bar.
                if (progress == 100) {
                    holder.setGone(R.id.pb_progress, true);
                    holder.setGone(R.id.state_image, true);
                    holder.setText(R.id.zong_size, Formatter.formatFileSize(context, total));
                    holder.setText(R.id.state_text, "已下载");
                } else {
                    // Not finished: the bar shows the computed value, and the label is picked in
                    // order: actively downloading, queued in PolyvDownloaderManager's waiting
                    // list, otherwise paused.
                    holder.setVisible(R.id.pb_progress, true);
                    progressBar.setProgress(progress);
                    // 判断当前条目状态
                    if (polyvDownloader.isDownloading()) {
                        holder.setText(R.id.state_text, "下载中");
                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                    } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
                        holder.setText(R.id.state_text, "等待中");
                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_wait);
                    } else {
                        holder.setText(R.id.state_text, "暂停中");
                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                    }
                }

                // 绑定下载状态监听器
                bindListeners(polyvDownloader, holder, entity, pos);
                break;
            // Type 1 rows carry a DownloadTask instead of a course entity; any other type gets
            // only the state image reset above.
            case 1:
                DownloadTask task = item.getDownloadTask();
                bindDownloadTask(holder, pos, progressBar, task);
                break;
        }
    }

    /**
     * Fills a type 1 row from its task and installs a DownloadTaskListener tied to pos; a null
     * task hides the progress bar and state layout instead.
     */
    private void bindDownloadTask(@NotNull BaseViewHolder holder, int pos, ProgressBar progressBar, DownloadTask task) {
        if (task != null) {
            holder.setText(R.id.name, task.getVideoDownloadInfo().videoName);
            holder.setVisible(R.id.pb_progress, true);
            holder.setVisible(R.id.state_layout, true);

            long downloadedTotal = task.getDownloadedLength();
            long total = task.getTotalLength();
            // Float division, then scaling: 300 of 1200 gives 0.25 * 100 = 25; the cast truncates,
            // so 1199 of 1200 shows 99.
            int progress = (int) (downloadedTotal / (float) total * 100);
            progressBar.setProgress(progress);

            String completeSize = Formatter.formatFileSize(context, task.getDownloadedLength());
            String zongSize = Formatter.formatFileSize(context, task.getTotalLength());
            holder.setText(R.id.zong_size, completeSize + "/" + zongSize);
            // Error and Pause show the same start icon; Finish hides the bar and state image and
            // shows only the total size, matching how finished type 0 rows look.
            switch (task.getTaskStatus()) {
                case Error:
                    holder.setText(R.id.state_text, "出错了");
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                    break;
                case Pause:
                    holder.setText(R.id.state_text, "暂停中");
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                    break;
                case Finish:
                    holder.setGone(R.id.pb_progress, true);
                    holder.setGone(R.id.state_image, true);
                    holder.setText(R.id.state_text, "已下载");
                    holder.setText(R.id.zong_size, zongSize);
                    break;
                case Downloading:
                    holder.setText(R.id.state_text, "下载中");
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                    break;
            }
            // Attached after the current state is drawn, so later task events update this holder
            // only while it still shows pos.
            task.setDownloadListener(new DownloadTaskListener(holder, pos));
        } else {
            holder.setGone(R.id.pb_progress, true);
            holder.setGone(R.id.state_layout, true);
            holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
        }
    }

    /**
     * Attaches start, waiting and progress listeners to the downloader for this row; convert calls
     * it on every bind, each time with new listener objects carrying the current holder and pos.
     */
    public void bindListeners(PolyvDownloader polyvDownloader, BaseViewHolder holder,
                              CourseDownloadEntity entity, int pos) {
        polyvDownloader.setPolyvDownloadStartListener2(new StartListener(holder, pos));
        polyvDownloader.setPolyvDownloadWaitingListener(new WaitingListener(holder, pos));
        polyvDownloader.setPolyvDownloadProressListener2(new ProgressListener(context, holder, entity, pos));
    }

    /**
     * 下载开始监听器
     */
    public class StartListener implements IPolyvDownloaderStartListener2 {

        public BaseViewHolder holder;

        public int pos;

        public StartListener(BaseViewHolder holder, int pos) {
            this.pos = pos;
            this.holder = holder;
        }

        @Override
        public void onStart() {
            // getAdapterPosition changes when the holder is recycled, so a mismatch means the
            // holder now belongs to another item and must not be relabelled.
            int curPos = holder.getAdapterPosition();
            if (pos == curPos) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
            }
        }

    }

    /**
     * 下载等待监听器
     */
    public class WaitingListener implements IPolyvDownloaderWaitingListener {

        public int pos;

        public BaseViewHolder holder;

        public WaitingListener(BaseViewHolder holder, int pos) {
            this.pos = pos;
            this.holder = holder;
        }

        @Override
        public void onEnterWaiting() {
            // Same position guard as StartListener; a match relabels the row as waiting.
            int curPos = holder.getAdapterPosition();
            if (pos == curPos) {
                holder.setText(R.id.state_text, "等待中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_wait);
            }
        }

    }

    /**
     * 进度监听器
     */
    public class ProgressListener implements IPolyvDownloaderProgressListener2 {

        /**
         * Entity from the list row; its percent and total are updated in memory so a rebind shows
         * current values.
         */
        public CourseDownloadEntity entity;

        /**
         * Held weakly so whatever holds this listener does not keep the context reachable;
         * onDownloadFail skips its toast once the reference is cleared.
         */
        public WeakReference<Context> contextRef;

        /**
         * Database row that matches the entity on user id, vid, section id and course id; it is
         * looked up once and reused for later updates.
         */
        public CourseDownloadEntity tempEntity;

        public BaseViewHolder holder;

        public int pos;

        /**
         * Fetched in the constructor from the shared DatabaseHolder session.
         */
        public CourseDownloadEntityDao dao;

        /**
         * Last second argument of onDownload, which onDownloadSuccess passes to
         * entity.finishedTotal.
         */
        public long downloadedTotal;

        public ProgressListener(Context context, BaseViewHolder viewHolder, CourseDownloadEntity entity, int pos) {
            this.contextRef = new WeakReference<Context>(context);
            this.entity = entity;
            this.holder = viewHolder;
            this.pos = pos;
            this.dao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long total, long speed) {
            // A first argument of zero or less is dropped before anything is written.
            if (total <= 0) {
                return;
            }
            // The first argument is used as the downloaded amount and the second as the full size:
            // onDownload(512, 2048) stores percent 512 and total 2048, and downloadedTotal keeps
            // 2048.
            downloadedTotal = speed;
            // 及时设置Percent，否则刷新后，Percent会刷成原值
            entity.setPercent(total);
            entity.setTotal(speed);
            if (tempEntity == null) {
                // 首次初始化赋值
                tempEntity = dao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // unique() gives null when no stored row matches; the database and the view are then
            // left alone, although the in-memory entity was already updated.
            if (tempEntity == null) {
                return;
            }
            tempEntity.setPercent(total);
            tempEntity.setTotal(speed);
            // Written to the database on every progress callback, not only at the end.
            dao.update(tempEntity);

            int curPos = holder.getAdapterPosition();
            if (pos == curPos) {
                ProgressBar progressBar = holder.getView(R.id.pb_progress);
                // Same formula as convert: 100 * 512 / 2048 = 25.
                progressBar.setProgress((int) (100 * total / speed));
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                holder.setText(R.id.zong_size, Formatter.formatFileSize(context, total)
                        + "/" + Formatter.formatFileSize(context, speed));
            }

        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            // Message is chosen by error type and the entity's file type, then suffixed with the
            // numeric code, so code 3 adds "(error code 3)".
            String message = DownloadErrorMessages.getErrorMessage(errorReason.getType(), entity.getFileType());
            int errorCode = errorReason.getType().getCode();
            message += "(error code " + errorCode + ")";
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDownloadSuccess(int bitrate) {
            // Without a progress callback finishedTotal keeps percent and total both non-zero.
            // convert then computes 100 * 1 / 1 = 100 and shows "已下载" instead of treating
            // total 0 as progress 0.
            downloadedTotal = entity.finishedTotal(downloadedTotal);
            entity.setPercent(downloadedTotal);
            entity.setTotal(downloadedTotal);
            if (tempEntity == null) {
                // 首次初始化赋值
                tempEntity = dao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // With no matching row, the success toast and the label update are skipped.
            if (tempEntity == null) {
                return;
            }
            tempEntity.setPercent(downloadedTotal);
            tempEntity.setTotal(downloadedTotal);
            dao.update(tempEntity);

            Toast.makeText(contextRef.get(), tempEntity.getSectionName() + "下载成功", Toast.LENGTH_SHORT).show();
            if (pos == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "已完成");
                // A full redraw lets convert rebuild this row from the updated entity.
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Mirrors task events onto the holder of a type 1 row, each guarded by the position recorded
     * at bind time.
     */
    public class DownloadTaskListener implements DownloadListener {

        public BaseViewHolder holder;
        public int position;

        public DownloadTaskListener(BaseViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onProgress(DownloadTask task) {
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);

                ProgressBar progressBar = holder.getView(R.id.pb_progress);
                // Same float formula as bindDownloadTask.
                progressBar.setProgress((int) (task.getDownloadedLength() / (float) task.getTotalLength() * 100));

                String completeSize = Formatter.formatFileSize(context, task.getDownloadedLength());
                String zongSize = Formatter.formatFileSize(context, task.getTotalLength());
                holder.setText(R.id.zong_size, completeSize + "/" + zongSize);
            }
        }

        @Override
        public void onStarted(DownloadTask task) {
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
            }
        }

        @Override
        public void onPaused(DownloadTask task) {
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "暂停中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
            }
        }

        @Override
        public void onDeleted(DownloadTask task) {
            if (position == holder.getAdapterPosition()) {
                // A deleted task changes the list content, so every row is redrawn instead of
                // editing this holder.
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish(DownloadTask task) {
            if (position == holder.getAdapterPosition()) {
                holder.setGone(R.id.pb_progress, true);
                holder.setGone(R.id.state_image, true);
                holder.setText(R.id.state_text, "已下载");
                // Once finished, only the total size is shown.
                holder.setText(R.id.zong_size, Formatter.formatFileSize(contextOf(MyDownloadAdapter.this), task.getTotalLength()));
            }
        }

        @Override
        public void onError(DownloadTask task, HttpException e) {
            if (position == holder.getAdapterPosition()) {
                // The bar and size text keep their last values.
                holder.setText(R.id.state_text, "下载错误");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
            }
        }
    }
}
