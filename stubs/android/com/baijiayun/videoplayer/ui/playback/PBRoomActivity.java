/*
 * Stand-in for the class playback screen of com.baijiayun.videoplayer.ui.playback (BaiJiaYun SDK,
 * served by no registry): a plain screen showing what was entered.
 */
package com.baijiayun.videoplayer.ui.playback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PBRoomActivity extends Activity {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_ROOM_TOKEN = "roomToken";
    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String EXTRA_VERSION = "version";
    public static final String EXTRA_MOBILE_NETWORK = "enablePlayWithMobileNetwork";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_SIGNAL = "signal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String mode = getIntent().getStringExtra(EXTRA_MODE);
        // Shows only the title and the mode or room id; the other extras are carried but not
        // displayed.
        text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + ("local".equals(mode) ? "本地回放"
                : "回放 " + getIntent().getStringExtra(EXTRA_ROOM_ID)));
        setContentView(text);
    }
}
