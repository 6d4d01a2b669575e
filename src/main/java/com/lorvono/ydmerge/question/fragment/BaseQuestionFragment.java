/*
 * Shared base for one exam question page: it keeps the bound views for options, subjective
 * answers, audio playback and the analysis panel, and fills them from the QuestionEntity held in
 * `question`. A subclass assigns `question` and then calls showQuestion or showQuestionBase. These
 * copy the question's type and user answer into fields and, for multiple choice, build
 * optionAnswers to line up with the option list. showAnalysis shows the answer and explanation
 * HTML in the WebView, plus a video entry when the question has a positive section id. Audio is
 * paused in onPause and released in onDestroyView.
 */
package com.lorvono.ydmerge.question.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseFragment;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.ErrorCorrectionActivity;
import com.lorvono.ydmerge.question.PhotoActivity;
import com.lorvono.ydmerge.question.VideoAnalysisDetailsActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import utils.AssetUtils;
import util.SpUtils;

import app.net.ApiUrls;
import app.net.GlideHelper;

/**
 * 答题界面的基类
 */

public class BaseQuestionFragment extends BaseFragment implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Type codes compared with question.getType(); any type other than 1 or 2 gets no option
     * handling in this class.
     */
    public final int singleChoiceType = 1; // 单选题

    public final int multiChoiceType = 2; // 多选题

    /**
     * Index of this page's question, taken from the "currentPosition" argument in initView.
     */
    public int position;

    /**
     * Replaced with a new Bundle on every click that opens another screen, so extras never carry
     * over between launches.
     */
    public Bundle bundle;

    @BindView(R.id.name)
    public TextView name; // 试题名称

    @BindView(R.id.typeImage)
    public ImageView typeImage;  // 题目类型(图/文)时显示的图片

    @BindView(R.id.subjectivityButton)
    public Button subjectivityButton; // 答题区域(添加答案按钮)

    @BindView(R.id.edit_subjectivity)
    public TextView editSubjectivity;// 答题区域(编辑主观题答案)

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView; // 答题区域(选项列表)

    @BindView(R.id.submit_paper)
    public TextView submitPaper; // 查看答案，分析

    @BindView(R.id.statistics_text)
    public TextView statisticsText; // 统计

    /**************************** 视频 **********************************/
    @BindView(R.id.video_image)
    public ImageView videoImage; // 视频解析区域(封面图)

    @BindView(R.id.video_layout)
    public RelativeLayout videoLayout; // 视频解析区域

    @BindView(R.id.webView)
    public WebView webView; // 文本解析区域

    @BindView(R.id.error_correction)
    public TextView errorCorrection; // 纠错反馈

    @BindView(R.id.parser_layout)
    public LinearLayout parserLayout; // 查看解析区域

    /****************************** 主观题相关  start ********************************************/
    @BindView(R.id.subjectivity_content)
    public TextView subjectivityContent; // 主观题内容区域

    @BindView(R.id.imageRecyclerView)
    public RecyclerView imageRecyclerView;  // 主观题图片列表

    @BindView(R.id.subjectivity_layout)
    public LinearLayout subjectivityLayout;  // 主观题外层

    @BindView(R.id.subjectivity_content_layout)
    public LinearLayout subjectivityContentLayout;   // 主观题答案显示包裹层

    @BindView(R.id.subjectivity_answer_layout)
    public LinearLayout subjectivityAnswerLayout; // 主观题答题区域

    @BindView(R.id.play_pause_image)
    public ImageView playPauseImage;  // 音频播放

    @BindView(R.id.audio_anim_image)
    public ImageView audioAnimImage; // 音频播放动画

    @BindView(R.id.audio_time)
    public TextView audioTime; // 录音时间

    @BindView(R.id.audio_content_layout)
    public LinearLayout audioContentLayout; // 录音

    /**
     * Stays null unless a subclass creates it, so stopAudio and onDestroyView both check for null
     * first.
     */
    public MediaPlayer mediaPlayer;

    /****************************** 主观题相关  end *********************************************/


    public List<String> optionAnswers; // 多选题选中的答案

    /**
     * Copied from the question by showQuestion or showQuestionBase, and 0 until one of them runs.
     */
    public int questionType; // 题目类型

    public BaseQuestionFragment() {
    }

    /**
     * Must be set before any show method or onClick runs, because those read it without null
     * checks.
     */
    public QuestionEntity question;

    /**
     * Only showQuestion sets this; when it is true, showQuestion also opens the analysis panel.
     */
    public boolean submitted;

    /**
     * Stays false until initView reads the "isNight" preference; showAnalysis uses it to style the
     * HTML.
     */
    public boolean nightMode = false;

    /**
     * Never null after a show method, because nullToEmpty turns null into an empty string; for
     * choice questions it holds the chosen option letters.
     */
    public String userAnswer = "";

    /**
     * Acts only while audio is playing, so a call from onPause when nothing plays does nothing.
     * Rewinding to 0 makes the next start play from the beginning.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                ((AnimationDrawable) audioAnimImage.getDrawable()).stop();
                // Puts back the resting animation drawable and the play icon, so the UI matches
                // the paused player.
                audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
                playPauseImage.setImageResource(R.drawable.play);
            }
        }
    }

    /**
     * Hides the button that reveals the analysis and shows the analysis area in its place.
     */
    public void showAnalysis() {
        submitPaper.setVisibility(View.GONE);
        parserLayout.setVisibility(View.VISIBLE);
        String answer = AssetUtils.nullToEmpty(question.getAnswer());
        String analyzeSectionId = question.getAnalyzeSectionId();
        String videoImg = AssetUtils.nullToEmpty(question.getVideoImg());
        // The video entry needs a numeric section id above zero. An empty id or "0" leaves it
        // hidden, and Long.parseLong expects digits.
        if (!TextUtils.isEmpty(analyzeSectionId) && Long.parseLong(analyzeSectionId) > 0) {
            videoLayout.setVisibility(View.VISIBLE);
            GlideHelper.withContext(getContext()).load(videoImg)
                    .placeholder(R.drawable.course_null)
                    .error(R.drawable.course_null)
                    .into(videoImage);
        }
        String analyzeContent = AssetUtils.nullToEmpty(question.getAnalyze());
        // Colour 0 is fully transparent, so the page background shows through the WebView.
        webView.setBackgroundColor(0);
        if (TextUtils.isEmpty(analyzeContent)) {
            // The answer HTML from AssetUtils always comes first. With no analysis text, a fixed
            // placeholder follows it. A null base URL loads the string as inline HTML.
            webView.loadDataWithBaseURL(null, AssetUtils.buildAnswerHtml(nightMode, answer) + "暂无解析",
                    "text/html", "utf-8", null);
        } else {
            //夜间模式下给标题加上样式
            String showContent = "";
            if (nightMode) {
                // In night mode every "<b>[" gets class p_title, so for example "<b>[A]" becomes
                // "<b class=\"p_title\">[A]" and takes that style.
                showContent = analyzeContent.replace("<b>[", "<b class=\"p_title\">[");
            } else {
                showContent = analyzeContent;
            }
            webView.loadDataWithBaseURL(null, AssetUtils.buildAnswerHtml(nightMode, answer) + showContent,
                    "text/html", "utf-8", null);
        }
    }

    /**
     * Full setup for a question whose submitted state matters: it shows content and the optional
     * image, and opens the analysis if the question is already submitted.
     */
    public void showQuestion() {
        name.setText(question.getContent());
        // extendType 1 means an image is attached; extendContent is appended to IMAGE_BASE_URL to
        // form the load URL.
        if (question.getExtendType() == 1) {
            typeImage.setVisibility(View.VISIBLE);
            String extendContent = question.getExtendContent();
            GlideHelper.withContext(getContext()).load(ApiUrls.IMAGE_BASE_URL + extendContent).into(typeImage);
        }
        questionType = question.getType();
        // userAnswer has to be set before initOptionAnswers runs below, because that method reads
        // it.
        userAnswer = AssetUtils.nullToEmpty(question.getUserAnswer());
        submitted = question.isSubmit();
        if (submitted) {
            showAnalysis();
        }
        if (questionType == multiChoiceType) {
            initOptionAnswers();
        }
    }


    /**
     * Builds one slot per option in option-list order. A slot holds the option letter if
     * userAnswer contains it, or "" if not. Example: options A, B, C, D with userAnswer "AC" give
     * ["A", "", "C", ""]. An existing list is cleared and refilled rather than replaced. The
     * question's option list must be non-null.
     */
    public void initOptionAnswers() {
        if (optionAnswers == null) {
            optionAnswers = new ArrayList<>();
        } else {
            optionAnswers.clear();
        }
        if (!TextUtils.isEmpty(userAnswer)) {
            for (int i = 0; i < question.getOptionList().size(); i++) {
                String optionChar = question.getOptionList().get(i).getOptionChar();
                if (userAnswer.contains(optionChar)) {
                    optionAnswers.add(optionChar);
                } else {
                    optionAnswers.add("");
                }
            }
        } else {
            for (int i = 0; i < question.getOptionList().size(); i++) {
                optionAnswers.add("");
            }
        }
    }

    /**
     * Like showQuestion, but it also hides the analysis button, guards null content, and leaves
     * submitted and the analysis panel untouched.
     */
    public void showQuestionBase() {
        submitPaper.setVisibility(View.GONE);
        name.setText(AssetUtils.nullToEmpty(question.getContent()));
        if (question.getExtendType() == 1) {
            typeImage.setVisibility(View.VISIBLE);
            String extendContent = question.getExtendContent();
            GlideHelper.withContext(getContext()).load(ApiUrls.IMAGE_BASE_URL + extendContent).into(typeImage);
        }
        questionType = question.getType();
        userAnswer = AssetUtils.nullToEmpty(question.getUserAnswer());
        if (questionType == multiChoiceType) {
            initOptionAnswers();
        }
    }

    /**
     * Routes clicks on seven views to onClick; subclasses handle the ids that the base onClick
     * does not handle.
     */
    @Override
    public void initData() {
        subjectivityButton.setOnClickListener(this);
        editSubjectivity.setOnClickListener(this);
        submitPaper.setOnClickListener(this);
        errorCorrection.setOnClickListener(this);
        typeImage.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    public void initView() {
        // The stored flag is read through SpUtils with false as default, so a missing preference
        // means day mode.
        nightMode = (boolean) SpUtils.get(getContext(), "isNight", false);
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without
        // newInstance shows the first question.
        position = getArguments().getInt("currentPosition");
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds horizontal spacing of 40 between entries in the subjective-answer image strip.
        LinearDividerDecoration decoration = new LinearDividerDecoration(LinearLayoutManager.HORIZONTAL, 40);
        imageRecyclerView.addItemDecoration(decoration);
        WebSettings settings = webView.getSettings();
        // Turns off saved passwords and file access in the WebView, which only ever loads inline
        // HTML strings here.
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
    }

    /**
     * Handles the error-feedback, image and video ids; the remaining registered ids reach only
     * subclass overrides.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.error_correction) {// 纠错反馈
            bundle = new Bundle();
            bundle.putLong("questionId", question.getId());
            startActivityWithBundle(ErrorCorrectionActivity.class, bundle);
        } else if (i == R.id.typeImage) {// 查看大图
            bundle = new Bundle();
            // Passes the raw extendContent; showQuestion prefixes the same value with
            // IMAGE_BASE_URL when it loads the image.
            bundle.putString("url", question.getExtendContent());
            startActivityWithBundle(PhotoActivity.class, bundle);
        } else if (i == R.id.video_layout) {// 视频解析
            bundle = new Bundle();
            // The section id is sent as a string under "courseId", the same value showAnalysis
            // checks before it shows the video entry.
            bundle.putString("courseId", question.getAnalyzeSectionId());
            startActivityWithBundle(VideoAnalysisDetailsActivity.class, bundle);
        }
    }

    /**
     * Empty hook; subclasses that play audio override it to learn when playback can start.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * Returning false means the error is not treated as handled, so MediaPlayer then calls the
     * completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Empty hook; subclasses reset their playback UI here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Stops the player only if it is playing, then always releases it before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        super.onDestroyView();
    }

    /**
     * Pauses audio when the page leaves the foreground, for example when the user swipes to
     * another question.
     */
    @Override
    public void onPause() {
        stopAudio();
        super.onPause();
    }
}
