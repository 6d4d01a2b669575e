/*
 * Stand-in for com.easefun.polyv.businesssdk.service.PolyvLoginManager (Polyv live SDK, served by
 * no registry). Polyv's servers can't be had, so the checks answer here: checkLoginToken succeeds
 * when the login token, app id and channel/video id are given (else onFailure); getPlayBackType
 * answers the live type held in the system property "polyv.playbackLiveType" (default 0, cloud
 * class). Callbacks run on the main thread.
 */
package com.easefun.polyv.businesssdk.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

public class PolyvLoginManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void checkLoginToken(String loginToken, String appSecret, String appId, String channelIdOrVid,
                                       String userId, PolyvrResponseCallback<PolyvChatDomain> callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelIdOrVid)) {
                callback.onFailure(new PolyvResponseBean<>(400, "登录校验失败", null));
            } else {
                callback.onSuccess(new PolyvChatDomain("chat." + appId));
            }
        });
    }

    public static void getPlayBackType(String vid, PolyvrResponseCallback<PolyvPlayBackVO> callback) {
        MAIN.post(() -> {
            try {
                callback.onSuccess(new PolyvPlayBackVO(Integer.parseInt(System.getProperty("polyv.playbackLiveType", "0"))));
            } catch (NumberFormatException e) {
                callback.onError(e);
            }
        });
    }
}
