/*
 * Stand-in for the live class room screen of com.baijiayun.live.ui (BaiJiaYun SDK, served by no
 * registry): a plain screen showing the room and the user entered.
 */
package com.baijiayun.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LiveRoomActivity extends Activity {
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_SIGN = "sign";
    public static final String EXTRA_ROOM_NAME = "roomName";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_AVATAR = "userAvatar";
    public static final String EXTRA_USER_NUMBER = "userNumber";
    public static final String EXTRA_USER_TYPE = "userType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_ROOM_NAME) + "\n直播间 " + getIntent().getLongExtra(EXTRA_ROOM_ID, 0)
                + "\n" + getIntent().getStringExtra(EXTRA_USER_NAME));
        setContentView(text);
    }
}
