/*
 * Holds a user's profile as ten public String fields with matching getters and setters. Each id
 * field has a matching name field, and nothing keeps the pair in step: setting one leaves the
 * other as it was. The class is not Serializable and checks no value.
 */
package com.lorvono.ydmerge.entity;

/**
 * 用户资料
 */
public class UserInfoEntity {

    public String avatar;

    public String nickname;

    /**
     * Text, not a number or enum; any value is accepted.
     */
    public String gender;

    /**
     * Pairs with examSchoolName. Changing the id alone leaves the old name in place.
     */
    public String examSchoolId;

    public String examSchoolName;

    /**
     * Pairs with examMajorName in the same way as the school fields.
     */
    public String examMajorId;

    public String examMajorName;

    public String userClass;

    /**
     * A single String despite the plural name; this class does not split it into separate ids.
     */
    public String professionIds;

    /**
     * Also a single String; nothing here keeps it aligned with professionIds.
     */
    public String professionNames;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getExamSchoolId() {
        return examSchoolId;
    }

    public void setExamSchoolId(String examSchoolId) {
        this.examSchoolId = examSchoolId;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public void setExamSchoolName(String examSchoolName) {
        this.examSchoolName = examSchoolName;
    }

    public String getExamMajorId() {
        return examMajorId;
    }

    public void setExamMajorId(String examMajorId) {
        this.examMajorId = examMajorId;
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

    public String getProfessionNames() {
        return professionNames;
    }

    public void setProfessionNames(String professionNames) {
        this.professionNames = professionNames;
    }
}
