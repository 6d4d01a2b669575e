/*
 * Shows the result of a finished paper and offers follow-up actions. initView reads the paper id
 * from the intent and asks the presenter to load the report. The same load runs again on refresh.
 * The report arrives in showPaperReport, which fills the accuracy, time and ranking texts. It
 * decides whether the remark button is visible, flattens the questions of all sections, and shows
 * them as a five-column answer card grid. The click handlers use the stored report and question
 * list. They share the report, open the ranking, the remark or the analysis screen, or restart the
 * paper.
 */
package com.lorvono.ydmerge.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.adapter.AnswerCardAdapter;
import com.lorvono.ydmerge.entity.PaperReportEntity;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

import cache.PaperReportCache;

import app.net.ApiUrls;

/**
 * 试卷报告
 */
public class PaperReportActivity extends BaseReportActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_text)
    public TextView rightText;

    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.share_image)
    public ImageView shareImage;
    @BindView(R.id.accuracy_text)
    public TextView accuracyText;
    @BindView(R.id.time_text)
    public TextView timeText;
    @BindView(R.id.accuracy_content)
    public TextView accuracyContent;

    @BindView(R.id.correct_text)
    public TextView correctText;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.look_remark_report)
    public Button lookRemarkReport;
    @BindView(R.id.reform_button)
    public Button reformButton;
    @BindView(R.id.look_parser_button)
    public Button lookParserButton;

    /**
     * A new Bundle is made for each navigation and stored here. Only the most recent one is held.
     */
    public Bundle bundle;

    public AnswerCardAdapter answerCardAdapter;
    /**
     * Comes from the "paperId" string extra and is reused for each reload, for the ranking screen
     * and for restarting the paper.
     */
    public String paperId;

    /**
     * Stays null until the first non-null report arrives in showPaperReport. The share, restart
     * and analysis actions check it before using it.
     */
    public PaperReportEntity report;
    /**
     * Filled in showPaperReport straight after report is assigned, so it is ready whenever report
     * is non-null.
     */
    public List<QuestionEntity> questions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_report;
    }

    @Override
    public void initData() {
        super.initData();
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        lookRemarkReport.setOnClickListener(this);
        reformButton.setOnClickListener(this);
        lookParserButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        paperId = getIntent().getExtras().getString("paperId");
        title.setText("训练结果");
        rightImage.setImageResource(R.drawable.ranking);
        rightText.setText("排行榜");

        setStateView(StateView.inject(relativeLayout), false);
        // Five cards per row. For example, 12 questions take three rows (5, 5, 2).
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The load is asynchronous, and its result comes back through showPaperReport.
        presenter.loadPaperReport(userId, paperId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                bundle = new Bundle();
                bundle.putString("paperId", paperId);
                navigateToWithBundle(RankingActivity.class, bundle);
                break;
            case R.id.share_image:
                if (report != null) {
                    // Counts the answered questions, meaning those with a non-empty user answer.
                    // If 7 of 10 have answers, the description says 已答7题.
                    int i = 0;
                    for (QuestionEntity questionEntity : questions) {
                        String s = questionEntity.getUserAnswer();
                        if (!TextUtils.isEmpty(s)) {
                            i++;
                        }
                    }
                    // The share link is the share URL template filled in with this report's paper
                    // record id.
                    UMWeb web = new UMWeb(String.format(ApiUrls.PAPER_RECORD_SHARE_URL, report.getPaperRecordId()));
                    web.setThumb(new UMImage(this, R.drawable.share_logo));
                    web.setTitle("我已完成'" + report.getPaperName() + "'");
                    web.setDescription("本次作业已答" + i + "题,答对" + report.getCorrectNum() + "题,正确率" + report.getAccuracy() + "%");
                    // The share panel offers only the four platforms listed.
                    new ShareAction(this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .open();
                }
                break;
            case R.id.look_remark_report:
                String comment = report.getComment();
                // The remark button is shown only for reports marked as commented. An empty
                // comment still gives a toast instead of opening the remark screen.
                if (TextUtils.isEmpty(comment)) {
                    showToast("暂无老师点评");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("comment", comment);
                navigateToWithBundle(LookRemarkActivity.class, bundle);
                break;
            case R.id.reform_button:
                if (report == null) break;
                bundle = new Bundle();
                bundle.putString("paperId", paperId);
                bundle.putString("paperName", report.getPaperName());
                navigateToWithBundle(BeginPaperActivity.class, bundle);
                // This report screen finishes after starting the new attempt, so going back from
                // the new paper does not return here.
                finish();
                break;
            case R.id.look_parser_button:
                if (report == null) break;
                // The report goes into the cache before the analysis screen starts, because that
                // screen reads it from there and finishes if the cache is empty.
                PaperReportCache.put(report);
                bundle = new Bundle();
                bundle.putString("paperName", report.getPaperName());
                navigateToWithBundle(LookParserQuestionActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadPaperReport(userId, paperId);
    }

    @Override
    public void showPaperReport(PaperReportEntity report) {
        super.showPaperReport(report);
        // A null report closes the screen, and the fields keep their earlier values.
        if (report == null) {
            finish();
            return;
        }
        this.report = report;
        String accuracy = report.getAccuracy();
        // An empty accuracy shows as "0%". A value such as "85" shows as "85%".
        if (TextUtils.isEmpty(accuracy)) {
            // 重置
            accuracyText.setText("0%");
        } else {
            accuracyText.setText(accuracy + "%");
        }
        timeText.setText("用时 " + report.getUseTime());
        accuracyContent.setText("人均正确率" + report.getAverageAccuracy() + "%。您已超过了" + report.getAccuracyTop() + "%的学生");

        boolean isComment = report.isIsComment();
        // The remark button is visible only when the report is marked as commented.
        if (isComment) {
            lookRemarkReport.setVisibility(View.VISIBLE);
        } else {
            lookRemarkReport.setVisibility(View.GONE);
        }
        List<PracticeEntity> paperMiddleList = report.getPaperMiddleList();
        questions = new ArrayList<>();
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            for (PracticeEntity practiceEntity : paperMiddleList) {
                questions.addAll(practiceEntity.getQuestionList());
            }
            // Positions are zero-based across all sections, so they line up with the flat list
            // used by the answer card adapter.
            for (int i = 0; i < questions.size(); i++) {
                QuestionEntity question = questions.get(i);
                question.setCurrentPosition(i);
            }
            // The total is the size of the flattened list. For example, 7 correct out of 10
            // questions reads 答对 7/10题.
            correctText.setText("答对 " + report.getCorrectNum() + "/" + questions.size() + "题");
            answerCardAdapter = new AnswerCardAdapter(this, questions);
            // Mode 2 is the same mode the analysis screen gives its answer card dialog.
            answerCardAdapter.setMode(2);
            recyclerView.setAdapter(answerCardAdapter);
        } else {
            // A report with no sections gives a toast and closes the screen. No grid is shown.
            showToast("暂无试题");
            finish();
        }
    }
}
