/*
 * Stand-in for com.baijiayun.videoplayer.ui.playback.PBRoomUI (BaiJiaYun SDK, served by no
 * registry): entering a class playback, online or from a finished download. The playback room is a
 * plain screen (PBRoomActivity) that shows and keeps, as extras, what was entered.
 */
package com.baijiayun.videoplayer.ui.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

import java.io.File;

public class PBRoomUI {

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String msg);
    }

    public static void enterPBRoom(Context context, String roomId, String roomToken, String sessionId, int version,
                                   boolean enablePlayWithMobileNetwork, String title, VideoPlayerConfig config,
                                   OnEnterPBRoomFailedListener listener) {
        // Failures reach only the listener, if one is given; with no listener a bad room id or
        // token is not reported at all.
        if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
            fail(listener, "房间号错误");
            return;
        }
        if (TextUtils.isEmpty(roomToken)) {
            fail(listener, "token 错误");
            return;
        }
        Intent intent = new Intent(context, PBRoomActivity.class)
                .putExtra(PBRoomActivity.EXTRA_MODE, "online")
                .putExtra(PBRoomActivity.EXTRA_ROOM_ID, roomId)
                .putExtra(PBRoomActivity.EXTRA_ROOM_TOKEN, roomToken)
                .putExtra(PBRoomActivity.EXTRA_SESSION_ID, sessionId)
                .putExtra(PBRoomActivity.EXTRA_VERSION, version)
                .putExtra(PBRoomActivity.EXTRA_MOBILE_NETWORK, enablePlayWithMobileNetwork)
                .putExtra(PBRoomActivity.EXTRA_TITLE, title)
                .putExtra(PBRoomActivity.EXTRA_CONFIG, config);
        start(context, intent);
    }

    public static void enterLocalPBRoom(Context context, DownloadModel video, DownloadModel signal, String title) {
        enterLocalPBRoom(context, video, signal, title, null);
    }

    public static void enterLocalPBRoom(Context context, DownloadModel video, DownloadModel signal, String title,
                                        OnEnterPBRoomFailedListener listener) {
        File file = video == null ? null : video.getVideoFile();
        // Only the video file is checked; the signal model may be null and is passed on as it is.
        if (file == null || !file.isFile()) {
            fail(listener, "本地回放文件不存在");
            return;
        }
        Intent intent = new Intent(context, PBRoomActivity.class)
                .putExtra(PBRoomActivity.EXTRA_MODE, "local")
                .putExtra(PBRoomActivity.EXTRA_VIDEO, video)
                .putExtra(PBRoomActivity.EXTRA_SIGNAL, signal)
                .putExtra(PBRoomActivity.EXTRA_TITLE, title);
        start(context, intent);
    }

    private static void fail(OnEnterPBRoomFailedListener listener, String msg) {
        if (listener != null) {
            listener.onEnterPBRoomFailed(msg);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
