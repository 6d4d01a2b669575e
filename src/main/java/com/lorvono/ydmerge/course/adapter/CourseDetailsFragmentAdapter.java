/*
 * Builds the four page fragments once, in the constructor, and hands them out by position. Each
 * page's title comes from the caller's array at the same index. `refresh` forwards `onRefresh` to
 * every fragment held in the list, whether or not its page is on screen.
 */
package com.lorvono.ydmerge.course.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.fragment.CourseCatalogueFragment;
import com.lorvono.ydmerge.course.fragment.CourseCommentFragment;
import com.lorvono.ydmerge.course.fragment.CourseInfoFragment;
import com.lorvono.ydmerge.course.fragment.TeacherInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的四个页面, in title order: introduction, catalogue, teachers, comments. Each page reads
 * the course from CourseDetailsActivity.
 */
public class CourseDetailsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * `getPageTitle` indexes this array directly. It needs at least four entries, or the later
     * pages throw `ArrayIndexOutOfBoundsException`.
     */
    public String[] titles;
    /**
     * List order fixes the positions: 0 is `CourseInfoFragment`, 1 `CourseCatalogueFragment`, 2
     * `TeacherInfoFragment`, 3 `CourseCommentFragment`.
     */
    public List<BaseLazyFragment> fragments;

    public CourseDetailsFragmentAdapter(@NonNull FragmentManager fm, int behavior, String[] titles) {
        super(fm, behavior);
        this.titles = titles;
        fragments = new ArrayList<>();
        fragments.add(new CourseInfoFragment());
        fragments.add(new CourseCatalogueFragment());
        fragments.add(new TeacherInfoFragment());
        fragments.add(new CourseCommentFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list instead of creating a new one, so these are the
        // same objects that `refresh` later reaches.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the list, not from `titles`, so it is four whatever the array
        // length.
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
        // What each page does on refresh is left to its own `onRefresh`.
        for (BaseLazyFragment fragment : fragments) {
            fragment.onRefresh();
        }
    }
}
