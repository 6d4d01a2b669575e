/*
 * Holds the result of adding a danmaku: a numeric code, a status and a message, plus the danmaku
 * itself in the nested DanmakuData. Every field is public and also has a getter and setter, so
 * either style of access reads the same value. @Keep stops code shrinking from removing or
 * renaming the class and its members, which keeps field names intact for any reflection-based
 * filling.
 */
package com.lorvono.ydmerge.polyvsdk;

import androidx.annotation.Keep;

@Keep
public class PolyvAddDanmakuResult {

    /**
     * An int, so it is 0 unless it is set.
     */
    public int code;
    public String status;
    public DanmakuData data;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DanmakuData getData() {
        return data;
    }

    public void setData(DanmakuData data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so instances can be created without an outer result object.
     */
    public static class DanmakuData {
        public String createTime;
        public String time;
        public String avatar;
        /**
         * Defaults to 0 when not set.
         */
        public int type;
        public String content;
        public String danmakuId;
        public String roomId;
        /**
         * Typed as Object, so these hold whatever value is assigned; callers must check the type
         * before casting.
         */
        public Object data;
        public Object extra;
        public String color;
        /**
         * A long that defaults to 0, unlike createTime and time, which are kept as strings and
         * default to null.
         */
        public long timestamp;
        public String channelId;
        public String nickname;
        public String userId;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTime() {
            return time;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getDanmakuId() {
            return danmakuId;
        }

        public String getRoomId() {
            return roomId;
        }

        public Object getData() {
            return data;
        }

        public Object getExtra() {
            return extra;
        }

        public String getColor() {
            return color;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The parameter is named time, but it writes createTime; setTime is the setter for the
         * time field.
         */
        public void setCreateTime(String time) {
            this.createTime = time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDanmakuId(String danmakuId) {
            this.danmakuId = danmakuId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }
}
