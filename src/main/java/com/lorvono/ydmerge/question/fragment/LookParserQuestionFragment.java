/*
 * Shows one already-answered question in review mode, reading it from the host
 * LookParserQuestionActivity at this fragment's position once the base class has built the view.
 * Choice questions (types 1 and 2) get an option list with the user's picks and the results shown.
 * Subjective questions (type 3) hide that list and show the saved text answer, a recorded audio
 * clip and any attached images instead. The audio is prepared asynchronously, and play taps do
 * nothing until onPrepared sets audioPrepared; both a finished clip and a manual stop restore the
 * idle icons.
 */
package com.lorvono.ydmerge.question.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.LookParserQuestionActivity;
import com.lorvono.ydmerge.question.adapter.PublishImageAdapter;
import com.lorvono.ydmerge.question.adapter.QuestionOptionAdapter;

import java.io.IOException;
import java.util.ArrayList;

import utils.AssetUtils;

import org.jetbrains.annotations.NotNull;

import app.net.ApiUrls;

/**
 * 查看题目解析
 */
public class LookParserQuestionFragment extends BaseQuestionFragment {

    public LookParserQuestionActivity activity;
    public QuestionOptionAdapter optionAdapter;
    public PublishImageAdapter imageAdapter;
    public ArrayList<String> imageUrls;
    public boolean audioPrepared = false;//音频是否准备完成

    /**
     * Stores the index under "currentPosition"; initAnswerViews uses position as the index into
     * the activity's question list.
     */
    public static LookParserQuestionFragment newInstance(int position) {
        LookParserQuestionFragment fragment = new LookParserQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs activity from onAttach and the views bound by the base onCreateView. The question is
     * marked submitted before showQuestion runs, and question types other than 1, 2 and 3 get no
     * answer views at all.
     */
    private void initAnswerViews() {
        question = activity.getQuestions().get(position);
        question.setSubmit(true);
        showQuestion();
        switch (questionType) {
            case 1:
            case 2:
                optionAdapter = new QuestionOptionAdapter(getActivity(), question);
                optionAdapter.setSelectedOptions(userAnswer);
                optionAdapter.setShowResult(submitted);
                recyclerView.setAdapter(optionAdapter);
                optionAdapter.setOnItemClickListener(this);
                optionAdapter.setList(question.getOptionList());
                break;
            case 3://主观题
                imageUrls = new ArrayList<>();
                recyclerView.setVisibility(View.GONE);
                subjectivityLayout.setVisibility(View.VISIBLE);
                // A new player is made each time the views are built; this fragment is its
                // prepared, completion and error listener, so the callbacks below drive the audio
                // controls.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                setupSubjectivity();
                break;
        }
    }

    //设置主观题
    private void setupSubjectivity() {
        subjectivityButton.setVisibility(View.GONE);
        editSubjectivity.setVisibility(View.GONE);
        // A null answer becomes "", so the emptiness checks below treat a missing answer and a
        // blank one alike.
        userAnswer = AssetUtils.nullToEmpty(question.getUserAnswer());
        String videoUrl = question.getVideoUrl();
        String imgUrl = question.getImgUrl();
        // With no text, no audio and no images, the content area keeps its layout visibility;
        // otherwise only the parts that have data are shown.
        if (!TextUtils.isEmpty(userAnswer) || !TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(imgUrl)) {
            subjectivityContentLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userAnswer)) {
                subjectivityAnswerLayout.setVisibility(View.GONE);
            } else {
                subjectivityContent.setText(userAnswer);
            }
            if (!TextUtils.isEmpty(videoUrl)) {//有音频
                String audioUrl = ApiUrls.OSS_VIDEO_HOST + videoUrl;
                try {
                    // reset returns the player to idle, so setDataSource is legal even if it
                    // already had a source; prepareAsync returns at once and onPrepared fires
                    // later.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioContentLayout.setVisibility(View.VISIBLE);
            } else {
                audioContentLayout.setVisibility(View.GONE);
            }
            // The list is cleared first so that running this method again does not append
            // duplicate images.
            imageUrls.clear();
            if (!TextUtils.isEmpty(imgUrl)) {//有图片
                imageRecyclerView.setVisibility(View.VISIBLE);
                // The adapter is built once and then only refilled on later calls.
                if (imageAdapter == null) {
                    imageAdapter = new PublishImageAdapter(getContext());
                    imageAdapter.setImageVisible(false);
                    imageRecyclerView.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(this);
                }
                // The field is comma-separated: "a.jpg,b.jpg" becomes OSS_IMAGE_HOST + "a.jpg" and
                // OSS_IMAGE_HOST + "b.jpg", in that order, which is also the order the preview
                // pages through.
                String[] split = imgUrl.split(",");
                for (String url : split) {
                    imageUrls.add(ApiUrls.OSS_IMAGE_HOST + url);
                }
                imageAdapter.setList(imageUrls);
            } else {
                imageRecyclerView.setVisibility(View.GONE);
                // An existing adapter gets the just-cleared, empty list so that old images do not
                // linger.
                if (null != imageAdapter) {
                    imageAdapter.setList(imageUrls);
                }
            }
        }
    }

    /**
     * 播放和暂停
     */
    public void togglePlayPause() {
        // Stopping is pause plus seekTo(0), so the next play starts from the beginning. The
        // animation is replaced with a drawable loaded anew from the resource, so it restarts from
        // its first frame.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {//正在播放
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimImage.getDrawable();
                animationDrawable.stop();
                audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
                playPauseImage.setImageResource(R.drawable.play);
            } else {//播放
                // Before onPrepared has run, a play tap does nothing.
                if (audioPrepared) {
                    mediaPlayer.start();
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimImage.getDrawable();
                    animationDrawable.start();
                    playPauseImage.setImageResource(R.drawable.pause);
                }
            }
        }
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // The option list reports here too; only a tap on an image opens the preview (an option
        // tap opened it with no images).
        if (adapter.equals(imageAdapter)) {
            // position is the tapped image's index and becomes the preview's starting page over
            // the full imageUrls list.
            startActivity(BGAPhotoPreviewActivity.newIntent(getContext(), null, imageUrls, position));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LookParserQuestionActivity; any other host throws ClassCastException
        // here.
        activity = (LookParserQuestionActivity) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.play_pause_image) {
            togglePlayPause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Gives the same idle icons as a manual stop but without seeking; calling start on a
        // completed MediaPlayer plays again from the beginning.
        playPauseImage.setImageResource(R.drawable.play);
        AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimImage.getDrawable();
        animationDrawable.stop();
        audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initAnswerViews runs after the base call so that the views it touches already exist.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initAnswerViews();
        return view;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        audioPrepared = true;
        // getDuration is in milliseconds and the int division truncates before rounding, so 65,900
        // ms shows as "65s".
        audioTime.setText(Math.round(mediaPlayer.getDuration() / 1000) + "s");
    }
}
