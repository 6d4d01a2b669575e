/*
 * Shows the course's section catalogue as an expandable list built from the host activity's course
 * entity. The list holds an optional synthetic trial group with the free sections, followed by the
 * regular section groups. loadSections runs from initView and again on refresh, and a refresh that
 * arrives while hidden is deferred through pendingRefresh until onResume. Tapping a child sends
 * the course and section ids to the activity's play verification only when the section's
 * isRecommend is 1. activity is assigned in onAttach, so every load depends on onAttach having run
 * first.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.view.NestedExpandableListView;

import course.adapter.CourseCatalogueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */
public class CourseCatalogueFragment extends BaseLazyFragment implements ExpandableListView.OnChildClickListener {

    //状态布局容器
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    //课程目录列表
    @BindView(R.id.expandableListView)
    public NestedExpandableListView expandableListView;
    //父Activity
    public CourseDetailsActivity activity;
    /**
     * Rebuilt as a new list on each load; when the course has free sections, the trial group sits
     * at index 0.
     */
    public List<CourseEntity> sections;
    public CourseCatalogueAdapter adapter;

    /**
     * Set when a refresh arrives while the fragment is not visible; onResume consumes it and
     * reloads once.
     */
    public boolean pendingRefresh = false;

    private void loadSections() {
        CourseEntity course = activity.getCourseEntity();
        // With no course the method returns before touching the list, so neither the content nor
        // the empty state is shown.
        if (course == null) return;
        sections = new ArrayList<>();
        //是否存在试听课程
        if (course.isIsHaveFreeSection()) {
            // Synthetic group that exists only for display: its name is the trial label and its
            // children are the course's free sections.
            CourseEntity temp = new CourseEntity();
            temp.setName("试听课");
            temp.setChildSections(course.getFreeCourseSectionList());
            sections.add(temp);
        }
        //课时环节目录
        List<CourseEntity> courseSectionList = course.getCourseSectionList();
        if (courseSectionList != null && courseSectionList.size() > 0) {
            for (CourseEntity entity : courseSectionList) {
                sections.add(entity);
            }
        }
        //显示数据
        if (sections != null && sections.size() > 0) {
            showContent();
            // The adapter is created and bound on the first load only; later loads hand the same
            // adapter the new list and notify it. Group 0 is then expanded, which is the trial
            // group when one exists.
            if (adapter == null) {
                adapter = new CourseCatalogueAdapter(getContext(), sections);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.setCourses(sections);
                adapter.notifyDataSetChanged();
            }
            //展开第一课环节
            expandableListView.expandGroup(0);
        } else {
            // Reached when there is neither a trial group nor any regular section.
            showEmpty();
        }
    }

    @Override
    public void initView() {
        setStateView(StateView.inject(relativeLayout), false);
        loadSections();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a CourseDetailsActivity.
        activity = (CourseDetailsActivity) context;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_catalogue, container, false);
    }

    @Override
    public void initData() {
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseEntity section = (CourseEntity) adapter.getChild(groupPosition, childPosition);
        if (section.getIsRecommend() == 1) {
            activity.requestPlayVerify(section.getCourseId(), section.getId());
        }
        // Returns true even when no verification was requested, so the list never applies default
        // handling to child clicks.
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Nothing is loaded while needInit is set; otherwise the load runs now if visible or waits
        // for onResume.
        if (needInit) return;
        if (isVisible) {
            loadSections();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadSections();
        }
    }
}
