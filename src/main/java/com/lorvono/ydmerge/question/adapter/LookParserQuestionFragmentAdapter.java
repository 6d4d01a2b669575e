/*
 * Feeds a pager one LookParserQuestionFragment per question, building each page from its index
 * alone rather than from the question entity.
 */
package com.lorvono.ydmerge.question.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.fragment.LookParserQuestionFragment;

import java.util.List;

public class LookParserQuestionFragmentAdapter extends FragmentStatePagerAdapter {

    public List<QuestionEntity> questions;

    public LookParserQuestionFragmentAdapter(FragmentManager fm, int behavior, List<QuestionEntity> questions) {
        super(fm, behavior);
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages rather than an exception.
        if (questions != null && questions.size() > 0) {
            return questions.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return LookParserQuestionFragment.newInstance(position);
    }
}
