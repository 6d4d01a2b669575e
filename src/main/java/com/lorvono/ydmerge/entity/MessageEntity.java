/*
 * `Serializable` bean for a notice item (title, type, link URL or id, time, image, text) and for
 * the list and count responses. `noticeList` and `page` carry a page of notices; `sysNum` and
 * `userNum` carry counts.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息通知, 未读数量
 */
public class MessageEntity implements Serializable {

    public String id;

    public String title;

    /**
     * A String here, unlike the int `jumpType` in `BannerEntity`.
     */
    public String type;

    public String moreUrl;

    public String otherId;

    public String createTime;

    public String image;

    public String info;

    /**
     * Counts kept as Strings: adding or comparing them needs parsing, and each is null when
     * absent.
     */
    public String sysNum;

    public String userNum;

    /**
     * Holds this same type; it is filled only on the list response.
     */
    public List<MessageEntity> noticeList;

    public PageEntity page;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSysNum() {
        return sysNum;
    }

    public void setSysNum(String sysNum) {
        this.sysNum = sysNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public List<MessageEntity> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<MessageEntity> noticeList) {
        this.noticeList = noticeList;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
