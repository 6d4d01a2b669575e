/*
 * Shows the list of practice papers for one paper id and sends a tapped entry either to starting
 * that paper or to its report. initView reads the title and paperId from the launch extras, sets
 * up the list, stores userId and paperId in requestParams and asks the presenter to load; the
 * presenter answers through showPracticeList. The same requestParams map is reused for every later
 * load from pull-to-refresh and from onRestart. initPresenter must run before initView, because
 * initView calls the presenter.
 */
package com.lorvono.ydmerge.course;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.CoursePracticeAdapter;
import com.lorvono.ydmerge.entity.CoursePracticeEntity;
import com.lorvono.ydmerge.question.BeginPaperActivity;
import com.lorvono.ydmerge.question.PaperReportActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import app.order.PracticeContract;
import app.order.PracticePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import refresh.RefreshLayout;

public class CoursePracticeActivity extends BaseMvpActivity<PracticePresenter> implements PracticeContract.View {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    public StateView stateView;
    /**
     * Created in initView; showPracticeList assumes it already exists.
     */
    public CoursePracticeAdapter adapter;
    /**
     * Filled once in initView with userId and paperId and only read after that, so every reload
     * sends the same query.
     */
    public Map<String, Object> requestParams = new HashMap<>();

    @Override
    public void showPracticeList(List<CoursePracticeEntity> data) {
        // The list is replaced even when data is null or empty, and showStateContent is then
        // called for that case.
        adapter.setList(data);
        if (data == null || data.size() <= 0) showStateContent();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.loadPractice(requestParams);
    }

    @Override
    public void initPresenter() {
        presenter = new PracticePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Both extras are read with no defaults, so the launching intent must carry an extras
        // bundle.
        String title_ = bundle.getString("title");
        String paperId = bundle.getString("paperId");
        title.setText(title_);
        setSmartRefreshLayout(refreshLayout);
        setStateView(stateView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 24));
        adapter = new CoursePracticeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        requestParams.put("userId", userId);
        requestParams.put("paperId", paperId);
        presenter.loadPractice(requestParams);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        Bundle bundle = new Bundle();
        CoursePracticeEntity item = (CoursePracticeEntity) adapter.getItem(position);
        // A finish of 0 opens BeginPaperActivity with the paper's id and name, 1 opens
        // PaperReportActivity with only its id, and any other value does nothing.
        switch (item.getFinish()) {
            case 0:
                bundle.putString("paperId", item.getId());
                bundle.putString("paperName", item.getName());
                navigateToWithBundle(BeginPaperActivity.class, bundle);
                break;
            case 1:
                bundle.putString("paperId", item.getId());
                navigateToWithBundle(PaperReportActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_practice;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads every time the user comes back to this screen, for example from a paper started
        // here, so the finish values shown come from a fresh load.
        presenter.loadPractice(requestParams);
    }
}
