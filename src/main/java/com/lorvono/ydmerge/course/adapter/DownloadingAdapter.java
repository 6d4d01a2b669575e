/*
 * Shows in-progress course downloads as list rows and lets the user pause or resume each one. The
 * entity's platform field picks one of two download back ends: 0 uses PolyvDownloader instances
 * looked up by vid, bitrate and file type, and 1 uses DownloadTask objects from DownloadManager,
 * looked up by room and session or by video id. Each bind in convert draws the row's state and
 * progress, then attaches fresh listeners that carry the holder and the position captured at bind
 * time, so later callbacks redraw only if that holder still shows the same item. Polyv progress is
 * also written back to the database, and finished items are removed from the entities list and
 * reported through DownloadStateCallback.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.DownloadingActivity;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import java.lang.ref.WeakReference;
import java.util.List;

import dialog.ConfirmDialog;

import download.DownloadErrorMessages;

import database.DatabaseHolder;

import util.NetworkUtils;

import util.SpUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Uses the item_downloading row layout. The inner listener classes read selectMode,
 * successListener and entities from the enclosing instance at call time, not at creation.
 */
public class DownloadingAdapter extends BaseQuickAdapter<CourseDownloadEntity,BaseViewHolder> {

    private Context context;
    /**
     * Same list object that is handed to the superclass. Listener callbacks remove finished items
     * from it by index.
     */
    private List<CourseDownloadEntity> entities;
    /**
     * When true, convert shows the check mark image and row clicks go to the activity for
     * selection instead of toggling downloads.
     */
    private boolean selectMode = false;
    /**
     * Set by casting the constructor's context, so the adapter must be built with a
     * DownloadingActivity.
     */
    private DownloadingActivity activity;
    private DownloadManager downloadManager;
    /**
     * Compared against each entity's section id in convert. A null or empty list means no row is
     * checked.
     */
    private List<String> selectedSectionIds; // 选中的章节ID列表
    /**
     * May stay null; every call site checks it before use.
     */
    private DownloadStateCallback successListener;

    // 定义下载状态监听接口
    public interface DownloadStateCallback {
        /**
         * In this adapter only the Polyv stop listener passes true. Start, waiting, pause, error
         * and failure callbacks all pass false.
         */
        void onDownloadStateChanged(boolean isReady);
        /**
         * Called after the finished item has been removed, so the list is already shorter and the
         * entity is the one just taken out.
         */
        void onItemFinished(List<CourseDownloadEntity> entities, CourseDownloadEntity itemEntity);
    }


    public DownloadingAdapter(Context context, @Nullable List<CourseDownloadEntity> data) {
        super(R.layout.item_downloading, data);
        this.context = context;
        this.entities = data;
        this.activity = (DownloadingActivity) context;
        this.downloadManager = DownloadManager.getInstance(context);
        // Runs once at construction over the initial list. Later additions are not preloaded here,
        // but convert fetches the downloader again on each bind.
        preloadPolyvDownloaders();
    }

    //预加载保利威下载器
    private void preloadPolyvDownloaders() {
        // Only platform 0 rows have Polyv downloaders. The returned instance is discarded and
        // fetched again with the same three keys in convert and in the click handler.
        for (CourseDownloadEntity entity : entities) {
            if (entity.getPlatform() == 0) {
                // 预创建下载器
                PolyvDownloaderManager.getPolyvDownloader(
                        entity.getVid(),
                        entity.getBitrate(),
                        entity.getFileType()
                );

            }
        }
    }

    //设置监听
    public void setOnDownloadSuccessListener(DownloadStateCallback listener) {
        // Replaces any previous callback. Listeners attached earlier still reach the new one
        // because they read this field when they fire.
        this.successListener = listener;
    }




    /**
     * Runs on every bind and rebind, so it must reset each view it touches and attach new
     * listeners in place of those left by the holder's previous item.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder holder, CourseDownloadEntity itemEntity) {
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        TextView stateText = holder.getView(R.id.state_text);
        ImageView stateImage = holder.getView(R.id.state_image);
        // Captured now and stored in the listeners. A later mismatch with
        // holder.getAdapterPosition() means the holder was recycled or the list shifted.
        int position = holder.getAdapterPosition();

        // 处理选择模式下的UI显示
        if (selectMode) {
            holder.setVisible(R.id.select_image, true);
            // 根据选中列表设置选中状态
            if (selectedSectionIds != null && selectedSectionIds.size() > 0 &&
                    selectedSectionIds.contains(itemEntity.getSectionId())) {
                holder.setBackgroundResource(R.id.select_image, R.drawable.img_lesson_item_mark_checked);
            } else {
                holder.setBackgroundResource(R.id.select_image, R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            holder.setGone(R.id.select_image, true);
        }

        // 设置课程名称
        holder.setText(R.id.course_name, itemEntity.getSectionName());

        String vid = itemEntity.getVid();
        int platform = itemEntity.getPlatform();
        // Stays null if the lookup fails, which falls through to the paused display at the end of
        // the platform 1 case.
        DownloadTask task = null;


        switch (platform){
            case 0://保利威
                int bitrate = itemEntity.getBitrate();
                long percent = itemEntity.getPercent();
                long total = itemEntity.getTotal();
                int fileType = itemEntity.getFileType();
                // Worked in long arithmetic with a zero total guarded: percent 512 of total 1024
                // gives 100*512/1024 = 50, and total 0 gives 0 instead of dividing by zero.
                int progress = total == 0 ? 0 : (int) (100L * percent / total);

                // 设置文件大小
                if (total > 1) {
                    holder.setText(R.id.current_size, Formatter.formatFileSize(context, percent));
                    holder.setText(R.id.zong_size, "/" + Formatter.formatFileSize(context, total));
                } else {
                    holder.setText(R.id.current_size, "");
                    holder.setText(R.id.zong_size, "");
                }

                // 获取下载器
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);

                // A row whose percent equals its total shows completed whatever the downloader
                // reports, for example the 1/1 written on success.
                if (progress == 100) {
                    stateText.setText("已完成");
                    stateImage.setImageResource(R.drawable.icon_download_start);
                } else {
                    // Order matters: an active download wins over the waiting check, and anything
                    // else is shown as paused.
                    if (polyvDownloader.isDownloading()) {
                        stateText.setText("下载中");
                        stateImage.setImageResource(R.drawable.icon_download_pause);
                    } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType)) {
                        stateText.setText("等待中");
                        stateImage.setImageResource(R.drawable.icon_download_wait);
                    } else {
                        stateText.setText("暂停中");
                        stateImage.setImageResource(R.drawable.icon_download_start);
                    }
                }
                progressBar.setProgress(progress);
                // Replaces the downloader's listeners so its callbacks target this holder and
                // position.
                setupDownloadListeners(polyvDownloader, holder, itemEntity, position);
                break;
            case 1://百家云
                // Play type 3 tasks are keyed by room id plus session id; every other play type is
                // keyed by the numeric video id.
                if (itemEntity.getPlayType() == 3) {
                    String roomId = itemEntity.getRoomId();
                    try {
                        String sessionId = itemEntity.getSessionId();
                        // An empty session id becomes -1. A non-numeric room or session id throws
                        // NumberFormatException, which is swallowed and leaves task null.
                        task = downloadManager.getTaskByRoom(
                                Long.parseLong(roomId),
                                Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId)
                        );
                    } catch (Exception e) {
                    }
                } else {
                    // 其他类型使用videoId
                    if (!TextUtils.isEmpty(vid)) {
                        try {
                            task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                        } catch (Exception e) {
                        }
                    }
                }

                // 如果找到任务，更新UI
                if (task != null) {
                    // The float ratio is multiplied by 100 and then truncated: 300 of 1000 bytes
                    // gives 0.3*100 = 30.
                    progress = (int) (((float) task.getDownloadedLength() / task.getTotalLength()) * 100);
                    progressBar.setProgress(progress);
                    String current = Formatter.formatFileSize(context, task.getDownloadedLength());
                    String zong = Formatter.formatFileSize(context, task.getTotalLength());

                    // 设置文件大小
                    holder.setText(R.id.current_size, current);
                    holder.setText(R.id.zong_size, "/" + zong);

                    // Statuses not listed here show as paused.
                    switch (task.getTaskStatus()) {
                        case Finish:
                            stateText.setText("已完成");
                            stateImage.setImageResource(R.drawable.icon_download_start);
                            break;
                        case Downloading:
                            stateText.setText("下载中");
                            stateImage.setImageResource(R.drawable.icon_download_pause);
                            break;
                        case Error:
                            stateText.setText("出错了");
                            stateImage.setImageResource(R.drawable.icon_download_start);
                            break;
                        case Pause:
                        default:
                            stateText.setText("暂停中");
                            stateImage.setImageResource(R.drawable.icon_download_start);
                            break;
                    }

                    // 设置新的监听器
                    task.setDownloadListener(new TaskDownloadListener(holder, position, itemEntity));
                } else {
                    stateText.setText("暂停中");
                    stateImage.setImageResource(R.drawable.icon_download_start);
                }
                break;
        }


        // 设置点击事件
        holder.itemView.setOnClickListener(new ItemClickListener(holder,itemEntity));
    }




    /**
     * 设置保利威下载器监听器
     */
    public void setupDownloadListeners(PolyvDownloader downloader, BaseViewHolder holder,
                                        CourseDownloadEntity itemEntity, int position) {
        // 设置监听器
        downloader.setPolyvDownloadStartListener2(new PolyvStartListener(holder,position));
        // The stop listener holds no row, so a stop only notifies the host. The click handler has
        // already set the label by then, and otherwise the next bind redraws it.
        downloader.setPolyvDownloadWaitingListener(new PolyvWaitingListener(holder,position));
        downloader.setPolyvDownloadProressListener2(new PolyvProgressListener(context,holder,itemEntity,position));
        downloader.setPolyvDownloadStopListener(new PolyvStopListener());
    }



    //设置是否选择模式
    public void setSelectMode(boolean selectMode) {
        // Does not redraw by itself; the caller must notify the adapter before rows show or hide
        // the check mark.
        this.selectMode = selectMode;
    }

    //设置选择数据列表
    public void setSelectedSectionIds(List<String> selectedSectionIds) {
        // The list is kept by reference, so changes the caller makes show up at the next bind.
        this.selectedSectionIds = selectedSectionIds;
    }

    // 保利威下载开启监听器
    private class PolyvStartListener implements IPolyvDownloaderStartListener2 {

        /**
         * Bind-time position, compared with the holder's current position before its views are
         * touched.
         */
        private int position;
        private BaseViewHolder holder;
        public PolyvStartListener(BaseViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onStart() {
            // The callback below runs even when the row no longer matches, unlike the waiting
            // listener, which notifies only inside its position check.
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
            }
            
            // 通知下载状态变化
            if (successListener != null) {
                successListener.onDownloadStateChanged(false);
            }
        }
    }


    // 保利威下载等待监听器
    private class PolyvWaitingListener implements IPolyvDownloaderWaitingListener {

        private int position;
        private BaseViewHolder holder;
        public PolyvWaitingListener(BaseViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onEnterWaiting() {
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "等待中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_wait);

                // 通知下载状态变化
                if (successListener != null) {
                    successListener.onDownloadStateChanged(false);
                }
            }
        }
    }


    // 保利威下载停止监听器
    private class PolyvStopListener implements IPolyvDownloaderStopListener {
        /**
         * Holds no row state and only forwards the stop to the host callback.
         */
        public PolyvStopListener() {
        }

        @Override
        public void onStop() {
            
            // 通知下载状态变化
            if (successListener != null) {
                successListener.onDownloadStateChanged(true);
            }
        }
    }
// 保利威下载进度监听器
    private class PolyvProgressListener implements IPolyvDownloaderProgressListener2 {
        
        private BaseViewHolder holder;
        private CourseDownloadEntity entity;
        /**
         * Database row for this entity, looked up by the first progress or success callback and
         * then reused so the query runs once per listener.
         */
        private CourseDownloadEntity dbEntity;
        private int position;
        /**
         * Last reported size, kept because onDownloadSuccess receives no size and uses this value
         * to mark the item complete.
         */
        private long total;
        /**
         * Held weakly so a pending download callback does not keep the context alive. A cleared
         * reference skips the failure toast.
         */
        private WeakReference<Context> contextRef;
        private CourseDownloadEntityDao entityDao;

        public PolyvProgressListener(Context context, BaseViewHolder holder, CourseDownloadEntity entity, int position) {
            this.contextRef = new WeakReference<>(context);
            this.entity = entity;
            this.holder = holder;
            this.position = position;
            // 缓存DAO对象
            this.entityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long totalSize) {

            // A zero or negative report is dropped, so stored progress is left as it was.
            if (current <= 0) return;

            total = totalSize;
            // 更新内存实体
            entity.setPercent(current);
            // The in-memory entity is updated before the database lookup, so a later convert reads
            // the latest numbers even when no stored row exists.
            entity.setTotal(totalSize);
            
            // 查询数据库实体
            if (dbEntity == null) {
                // Matches on user, vid, section and course. greenDAO's unique() returns null when
                // no row matches and throws when more than one does.
                dbEntity = entityDao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())
                ).build().unique();
            }
            
            // With no stored row, neither the database nor the UI is updated for this report.
            if (dbEntity == null) return;
            
            // 更新数据库
            dbEntity.setPercent(current);
            dbEntity.setTotal(totalSize);
            // Runs on every progress report, so each tick costs one database write.
            entityDao.update(dbEntity);
            
            // 仅当相同的位置才更新UI
            if (position == holder.getAdapterPosition() && getItemOrNull(position) == entity) {
                // For example, current 250 of totalSize 1000 gives 25000/1000 = 25.
                int progress = (int) ((current * 100) / totalSize);
                ProgressBar progressBar = holder.getView(R.id.pb_progress);
                progressBar.setProgress(progress);
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                holder.setText(R.id.current_size, Formatter.formatFileSize(context, current));
                holder.setText(R.id.zong_size, "/" + Formatter.formatFileSize(context, totalSize));
            }
        }

        @Override
        public void onDownloadSuccess(int count) {
            // When no real size was seen, 0 or 1 becomes 1, so percent and total are both stored
            // as 1. convert then computes 100, shows completed and blanks the size labels because
            // total is not above 1.
            if (total == 0 || total == 1) {
                total = 1;
            }
            // 更新内存实体
            entity.setPercent(total);
            entity.setTotal(total);
            
            // 查询数据库实体
            if (dbEntity == null) {
                dbEntity = entityDao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())
                ).build().unique();
            }
            
            if (dbEntity == null) return;
            
            // 更新数据库
            dbEntity.setPercent(total);
            dbEntity.setTotal(total);
            entityDao.update(dbEntity);
            
            // 显示下载成功提示
            Toast.makeText(contextRef.get(), dbEntity.getSectionName() + "下载成功", Toast.LENGTH_SHORT).show();
            
            // 仅当相同的位置才更新UI
            if (position == holder.getAdapterPosition() && getItemOrNull(position) == entity) {
                holder.setText(R.id.state_text, "已完成");

                // Removing by the bind-time index relies on the identity check above. The full
                // refresh that follows rebinds every row with new positions and new listeners.
                entities.remove(position);
                notifyDataSetChanged();

                // 通知下载完成
                if (successListener != null) {
                    successListener.onItemFinished(entities, entity);
                }
            }
        }

        /**
         * Only reports the failure: the entity and its database row keep their last stored
         * progress, and the row is not redrawn here.
         */
        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            // 构建错误消息
            String errorMsg = DownloadErrorMessages.getErrorMessage(reason.getType(), entity.getFileType())
                    + "(error code " + reason.getType().getCode() + ")";
            
            // 显示错误提示
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), errorMsg, Toast.LENGTH_LONG).show();
            }
            
            // 通知下载状态变化
            if (successListener != null) {
                successListener.onDownloadStateChanged(false);
            }
        }
    }

    //百家云下载监听器
    private class TaskDownloadListener implements DownloadListener {

        private BaseViewHolder holder;
        private int position;
        /**
         * Compared by identity with the adapter's item at position before progress redraws and
         * before removal.
         */
        private CourseDownloadEntity entity;

        public TaskDownloadListener(BaseViewHolder holder, int position, CourseDownloadEntity entity) {
            this.holder = holder;
            this.position = position;
            this.entity = entity;
        }

        @Override
        public void onStarted(DownloadTask downloadTask) {
            // 仅当位置匹配时更新UI
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);

                // 通知下载状态变化
                if (successListener != null) {
                    successListener.onDownloadStateChanged(false);
                }
            }
        }

        @Override
        public void onProgress(DownloadTask downloadTask) {
            // 进度更新时只在相同位置更新UI，但不保存到数据库
            if (position == holder.getAdapterPosition() && getItemOrNull(position) == entity) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                // Same float ratio as in convert, recomputed from the task on every tick.
                int progress = (int) (((float) downloadTask.getDownloadedLength() / downloadTask.getTotalLength()) * 100);
                ProgressBar progressBar = holder.getView(R.id.pb_progress);
                progressBar.setProgress(progress);

                String current = Formatter.formatFileSize(context, downloadTask.getDownloadedLength());
                String zong = Formatter.formatFileSize(context, downloadTask.getTotalLength());
                holder.setText(R.id.current_size, current);
                holder.setText(R.id.zong_size, "/" + zong);
            }
        }

        @Override
        public void onPaused(DownloadTask downloadTask) {
            // Pause and error redraw and notify only when the position still matches; unlike
            // progress and finish, they do not check entity identity.
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "暂停中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);

                // 通知下载状态变化
                if (successListener != null) {
                    successListener.onDownloadStateChanged(false);
                }
            }
        }

        @Override
        public void onFinish(DownloadTask downloadTask) {
            if (position == holder.getAdapterPosition() && getItemOrNull(position) == entity) {
                holder.setText(R.id.state_text, "已完成");
                // The identity check above confirms the index still holds this entity. If the row
                // has scrolled away or shifted, the finished item stays in the list and no finish
                // callback is sent.
                entities.remove(position);
                notifyDataSetChanged();

                // 通知下载完成
                if (successListener != null) {
                    successListener.onItemFinished(entities, entity);
                }
            }
        }

        @Override
        public void onError(DownloadTask downloadTask, HttpException exception) {
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载错误");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);

                // 通知下载状态变化
                if (successListener != null) {
                    successListener.onDownloadStateChanged(false);
                }
            }
        }

        /**
         * A deletion changes nothing in the row here.
         */
        @Override
        public void onDeleted(DownloadTask downloadTask) {
            
        }
    }


    private class ItemClickListener implements View.OnClickListener {

        private BaseViewHolder holder;
        private CourseDownloadEntity itemEntity;
        /**
         * Kept as a field so the confirm dialog's onConfirm can start the task found at click
         * time. A click whose lookup fails leaves the field unchanged.
         */
        private DownloadTask task = null;

        public ItemClickListener(BaseViewHolder holder,CourseDownloadEntity itemEntity) {
            this.holder = holder;
            this.itemEntity = itemEntity;
        }

        @Override
        public void onClick(View v) {
            // In select mode a click only toggles selection through the activity, using the
            // holder's current position.
            if (selectMode) {
                activity.onItemClick(DownloadingAdapter.this,holder.itemView,holder.getAdapterPosition());
                return;
            }
            
            TextView stateText = holder.getView(R.id.state_text);
            String vid = itemEntity.getVid();
            int platform = itemEntity.getPlatform();
            if (platform == 0) { // 保利威下载
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, itemEntity.getBitrate(), itemEntity.getFileType());
                // The action is chosen from the label currently shown, not from the downloader's
                // own state.
                if (!TextUtils.equals(stateText.getText().toString(), "已完成")) {
                    if (stateText.getText().equals("下载中")) {
                        stateText.setText("暂停中");
                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                        // Stops a running download. The label is changed first so the row reads
                        // paused at once.
                        polyvDownloader.stop();
                    } else if (stateText.getText().equals("等待中")) {
                        stateText.setText("暂停中");
                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                        polyvDownloader.stop();
                    } else {
                        // Resume path: on Wi-Fi the download starts directly. Otherwise the
                        // "netWorkDown" preference, default true, allows downloads over mobile
                        // data, and when it is false the user is asked.
                        if (NetworkUtils.isWifiConnected(context)) {
                            stateText.setText("下载中");
                            holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                            polyvDownloader.start(context);
                        } else {
                            boolean b = (boolean) SpUtils.get(context, "netWorkDown", true);
                            if (b) {
                                stateText.setText("下载中");
                                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                                polyvDownloader.start(context);
                            } else {
                                new ConfirmDialog() {
                                    @Override
                                    public void onConfirm() {
                                        // Accepting stores the preference as true, so later starts
                                        // over mobile data skip the dialog.
                                        SpUtils.put(context, "netWorkDown", true);
                                        stateText.setText("下载中");
                                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                                        polyvDownloader.start(context);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }.show(context, context.getResources().getString(R.string.move_net_hint), context.getResources().getString(R.string.move_net_message), "取消", "允许");
                            }
                        }
                    }
                }
            } else if (platform == 1) { // 百家云下载
                // Same lookup as in convert, with parse failures swallowed in the same way.
                if (itemEntity.getPlayType() == 3) {
                    String roomId = itemEntity.getRoomId();
                    try {
                        String sessionId = itemEntity.getSessionId();
                        task = downloadManager.getTaskByRoom(
                                Long.parseLong(roomId),
                                Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId)
                        );
                    } catch (Exception e) {
                    }
                } else if (!TextUtils.isEmpty(vid)) {
                    try {
                        task = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                    } catch (Exception e) {
                    }
                }

                if (task != null) {
                    // Finish does nothing and Downloading pauses. Error, Pause and New start at
                    // once on Wi-Fi; otherwise the "netWorkDown" preference decides, as on the
                    // Polyv path.
                    switch (task.getTaskStatus()) {
                        case Finish:
                            break;
                        case Downloading:
                            // The row label is not changed here; the task's onPaused callback
                            // redraws it if the position still matches.
                            task.pause();
                            break;
                        case Error:
                        case Pause:
                        case New:
                            boolean b = (boolean) SpUtils.get(context, "netWorkDown", true);
                            if (b || NetworkUtils.isWifiConnected(context)) {
                                task.start();
                            } else {
                                new ConfirmDialog() {
                                    @Override
                                    public void onConfirm() {
                                        SpUtils.put(context, "netWorkDown", true);
                                        task.start();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }.show(context, context.getResources().getString(R.string.move_net_hint), context.getResources().getString(R.string.move_net_message), "取消", "允许");
                            }
                            break;
                    }
                }
            }
        }
    }
}
