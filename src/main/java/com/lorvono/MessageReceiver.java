package com.lorvono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 客服新消息: registered by MyApplication on the local broadcast "new_msg_received_action" while
 * the chat screen is closed (the chat screen unregisters it), so a new agent message is told to
 * the user.
 */
public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("new_msg_received_action".equals(intent.getAction())) {
            Toast.makeText(context, "您有一条新的客服消息", Toast.LENGTH_SHORT).show();
        }
    }
}
