/*
 * Carries share and lock settings as public fields with getters and setters; it has no logic, and
 * num defaults to 0 and the strings to null until set.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

public class LockEntity implements Serializable {

    /**
     * shareTitle, shareDescribe and h5Url are stored exactly as given, with no validation or
     * trimming.
     */
    public String shareTitle;
    public String shareDescribe;
    public String h5Url;
    public String lockType;
    /**
     * The only numeric field, holding an int count that starts at 0 on a new instance.
     */
    public int num;
    public String otherId;
    public String type;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
