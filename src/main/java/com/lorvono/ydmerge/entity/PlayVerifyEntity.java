/*
 * Serializable holder for the values of one play check: room, section, session and video
 * identifiers, tokens and a signature, a desktop and a mobile video URL, name and avatar fields,
 * int codes for type, platform, back type and version, and an isOk flag. It has no logic; each
 * field has a plain getter and setter, and nothing here chooses between fields or checks them, so
 * reads return what was last set, with null, 0 or false before that.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * 播放验证实体.
 */

public class PlayVerifyEntity implements Serializable {

    public String appSecret;

    public String avatar;

    /**
     * The int codes here and in platform, type and version have no named values in this class, and
     * each starts at 0, so an unset code reads the same as a code of 0.
     */
    public int backType;

    public String code;

    /**
     * Read through isIsOk and written through setIsOk; false until set.
     */
    public boolean isOk;

    //当前直播状态
    public String liveStatus;

    /**
     * Kept alongside videoUrl; this class does not pick between the two, so the caller decides
     * which URL to use.
     */
    public String mobileVideoUrl;

    public String name;

    public String nickName;

    public int platform;

    public String roomId;

    public String roomToken;

    public String sectionId;

    public String sessionId;

    /**
     * Stored as given, like token and roomToken; no checking or encoding happens here.
     */
    public String sign;

    public String token;

    public int type;

    public int version;

    public String videoId;

    public String videoUrl;

    public String getAppSecret() {
        return appSecret;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBackType() {
        return backType;
    }

    public String getCode() {
        return code;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getMobileVideoUrl() {
        return mobileVideoUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPlatform() {
        return platform;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The getter for isOk is named isIsOk; renaming it apart from setIsOk breaks the pair.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setMobileVideoUrl(String mobileVideoUrl) {
        this.mobileVideoUrl = mobileVideoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
