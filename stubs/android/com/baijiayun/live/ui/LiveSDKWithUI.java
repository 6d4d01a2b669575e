/*
 * Stand-in for com.baijiayun.live.ui.LiveSDKWithUI (BaiJiaYun SDK, served by no registry): entering
 * a live class room. The room is a plain screen (LiveRoomActivity) that shows and keeps, as extras,
 * the room, sign, title and user entered.
 */
package com.baijiayun.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;

public class LiveSDKWithUI {

    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }

    public static class LiveRoomUserModel {
        private final String userName;
        private final String userAvatar;
        private final String userNumber;
        private final LPConstants.LPUserType userType;

        public LiveRoomUserModel(String userName, String userAvatar, String userNumber, LPConstants.LPUserType userType) {
            this.userName = userName;
            this.userAvatar = userAvatar;
            this.userNumber = userNumber;
            this.userType = userType;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public LPConstants.LPUserType getUserType() {
            return userType;
        }
    }

    public static void enterRoom(Context context, long roomId, String sign, String roomName, LiveRoomUserModel user,
                                 LiveSDKEnterRoomListener listener) {
        // These three checks are all the stub does before opening the screen; the sign is not
        // verified against any server.
        if (roomId <= 0 || TextUtils.isEmpty(sign) || user == null) {
            if (listener != null) {
                listener.onError(roomId <= 0 ? "房间号错误" : TextUtils.isEmpty(sign) ? "签名错误" : "用户信息错误");
            }
            return;
        }
        Intent intent = new Intent(context, LiveRoomActivity.class)
                .putExtra(LiveRoomActivity.EXTRA_ROOM_ID, roomId)
                .putExtra(LiveRoomActivity.EXTRA_SIGN, sign)
                .putExtra(LiveRoomActivity.EXTRA_ROOM_NAME, roomName)
                .putExtra(LiveRoomActivity.EXTRA_USER_NAME, user.getUserName())
                .putExtra(LiveRoomActivity.EXTRA_USER_AVATAR, user.getUserAvatar())
                .putExtra(LiveRoomActivity.EXTRA_USER_NUMBER, user.getUserNumber())
                .putExtra(LiveRoomActivity.EXTRA_USER_TYPE, user.getUserType() == null ? null : user.getUserType().name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
