/*
 * A `Serializable` bean used both for one category and for a wrapper response. As a category it
 * holds id, name, type, profession id and name, and whether it is the user's. As a wrapper, its
 * lists carry all categories, the user's categories and banners.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类(专业)
 */
public class ClassifyEntity implements Serializable {

    public String id;

    public String name;

    public int type;

    public String professionId;

    public String professionName;

    /**
     * Read through `isIsUserProfession`; defaults to false.
     */
    public boolean isUserProfession;

    /**
     * `allList` and `userList` hold this same type, so their items can carry lists of their own.
     * Both are null when absent.
     */
    public List<ClassifyEntity> allList;

    public List<ClassifyEntity> userList;

    /**
     * Its element type, `BannerEntity`, is `Serializable` like this class, so banners travel with
     * it.
     */
    public List<BannerEntity> activityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public boolean isIsUserProfession() {
        return isUserProfession;
    }

    public void setIsUserProfession(boolean isUserProfession) {
        this.isUserProfession = isUserProfession;
    }

    public List<ClassifyEntity> getAllList() {
        return allList;
    }

    public void setAllList(List<ClassifyEntity> allList) {
        this.allList = allList;
    }

    public List<ClassifyEntity> getUserList() {
        return userList;
    }

    public void setUserList(List<ClassifyEntity> userList) {
        this.userList = userList;
    }

    public List<BannerEntity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<BannerEntity> activityList) {
        this.activityList = activityList;
    }
}
