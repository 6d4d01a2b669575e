package com.lorvono.ydmerge.course;

import android.text.TextUtils;

import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.question.VideoAnalysisDetailsActivity;

import app.order.SectionProgressContract;
import app.order.SectionProgressPresenter;

/**
 * Plays a section's Polyv video (a recorded lesson or a replay) with the player of
 * VideoAnalysisDetailsActivity; on mobile data it first asks. Progress is saved when the video
 * completes.
 */
public class CoursePlayDetailsActivity extends VideoAnalysisDetailsActivity implements SectionProgressContract.View {
    public SectionProgressPresenter presenter;
    public String sectionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_play_details;
    }

    /**
     * The opening screen has checked the section already: its entity (extra "entity") is played
     * as it is.
     */
    @Override
    public void requestPlayInfo(String userId, String sectionId) {
        presenter = new SectionProgressPresenter();
        presenter.attachView(this);
        verifyEntity = (PlayVerifyEntity) getIntent().getSerializableExtra("entity");
        if (verifyEntity != null) {
            this.sectionId = verifyEntity.getSectionId();
            ((PolyvVideoViewListenerEvent) videoView).setOnCompletionListener(() -> {
                danmuFragment.pause();
                // 播放完成时保存进度: both ids must be known.
                if (!TextUtils.isEmpty(this.userId) && !TextUtils.isEmpty(this.sectionId)) {
                    presenter.saveProgress(this.userId, this.sectionId);
                }
            });
            startPlayback(verifyEntity);
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
