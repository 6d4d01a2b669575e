/*
 * Stand-in for com.baijiayun.videoplayer.VideoPlayerFactory (BaiJiaYun SDK, served by no registry):
 * builds a plain stand-in player. It decodes nothing: a video it is given "plays" for its duration
 * on the main looper's clock (the system property "bjy.videoDurationSeconds", default 60) and then
 * reports STATE_PLAYBACK_COMPLETED to its listeners.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerFactory {

    public static class Builder {
        private Context context;
        private Lifecycle lifecycle;
        private boolean supportBackgroundAudio;
        private boolean supportLooping;
        private boolean supportBreakPointPlay;
        private List<VideoDefinition> preferredDefinitions = new ArrayList<>();

        public Builder setSupportBackgroundAudio(boolean support) {
            this.supportBackgroundAudio = support;
            return this;
        }

        public Builder setSupportLooping(boolean support) {
            this.supportLooping = support;
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean support) {
            this.supportBreakPointPlay = support;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPreferredDefinitions(List<VideoDefinition> definitions) {
            this.preferredDefinitions = definitions;
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public IBJYVideoPlayer build() {
            return new StandInPlayer(supportLooping);
        }
    }

    /** What BJYVideoView uses to hand a video to the stand-in player. */
    public interface StandInAccess {
        void setup();
    }

    /** The stand-in player: keeps its status and position and tells its listeners of changes. */
    static class StandInPlayer implements IBJYVideoPlayer, StandInAccess {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<OnPlayerStatusChangeListener> listeners = new ArrayList<>();
        private final boolean looping;
        private final Runnable complete = this::complete;
        private PlayerStatus status = PlayerStatus.STATE_IDLE;
        private int durationSeconds;
        private int positionSeconds;
        private long startedAt;

        StandInPlayer(boolean looping) {
            this.looping = looping;
        }

        @Override
        public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
            listeners.add(listener);
        }

        @Override
        public PlayerStatus getPlayerStatus() {
            return status;
        }

        /** A video was set on the view: prepared, then playing. */
        @Override
        public void setup() {
            main.removeCallbacks(complete);
            positionSeconds = 0;
            try {
                durationSeconds = Integer.parseInt(System.getProperty("bjy.videoDurationSeconds", "60"));
            } catch (NumberFormatException e) {
                durationSeconds = 60;
            }
            setStatus(PlayerStatus.STATE_INITIALIZED);
            setStatus(PlayerStatus.STATE_PREPARED);
            play();
        }

        @Override
        public void play() {
            // Before setup and after release the status is idle, so play does nothing until a
            // video is set.
            if (status == PlayerStatus.STATE_IDLE || status == PlayerStatus.STATE_STARTED) {
                return;
            }
            if (status == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
                positionSeconds = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            // Schedules completion for the remaining seconds: a 60-second video paused at 25 posts
            // complete 35000 ms later.
            main.postDelayed(complete, Math.max(0, durationSeconds - positionSeconds) * 1000L);
            setStatus(PlayerStatus.STATE_STARTED);
        }

        @Override
        public void pause() {
            if (status != PlayerStatus.STATE_STARTED) {
                return;
            }
            positionSeconds = getCurrentPosition();
            main.removeCallbacks(complete);
            setStatus(PlayerStatus.STATE_PAUSED);
        }

        @Override
        public void seek(int position) {
            boolean playing = status == PlayerStatus.STATE_STARTED;
            positionSeconds = Math.max(0, Math.min(durationSeconds, position));
            if (playing) {
                main.removeCallbacks(complete);
                startedAt = SystemClock.uptimeMillis();
                main.postDelayed(complete, (durationSeconds - positionSeconds) * 1000L);
            }
        }

        @Override
        public int getCurrentPosition() {
            if (status == PlayerStatus.STATE_STARTED) {
                // Position counts whole seconds on the uptime clock since the last start, capped
                // at the duration.
                return Math.min(durationSeconds, positionSeconds + (int) ((SystemClock.uptimeMillis() - startedAt) / 1000));
            }
            return positionSeconds;
        }

        @Override
        public int getDuration() {
            return durationSeconds;
        }

        @Override
        public void release() {
            main.removeCallbacks(complete);
            setStatus(PlayerStatus.STATE_IDLE);
        }

        private void complete() {
            positionSeconds = durationSeconds;
            setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            if (looping) {
                play();
            }
        }

        private void setStatus(PlayerStatus newStatus) {
            status = newStatus;
            // Iterates a copy so a listener can add listeners during the callback.
            for (OnPlayerStatusChangeListener listener : new ArrayList<>(listeners)) {
                listener.onStatusChange(newStatus);
            }
        }
    }
}
