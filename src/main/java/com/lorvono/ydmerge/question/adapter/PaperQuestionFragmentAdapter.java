/*
 * Pages through a paper's questions with one BeginPaperFragment per entry, each page built from
 * its index alone; the page count is the list size.
 */
package com.lorvono.ydmerge.question.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.fragment.BeginPaperFragment;

import java.util.List;

public class PaperQuestionFragmentAdapter extends FragmentStatePagerAdapter {

    public List<QuestionEntity> questions;

    public PaperQuestionFragmentAdapter(FragmentManager fm, int behavior, List<QuestionEntity> questions) {
        super(fm, behavior);
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // size() is read directly, so questions must be non-null before the pager first asks for a
        // count.
        return questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        return BeginPaperFragment.newInstance(position);
    }
}
