/*
 * Stand-in for com.easefun.polyv.cloudclass.net.PolyvApiManager (Polyv live SDK, served by no
 * registry). The live status comes from here, not from Polyv's servers: the channel type is the
 * system property "polyv.channelType" (default "ppt", a cloud class).
 */
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;

import io.reactivex.Observable;

public class PolyvApiManager {
    private static final PolyvLiveStatusApi LIVE_STATUS_API = new PolyvLiveStatusApi();

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return LIVE_STATUS_API;
    }

    public static class PolyvLiveStatusApi {
        public Observable<PolyvLiveStatusVO> geLiveStatusJson(String channelId) {
            return Observable.fromCallable(() -> new PolyvLiveStatusVO(System.getProperty("polyv.channelType", "ppt")));
        }
    }
}
