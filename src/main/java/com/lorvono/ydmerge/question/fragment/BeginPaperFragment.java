/*
 * Answering page for one question of a paper whose question list belongs to BeginPaperActivity. It
 * registers with the activity in onAttach, then in onCreateView loads the question at its
 * position. Types 1 and 2 get an option list; type 3 gets a subjective answer area with audio
 * playback and an image strip. Option taps write the answer straight into the shared
 * QuestionEntity, and single choice also sends an "exam" broadcast. Subjective answers come back
 * from CompileSubjectivityActivity under request code 2, are copied onto the entity, and are shown
 * again.
 */
package com.lorvono.ydmerge.question.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.OptionEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.BaseQuestionActivity;
import com.lorvono.ydmerge.question.BeginPaperActivity;
import com.lorvono.ydmerge.question.CompileSubjectivityActivity;
import com.lorvono.ydmerge.question.adapter.PublishImageAdapter;
import com.lorvono.ydmerge.question.adapter.QuestionOptionAdapter;

import java.io.IOException;
import java.util.ArrayList;

import helper.TextUtil;

import utils.AssetUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 开始答卷的答题Fragment
 */

public class BeginPaperFragment extends BaseQuestionFragment implements BaseQuestionActivity.OnPaperQuestionContentListener {

    /**
     * Set in onAttach; the cast requires the host to be a BeginPaperActivity, otherwise a
     * ClassCastException is thrown.
     */
    public BeginPaperActivity paperActivity;

    public QuestionOptionAdapter optionAdapter;

    /**
     * Created only for choice questions, so it is null for type 3.
     */
    public Intent broadcastIntent;

    /**
     * Created only for type 3 questions, before showSubjectivityAnswer first clears it.
     */
    public ArrayList<String> imageUrls;

    public PublishImageAdapter imageAdapter;

    /**
     * Blocks playback until onPrepared fires; it is reset to false whenever a new audio source is
     * set.
     */
    public boolean audioPrepared = false;

    public BeginPaperFragment() {

    }

    /**
     * The index goes into the "currentPosition" argument, which initView reads back into position.
     */
    public static BeginPaperFragment newInstance(int index) {
        BeginPaperFragment fragment = new BeginPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * showQuestionBase has to run before the switch because it sets questionType. Types other than
     * 1, 2 or 3 leave the answer area unset.
     */
    private void loadQuestion() {
        question = paperActivity.getQuestions().get(position);
        showQuestionBase();
        switch (questionType) {// 1:单选;2:多选;3:主观题
            case singleChoiceType:
            case multiChoiceType:
                broadcastIntent = new Intent("exam");
                optionAdapter = new QuestionOptionAdapter(getActivity(), question);
                // The adapter gets the current answer and submitted state before setList, so the
                // first draw already shows the selection.
                optionAdapter.setSelectedOptions(userAnswer);
                optionAdapter.setShowResult(submitted);
                recyclerView.setAdapter(optionAdapter);
                optionAdapter.setOnItemClickListener(this);
                optionAdapter.setList(question.getOptionList());
                break;
            // Type 3: hides the option list and shows the subjective area.
            case 3:
                imageUrls = new ArrayList<>();
                recyclerView.setVisibility(View.GONE);
                subjectivityLayout.setVisibility(View.VISIBLE);
                // A new player is created on each load, and this fragment receives its prepared,
                // completion and error callbacks.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                showSubjectivityAnswer();
                break;
        }
    }

    /**
     * The answer content appears if any of the text, the audio path or the image paths is
     * non-empty; otherwise only the add-answer button shows.
     */
    private void showSubjectivityAnswer() {
        userAnswer = AssetUtils.nullToEmpty(question.getUserAnswer());
        String localVideoUrl = question.getLocalVideoUrl();
        String localImgUrl = question.getLocalImgUrl();
        if (!TextUtils.isEmpty(userAnswer) || !TextUtils.isEmpty(localVideoUrl) ||
                !TextUtils.isEmpty(localImgUrl)) {
            subjectivityButton.setVisibility(View.GONE);
            subjectivityContentLayout.setVisibility(View.VISIBLE);
            subjectivityContent.setText(userAnswer);
            if (!TextUtils.isEmpty(localVideoUrl)) {
                try {
                    audioPrepared = false;
                    // reset returns the player to its idle state so it accepts a new data source.
                    // prepareAsync returns at once, and onPrepared later sets audioPrepared.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(localVideoUrl);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // If the source cannot be set, the stack trace is printed and the audio row is
                    // still shown, but audioPrepared stays false so playback never starts.
                    e.printStackTrace();
                }
                audioContentLayout.setVisibility(View.VISIBLE);
            } else {
                audioContentLayout.setVisibility(View.GONE);
            }
            // Cleared on every call so that re-showing after an edit does not append the same
            // paths twice.
            imageUrls.clear();
            if (!TextUtils.isEmpty(localImgUrl)) {
                imageRecyclerView.setVisibility(View.VISIBLE);
                // The adapter is created once and reused when the answer is shown again.
                if (imageAdapter == null) {
                    imageAdapter = new PublishImageAdapter(getContext());
                    imageAdapter.setImageVisible(false);
                    imageRecyclerView.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(this);
                }
                // Paths are comma-separated; for example "a.jpg,b.jpg" gives two entries, and a
                // trailing comma adds no empty entry.
                String[] imgUrlArray = localImgUrl.split(",");
                for (String imgUrl : imgUrlArray) {
                    imageUrls.add(imgUrl);
                }
                imageAdapter.setList(imageUrls);
            } else {
                imageRecyclerView.setVisibility(View.GONE);
                // Giving the adapter the emptied list removes images left over from an earlier
                // answer.
                if (imageAdapter != null) {
                    imageAdapter.setList(imageUrls);
                }
            }
        } else {
            subjectivityButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When playing, it pauses and rewinds to 0. Otherwise it starts only once the player is
     * prepared, so taps before preparation are ignored.
     */
    public void toggleAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                ((AnimationDrawable) audioAnimImage.getDrawable()).stop();
                audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
                playPauseImage.setImageResource(R.drawable.play);
            } else {
                if (audioPrepared) {
                    mediaPlayer.start();
                    ((AnimationDrawable) audioAnimImage.getDrawable()).start();
                    playPauseImage.setImageResource(R.drawable.pause);
                }
            }
        }
    }

    /**
     * The parameter position is the tapped row, while this.position is the page index in the
     * paper.
     */
    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        if (adapter.equals(optionAdapter)) {
            // Re-reads the entity from the activity's list. Taps are ignored once that question is
            // submitted.
            question = paperActivity.getQuestions().get(this.position);
            if (!question.isSubmit()) {
                OptionEntity item = (OptionEntity) adapter.getItem(position);
                // Single choice replaces the whole answer with one letter, redraws every row, and
                // broadcasts this page's position plus one, so page 0 sends 1.
                if (questionType == singleChoiceType) {
                    userAnswer = item.getOptionChar();
                    question.setUserAnswer(userAnswer);
                    optionAdapter.setSelectedOptions(userAnswer);
                    optionAdapter.notifyDataSetChanged();
                    broadcastIntent.putExtra("position", (this.position + 1));
                    getActivity().sendBroadcast(broadcastIntent);
                } else if (questionType == multiChoiceType) {
                    StringBuffer answer = new StringBuffer();
                    TextView optionText = view.findViewById(R.id.optionText);
                    GradientDrawable background = (GradientDrawable) optionText.getBackground();
                    background.setStroke(2, ContextCompat.getColor(getContext(), R.color.color_main));
                    String optionChar = item.getOptionChar();
                    // Needs optionAnswers sized to the option list, which initOptionAnswers
                    // ensures through showQuestionBase.
                    if (TextUtils.isEmpty(optionAnswers.get(position))) {
                        optionAnswers.set(position, optionChar);
                        background.setColor(ContextCompat.getColor(getContext(), R.color.color_main));
                        optionText.setTextColor(Color.WHITE);
                    } else {
                        optionAnswers.set(position, "");
                        background.setColor(Color.WHITE);
                        optionText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                    }
                    for (int i = 0; i < optionAnswers.size(); i++) {
                        String str = optionAnswers.get(i);
                        if (TextUtils.isEmpty(str)) {
                            answer.append("");
                        } else {
                            answer.append(str);
                        }
                    }
                    userAnswer = TextUtil.format(answer.toString());
                    question.setUserAnswer(userAnswer);
                }
            }
        } else if (adapter.equals(imageAdapter)) {
            // Opens the photo preview at the tapped image, with the whole list available for
            // paging.
            startActivity(BGAPhotoPreviewActivity.newIntent(getContext(), null, imageUrls, position));
        }
    }

    /**
     * Runs only for RESULT_OK under request code 2. The values are copied onto the same entity
     * object held in the activity's list, so the activity sees the edit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // The result must carry an "entity" extra; this code reads it without a null
                // check.
                QuestionEntity entity = data.getParcelableExtra("entity");
                question.setUserAnswer(entity.getUserAnswer());
                question.setLocalVideoUrl(entity.getLocalVideoUrl());
                question.setVideoUrl(entity.getVideoUrl());
                question.setLocalImgUrl(entity.getLocalImgUrl());
                question.setImgUrl(entity.getImgUrl());
                showSubjectivityAnswer();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        paperActivity = (BeginPaperActivity) context;
        // Registration here is paired with unregistration in onDestroy.
        paperActivity.setPaperQuestionContentListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_paper: // 查看解析
                // The analysis button only checks for an answer and prompts the user to answer
                // first when it is empty.
                userAnswer = AssetUtils.nullToEmpty(question.getUserAnswer());
                if (TextUtils.isEmpty(userAnswer)) {
                    showToast("请先作答,再查看解析");
                }
                break;
            case R.id.subjectivityButton: // 添加主观题答案
            case R.id.edit_subjectivity: // 编辑主观题答案
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", question);
                // Request code 2 is the value onActivityResult checks.
                startActivityForResultWithBundle(CompileSubjectivityActivity.class, bundle, 2);
                break;
            case R.id.play_pause_image:// 播放、暂停
                toggleAudio();
                break;
        }
    }

    /**
     * Restores the play icon and resting drawable when playback ends by itself.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playPauseImage.setImageResource(R.drawable.play);
        ((AnimationDrawable) audioAnimImage.getDrawable()).stop();
        audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadQuestion runs after the superclass has produced the view, so the views it fills
        // already exist.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadQuestion();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the activity so it stops calling this fragment after destruction.
        paperActivity.unPaperQuestionContentListener(this);
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        audioPrepared = true;
        // The duration in milliseconds is divided as an int before rounding, so 4500 ms shows
        // "4s".
        audioTime.setText(Math.round(mp.getDuration() / 1000) + "s");
    }

    @Override
    public void onPaperContentChanged() {
        // Re-reads the answer from the current entity, redraws the options, and for multiple
        // choice rebuilds optionAnswers so later taps start from the new answer.
        userAnswer = AssetUtils.nullToEmpty(question.getUserAnswer());
        if (optionAdapter != null) {
            optionAdapter.setSelectedOptions(userAnswer);
            optionAdapter.notifyDataSetChanged();
        }
        if (questionType == multiChoiceType) {
            initOptionAnswers();
        }
    }

}
