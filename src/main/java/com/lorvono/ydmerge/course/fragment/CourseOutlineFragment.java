/*
 * Shows a course's chapter outline in an expandable list, marks sections that have local download
 * records, and lets the user open section comments or practice papers. loadOutline reads the
 * download rows for the current userId and course id from the greenDAO database into downloads,
 * keyed by section id, then binds or updates the adapter with the course's section list. On the
 * first bind it expands and selects the section flagged as last studied, falling back to the
 * tracked group. Group clicks collapse the tracked group before expanding a new one. Child taps
 * ask the host activity to refresh a section's status, except live sections whose status is
 * "start".
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.course.CoursePracticeActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import course.adapter.CourseOutlineAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DatabaseHolder;

/**
 * 课程大纲
 */

public class CourseOutlineFragment extends BaseLazyFragment implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, CourseOutlineAdapter.OnChildClickListener {

    //父内容
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    //父内容
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    //课程大纲目录
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    //父Activity
    public MyCourseDetailsActivity activity;
    //当前展开组
    public int expandGroup = 0;
    //当前课程目录
    public CourseOutlineAdapter adapter;

    //缓存列表
    public Map<String, CourseDownloadEntity> downloads = new HashMap<>();

    /**
     * Set by a refresh while hidden; onResume clears it and reloads the outline.
     */
    public boolean pendingRefresh = false;

    /**
     * 加载课程大纲
     */
    private void loadOutline() {
        // activity is assigned in onAttach, so an earlier call does nothing.
        if (activity == null) return;
        CourseEntity course = activity.getCourseEntity();
        if (course == null || course.getCourse() == null) return;
        //获取数据库下载记录列表
        final String id = course.getCourse().getId();
        QueryBuilder<CourseDownloadEntity> dao = DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao().queryBuilder();
        // Raw SQL condition on the USER_ID and COURSE_ID columns, with userId and the course id
        // bound to the two placeholders in that order.
        List<CourseDownloadEntity> list = dao.where(new WhereCondition.StringCondition("USER_ID = ? and COURSE_ID = ?", userId, id))
                .build().list();
        // The same map instance is kept and refilled, so the adapter, which received this map,
        // sees current records and none left over from deleted downloads.
        downloads.clear();
        if (list != null && list.size() > 0) {
            for (CourseDownloadEntity temp : list) {
                // If two rows share a section id, the later row in the query result replaces the
                // earlier one.
                downloads.put(temp.getSectionId(), temp);
            }
        }
        //课程科目章节数据
        List<CourseEntity> outlines = course.getSectionList();
        if (outlines != null && outlines.size() > 0) {
            showContent();
            if (adapter == null) {
                adapter = new CourseOutlineAdapter(getContext(), userId, outlines);
                adapter.setDownloadMap(downloads);
                //绑定适配器
                expandableListView.setAdapter(adapter);
                // The adapter reports comment and practice taps back through onCommentClick and
                // onPracticeClick.
                adapter.setOnChildClickChildListener(this);
                //滑动到上次播放
                boolean isScrolled = false;
                // The labelled break leaves both loops at the first last-studied section; for
                // example, a flag on child 3 of group 2 sets expandGroup to 2, expands group 2 and
                // selects child 3.
                COMPARE:
                for (int i = 0; i < outlines.size(); i++) {
                    List<CourseEntity> sections = outlines.get(i).getChildSections();
                    // Groups without children cannot hold the last-studied section and are
                    // skipped.
                    if (sections == null || sections.size() <= 0) continue;
                    for (int j = 0; j < sections.size(); j++) {
                        CourseEntity section = sections.get(j);
                        if (section.isIsLastStudy()) {
                            isScrolled = true;
                            expandGroup = i;
                            expandableListView.expandGroup(i);
                            expandableListView.setSelectedChild(i, j, true);
                            break COMPARE;
                        }
                    }
                }
                // Without a flagged section, the tracked group opens, which is group 0 on a first
                // load.
                if (!isScrolled) {
                    expandableListView.expandGroup(expandGroup);
                }
            } else {
                // Later loads refresh the data and download marks in place without expanding or
                // scrolling again.
                adapter.setCourseList(outlines);
                adapter.setDownloadMap(downloads);
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void initView() {
        setStateView(StateView.inject(relativeLayout), false);
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadOutline();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MyCourseDetailsActivity) context;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_outline, container, false);
    }

    @Override
    public void initData() {
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false for a childless group leaves the click to the list's default handling.
        if (adapter.getChildrenCount(groupPosition) <= 0) return false;
        // Switching groups collapses the tracked one first. For example, with group 1 tracked,
        // clicking group 3 collapses 1, expands 3 and tracks 3; returning true stops the default
        // toggle from collapsing 3 again.
        if (expandGroup != groupPosition) {
            expandableListView.collapseGroup(expandGroup);
            expandableListView.expandGroup(groupPosition);
            expandGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        }
        // Clicking the tracked group falls through to the default toggle, so it collapses or
        // re-expands while expandGroup stays the same.
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        this.expandGroup = groupPosition;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseEntity course = (CourseEntity) adapter.getChild(groupPosition, childPosition);
        // For live sections (type "3"), refreshStatus runs only when the live status is not
        // "start"; a started live section does nothing here.
        if (TextUtils.equals(course.getType(), "3")) {
            //直播课程需判断直播状态
            if (!TextUtils.equals(course.getLiveStatus(), "start")) {
                activity.refreshStatus(course.getId(), false);
            }
        } else {
            activity.refreshStatus(course.getId(), false);
        }
        return true;
    }

    @Override
    public void onCommentClick(CourseEntity course) {
        //显示课时评论
        Bundle bundle = new Bundle();
        // "section" with the section id asks CommentListActivity for that section's comments
        // rather than the course's.
        bundle.putString("type", "section");
        bundle.putString("otherId", course.getId());
        startActivityWithBundle(CommentListActivity.class, bundle);
    }

    @Override
    public void onPracticeClick(CourseEntity course) {
        if (course.getStudyStatus() == 2) { //已经学习完成
            String paperId = course.getPaperId();
            // The practice opens only for a finished section with a non-empty paper id; each other
            // case ends in a toast.
            if (!TextUtils.isEmpty(paperId)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", course.getName());
                bundle.putString("paperId", paperId);
                startActivityWithBundle(CoursePracticeActivity.class, bundle);
            } else {
                showToast("试卷Id为空");
            }
        } else {
            showToast("先听完课程才能做练习哦");
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Nothing is loaded while needInit is set; otherwise the outline reloads now if visible,
        // or waits for onResume.
        if (needInit) return;
        if (isVisible) {
            loadOutline();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadOutline();
        }
    }
}
