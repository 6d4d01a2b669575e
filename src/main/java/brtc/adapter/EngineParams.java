package brtc.adapter;

import android.content.Context;

import config.RoomEntryParams;
import numeric.NumericValue;

/**
 * Everything an engine needs to enter a room: the caller's config plus what joinRoom read from the
 * user token and the token server's answer.
 */
public class EngineParams {
    public Context context;
    public String roomId;
    public String userId;
    public String services;
    public String token;
    public String region;
    public String userSign;
    public String uri;
    public String userAppId;
    public String userSignOverride;
    public int tAppId;
    public int videoLossRateThreshold;
    public int audioLossRateThreshold;
    public int sendFrameRateThreshold;
    public int videoFrameRenderIntervalThreshold;
    public int audioFrameRenderIntervalThreshold;
    public int meetCallQualityUploadRateInterval;
    public NumericValue subStreamId;

    public EngineParams(RoomEntryParams config) {
        this.context = config.context;
        this.roomId = config.roomId;
        this.userId = config.userId;
    }
}
