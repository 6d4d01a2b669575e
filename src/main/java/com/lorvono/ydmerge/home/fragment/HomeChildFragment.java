/*
 * Shows the home-screen page for one top-level category: a banner header built from the category's
 * activity list, followed by a paged course list loaded through HomePresenter. Results arrive in
 * showCourse, which replaces or appends rows and advances the page number in params. It also
 * starts the parent HomeFragment's countdown when any row has at least 1000 of discount time left.
 * The parent then calls tick, which lowers each such time by 1000 and refreshes visible rows. The
 * loading flag keeps tick idle while a reload is in flight, and scroll offsets are forwarded to
 * the parent for its tabs.
 */
package com.lorvono.ydmerge.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.CourseSectionActivity;
import com.lorvono.ydmerge.entity.BannerEntity;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PageEntity;
import com.lorvono.ydmerge.home.adapter.BannerImageAdapter;
import com.lorvono.ydmerge.home.adapter.HomeCourseAdapter;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import mvp.HomeContract;
import mvp.HomePresenter;

import refresh.RefreshLayout;

import app.net.ApiUrls;

/*
首页课程一级分类Fragment
 */
public class HomeChildFragment extends BaseMvpLazyFragment<HomePresenter> implements HomeContract.View, HomeCourseAdapter.TeacherHeadClickListener,HomeFragment.CountDownListener {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.stateView)
    public StateView stateView;
    /**
     * Parent fragment, set in onAttach; it drives the countdown and receives scroll offsets.
     */
    public HomeFragment homeFragment;

    /**
     * Reused by the banner click handler for each launch; item clicks use a local bundle instead.
     */
    public Bundle bundle;
    //参数
    public Map<String, Object> params;
    //当前页
    public int currentPage = 1;
    //一级分类
    public ClassifyEntity classifyEntity;
    //banner
    public Banner banner;
    /**
     * Built in the same order as the activity list, so one banner position indexes both lists.
     */
    public List<String> bannerUrls;
    public View headerView;

    public HomeCourseAdapter courseAdapter;

    /**
     * Stays false until the first scroll state change, so onScrolled calls from layout that come
     * before any user scroll are not forwarded.
     */
    public boolean scrolled = false;
    /**
     * True while at least one loaded row still has a discount countdown of 1000 or more. tick
     * rescans the rows and clears it when none remain.
     */
    public boolean hasCountdown = false;
    /**
     * True between a reload request and its result or enableRefresh. tick does nothing meanwhile,
     * so rows about to be replaced are not counted down.
     */
    public boolean loading = false;

    @Override
    public void initView() {
        params = new HashMap<>();
        // The arguments must carry a serializable ClassifyEntity under "entity"; its id and type
        // go into every course request.
        classifyEntity = (ClassifyEntity) getArguments().getSerializable("entity");
        //一级分类ID
        params.put("id", classifyEntity.getId());
        //课程类型
        params.put("type", classifyEntity.getType());
        //当前页
        params.put("page.currentPage", currentPage);
        //刷新
        setSmartRefreshLayout(refreshLayout);
        //状态
        setStateView(stateView, true);
        recyclerView.setHasFixedSize(true);
        //取消越界效果
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, 24));
        // Change animations are turned off, so the per-tick notifyItemChanged calls redraw a row
        // without a cross-fade.
        SimpleItemAnimator animator= (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // The adapter is created before initBanner, which adds the banner header to it. That
        // header occupies adapter position 0.
        courseAdapter = new HomeCourseAdapter(getContext());
        courseAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(courseAdapter);
        //初始化Banner
        initBanner();
        courseAdapter.getLoadMoreModule().setEnableLoadMore(true);
        courseAdapter.getLoadMoreModule().setAutoLoadMore(true);
        courseAdapter.setOnItemClickListener(this);
        courseAdapter.setOnClickTeacherHeadListener(this);
        courseAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        //加载课程
        presenter.loadCourses(params);
    }

    /**
     * The header view is always added, even when there are no activities; in that case only the
     * banner inside it is hidden.
     */
    private void initBanner() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_fragment_home, null);
        banner = headerView.findViewById(R.id.banner);
        courseAdapter.addHeaderView(headerView);

        List<BannerEntity> activityList = classifyEntity.getActivityList();
        if (activityList != null && activityList.size() > 0) {
            bannerUrls = new ArrayList<>();
            for (BannerEntity bannerEntity : activityList) {
                // Image paths are relative, so the image host is prefixed to each one.
                String imgUrl = ApiUrls.OSS_IMAGE_HOST + bannerEntity.getImgUrl();
                bannerUrls.add(imgUrl);
            }
            banner.setBannerRound(BannerUtils.dp2px(5));
            banner.setAdapter(new BannerImageAdapter(bannerUrls));
            banner.setIndicator(new CircleIndicator(getContext()));
            banner.setLoopTime(4000);
            // position is the banner's data index into activityList. Jump type 1 opens the more
            // URL in a web page as a poster. Type 2 opens the course with otherId, as sections for
            // sell type 1 and as details for sell type 2. Any other type, or an empty value, does
            // nothing.
            banner.setOnBannerListener((data, position) -> {
                BannerEntity bannerEntity = activityList.get(position);
                int jumpType = bannerEntity.getJumpType();
                switch (jumpType) {
                    case 1:
                        String moreUrl = bannerEntity.getMoreUrl();
                        if (!TextUtils.isEmpty(moreUrl)) {
                            bundle = new Bundle();
                            bundle.putString("type", "poster");
                            bundle.putString("url", moreUrl);
                            startActivityWithBundle(WebViewActivity.class, bundle);
                        }
                        break;
                    case 2:
                        String otherId = bannerEntity.getOtherId();
                        if (!TextUtils.isEmpty(otherId)) {
                            int sellType = bannerEntity.getSellType();
                            bundle = new Bundle();
                            bundle.putString("goodsId", otherId);
                            if (sellType == 1) {
                                startActivityWithBundle(CourseSectionActivity.class, bundle);
                            } else if (sellType == 2) {
                                startActivityWithBundle(CourseDetailsActivity.class, bundle);
                            }
                        }
                        break;
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter baseQuickAdapter, @NotNull View view, int position) {
        super.onItemClick(baseQuickAdapter, view, position);
        CourseEntity courseEntity = (CourseEntity) baseQuickAdapter.getItem(position);
        int sellType = courseEntity.getSellType();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", courseEntity.getId());
        // Item clicks and teacher-head clicks choose the same screen: sell type 1 opens sections,
        // 2 opens details, and any other value opens nothing.
        switch (sellType) {
            case 1:
                startActivityWithBundle(CourseSectionActivity.class, bundle);
                break;
            case 2:
                startActivityWithBundle(CourseDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void enableRefresh() {
        super.enableRefresh();
        // Clears loading so tick resumes once the base class re-enables refresh.
        loading = false;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry reloads with the current params, so the page number is unchanged; pull-to-refresh
        // is disabled while the retry runs.
        loading = true;
        refreshLayout.setEnabled(false);
        presenter.loadCourses(params);
    }

    //加载课程列表
    @Override
    public void showCourse(CourseEntity courseEntity) {
        loading = false;
        // page is read only when rows came back, to compare the current page with the total page
        // count.
        PageEntity page = courseEntity.getPage();
        List<CourseEntity> courseEntities = courseEntity.getGoodsList();
        if (courseEntities != null && courseEntities.size() > 0) {
            // Page 1 replaces the list and later pages append. An empty first page leaves the list
            // unchanged; an empty later page ends loading more.
            if (currentPage == 1) {
                courseAdapter.setList(courseEntities);
                // A pull-to-refresh turned load-more off; the fresh first page turns it on again.
                courseAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                courseAdapter.addData(courseEntities);
            }
            // Example: with 3 total pages, pages 1 and 2 each complete and move params on to the
            // next page. After page 3, currentPage equals the total and load-more ends.
            if (currentPage == page.getTotalPageSize()) {
                courseAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                courseAdapter.getLoadMoreModule().loadMoreComplete();
                params.put("page.currentPage", ++currentPage);
            }
            //统计倒计时
            hasCountdown = false;
            // Scans all loaded rows, not just the new page, so a countdown on any row keeps the
            // timer running.
            for (CourseEntity entity : courseAdapter.getData()) {
                if (entity.getDiscountType() == 1) {
                    if (entity.getLimitTime() >= 1000) {
                        hasCountdown = true;
                        break;
                    }
                }
            }
            // Example: a row with discountType 1 and limitTime 1500 sets hasCountdown and starts
            // the parent's timer; a limitTime of 800 would not.
            if(hasCountdown && homeFragment!=null){
                homeFragment.startCountDown();
            }
        } else if (currentPage > 1) {
            courseAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new HomePresenter();
        // Attaching the view lets the presenter deliver showCourse results to this fragment.
        presenter.attachView(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_child, container, false);
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change enables forwarding for the rest of this view's life.
                scrolled = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrolled) {
                    // The total vertical offset, header included, is passed to the parent together
                    // with the step dy.
                    int offset = recyclerView.computeVerticalScrollOffset();
                    homeFragment.updateTabOnScroll(offset, dy);
                }
            }
        });
    }

    @Override
    public void tick() {
        // Each tick counts every active discount down by 1000. Example: 2500 becomes 1500, then
        // 500; at 500 the row switches to discountType 0 and shows the sales text. hasCountdown
        // ends false once a tick lowers no row, so later ticks stop scanning.
        if (hasCountdown&&!loading) {
            if(courseAdapter!=null){
               if(courseAdapter.getData().size()>0) {
                   hasCountdown = false;
                   for(int i=0;i<courseAdapter.getData().size();i++){
                       CourseEntity courseEntity = courseAdapter.getItem(i);
                       if (courseEntity.getDiscountType() == 1) {
                           long limitTime = courseEntity.getLimitTime();
                           if (limitTime >= 1000) {
                               long newLimitTime=limitTime - 1000;
                               courseEntity.setLimitTime(newLimitTime);
                               if (newLimitTime < 1000) {
                                   courseEntity.setDiscountType(0);
                               }
                               //刷新
                               if(isVisible){
                                   // Row i sits at adapter position i + 1 because the banner
                                   // header is position 0. Rows are notified only while visible;
                                   // onResume rebinds every row to catch up.
                                   courseAdapter.notifyItemChanged(i+1);
                               }
                               hasCountdown=true;
                           }
                       }
                   }
               }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A pull to refresh reloads from page 1. loading blocks ticks until the result or
        // enableRefresh arrives.
        loading = true;
        // Page 1 makes showCourse replace the list. Load-more is turned off so no later page is
        // requested while the first one reloads.
        currentPage = 1;
        params.put("page.currentPage", currentPage);
        if(courseAdapter!=null){
            courseAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        presenter.loadCourses(params);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        if(courseAdapter!=null){
            courseAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // The banner's auto-loop runs only while the fragment is resumed; onPause stops it.
            banner.start();
        }
        if(courseAdapter!=null){
            // Rebinding every row shows the countdown values that ticks lowered while the page was
            // not visible.
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onDestroyView() {
        if (banner != null) {
            // The banner is destroyed before the base class tears down the view.
            banner.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onTeacherHeadClick(CourseEntity courseEntity) {
        // Uses the same routing as an item click; the tapped teacher itself is not used.
        int sellType = courseEntity.getSellType();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", courseEntity.getId());
        switch (sellType) {
            case 1:
                startActivityWithBundle(CourseSectionActivity.class, bundle);
                break;
            case 2:
                startActivityWithBundle(CourseDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registers with the parent HomeFragment as its countdown listener. With no parent
        // fragment, homeFragment stays null and no ticks arrive.
        homeFragment = (HomeFragment) getParentFragment();
        if(homeFragment!=null){
            homeFragment.setChangeCountDownListener(this);
        }
    }
}
