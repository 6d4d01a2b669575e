/*
 * Holds six String parameters for a WeChat Pay request, with getters and setters. Every value,
 * timestamp included, is kept as text and passed through unchanged. The class builds, checks and
 * signs nothing, so paySign is whatever value was set.
 */
package com.lorvono.ydmerge.entity;

/**
 * 微信支付参数
 */
public class WXPayEntity {

    public String appid;

    public String partnerid;

    public String prepayid;

    public String noncestr;

    /**
     * Text, not a long; no conversion is made.
     */
    public String timestamp;

    public String paySign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
