/*
 * Base activity for question-answering screens. It creates the practice presenter and routes
 * clicks from the title bar, the question pager and the bottom note, favourite and comment bar to
 * onClick. Loading, paging, submitting and favouriting are left to subclasses through empty
 * overrides. The current question is always read as questions.get(viewPager.getCurrentItem()), so
 * pager pages must line up with the questions list. Child views register for content changes
 * through the listener methods at the end, and those methods do nothing until a subclass creates
 * the lists.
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.dialog.AnswerCardDialog;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import java.util.List;

import app.exam.ExamPracticeContract;
import app.exam.ExamPracticePresenterImpl;

import dialog.CommentDialog;
import dialog.ConfirmDialog;

import utils.AssetUtils;

/**
 * 所有答题组件的基类；提供公共接口
 */
public class BaseQuestionActivity extends BaseMvpActivity<ExamPracticePresenterImpl> implements ExamPracticeContract.ExamPracticeView, AnswerCardDialog.AnswerCardListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public RelativeLayout rightLayout;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.currentNumber)
    public TextView currentNumber;
    @BindView(R.id.allNumber)
    public TextView allNumber;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.submit)
    public Button submit;
    @BindView(R.id.all_comment_number)
    public TextView allCommentNumber;
    @BindView(R.id.note_image)
    public ImageView noteImage;
    @BindView(R.id.note_text)
    public TextView noteText;
    @BindView(R.id.note_layout)
    public LinearLayout noteLayout;
    @BindView(R.id.collect_image)
    public ImageView collectImage;
    @BindView(R.id.collect_text)
    public TextView collectText;
    @BindView(R.id.collect_layout)
    public LinearLayout collectLayout;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;

    public Bundle extras;// 用于接收来自上一个界面传递过来的Bundle

    /**
     * Stays null until a subclass fills it; each click handler below checks for null and empty
     * before indexing.
     */
    public List<QuestionEntity> questions; // 题目集合
    /**
     * Neither listener list is created here; add and remove return early while a list is null.
     */
    public List<OnPaperQuestionContentListener> paperQuestionListeners; // 监听器
    public List<OnQuestionContentListener> questionListeners; // 监听器

    /**
     * Kept as fields so the dialog's own cancel callback can reach it; each click builds a new
     * dialog and replaces the field.
     */
    public CommentDialog noteDialog; // 笔记dialog
    public CommentDialog commentDialog;// 评论dialog

    @Override
    public int getLayoutId() {
        return R.layout.activity_begin_question;
    }

    @Override
    public void initPresenter() {
        presenter = new ExamPracticePresenterImpl();
        // The presenter gets this activity as its view, which the ExamPracticeView callbacks below
        // implement.
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.drawable.test_scantron);

        // getExtras returns null when the starting intent carried no extras.
        extras = getIntent().getExtras();
    }

    @Override
    public void initData() {
        // right_layout and submit have no case in onClick below and reach default there.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        allCommentNumber.setOnClickListener(this);// 所有评论
        noteLayout.setOnClickListener(this); // 笔记
        collectLayout.setOnClickListener(this);// 收藏
        submit.setOnClickListener(this);
    }

    public void checkQuestionCount(int position) {
        if (questions != null) {
            questions.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showPractice(List<PracticeEntity> practiceList) {

    }

    @Override
    public void onSubmit() {
    }

    @Override
    public void onSubmitFinished() {

    }

    @Override
    public void onSubmitSuccess(String msg) {
    }


    @Override
    public void onCardSelected(int position) {

    }



    /**
     * 退出
     */
    private void exit() {
        // Finishes at once without the confirm dialog; both the back key and the left title-bar
        // button use it.
        finish();
    }

    /**
     * 显示退出提示
     */
    public void showExitDialog(String title) {
        // Only confirming finishes the activity; cancelling runs nothing here.
        ConfirmDialog confirmDialog = new ConfirmDialog() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        };
        confirmDialog.setCancelable(false);
        confirmDialog.show(this, "提示信息", title, "取消", "退出");
    }

    @Override
    public void onBackPressed() {
        // Back skips showExitDialog and closes directly.
        exit();
    }


    @Override
    public void onClick(View v) {
        // The base activity's handler runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                exit();

                break;

            case R.id.collect_layout:
                if (questions != null && questions.size() > 0) {
                    // Relies on page index equalling list index.
                    QuestionEntity questionEntity = questions.get(viewPager.getCurrentItem());
                    Long questionId = questionEntity.getId(); // 添加/取消收藏，需要参数
                    String isFavorite = questionEntity.getIsFavorite();  // 标记当前题是否收藏了

                    // The flag is a string; only an exact "true" counts as favourited, so null or
                    // any other value leads to adding the favourite.
                    if (TextUtils.equals(isFavorite, "true")) {
                        // 已经收藏了，再点击，就去除收藏（也就是取消收藏）
                        setCollected(questionEntity, questionId, false);
                    }else {
                        // 点击，添加收藏
                        setCollected(questionEntity, questionId, true);
                    }
                }
                break;

            case R.id.note_layout:
                // 笔记
                // 获取当前答题页笔记
                if (questions != null && questions.size() > 0) {
                    QuestionEntity questionEntity = questions.get(viewPager.getCurrentItem());
                    // Opens the note editor pre-filled with the current question's note, or empty
                    // text when it has none.
                    String note = AssetUtils.nullToEmpty(questionEntity.getNote()); // 笔记结果

                    // 显示笔记内容出来
                    noteDialog = new CommentDialog(this);
                    noteDialog.setCommentClickListener(new CommentDialog.NoteDialogListener() {
                        @Override
                        public void onCancel() {
                            noteDialog.cancel();
                        }

                        @Override
                        public void onSubmit(String content) {

                        }
                    });
                    noteDialog.setContent(note);
                    noteDialog.setHint("在这里记录你的笔记");
                    noteDialog.setConfirmText("保存");
                    noteDialog.show();
                }
                break;

            case R.id.all_comment_number:
                // 发表评论
                if (questions != null && questions.size() > 0) {
                    commentDialog = new CommentDialog(this);
                    commentDialog.setCommentClickListener(new CommentDialog.NoteDialogListener() {
                        @Override
                        public void onCancel() {
                            commentDialog.cancel();
                        }

                        @Override
                        public void onSubmit(String content) {
                            // TextUtils.isEmpty treats null and "" alike; whitespace-only text
                            // passes to checkNetwork.
                            if (TextUtils.isEmpty(content)) {
                                showToast("请输入评论内容");
                            } else {
                                checkNetwork();
                            }
                        }
                    });
                    commentDialog.show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 收藏/取消收藏，子类可以复写
     */
    public void setCollected(QuestionEntity questionEntity, long questionId, boolean bool) {

    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }

    // 试卷相关的监听
    public void setPaperQuestionContentListener(OnPaperQuestionContentListener l) {
        // Duplicates are not checked, so adding the same listener twice stores it twice.
        if (paperQuestionListeners == null || l == null) return;
        paperQuestionListeners.add(l);
    }

    // 非试卷的监听
    public void setQuestionContentListener(OnQuestionContentListener l) {
        if (questionListeners == null || l == null) return;
        questionListeners.add(l);
    }

    // 取消监听试卷
    public void unPaperQuestionContentListener(OnPaperQuestionContentListener l) {
        if (paperQuestionListeners == null || l == null) return;
        // List.remove(Object) drops only the first match, so a listener added twice needs two
        // removals.
        if(paperQuestionListeners.contains(l)) {
            paperQuestionListeners.remove(l);
        }
    }

    // 取消监听答题
    public void unQuestionContentListener(OnQuestionContentListener l) {
        if (questionListeners == null || l == null) return;
        if(questionListeners.contains(l)) {
            questionListeners.remove(l);
        }
    }

    // 试卷相关的监听回调
    public interface OnPaperQuestionContentListener {
        void onPaperContentChanged();
    }

    // 答题相关的监听回调
    public interface OnQuestionContentListener {
        void onContentChanged();

        void onContentReady();

        void onContentError();
    }
}
