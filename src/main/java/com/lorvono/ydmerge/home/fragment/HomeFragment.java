/*
 * Shows a tab strip over a ViewPager, with one child page for each classification the presenter
 * returns. initView registers for events, stores an empty intent string, sets the tab strip to its
 * full height and asks the presenter for classifications. showClassifies then rebuilds the tabs,
 * the child fragments and the adapter, and saves a '#'-separated summary in shared preferences.
 * Tab selection and page changes are wired in both directions, so either one moves the other, and
 * updateTabStyle restyles the tabs as selection changes. An IntentEntity event or onRefresh reads
 * the user id again and refetches; a repeating one-second handler tick is passed to every
 * registered CountDownListener until the view is destroyed.
 */
package com.lorvono.ydmerge.home.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpFragment;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;
import com.lorvono.ydmerge.home.adapter.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import util.SpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.HomeContract;
import mvp.HomePresenter;

import event.EventBusProvider;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.HomeView, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.set_classify_layout)
    public RelativeLayout setClassifyLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /*关于tabLayout item*/
    public float selectedTextSize = 23f;//选中的tab的字体大小
    /**
     * normalTextSize is the size of unselected tabs and also the value selectedTextSize snaps to
     * past 200 pixels of scroll; updateTabOnScroll checks the two for equality to tell that the
     * tab is already collapsed.
     */
    public float normalTextSize = 16f;//未选中的tab的字体大小
    /**
     * At scroll 0 the strip is normalTabHeight + 20 = 110, which equals initialTabHeight, the
     * height set once in initView.
     */
    public int normalTabHeight = 90;//正常tabLayout高度
    public int initialTabHeight = 110;//tabLayout原始高度

    public HomeFragmentAdapter adapter;
    public List<Fragment> fragments;

    /**
     * Created on the first setChangeCountDownListener call and null until then, which the tick
     * runnable checks before looping.
     */
    public List<CountDownListener> countDownListeners;

    /**
     * Both are created on first use in startCountDown; a non-null countDownRunnable marks the tick
     * as running, so onDestroyView nulls it to let the next startCountDown post again.
     */
    public Handler handler;
    public Runnable countDownRunnable;

    public ArrayList<ClassifyEntity> classifyEntities;

    @Override
    public void initPresenter() {
        presenter = new HomePresenter();
        presenter.attachView(this);
    }

    /**
     * Shrinks the selected tab as content scrolls: up to scrollY 200 the text loses 0.03 per pixel
     * and the strip loses 0.1 per pixel, e.g. scrollY 100 gives size 23 - 3 = 20 and height 90 +
     * 10 = 100, and scrollY 200 gives 17 and 90.
     */
    public void updateTabOnScroll(int scrollY, int oldScrollY) {
        // Returns early when the text is already at normalTextSize and oldScrollY is positive, so
        // a collapsed tab grows again only on a call whose oldScrollY is 0 or less.
        if (oldScrollY > 0 && selectedTextSize == normalTextSize) {
            return;
        }

        if (scrollY <= 200) {
            //找到选中的tab标签
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            //修改选中的tab标签的样式
            View view = tab.getCustomView();
            TextView textView = view.findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
            textView.setTextColor(Color.BLACK);
            selectedTextSize = (float) (23.0 - 0.03 * Double.parseDouble(scrollY + ""));
            textView.setTextSize(selectedTextSize);

            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = normalTabHeight + (int) (20 - 0.1 * Double.parseDouble(scrollY + ""));
            tabLayout.setLayoutParams(layoutParams);
        } else if (selectedTextSize != normalTextSize) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            View view = tab.getCustomView();
            TextView textView = view.findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
            textView.setTextColor(Color.BLACK);
            selectedTextSize = normalTextSize;
            textView.setTextSize(normalTextSize);

            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = normalTabHeight;
            tabLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initData() {
        // The two TabLayout helper listeners keep the pager and the strip in step; this fragment's
        // own listeners also restyle tabs and sync positions.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // A click goes to onClick, which opens ChangeIntentionActivity.
        setClassifyLayout.setOnClickListener(this);
    }

    //开始计时
    public void startCountDown() {
        // The runnable is posted only when it is newly created, so repeated calls start at most
        // one ticking loop.
        if (handler == null) {
            handler = new Handler();
        }
        if (countDownRunnable == null) {
            countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countDownListeners != null && countDownListeners.size() > 0) {
                        for (CountDownListener countDownListener : countDownListeners) {
                            if (countDownListener != null) {
                                countDownListener.tick();
                            }
                        }
                    }
                    // Reposts itself every 1000 ms after a first run with no delay, so ticks
                    // continue until onDestroyView removes the callback.
                    handler.postDelayed(this, 1000);
                }
            };
            handler.postDelayed(countDownRunnable, 0);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Rebuilds from the new list: existing tabs are removed, each entity gets a tab with a custom
     * view, and each gets a fresh HomeChildFragment holding the entity under the "entity" key.
     */
    @Override
    public void showClassifies(ArrayList<ClassifyEntity> classifies) {
        classifyEntities = classifies;
        fragments = new ArrayList<>();
        tabLayout.removeAllTabs();
        StringBuffer intentContent = new StringBuffer();
        for (ClassifyEntity classifyEntity : classifies) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(classifyEntity.getName()));
            tabLayout.addTab(tab.setText(classifyEntity.getName()));

            HomeChildFragment fragment = new HomeChildFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", classifyEntity);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            // Entities of type 1 still get a tab and a page but are left out of the stored intent
            // string.
            if (classifyEntity.getType() == 1) {
                continue;
            }

            // Each record is id,name,isIsUserProfession followed by '#', e.g. two entries build
            // "3,Math,true#5,Art,false#" before the trailing '#' is removed below.
            intentContent.append(classifyEntity.getId() + "," + classifyEntity.getName() + "," + classifyEntity.isIsUserProfession() + "#");
        }
        // When the list is empty or every entity is type 1, nothing is written, and the value
        // stored earlier stays.
        if (intentContent.length() > 0) {
            intentContent.deleteCharAt(intentContent.length() - 1);
            SpUtils.put(getContext(), "intentContent", intentContent.toString());
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; an offscreen limit
        // equal to the list size keeps every created page attached.
        adapter = new HomeFragmentAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(classifies.size());
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy.
        EventBusProvider.getDefault().register(this);
        // Resets the summary string before the fetch, so it holds only what showClassifies writes
        // for this view.
        SpUtils.put(getContext(), "intentContent", "");
        setStateView(StateView.inject(linearLayout), true);
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        layoutParams.height = initialTabHeight;
        tabLayout.setLayoutParams(layoutParams);
        /*tabLayout指示器*/
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.line));
        //取消过度滚动模式
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // LoginActivity sends stored professionIds with a login and clears them on success; here
        // they are also cleared whenever userId is empty.
        if (TextUtils.isEmpty(userId)) {
            if (SpUtils.contains(getContext(), "professionIds")) {
                SpUtils.remove(getContext(), "professionIds");
            }
        }
        presenter.fetchClassifies(userId);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.set_classify_layout:
                openActivity(ChangeIntentionActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the repeating tick once the views are gone; a new view starts it again.
        if (handler != null && countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab calls onTabSelected, which sets the pager to this same position.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // userId is read again first, so a login made after the view was created is used in the
        // refetch.
        userId = getUserId();
        presenter.fetchClassifies(userId);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Restyles first, then moves the pager; when the pager is already on that position it
        // stays where it is.
        updateTabStyle(tab, true);

        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 设置TabLayout中Textview高亮以及字号
     *
     * @param selected 是否选中
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        // Both branches set the same typeface and text; only colour and size differ (black at
        // selectedTextSize versus color_7d at normalTextSize), so the selected tab takes whatever
        // size updateTabOnScroll last set.
        if (selected) {
            View view = tab.getCustomView();
            TextView textView = view.findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(selectedTextSize);
        } else {
            View view = tab.getCustomView();
            TextView textView = view.findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7d));
            textView.setTextSize(normalTextSize);
        }
    }

    /**
     * 初始化一个TabLayout中的Textview
     */
    private View createTabView(String tabContent) {
        // Inflated with no parent so TabLayout can attach it as the tab's custom view; the
        // starting style matches the unselected branch of updateTabStyle.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tabContent);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7d));
        textView.setTextSize(normalTextSize);
        return view;
    }

    /**
     * Adds each listener at most once, judged by contains, and creates the list on the first call.
     */
    public void setChangeCountDownListener(CountDownListener listener) {
        if (countDownListeners != null) {
            if (!countDownListeners.contains(listener)) {
                countDownListeners.add(listener);
            }
        } else {
            countDownListeners = new ArrayList<>();
            countDownListeners.add(listener);
        }
    }


    /**
     * tick() is called about once a second on the handler's thread while the loop started by
     * startCountDown is running.
     */
    public interface CountDownListener {
        void tick();
    }


    /**
     * Runs on the main thread; any IntentEntity post refetches the tabs, such as the one
     * LoginActivity sends when the login response carries professionIds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.IntentEntity event) {
        onRefresh();
    }
}
