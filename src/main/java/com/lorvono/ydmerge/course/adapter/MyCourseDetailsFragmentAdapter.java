/*
 * Builds three page fragments once and serves them by position, with titles taken from the
 * caller's array at the same index. `refresh` calls `onRefresh` on each of the three.
 */
package com.lorvono.ydmerge.course.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.fragment.CourseOutlineFragment;
import com.lorvono.ydmerge.course.fragment.CourseServersFragment;
import com.lorvono.ydmerge.course.fragment.TodayTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程详情的三个页面, in title order: today's tasks, outline, services. Each page reads the
 * course from MyCourseDetailsActivity.
 */
public class MyCourseDetailsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Needs at least three entries, because `getPageTitle` reads them by index without a bounds
     * check.
     */
    public String[] titles;
    /**
     * Position 0 is `TodayTaskFragment`, 1 `CourseOutlineFragment`, 2 `CourseServersFragment`.
     */
    public List<BaseLazyFragment> fragments;

    public MyCourseDetailsFragmentAdapter(@NonNull FragmentManager fm, int behavior, String[] titles) {
        super(fm, behavior);
        this.titles = titles;
        fragments = new ArrayList<>();
        fragments.add(new TodayTaskFragment());
        fragments.add(new CourseOutlineFragment());
        fragments.add(new CourseServersFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands out the listed instance itself, so `refresh` acts on the same fragments given to
        // the pager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Always three, taken from the list.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 课程重新加载后: every page shows the new course.
     */
    public void refresh() {
        for (BaseLazyFragment fragment : fragments) {
            fragment.onRefresh();
        }
    }
}
