package com.lorvono.ydmerge.polyvsdk;

import androidx.fragment.app.Fragment;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 弹幕: follows the video's play state. No danmaku are loaded for the lessons, so it only keeps
 * whether they would be running.
 */
public class PolyvPlayerDanmuFragment extends Fragment {
    public String vid;
    public PolyvVideoView videoView;
    public boolean running;
    /**
     * A pause the user asked for holds until a resume the user asks for.
     */
    public boolean pausedByUser;

    public void bindVideo(String vid, PolyvVideoView videoView) {
        this.vid = vid;
        this.videoView = videoView;
        running = false;
        pausedByUser = false;
    }

    public void onPreloadPlay() {
        running = true;
    }

    public void pause() {
        pause(true);
    }

    public void pause(boolean fromUser) {
        if (fromUser) {
            pausedByUser = true;
        }
        running = false;
    }

    public void resume() {
        resume(true);
    }

    public void resume(boolean fromUser) {
        if (fromUser) {
            pausedByUser = false;
        }
        if (!pausedByUser) {
            running = true;
        }
    }

    public void seek() {
        running = videoView != null && videoView.isPlaying() && !pausedByUser;
    }
}
