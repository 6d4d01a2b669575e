/*
 * Bean for one parcel's shipping record: the order detail and goods it belongs to, the recipient's
 * details, logistics text and a sent flag. Unlike the `Serializable` entities here, it cannot be
 * put in an `Intent` extra as `Serializable`.
 */
package com.lorvono.ydmerge.entity;

/**
 * 包裹物流
 */
public class ExpressEntity {

    public String detailId;

    public String goodsName;

    public String receiver;

    public String mobile;

    public String address;

    /**
     * Free text; no parsing into steps is done here.
     */
    public String logistics;

    /**
     * Read through `isIsSend`; defaults to false when absent.
     */
    public boolean isSend;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public boolean isIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
