/*
 * Runs a timed exam paper. It loads the paper by the id passed in the extras, then builds one flat
 * question list and a map of question id to score from the practice entries. It pages through the
 * questions and submits the answers, the scores and the elapsed seconds through the presenter. An
 * "exam" broadcast or the answer card can jump to a question. Exit, submit failure and the submit
 * prompt all go through confirm dialogs, and the flag submitFailed decides what the exit dialog
 * says and does.
 */
package com.lorvono.ydmerge.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.AnswerCardDialog;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.adapter.PaperQuestionFragmentAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dialog.ConfirmDialog;

import util.NetworkUtils;
import util.SpUtils;

public class BeginPaperActivity extends BaseQuestionActivity {
    public PaperQuestionFragmentAdapter adapter;
    public String paperId;
    public String paperName;
    //当前试卷的数据
    public List<PracticeEntity> practiceList;
    public AnswerCardDialog answerCardDialog;
    //记录各个试题的分值
    public Map<Long, Float> questionScores;
    /**
     * Wall-clock milliseconds taken when the practice data arrives; submitPaper measures the
     * answering time from here.
     */
    public long startTime;

    public ExamReceiver examReceiver;
    /**
     * Set to false by requestExit and to true by onSubmitFinished; the shared exitDialog reads it
     * both when it is shown and when it is confirmed.
     */
    public boolean submitFailed;

    /**
     * Created lazily once and reused, so its onConfirm reads submitFailed at click time, not at
     * creation time.
     */
    public ConfirmDialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paperQuestionListeners = new ArrayList<>();
        bottomLayout.setVisibility(View.GONE);
        initPaperData();
    }

    @Override
    public void onDestroy() {
        // The receiver is only unregistered here, so it stays registered while the screen is
        // paused or stopped.
        if (examReceiver != null) {
            BeginPaperActivity.this.unregisterReceiver(examReceiver);
            examReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        QuestionEntity entity = questions.get(position);
        name.setText(entity.getShowType());
        currentNumber.setText((position + 1) + "");
        allNumber.setText("/" + questions.size());

        // The submit button shows only on the last page; for 10 questions that is position 9.
        if (position == questions.size() - 1) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps repeated resumes from registering a second receiver.
        if (examReceiver == null) {
            examReceiver = new ExamReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("exam");
            BeginPaperActivity.this.registerReceiver(examReceiver, intentFilter);
        }
    }

    public class ExamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if ("exam".equals(intent.getAction())) {
                SystemClock.sleep(200);
                // A broadcast with no "position" extra jumps to the first question.
                int position = intent.getIntExtra("position", 0);
                viewPager.setCurrentItem(position);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                requestExit();
                break;
            case R.id.right_layout:
                answerCardDialog = new AnswerCardDialog(this);
                answerCardDialog.setChangeListener(this);
                answerCardDialog.setMode(1);
                answerCardDialog.setExpanded(true);
                answerCardDialog.setPracticeList(practiceList);
                answerCardDialog.setQuestionList(questions);
                answerCardDialog.show();
                break;
            case R.id.submit:
                showSubmitConfirm();
                break;
        }
    }

    private void showSubmitConfirm() {
        //获取未答题目数目
        int totalSize = questions == null ? 0 : questions.size();
        int notDoQuestionSize = 0;
        // Types 1 and 2 count as unanswered when the text answer is empty. Type 3 counts only when
        // the answer, the video and the image are all empty. Any other type is never counted.
        if (totalSize > 0) {
            for (QuestionEntity questionEntity : questions) {
                int type = questionEntity.getType();
                if (type == 1 || type == 2) {
                    if (TextUtils.isEmpty(questionEntity.getUserAnswer())) {
                        notDoQuestionSize++;
                    }
                } else if (type == 3) {
                    if (TextUtils.isEmpty(questionEntity.getUserAnswer()) && TextUtils.isEmpty(questionEntity.getVideoUrl())
                            && TextUtils.isEmpty(questionEntity.getImgUrl())) {
                        notDoQuestionSize++;
                    }
                }
            }
        }
        ConfirmDialog dialog = new ConfirmDialog() {
            @Override
            public void onConfirm() {
                submitPaper();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };
        // The message either gives the unanswered count or says every question is answered.
        if (notDoQuestionSize > 0) {
            dialog.show(this, "温馨提示", "您还有" + notDoQuestionSize + "题未作答,是否交卷?", "取消", "确定");
        } else {
            dialog.show(this, "温馨提示", "太棒了,您已答完全部试题,是否交卷?", "取消", "确定");
        }
    }

    @Override
    public void onBackPressed() {
        requestExit();
    }

    public void requestExit() {
        // Resetting the flag makes the shared exit dialog show the "no record saved" text and save
        // the last paper id on confirm.
        submitFailed = false;
        showExitConfirm("退出测试");
    }

    @Override
    public void showPractice(List<PracticeEntity> data) {
        super.showPractice(data);
        practiceList = data;
        // The start time and both collections are rebuilt on every call, so a reload discards
        // earlier scores and questions.
        startTime = System.currentTimeMillis();
        questionScores = new LinkedHashMap<>();
        questions = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (PracticeEntity entity : data) {
                String questionStr = entity.getQuestion();
                if (!TextUtils.isEmpty(questionStr)) {
                    //,把各个试题分开
                    String[] singleScoreArr = questionStr.split(",");
                    for (int i = 0; i < singleScoreArr.length; i++) {
                        //#把单个试题id和单个分值分开
                        String[] split = singleScoreArr[i].split("#");
                        long questionId = Long.parseLong(split[0]);
                        float score = Float.parseFloat(split[1]);
                        questionScores.put(questionId, score);
                    }
                }
                List<QuestionEntity> questionList = entity.getQuestionList();
                // The questions of all entries are joined in entry order into one list, which the
                // pager and the answer card share.
                questions.addAll(questionList);
            }
            // Entries that hold no questions end the screen just as empty data does.
            if (questions.isEmpty()) {
                showToast("暂无试题");
                finish();
                return;
            }
            // Each question stores its index in the flat list, and the answer card can use it to
            // jump back.
            for (int i = 0; i < questions.size(); i++) {
                QuestionEntity q = questions.get(i);
                q.setCurrentPosition(i);
            }
            //处理试题选项
            for (QuestionEntity q : questions) {
                q.setOptionsMethod(q.getOptions());
            }

            //配置适配器
            adapter = new PaperQuestionFragmentAdapter(getSupportFragmentManager(), 1, questions);
            viewPager.setAdapter(adapter);
            name.setText(questions.get(0).getShowType());
            currentNumber.setText("1");
            allNumber.setText("/" + questions.size());
        } else {
            showToast("暂无试题");
            finish();
        }
    }

    private void initPaperData() {
        // Both values come from the launching intent's extras; the title is set before loading
        // starts.
        paperId = extras.getString("paperId");
        paperName = extras.getString("paperName");
        title.setText(paperName);

        presenter.loadPractice(paperId);
    }


    private void submitPaper() {
        // Without a connection nothing is sent, and the prompt is already closed.
        if (!NetworkUtils.isConnected(this)) {
            showToast("请联网提交试卷");
            return;
        }
        //用户交卷所用时间
        long endTime = System.currentTimeMillis();
        // The value is in milliseconds despite its name. For 65,400 ms, integer division gives 65
        // and the rounding keeps it at 65. Anything up to 1,000 ms is sent as 1 second.
        long startSeconds = endTime - startTime;
        int time = 1;
        if (startSeconds > 1000) {
            //当作答时间大于1秒，才计时。填充的时间单位都是秒
            time = Math.round(startSeconds / 1000);
        }
        presenter.submitPractice(userId, paperId, time, questionScores, questions);
    }

    @Override
    public void onSubmitFinished() {
        super.onSubmitFinished();
        // Any call here is treated as a failed submit. The exit dialog then offers to leave
        // without saving the last paper id.
        submitFailed = true;
        showExitConfirm("提交失败");
    }

    @Override
    public void onCardSelected(int position) {
        super.onCardSelected(position);
        viewPager.setCurrentItem(position);
        // Cancelling the card after the jump closes it once a question is picked.
        if (answerCardDialog != null && answerCardDialog.isShowing()) {
            answerCardDialog.cancel();
        }
    }

    @Override
    public void onSubmit() {
        super.onSubmit();
        if (answerCardDialog != null && answerCardDialog.isShowing()) {
            answerCardDialog.cancel();
        }
        // The card is closed first so the submit prompt shows alone.
        showSubmitConfirm();
    }

    @Override
    public void onSubmitSuccess(String data) {
        super.onSubmitSuccess(data);
        // Shows the report of this paper, then closes this screen (AppManager.finishAll() here closed
        // every screen of the app, so no report could show).
        Bundle bundle = new Bundle();
        bundle.putString("paperId", paperId);
        navigateToWithBundle(PaperReportActivity.class, bundle);
        BeginPaperActivity.this.finish();
    }

    private void showExitConfirm(String title) {
        // The dialog is built only once, so later calls only change the title and the message
        // passed to show.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog() {
                @Override
                public void onConfirm() {
                    // Both branches finish the screen; only a normal exit saves this paper id as
                    // the last one.
                    if (submitFailed) {
                        BeginPaperActivity.this.finish();
                    } else {
                        SpUtils.saveLastPaperId(BeginPaperActivity.this, paperId);
                        BeginPaperActivity.this.finish();
                    }
                }

                @Override
                public void onCancel() {

                }
            };
        }
        if (submitFailed) {
            exitDialog.show(this, title, "提交试卷失败,是否退出?", "稍后再说", "确认");
        } else {
            exitDialog.show(BeginPaperActivity.this, title, "退出不会保存测试记录,是否退出?", "稍后再说", "确认");
        }
    }
}
