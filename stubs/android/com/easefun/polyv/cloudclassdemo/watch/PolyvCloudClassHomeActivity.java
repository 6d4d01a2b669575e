/*
 * Stand-in for com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity (Polyv live SDK,
 * served by no registry): the live / playback room of Polyv's cloud class. A plain screen that
 * shows and keeps (as extras) what was entered. m2 enters a live channel, n2 a playback.
 */
package com.easefun.polyv.cloudclassdemo.watch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PolyvCloudClassHomeActivity extends Activity {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_VID = "vid";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_IS_NORMAL = "isNormal";
    public static final String EXTRA_IS_PARTICIPANT = "isParticipant";
    public static final String EXTRA_RTC_TYPE = "rtcType";
    public static final String EXTRA_PLAYBACK_VIDEO_TYPE = "playbackVideoType";
    public static final String EXTRA_AVATAR = "avatarUrl";

    /** Enters a live channel. */
    public static void m2(Context context, String channelId, String userId, boolean isNormalLive, boolean isParticipant,
                          String rtcType, String avatarUrl) {
        Intent intent = new Intent(context, PolyvCloudClassHomeActivity.class)
                .putExtra(EXTRA_MODE, "live")
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_IS_NORMAL, isNormalLive)
                .putExtra(EXTRA_IS_PARTICIPANT, isParticipant)
                .putExtra(EXTRA_RTC_TYPE, rtcType)
                .putExtra(EXTRA_AVATAR, avatarUrl);
        start(context, intent);
    }

    /** Enters a playback. */
    public static void n2(Context context, String vid, String channelId, String userId, boolean isNormalLivePlayBack,
                          int playbackVideoType, String avatarUrl) {
        Intent intent = new Intent(context, PolyvCloudClassHomeActivity.class)
                .putExtra(EXTRA_MODE, "playback")
                .putExtra(EXTRA_VID, vid)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_IS_NORMAL, isNormalLivePlayBack)
                .putExtra(EXTRA_PLAYBACK_VIDEO_TYPE, playbackVideoType)
                .putExtra(EXTRA_AVATAR, avatarUrl);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        text.setText(("live".equals(intent.getStringExtra(EXTRA_MODE)) ? "直播 " + intent.getStringExtra(EXTRA_CHANNEL_ID)
                : "回放 " + intent.getStringExtra(EXTRA_VID)) + "\n" + intent.getStringExtra(EXTRA_USER_ID));
        setContentView(text);
    }
}
