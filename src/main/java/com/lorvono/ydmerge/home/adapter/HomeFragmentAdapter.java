/*
 * Serves a caller-supplied list of fragments to a ViewPager as pages; getCount and getItem read
 * that list directly. setFragments only replaces the reference, and the pager sees the change once
 * notifyDataSetChanged is called.
 */
package com.lorvono.ydmerge.home.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;
    public List<Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragmentManager = fm;
        this.fragments=fragments;
    }

    public void setFragments(List<Fragment> fragments){
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //不恢复已保存的状态
    }

}
