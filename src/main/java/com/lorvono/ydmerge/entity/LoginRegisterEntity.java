/*
 * Bean for the account result of login or sign-up: ids, mobile, server time, profile display
 * fields, exam school and major names, class, profession ids and a completeness flag.
 */
package com.lorvono.ydmerge.entity;

/**
 * 登录、注册结果
 */
public class LoginRegisterEntity {

    public String userId;

    public String mobile;

    /**
     * A String; nothing here parses it into a time.
     */
    public String currentTime;

    /**
     * Kept apart from `userId`.
     */
    public String teacherId;

    public String avatar;

    public String nickname;

    public String examSchoolName;

    public String examMajorName;

    public String userClass;

    /**
     * The name is plural, but it is one String; any separator format is not defined here. It has
     * the same name as `BaseEvent.IntentEntity`'s field.
     */
    public String professionIds;

    /**
     * Read through `isIsPerfect`; defaults to false.
     */
    public boolean isPerfect;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public void setExamSchoolName(String examSchoolName) {
        this.examSchoolName = examSchoolName;
    }

    public String getExamMajorName() {
        return examMajorName;
    }

    public void setExamMajorName(String examMajorName) {
        this.examMajorName = examMajorName;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getProfessionIds() {
        return professionIds;
    }

    public void setProfessionIds(String professionIds) {
        this.professionIds = professionIds;
    }

    public boolean isIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(boolean isPerfect) {
        this.isPerfect = isPerfect;
    }
}
