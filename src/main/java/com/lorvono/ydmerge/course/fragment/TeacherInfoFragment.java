/*
 * Lists the teachers of the course held by the host CourseDetailsActivity. initView builds the
 * list and loads once. Later onRefresh calls reload at once when the fragment is visible, or set
 * pendingRefresh so the next onResume loads instead. No data is fetched here: every load reads
 * getCourseEntity from the host.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.adapter.CourseTeacherAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.TeacherEntity;

import java.util.List;

/**
 * 老师介绍
 */
public class TeacherInfoFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Set by onRefresh while the fragment is hidden and consumed by the next onResume, so
     * refreshes while hidden cost one load at most.
     */
    public boolean pendingRefresh = false;

    public CourseDetailsActivity courseDetailsActivity;
    public CourseTeacherAdapter teacherAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be CourseDetailsActivity; any other host makes this cast throw
        // ClassCastException.
        courseDetailsActivity = (CourseDetailsActivity) context;
    }

    /**
     * 加载老师列表数据
     */
    private void loadTeachers() {
        // Returns without touching the view when there is no host or no course yet. An empty or
        // null teacher list shows the empty state but leaves the adapter's previous rows as they
        // are.
        if (courseDetailsActivity == null) return;
        CourseEntity courseEntity = courseDetailsActivity.getCourseEntity();
        if (courseEntity == null) return;
        List<TeacherEntity> teacherList = courseEntity.getTeacherList();
        if (teacherList != null && teacherList.size() > 0) {
            showContent();
            teacherAdapter.setList(teacherList);
        } else {
            showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Nothing happens while needInit is set; otherwise visibility decides between loading now
        // and deferring.
        if (!needInit) {
            if (isVisible)
                loadTeachers();
            else
                pendingRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            // The flag is cleared before loading, so each deferred refresh loads once.
            pendingRefresh = false;
            loadTeachers();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_teacher_info, container, false);
    }

    @Override
    public void initView() {
        // The adapter is created before loadTeachers because that method fills it.
        setStateView(StateView.inject(recyclerView), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        teacherAdapter = new CourseTeacherAdapter(getContext());
        recyclerView.setAdapter(teacherAdapter);
        loadTeachers();
    }

    @Override
    public void initData() {

    }
}
