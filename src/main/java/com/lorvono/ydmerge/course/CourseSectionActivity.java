/*
 * Shows the courses grouped under one goods id, counts their limited-time discounts down once a
 * second, and sends taps to a nested section or to course details. initView stores the goods id in
 * requestParams and asks the presenter to load; the presenter answers through showCourse, which
 * sets the title, fills or replaces the list and starts the countdown when needed. The countdown
 * is one RxJava interval that edits items in the adapter's list in place and redraws changed rows
 * only while the screen is resumed; onDestroy disposes it. Pull-to-refresh reuses the same
 * requestParams.
 */
package com.lorvono.ydmerge.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.home.adapter.HomeCourseAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.order.CourseContract;
import app.order.CoursePresenter;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import refresh.RefreshLayout;

public class CourseSectionActivity extends BaseMvpActivity<CoursePresenter> implements CourseContract.View,
        HomeCourseAdapter.TeacherHeadClickListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    public StateView stateView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Built in initView with only the id key and reused unchanged for each refresh.
     */
    public Map<String, Object> requestParams;
    public HomeCourseAdapter adapter;
    public String goodsId;
    /**
     * Null until the first list with a discounted item arrives, and never reset after that, so
     * startCountdown runs at most one timer for the life of the activity.
     */
    public DisposableObserver<Long> countdownDisposable;
    public final int pageType = 1;
    /**
     * Written by onPause and onResume and read on each countdown tick to decide whether rows are
     * redrawn.
     */
    public boolean resumed = true;

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onTeacherHeadClick(CourseEntity item) {
        // A sellType of 1 opens another instance of this screen for the tapped item's id, 2 opens
        // its details, and any other value does nothing.
        int sellType = item.getSellType();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", item.getId());
        switch (sellType) {
            case 1:
                navigateToWithBundle(CourseSectionActivity.class, bundle);
                break;
            case 2:
                navigateToWithBundle(CourseDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showCourse(CourseEntity data) {
        title.setText(data.getGoodsName());
        List<CourseEntity> list = data.getGoodsList();
        if (list == null || list.size() <= 0) {
            // Only the empty state is shown here; an adapter created by an earlier load keeps its
            // items.
            stateView.showEmpty();
        } else {
            // The adapter and its listeners are set up only on the first non-empty result; later
            // results just replace the list.
            if (adapter == null) {
                adapter = new HomeCourseAdapter(this);
                adapter.setList(list);
                recyclerView.setAdapter(adapter);
                adapter.getLoadMoreModule().setOnLoadMoreListener(this);
                adapter.setOnItemClickListener(this);
                adapter.setOnClickTeacherHeadListener(this);
            } else {
                adapter.setList(list);
            }
            // All items arrive in one response, so load-more is marked finished right after each
            // fill.
            adapter.getLoadMoreModule().loadMoreEnd();
            // the countdown only runs when some item has a limited-time discount
            for (CourseEntity entity : adapter.getData()) {
                if (entity.getDiscountType() == 1) {
                    startCountdown();
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.loadCourse(requestParams);
    }

    @Override
    public void initPresenter() {
        presenter = new CoursePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        goodsId = getIntent().getStringExtra("goodsId");
        setSmartRefreshLayout(refreshLayout);
        setStateView(stateView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 24));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        requestParams = new HashMap<>();
        requestParams.put("id", goodsId);
        presenter.loadCourse(requestParams);
    }

    public void startCountdown() {
        if (countdownDisposable == null) {
            // The first tick fires at once and then every 1000 ms; observeOn moves each tick to
            // the main thread, so the adapter and its items are only touched there.
            countdownDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // The adapter's list is read again on every tick, so items from a
                            // later refresh are counted down too.
                            if (adapter != null && adapter.getData().size() > 0)
                                for (int j = 0; j < adapter.getData().size(); j++) {
                                    CourseEntity entity = adapter.getItem(j);
                                    if (entity.getDiscountType() == 1) {
                                        long limitTime = entity.getLimitTime();
                                        // limitTime is decreased by 1000 per tick, but only while
                                        // it is at least 1000. For example, 2500 becomes 1500 and
                                        // then 500. At 500 the discount type is set to 0, so the
                                        // item stops counting and drops out of later ticks. A
                                        // value below 1000 is never changed.
                                        if (limitTime >= 1000) {
                                            limitTime = limitTime - 1000;
                                            entity.setLimitTime(limitTime);
                                            if (limitTime < 1000) {
                                                entity.setDiscountType(0);
                                            }
                                            // While the screen is paused, an item still loses 1000
                                            // per tick, but its row is not redrawn.
                                            if (resumed) {
                                                adapter.notifyItemChanged(j);
                                            }
                                        }
                                    }
                                }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        CourseEntity item = (CourseEntity) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", item.getId());
        // Request code 1 is the one matched in onActivityResult.
        navigateForResultWithBundle(CourseDetailsActivity.class, bundle, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 closes this screen; any other result leaves it
        // open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_section;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onDestroy() {
        // Disposing before super stops ticks that would otherwise keep touching the adapter after
        // the activity is gone.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }
}
