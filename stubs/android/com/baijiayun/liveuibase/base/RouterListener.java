/*
 * Stand-in for BaiJiaYun live UI base's com.baijiayun.liveuibase.base.RouterListener, with the
 * members AdminRollCallDialogFragment uses: the shared roll-call status, closing the roll-call
 * dialog, and starting a roll call through the live room's tool box.
 */
package com.baijiayun.liveuibase.base;

import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus;

public interface RouterListener {

    RollCallStatus getRollCallStatus();

    void setRollCallStatus(RollCallStatus status);

    void onDismissRollCall();

    LiveRoom getLiveRoom();

    interface LiveRoom {
        ToolBoxVM getToolBoxVM();
    }

    interface ToolBoxVM {
        /**
         * Starts a roll call that students answer within the given seconds.
         */
        void startRollCall(int seconds);
    }
}
