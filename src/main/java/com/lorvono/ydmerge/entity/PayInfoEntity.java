/*
 * Carries payment data in two forms: an order string in one field and a WXPayEntity of parameters
 * in the other. Neither is checked, so either may be null.
 */
package com.lorvono.ydmerge.entity;

/**
 * 支付信息
 */
public class PayInfoEntity {

    public String aliPayOrderInfo;

    public WXPayEntity wxPayMap;

    public String getAliPayOrderInfo() {
        return aliPayOrderInfo;
    }

    public void setAliPayOrderInfo(String aliPayOrderInfo) {
        this.aliPayOrderInfo = aliPayOrderInfo;
    }

    public WXPayEntity getWxPayMap() {
        return wxPayMap;
    }

    public void setWxPayMap(WXPayEntity wxPayMap) {
        this.wxPayMap = wxPayMap;
    }
}
