package com.lorvono.ydmerge.course;

import android.widget.ImageView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLogoView;
import com.lorvono.ydmerge.question.VideoAnalysisDetailsActivity;

/**
 * Plays a downloaded Polyv video, named by its vid, with the player of
 * VideoAnalysisDetailsActivity.
 */
public class PlayLocalCourseActivity extends VideoAnalysisDetailsActivity {
    public PolyvPlayerLogoView logoView;
    public ImageView ivVlmsCover;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_local_course;
    }

    /**
     * A downloaded copy needs no check: it plays as a Polyv (platform 0) entity of the extra
     * "vid", and a local copy plays without asking about mobile data.
     */
    @Override
    public void requestPlayInfo(String userId, String sectionId) {
        PlayVerifyEntity entity = new PlayVerifyEntity();
        entity.setIsOk(true);
        entity.setVideoUrl(getIntent().getStringExtra("vid"));
        verifyEntity = entity;
        startPlayback(entity);
    }
}
