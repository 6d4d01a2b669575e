/*
 * `Serializable` bean for one banner: image URL, jump type, a URL or id target, and sell type.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * 分类页的活动图
 */
public class BannerEntity implements Serializable {

    public String imgUrl;

    /**
     * The codes of `jumpType` and `sellType` are not defined here. Both read 0 when unset.
     */
    public int jumpType;

    public String moreUrl;

    /**
     * The id target is kept apart from the `moreUrl` link.
     */
    public String otherId;

    public int sellType;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }
}
