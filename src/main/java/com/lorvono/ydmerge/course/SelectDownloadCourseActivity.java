/*
 * Lists a course's downloadable sections as chapters with their sections, lets the user pick
 * sections one at a time, by chapter or all at once, and queues downloads for the picked ones.
 * Startup reads the user's saved download rows for the course from the local database, then
 * fetches the sections from the server and builds the adapter. selectedCourses, groupSelected and
 * groupHasUndownloaded are handed to the adapter as the same list objects and must stay
 * index-aligned with groupList. Platform 1 sections get a server token and a DownloadManager task;
 * other sections get a PolyvDownloader. Both kinds insert a database row, and progress listeners
 * call onDownloadFinished to update the counter and the list.
 */
package com.lorvono.ydmerge.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import course.adapter.DownloadSelectAdapter;

import dialog.ConfirmDialog;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import download.DownloadErrorMessages;

import database.DatabaseHolder;

import util.NetworkUtils;
import util.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the bottom bar, the title buttons, list children and the
 * adapter's per-chapter select box, so every selection change runs through the methods below.
 */
public class SelectDownloadCourseActivity extends BaseActivity
        implements DownloadSelectAdapter.OnSelectLayoutClickListener,
        ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener{

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_layout)
    public RelativeLayout rightLayout;
    @BindView(R.id.number_text)
    public TextView numberText;
    @BindView(R.id.stateView)
    public StateView stateView;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.select_image)
    public ImageView selectImage;
    @BindView(R.id.select_text)
    public TextView selectText;
    @BindView(R.id.select_all_layout)
    public LinearLayout selectAllLayout;
    @BindView(R.id.download)
    public TextView download;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;


    public DownloadManager downloadManager;//全局下载管理类
    public String courseId;//课程id

    public DownloadSelectAdapter courseAdapter;//课程适配器
    public List<CourseEntity> groupList = new ArrayList<>();//大章节
    /**
     * Quality level for Polyv downloads. createPolyvDownload sets it from each section's size list
     * and leaves it unchanged when that list has no positive entry.
     */
    public int bitrate = 2;//默认码率
    public boolean allSelected = false;//是否全选
    /**
     * Read in initView from the "netWorkDown" preference, which defaults to true. It is set to
     * true when the user confirms the mobile-data dialog.
     */
    public boolean allowMobileDownload = false;//是否允许使用流量下载

    /**
     * Index i matches groupList index i. refreshGroupFlags sets it to true only when every child
     * section of that chapter is already a key in downloadEntityMap, and the adapter receives it
     * through setGroupDisabled.
     */
    public List<Boolean> groupHasUndownloaded = new ArrayList<>();//记录一级列表中的课程是否已全部加入下载，true-是，false-否
    /**
     * Index i is true when every child of chapter i is either already queued or in
     * selectedCourses; updateSelectionState recomputes it after each selection change.
     */
    public List<Boolean> groupSelected = new ArrayList<>();//记录一级列表是否全选，false-未全选，true-全选中

    /**
     * Keyed by section id and holding both finished and unfinished rows. A section found here
     * can't be selected, and it is left out when a chapter or all chapters are selected.
     */
    public Map<String, CourseDownloadEntity> downloadEntityMap = new HashMap<>();//已加入下载的章节
    /**
     * Rows whose download is not done; its size is the number shown in numberText, and the counter
     * is hidden when it is empty.
     */
    public List<CourseDownloadEntity> downloadingEntities = new ArrayList<>();//下载中的章节

    /**
     * Sections picked in this session. contains and remove go through CourseEntity equality, so
     * the same section is never added twice by the chapter or select-all paths.
     */
    public List<CourseEntity> selectedCourses = new ArrayList<>();//已选择待下载的章节

    /**
     * Tasks that were given a DownloadTaskListener here, kept so onDestroy can detach them and the
     * tasks stop calling back into this activity after it is gone.
     */
    private final List<DownloadTask> listenedDownloadTasks = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_download_course;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);

        selectAllLayout.setOnClickListener(this);
        download.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("选择要下载的视频");

        downloadManager = DownloadManager.getInstance(this);//初始化下载类
        // The same courseId filters both the database query in loadDownloadEntities and the server
        // request.
        courseId = getIntent().getStringExtra("courseId");//课程id

        setStateView(stateView,false);

        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        allowMobileDownload = (boolean) SpUtils.get(this, "netWorkDown", true);//是否允许流量下载

        // Local rows are read first, so downloadEntityMap is already filled when the server reply
        // reaches setCourseList and the chapter flags are computed from it.
        loadDownloadEntities();//加载下载列表

        loadCourseSections();//加载课程详情
    }

    /**
     * 加载课程详情
     */
    private void loadCourseSections() {

        // Common request fields plus userId, which comes from BaseActivity, and the course id.
        Map<String,Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        map.put("userId",userId);
        map.put("courseId",courseId);
        ApiClient.getService().listDownloadableCourses(map)
                .compose(RxSchedulers.applySchedulers())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<List<CourseEntity>>() {

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                       showLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        showStateContent();
                    }

                    @Override
                    public void onSuccess(List<CourseEntity> courseEntities, String time) {
                        try {
                            // setCourseList shows the empty state itself when no chapter has any
                            // section, so clearing the state view first is safe for an empty
                            // reply.
                            clearStateView();
                            setCourseList(courseEntities);
                        }catch (Exception e){}
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateStateView();
                    }
                });
    }

    /**
     * 加载已经获取到下载链接视频列表
     */
    private void loadDownloadEntities(){
        // Only rows for the current user and this course with file type 0 are read, in ascending
        // ParentSort order.
        List<CourseDownloadEntity> entities = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao().queryBuilder()
                .where(CourseDownloadEntityDao.Properties.UserId.eq(userId),
                        CourseDownloadEntityDao.Properties.CourseId.eq(courseId),
                        CourseDownloadEntityDao.Properties.FileType.eq(0))
                .orderAsc(CourseDownloadEntityDao.Properties.ParentSort)
                .build()
                .list();

        // Both collections are cleared because onRestart calls this method again; without the
        // clear, rows would be added a second time and the counter would double.
        downloadEntityMap.clear();//已加入下载的章节
        downloadingEntities.clear();//下载中的章节
        if (entities!=null&&entities.size()>0){
            for (CourseDownloadEntity entity:entities){
                // When two rows share a section id, the later one in ParentSort order replaces the
                // earlier one in the map.
                downloadEntityMap.put(entity.getSectionId(),entity);
                if (entity.getPlatform() == 0) {
                    // A Polyv row counts as still downloading while percent differs from total,
                    // or while both are still 0. onDownloadSuccess writes both to the same value,
                    // at least 1, and that is what marks a row finished here.
                    if (!entity.isFinished()){
                        //下载中的
                        downloadingEntities.add(entity);
                        // Reattaches a progress listener to the downloader for the row's vid,
                        // bitrate and file type, so a download started earlier keeps saving
                        // progress to the database and reports completion to this screen.
                        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(
                                entity.getVid(), entity.getBitrate(), entity.getFileType());
                        downloader.setPolyvDownloadProressListener2(new PolyvProgressListener(this,
                                entity));
                    }
                } else {
                    DownloadTask downloadTask = null;
                    // Play type 3 rows are looked up by room and session; an empty session id is
                    // passed as -1, so roomId "123" with no session becomes getTaskByRoom(123,
                    // -1). A non-numeric id makes Long.parseLong throw NumberFormatException.
                    if (entity.getPlayType() == 3) {
                        String roomId = entity.getRoomId();
                        if (!TextUtils.isEmpty(roomId)) {
                            String sessionId = entity.getSessionId();
                            downloadTask =downloadManager.getTaskByRoom(
                                    Long.parseLong(roomId),
                                    Long.parseLong(TextUtils.isEmpty(sessionId) ? "-1" : sessionId)
                            );
                        }
                    } else {
                        String vid = entity.getVid();
                        if (!TextUtils.isEmpty(vid)) {
                            downloadTask = downloadManager.getTaskByVideoId(Long.parseLong(vid));
                        }
                    }
                    // A row counts as downloading only when the manager still has its task and
                    // that task is not Finish. A row without a task stays in downloadEntityMap,
                    // which still blocks selecting it, but is not counted.
                    if (downloadTask != null && downloadTask.getTaskStatus() != TaskStatus.Finish) {
                        downloadingEntities.add(entity);
                        downloadTask.setDownloadListener(new DownloadTaskListener(entity));
                        listenedDownloadTasks.add(downloadTask);
                    }
                }
            }
        }

        if (downloadingEntities.size()>0){
            rightLayout.setVisibility(View.VISIBLE);
            numberText.setText(""+downloadingEntities.size());
        }else {
            rightLayout.setVisibility(View.GONE);
        }
        // Any reload drops the current selection and resets the bottom bar.
        resetSelectionUi();
    }

    /**
     * 重置选择后的界面
     */
    private void resetSelectionUi(){
        // On the first load the adapter does not exist yet, so only the bottom bar is reset here,
        // and setCourseList computes the chapter flags itself.
        if (courseAdapter!=null){
            allSelected = false;//是否全选

            selectedCourses.clear();//已选择待下载的章节

            // Both lists are cleared before refreshGroupFlags because it appends one entry per
            // chapter; without the clear they would grow past groupList's size and lose alignment.
            groupSelected.clear();//记录一级列表是否全选，false-未全选，true-全选中
            groupHasUndownloaded.clear();//记录一级列表中的课程是否已全部加入下载，true-是，false-否
            refreshGroupFlags();

            // The adapter receives the same map and list objects that this activity keeps
            // changing, and notifyDataSetChanged makes it redraw from them.
            courseAdapter.setDownloadMap(downloadEntityMap);//已加入下载的章节
            courseAdapter.setGroupChecked(groupSelected);//一级列表是否全选
            courseAdapter.setGroupDisabled(groupHasUndownloaded);//是否下载完成

            courseAdapter.setSelectedCourses(selectedCourses);//已选择的章节

            courseAdapter.notifyDataSetChanged();
        }
        selectImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
        selectText.setText("全选");

        download.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        download.setText("下载");
    }

    /**
     * 刷新分组状态
     */
    private void refreshGroupFlags(){
        // Appends exactly one entry per chapter to each list. For a chapter with children A and B:
        // if only A is queued, the flag is false; if both are queued, it is true. With an empty
        // map, every chapter gets false.
        if (downloadEntityMap != null && downloadEntityMap.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                groupSelected.add(false);
                groupHasUndownloaded.add(true);
                List<CourseEntity> childSections = groupList.get(i).getChildSections();
                if (childSections != null && childSections.size() > 0) {
                    for (CourseEntity entity : childSections) {
                        if (!downloadEntityMap.containsKey(entity.getId())) {
                            groupHasUndownloaded.set(i, false);
                            break;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < groupList.size(); i++) {
                groupHasUndownloaded.add(false);
                groupSelected.add(false);
            }
        }

    }
    /**
     * 初始化课程详情
     * @param chapters
     */
    private void setCourseList(List<CourseEntity> chapters) {
        // Chapters without child sections are dropped, so every group index used by the flags and
        // the adapter has at least one child.
        groupList.clear();
        if (chapters!=null&&chapters.size()>0){
            for (CourseEntity entity:chapters){
                List<CourseEntity> list = entity.getChildSections();
                if (list!=null&&list.size()>0){
                    groupList.add(entity);
                }
            }
        }

        if (groupList!=null&&groupList.size()>0){
            bottomLayout.setVisibility(View.VISIBLE);
            groupSelected.clear();
            groupHasUndownloaded.clear();
            refreshGroupFlags();

            // A new adapter is built on every successful load, including the load started from
            // onRefresh.
            courseAdapter = new DownloadSelectAdapter(this,groupList);
            courseAdapter.setDownloadMap(downloadEntityMap);
            courseAdapter.setGroupDisabled(groupHasUndownloaded);
            courseAdapter.setGroupChecked(groupSelected);
            expandableListView.setAdapter(courseAdapter);

            courseAdapter.setOnClickSelectLayoutListener(this);
        }else {
            // Shown when the reply is empty or no chapter has any section; the bottom bar stays in
            // its previous state.
            showStateContent();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout://下载列表
                navigateTo(DownloadingActivity.class);
                break;
            case R.id.select_all_layout://全选
                // Select-all toggles on allSelected. Both branches write groupSelected by index,
                // which requires that list to have one entry per chapter, as refreshGroupFlags
                // leaves it.
                if (allSelected){//已经是全选的情况
                    selectedCourses.clear();
                    for (int i=0;i<groupSelected.size();i++){
                        groupSelected.set(i,false);
                    }
                    courseAdapter.setSelectedCourses(selectedCourses);
                    courseAdapter.setGroupChecked(groupSelected);
                    courseAdapter.notifyDataSetChanged();

                    selectImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);//未选择
                    selectText.setText("全选");

                    download.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
                    download.setText("下载");
                }else{//不是全选的情况
                    selectedCourses.clear();
                    // Each chapter is marked selected, but only children not already queued are
                    // added, so a chapter whose sections are all queued contributes nothing.
                    for (int i=0;i<groupList.size();i++){
                        groupSelected.set(i,true);
                        List<CourseEntity> list = groupList.get(i).getChildSections();
                        if (list!=null&&list.size()>0){
                            for (CourseEntity entity:list){
                                if (!downloadEntityMap.containsKey(entity.getId())){
                                    selectedCourses.add(entity);
                                }
                            }
                        }
                    }

                    courseAdapter.setSelectedCourses(selectedCourses);
                    courseAdapter.setGroupChecked(groupSelected);
                    courseAdapter.notifyDataSetChanged();

                    selectImage.setImageResource(R.drawable.img_lesson_item_mark_checked);//选择
                    selectText.setText("取消全选");

                    download.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                    // For example, with 10 sections of which 4 are already queued, the button
                    // reads "下载(6)".
                    download.setText("下载" + "(" + selectedCourses.size() + ")");
                }
                // The flag flips after either branch, so the next tap takes the other branch.
                allSelected = !allSelected;
                break;
            case R.id.download://下载
                // The loop must run before resetSelectionUi, which clears selectedCourses. Both
                // create methods add to downloadingEntities before returning, so the counter
                // update just below already includes the new rows.
                if (selectedCourses!=null&&selectedCourses.size()>0){
                    for (CourseEntity entity : selectedCourses) {
                        if (entity.getPlatform() == 1) {
                            createDownloadTask(entity);//点播/回放下载
                        } else {
                            createPolyvDownload(entity);//保利威课程
                        }
                    }
                    if (downloadingEntities.size()>0){
                        rightLayout.setVisibility(View.VISIBLE);
                        numberText.setText(""+downloadingEntities.size());
                    }else {
                        rightLayout.setVisibility(View.GONE);
                    }
                    resetSelectionUi();
                    // Off Wi-Fi with mobile data not allowed, the new rows are stored but their
                    // downloads are not started. The dialog lets the user allow mobile data.
                    if (!NetworkUtils.isWifiConnected(this)&&!allowMobileDownload){
                        ConfirmDialog dialog = new ConfirmDialog() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Persisting the choice makes later screens read "netWorkDown" as
                                // true. On confirm, every Polyv downloader and every
                                // DownloadManager task is started, not only the ones created now.
                                SpUtils.put(getApplicationContext(), "netWorkDown", true);
                                allowMobileDownload = true;
                                PolyvDownloaderManager.startAll(getApplicationContext());
                                for (DownloadTask task : downloadManager.getAllTasks()) {
                                    task.start();
                                }
                            }
                        };
                        dialog.showDialog(this,
                                getResources().getString(R.string.move_net_hint),
                                getResources().getString(R.string.move_net_message),
                                "取消",
                                "允许");
                    }
                }
                break;
        }
    }


    @Override
    public void onSelectClick(int groupPosition, CourseEntity entity, boolean selected) {
        // selected is the chapter's current checked state as the adapter sees it. Unchecking
        // removes all of the chapter's children from the selection; checking adds the children
        // that are not queued and not yet selected. getChildSections is never empty here, because
        // setCourseList keeps only chapters that have children.
        if (selected) {//当前是选中的需要置为取消选择
            for (CourseEntity chapterEntity : entity.getChildSections()) {
                if (selectedCourses.contains(chapterEntity)) {
                    selectedCourses.remove(chapterEntity);
                }
            }
        } else {
            for (CourseEntity chapterEntity : entity.getChildSections()) {
                if (!downloadEntityMap.containsKey(chapterEntity.getId())) {
                    if (!selectedCourses.contains(chapterEntity)) {
                        selectedCourses.add(chapterEntity);
                    }
                }
            }
        }
        // This direct flip is then recomputed by updateSelectionState. For example, a chapter
        // whose children are all queued ends up checked, because none of its children block it.
        groupSelected.set(groupPosition, !selected);
        courseAdapter.setSelectedCourses(selectedCourses);
        courseAdapter.setGroupChecked(groupSelected);
        courseAdapter.notifyDataSetChanged();
        updateSelectionState();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves group clicks to the list's default expand and collapse.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseEntity entity = (CourseEntity) courseAdapter.getChild(groupPosition,childPosition);
        // A queued section ignores the tap and returns false, so the list handles the click as it
        // normally would.
        if (downloadEntityMap.containsKey(entity.getId())) {
            return false;
        }
        if (selectedCourses.contains(entity)) {
            selectedCourses.remove(entity);
        } else {
            selectedCourses.add(entity);
        }
        // updateSelectionState runs before the adapter gets groupSelected, because it rewrites
        // that list from the new selection.
        updateSelectionState();
        courseAdapter.setSelectedCourses(selectedCourses);
        courseAdapter.setGroupChecked(groupSelected);
        courseAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 生成点播/回放下载任务
     * @param courseEntity
     */
    @SuppressLint("CheckResult")
    public void createDownloadTask(CourseEntity courseEntity){
        // Builds a row for a platform 1 section and skips the section entirely if a row with the
        // same user, vid, course, file type and section already exists. The row is only inserted
        // into the database after the task has been created.
        CourseDownloadEntity entity = new CourseDownloadEntity();//下载章节
        entity.setPlatform(courseEntity.getPlatform());//设置平台
        entity.setUserId(userId);//设置用户id
        entity.setParentId(courseEntity.getParentId());//所属大章节id
        entity.setParentName(courseEntity.getParentName());//所属大章节
        entity.setSectionId(courseEntity.getId());//设置章节id
        entity.setSectionName(courseEntity.getName());//设置章节名字
        entity.setSectionSort(courseEntity.getSort());//设置章节排序
        entity.setCourseId(courseEntity.getCourseId());//设置课程id
        entity.setCourseName(courseEntity.getCourseName());//设置课程名称
        entity.setTeacherName(courseEntity.getTeacherName());//设置教师名字
        // For type "2" this video url value is later parsed as the numeric video id passed to
        // newVideoDownloadTask.
        entity.setVid(courseEntity.getVideoUrl());//设置视频地址(视频用video_url
        entity.setFileType(0);
        // Type "3" is stored as play type 3 with room and session ids, which loadDownloadEntities
        // uses to find the task again. Any other type is stored as play type 2.
        if (TextUtils.equals(courseEntity.getType(), "3")) {
            entity.setPlayType(3);
            entity.setRoomId(courseEntity.getRoomId());
            entity.setSessionId(courseEntity.getSessionId());
        } else {
            entity.setPlayType(2);//播放类型，2->点播,3->直播回放
        }

        CourseDownloadEntityDao entityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();//本地数据库数据访问对象
        CourseDownloadEntity downloadEntity = entityDao.queryBuilder().where(
                CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                CourseDownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()))
                .build().unique();
        if (downloadEntity==null){
            // The row enters the in-memory collections before the asynchronous token request, so
            // the counter updated in onClick counts it at once. removeDownloadEntity undoes this
            // if the request fails.
            downloadingEntities.add(entity);
            downloadEntityMap.put(entity.getSectionId(),entity);
            switch (courseEntity.getType()){
                case "2"://视频
                    // The token request and task creation are chained, so a token error never
                    // creates a task, and the error handler gets the exception message.
                    downloadToken(courseEntity).flatMap(token -> downloadManager.newVideoDownloadTask(courseEntity.getName(), Long.parseLong(courseEntity.getVideoUrl()), token, ""))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(
                                    task -> {
                                        // The task starts right away on Wi-Fi or when mobile data
                                        // is allowed; otherwise it waits unstarted until something
                                        // calls start, such as the dialog's confirm.
                                        entityDao.insert(entity);
                                        if (NetworkUtils.isWifiConnected(this)) {//Wi-Fi情况下直接下载
                                            task.start();
                                        } else if (allowMobileDownload) {//流量下载
                                            task.start();
                                        }
                                        // The listener is registered and tracked after the start
                                        // call, so onDestroy can detach it.
                                        task.setDownloadListener(new DownloadTaskListener(entity));
                                        listenedDownloadTasks.add(task);
                                    }, e -> {
                                        // Removes the row from memory and resets the selection UI,
                                        // which also clears whatever the user has selected since
                                        // then.
                                        removeDownloadEntity(entity);
                                        e.printStackTrace();
                                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                            );
                    break;
                case "3"://直播回放
                    // Same flow as type "2", but it uses the room id, the session id (-1 when
                    // empty) and getVersionOfBack for a playback task.
                    downloadToken(courseEntity).flatMap(token -> downloadManager.newPlaybackDownloadTask(
                            courseEntity.getName(),
                            Long.parseLong(courseEntity.getRoomId()),
                            Long.parseLong(TextUtils.isEmpty(courseEntity.getSessionId()) ? "-1" : courseEntity.getSessionId()),
                            token, "", courseEntity.getVersionOfBack()
                    )).compose(RxSchedulers.applySchedulers())
                            .subscribe(task -> {
                                entityDao.insert(entity);
                                if (NetworkUtils.isWifiConnected(this)) {
                                    task.start();
                                } else if (allowMobileDownload) {
                                    task.start();
                                }
                                task.setDownloadListener(new DownloadTaskListener(entity));
                                listenedDownloadTasks.add(task);
                            }, e -> {
                                removeDownloadEntity(entity);
                                e.printStackTrace();
                                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The lesson's download token, asked of the server as CourseOutlineAdapter asks it
     * (fetchCourseSection); a refusal or an empty token ends in the task's error callback.
     */
    private io.reactivex.Observable<String> downloadToken(CourseEntity courseEntity) {
        // No scheduler is applied here; the caller's applySchedulers covers the whole chain. The
        // exception thrown inside map reaches the error handler, and its message becomes the toast
        // text.
        return ApiClient.getService().fetchCourseSection(courseEntity.getId()).map(response -> {
            if (!response.isSuccess() || TextUtils.isEmpty(response.getData())) {
                throw new IllegalStateException(response.isSuccess() ? "token为空" : response.getMsg());
            }
            return response.getData();
        });
    }

    /**
     * 生成保利威下载任务
     *
     * @param entity 下载章节实体
     */
    public void createPolyvDownload(CourseEntity entity) {
        // Builds a row for a Polyv section, picks its quality level and size, and attaches a
        // listener to the matching downloader. The insert, the start and the in-memory updates
        // happen only when no stored row matches.
        CourseDownloadEntity courseDownloadEntity = new CourseDownloadEntity();//下载章节
        courseDownloadEntity.setPlatform(entity.getPlatform());//设置平台
        courseDownloadEntity.setUserId(userId);//设置用户id
        courseDownloadEntity.setParentId(entity.getParentId());//所属大章节id
        courseDownloadEntity.setParentName(entity.getParentName());//所属大章节
        courseDownloadEntity.setSectionId(entity.getId());//设置章节id
        courseDownloadEntity.setSectionName(entity.getName());//设置章节名字
        courseDownloadEntity.setSectionSort(entity.getSort());//设置章节排序
        courseDownloadEntity.setCourseId(entity.getCourseId());//设置课程id
        courseDownloadEntity.setCourseName(entity.getCourseName());//设置课程名称
        courseDownloadEntity.setTeacherName(entity.getTeacherName());//设置教师名字
        courseDownloadEntity.setVid(entity.getVideoUrl());//设置视频地址(视频用video_url
        courseDownloadEntity.setDuration(entity.getDuration());//设置视频时长

        // The list is scanned in order, and each positive size sets total and bitrate = index + 1.
        // The loop stops only when the third entry is positive. For example, [100, 0, 300, 400]
        // gives total 300 and bitrate 3, while [100, 200, 0, 400] gives total 400 and bitrate 4.
        List<Long> fileSize = entity.getFileSizeList();//各码率的文件大小
        // total starts at 1, so a null list or a list with no positive size still stores a nonzero
        // total.
        long total = 1;
        if (fileSize != null && fileSize.size() > 0) {
            for (int i = 0; i < fileSize.size(); i++) {
                if (fileSize.get(i) > 0) {//取前三档中最后一个有效的码率
                    total = fileSize.get(i);
                    bitrate = i + 1;
                    if (i == 2) {
                        break;
                    }
                }
            }
        }

        courseDownloadEntity.setTotal(total);
        courseDownloadEntity.setBitrate(bitrate);//设置码率
        courseDownloadEntity.setFileType(0);
        org.greenrobot.greendao.AbstractDao courseDownloadEntityDao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        //查询数据库，是否存在这条下载任务
        CourseDownloadEntity entityTest = (CourseDownloadEntity) courseDownloadEntityDao.queryBuilder()
                .where(
                        CourseDownloadEntityDao.Properties.UserId.eq(courseDownloadEntity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(courseDownloadEntity.getVid()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(courseDownloadEntity.getCourseId()),
                        CourseDownloadEntityDao.Properties.FileType.eq(courseDownloadEntity.getFileType()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(courseDownloadEntity.getSectionId())
                ).build().unique();

        // The listener is replaced even when the row already exists, so progress for that
        // downloader now goes to this new, uninserted entity object.
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(entity.getVideoUrl(),
                bitrate, courseDownloadEntity.getFileType());
        polyvDownloader.setPolyvDownloadProressListener2(new PolyvProgressListener(this, courseDownloadEntity));
        if (entityTest == null) {
            courseDownloadEntityDao.insert(courseDownloadEntity);
            if (NetworkUtils.isWifiConnected(this)) {
                polyvDownloader.start(getApplicationContext());
            } else if (allowMobileDownload) {
                polyvDownloader.start(getApplicationContext());
            }

            // Added after the insert and before returning, so the counter refresh in onClick sees
            // it.
            downloadingEntities.add(courseDownloadEntity);
            downloadEntityMap.put(courseDownloadEntity.getSectionId(),courseDownloadEntity);
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        loadDownloadEntities();
    }
    /**
     * 更新选择的状态
     */
    public void updateSelectionState() {
        // A chapter counts as selected when each child is queued or selected. For example, with
        // children A (queued), B (selected) and C (neither) it is false, and selecting C makes it
        // true. groupSelected must have at least getGroupCount entries.
        for (int i = 0; i < courseAdapter.getGroupCount(); i++) {
            groupSelected.set(i, true);
            List<CourseEntity> chapterEntityList = ((CourseEntity) courseAdapter.getGroup(i)).getChildSections();
            if (chapterEntityList != null && chapterEntityList.size() > 0) {
                for (CourseEntity chapterEntity : chapterEntityList) {
                    if (downloadEntityMap.containsKey(chapterEntity.getId())) {
                        continue;
                    }
                    if (selectedCourses.contains(chapterEntity)) {
                        continue;
                    }
                    groupSelected.set(i, false);
                    break;
                }
            }
        }
        // allSelected is derived here rather than toggled, so the next select-all tap takes the
        // correct branch after partial changes.
        if (groupSelected.contains(false)) {//一级列表中没有全选的
            allSelected = false;
            selectImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);//未选择
            selectText.setText("全选");
        } else {
            allSelected = true;
            selectImage.setImageResource(R.drawable.img_lesson_item_mark_checked);//选择
            selectText.setText("取消全选");
        }
        // The button shows the count of pending selections, and it goes back to plain "下载" when
        // nothing is selected.
        if (selectedCourses.size() > 0) {
            download.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            download.setText("下载" + "(" + selectedCourses.size() + ")");
        } else {
            download.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
            download.setText("下载");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches only the DownloadManager listeners recorded in listenedDownloadTasks, then
        // unregisters the manager's network receiver before the base class tears down.
        for (DownloadTask task : listenedDownloadTasks) {
            task.setDownloadListener(null);
        }
        listenedDownloadTasks.clear();
        downloadManager.unregisterNetReceiver();
        super.onDestroy();
    }
    @Override
    public void onRefresh() {
        super.onRefresh();

        loadCourseSections();
    }

    /**
     * 下载任务进度监听
     */
    public class DownloadTaskListener implements DownloadListener {
        public CourseDownloadEntity entity;

        public DownloadTaskListener(CourseDownloadEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onStarted(DownloadTask downloadTask) {
        }

        @Override
        public void onProgress(DownloadTask downloadTask) {
        }

        @Override
        public void onFinish(DownloadTask downloadTask) {
            onDownloadFinished(entity);
        }

        @Override
        public void onPaused(DownloadTask downloadTask) {
        }

        @Override
        public void onDeleted(DownloadTask downloadTask) {
        }

        @Override
        public void onError(DownloadTask downloadTask, HttpException e) {
        }
    }

    /**
     * Undoes the in-memory additions from createDownloadTask when the token or the task creation
     * fails, then refreshes the counter and clears the selection.
     */
    private void removeDownloadEntity(CourseDownloadEntity entity) {
        downloadingEntities.remove(entity);
        downloadEntityMap.remove(entity.getSectionId());
        if (downloadingEntities.size()>0){
            rightLayout.setVisibility(View.VISIBLE);
            numberText.setText(""+downloadingEntities.size());
        }else {
            rightLayout.setVisibility(View.GONE);
        }
        resetSelectionUi();
    }
    /**
     * 保利威下载进度监听
     */
    public class PolyvProgressListener implements IPolyvDownloaderProgressListener2 {
        /**
         * The stored row found on the first callback is kept here, so later progress updates write
         * to it without querying again. downloadedTotal holds the last total reported and is used
         * again on success.
         */
        public CourseDownloadEntity cachedEntity; // 简单缓存一下
        public long downloadedTotal;
        public WeakReference<Context> contextRef;
        public CourseDownloadEntity entity;
        public CourseDownloadEntityDao dao;

        public PolyvProgressListener(Context context, CourseDownloadEntity courseDownloadEntity) {
            // The activity is held through a WeakReference, so a downloader that outlives the
            // screen does not keep it in memory; onDownloadFail checks it before showing a toast.
            contextRef = new WeakReference<>(context);
            entity = courseDownloadEntity;
            dao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long total) {
            //判断当前是否正在下载
            if (current <= 0) {
                return;
            }
            downloadedTotal = total;
            entity.setPercent(current);
            entity.setTotal(total);
            // This lookup matches user, vid, section and course but not file type, unlike the one
            // in onDownloadSuccess. When no row matches, only the in-memory entity is updated.
            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())
                ).build().unique();
            }
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            //把这条数据进度存入数据库中
            dao.update(cachedEntity);
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            // The message comes from the error type and the row's file type, and the numeric code
            // is appended, as in "...(error code 3)".
            String errorMsg = DownloadErrorMessages.getErrorMessage(errorReason.getType(), entity.getFileType());
            errorMsg += "(error code " + errorReason.getType().getCode() + ")";
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDownloadSuccess(int bitrate) {
            // Percent and total are written equal and nonzero: the pair loadDownloadEntities reads
            // as finished.
            downloadedTotal = entity.finishedTotal(downloadedTotal);
            entity.setPercent(downloadedTotal);
            entity.setTotal(downloadedTotal);
            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        CourseDownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId())
                ).build().unique();
            }
            // Without a stored row the method returns before onDownloadFinished, so the counter
            // and the list on screen are left as they were.
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(downloadedTotal);
            cachedEntity.setTotal(downloadedTotal);
            dao.update(cachedEntity);
            onDownloadFinished(entity);
        }
    }


    /**
     * Called by both the DownloadManager and the Polyv listeners. It drops the row from the
     * downloading list and refreshes the counter, then makes sure the section stays in the map, so
     * it remains unselectable, and redraws the adapter. The null checks let it run before views or
     * the adapter exist.
     */
    private void onDownloadFinished(CourseDownloadEntity entity) {
        //下载完成
        if (downloadingEntities!=null&&downloadingEntities.contains(entity)){
            downloadingEntities.remove(entity);
            if (rightLayout!=null){
                if (downloadingEntities.size()>0){
                    rightLayout.setVisibility(View.VISIBLE);
                    numberText.setText(""+downloadingEntities.size());
                }else {
                    rightLayout.setVisibility(View.GONE);
                }
            }
        }
        if (downloadEntityMap!=null&&!downloadEntityMap.containsKey(entity.getSectionId())){
            downloadEntityMap.put(entity.getSectionId(),entity);
        }
        if (courseAdapter!=null){
            courseAdapter.setDownloadMap(downloadEntityMap);
            courseAdapter.notifyDataSetChanged();
        }
    }
}
