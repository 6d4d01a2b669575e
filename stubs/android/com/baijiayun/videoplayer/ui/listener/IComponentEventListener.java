/*
 * Stand-in for com.baijiayun.videoplayer.ui.listener.IComponentEventListener (BaiJiaYun SDK, served
 * by no registry): events of the player's UI components (back, rotate ...).
 */
package com.baijiayun.videoplayer.ui.listener;

import android.os.Bundle;

public interface IComponentEventListener {
    void onReceiveEvent(int eventCode, Bundle bundle);
}
