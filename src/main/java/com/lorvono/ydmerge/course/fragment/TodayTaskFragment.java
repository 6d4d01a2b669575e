/*
 * Shows the host course activity's list of today's tasks in a vertical list with an empty state,
 * and turns taps into actions. The host activity is captured in onAttach and is the only data
 * source: loadTodayTasks reads its course entity and hands the list to the adapter. A whole-row
 * tap asks the activity to refresh that course's status, and a child-view tap opens the practice
 * screen when allowed. Refresh requests that arrive while the fragment is hidden are held in
 * needsRefresh and replayed on the next onResume.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.CoursePracticeActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.course.adapter.TodayTaskAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import callback.BaseViewCallback;

/**
 * @功能: 今日作业
 */
public class TodayTaskFragment extends BaseLazyFragment implements BaseViewCallback {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public TodayTaskAdapter adapter;
    public MyCourseDetailsActivity activity;
    /**
     * Set when onRefresh arrives while the fragment is not visible; onResume clears it, so the
     * reload happens once.
     */
    public boolean needsRefresh = false;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today_task, parent, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStateView(StateView.inject(recyclerView), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(1, false, 24));
        adapter = new TodayTaskAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The first load runs here, so onAttach must already have set activity.
        loadTodayTasks();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        CourseEntity entity = (CourseEntity) adapter.getItem(position);
        // Practice opens only when the study status equals 2; any other status shows the
        // listen-first toast. A status of 2 with a null or empty paperId shows the missing-id
        // toast instead.
        if (entity.getStudyStatus() == 2) {
            String paperId = entity.getPaperId();
            if (!TextUtils.isEmpty(paperId)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", entity.getName());
                bundle.putString("paperId", paperId);
                // CoursePracticeActivity gets the course name under "title" and the paper id under
                // "paperId".
                startActivityWithBundle(CoursePracticeActivity.class, bundle);
            } else {
                showToast("试卷Id为空");
            }
        } else {
            showToast("先听完课程才能做练习哦");
        }
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        CourseEntity entity = (CourseEntity) adapter.getItem(position);
        // Passes the tapped course's id to the host's refreshStatus with a fixed true flag.
        activity.refreshStatus(entity.getId(), true);
    }

    private void loadTodayTasks() {
        List<CourseEntity> today = activity.getCourseEntity().getTodayCourseList();
        // The adapter always gets the list, even null or empty, so old items are replaced; only
        // the empty case shows the empty state, and a later list shows the list again.
        if (today != null && today.size() > 0) {
            adapter.setList(today);
            showContent();
        } else {
            adapter.setList(today);
            showEmpty();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is unconditional, so this fragment can only be attached to a
        // MyCourseDetailsActivity; any other host throws ClassCastException.
        activity = (MyCourseDetailsActivity) context;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // While the inherited needInit flag is set, the refresh is ignored. Otherwise a visible
        // fragment reloads at once and a hidden one defers to onResume.
        if (!needInit) {
            if (isVisible) {
                loadTodayTasks();
            } else {
                needsRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            loadTodayTasks();
        }
    }
}
