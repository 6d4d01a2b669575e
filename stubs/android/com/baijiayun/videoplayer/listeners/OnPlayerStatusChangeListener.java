/*
 * Stand-in for com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener (BaiJiaYun SDK,
 * served by no registry).
 */
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.player.PlayerStatus;

public interface OnPlayerStatusChangeListener {
    void onStatusChange(PlayerStatus status);
}
