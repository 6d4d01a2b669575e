/*
 * Shows every question of a finished paper one page at a time, read-only, for reviewing the
 * analysis. The paper report is read from PaperReportCache and not from the intent. If no report
 * is cached, or it holds no questions, the screen finishes at once. The questions of all sections
 * are flattened into one list in section order and numbered from zero. The list backs the pager
 * adapter, the header and the answer card dialog. Choosing a card in the dialog moves the pager
 * through onCardSelected.
 */
package com.lorvono.ydmerge.question;

import android.os.Bundle;
import android.view.View;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.AnswerCardDialog;
import com.lorvono.ydmerge.entity.PaperReportEntity;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.adapter.LookParserQuestionFragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.PaperReportCache;

// 查看试卷解析
public class LookParserQuestionActivity extends BaseQuestionActivity {
    /**
     * 试卷对象
     */
    public PaperReportEntity paperReport;
    /**
     * Keeps the most recently opened card dialog so that onCardSelected can close it after
     * jumping.
     */
    public AnswerCardDialog answerCardDialog;

    public Map<Long, List<QuestionEntity>> questionMap;
    public LookParserQuestionFragmentAdapter fragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener list is created before loadQuestions runs, on top of the parent's onCreate.
        questionListeners = new ArrayList<>();
        loadQuestions();
    }

    private void loadQuestions() {
        String paperName = getIntent().getExtras().getString("paperName");
        title.setText(paperName);
        // The cache is filled by the report screen just before it launches this activity. When it
        // is empty, the screen closes without showing anything.
        paperReport = PaperReportCache.get();
        if (paperReport == null) {
            finish();
            return;
        }
        List<PracticeEntity> paperMiddleList = paperReport.getPaperMiddleList();
        questions = new ArrayList<>();
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            for (PracticeEntity practiceEntity : paperMiddleList) {
                // Sections are flattened in order. For example, sections of 3 and 2 questions give
                // positions 0–4, with the second section starting at 3.
                questions.addAll(practiceEntity.getQuestionList());
            }
            if (questions.isEmpty()) {
                showToast("暂无试题");
                finish();
                return;
            }
            for (int i = 0; i < questions.size(); i++) {
                QuestionEntity question = questions.get(i);
                question.setCurrentPosition(i);
                question.setOptionsMethod(question.getOptions());
            }
            fragmentAdapter = new LookParserQuestionFragmentAdapter(getSupportFragmentManager(),
                    1, questions);
            viewPager.setAdapter(fragmentAdapter);
            // 初始化当前位置
            QuestionEntity question = questions.get(0);
            name.setText(question.getShowType());
            // The header always starts at the first question. For 5 questions it reads "1" and
            // "/5".
            currentNumber.setText("1");
            allNumber.setText("/" + questions.size());
        } else {
            showToast("暂无试题");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_layout:
                // A new dialog is built on each click. Mode 2, the expanded state, and both the
                // sections and the flat list are set before show(). This activity is the change
                // listener, so a card tap comes back to onCardSelected.
                answerCardDialog = new AnswerCardDialog(this);
                answerCardDialog.setChangeListener(this);
                answerCardDialog.setMode(2);
                answerCardDialog.setExpanded(true);
                answerCardDialog.setPracticeList(paperReport.getPaperMiddleList());
                answerCardDialog.setQuestionList(questions);
                answerCardDialog.show();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        QuestionEntity question = questions.get(position);
        name.setText(question.getShowType());
        // The pager position is zero-based and the header is one-based, so position 2 shows "3".
        currentNumber.setText((position + 1) + "");
        allNumber.setText("/" + questions.size());
    }

    @Override
    public void onCardSelected(int currentItem) {
        super.onCardSelected(currentItem);
        // The pager is moved first, and then the dialog is closed only if it is still on screen.
        viewPager.setCurrentItem(currentItem);
        if (answerCardDialog != null && answerCardDialog.isShowing()) {
            answerCardDialog.cancel();
        }
    }
}
