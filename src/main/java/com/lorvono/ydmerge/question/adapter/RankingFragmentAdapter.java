/*
 * Supplies one RankingFragment per title to a pager, with the tab label taken from the same array,
 * so the length of titles sets the page count. Positions 0 to 2 each keep the fragment they first
 * created in a field and return it on later calls. Any further position gets a new fragment on
 * every call.
 */
package com.lorvono.ydmerge.question.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvono.ydmerge.question.fragment.RankingFragment;

public class RankingFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The three kept pages; each stays null until getItem first asks for its position.
     */
    public RankingFragment firstFragment;
    public RankingFragment secondFragment;
    public RankingFragment thirdFragment;
    public String[] titles;

    public RankingFragmentAdapter(FragmentManager fm, int behavior, String[] titles) {
        super(fm, behavior);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // titles must be non-null; more than three titles is allowed, and the extra pages are
        // simply not kept in fields.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (null == firstFragment) {
                    firstFragment = RankingFragment.newInstance(position);
                }
                return firstFragment;
            case 1:
                if (null == secondFragment) {
                    secondFragment = RankingFragment.newInstance(position);
                }
                return secondFragment;
            case 2:
                if (null == thirdFragment) {
                    thirdFragment = RankingFragment.newInstance(position);
                }
                return thirdFragment;
            default:
                return RankingFragment.newInstance(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the same array as getCount, so every position the pager can ask for has a title.
        return titles[position];
    }
}
