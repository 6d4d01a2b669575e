/*
 * Stand-in for com.baijiayun.videoplayer.IBJYVideoPlayer (BaiJiaYun SDK, served by no registry):
 * the player.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

public interface IBJYVideoPlayer {
    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    PlayerStatus getPlayerStatus();

    void play();

    void pause();

    void seek(int positionSeconds);

    int getCurrentPosition();

    int getDuration();

    void release();
}
