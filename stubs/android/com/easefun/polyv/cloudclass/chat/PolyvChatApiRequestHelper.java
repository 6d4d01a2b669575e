/*
 * Stand-in for com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper (Polyv live SDK, served
 * by no registry). The class detail comes from here, not from Polyv's servers: its rtc type is the
 * system property "polyv.rtcType" (default "agora").
 */
package com.easefun.polyv.cloudclass.chat;

import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;

import io.reactivex.Observable;

public class PolyvChatApiRequestHelper {
    private static final PolyvChatApiRequestHelper INSTANCE = new PolyvChatApiRequestHelper();

    public static PolyvChatApiRequestHelper getInstance() {
        return INSTANCE;
    }

    public Observable<PolyvLiveClassDetailVO> requestLiveClassDetailApi(String channelId) {
        return Observable.fromCallable(() -> new PolyvLiveClassDetailVO(channelId, System.getProperty("polyv.rtcType", "agora")));
    }
}
