/*
 * `Serializable` bean that stands for an order and, in the list response, for the wrapper.
 * `detailList` and `trxOrderList` both nest this same type, and `page` holds paging.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单. 列表接口返回的对象同时带有列表和分页
 */
public class OrderEntity implements Serializable {

    public String requestId;

    /**
     * Status, pay type and type codes are Strings whose values are not defined here.
     */
    public String optionStatus;

    /**
     * `amount`, `couponAmount` and `orderAmount` are Strings. Arithmetic on them needs parsing,
     * and no relation among them is enforced here.
     */
    public String amount;

    public String couponAmount;

    public String couponInfo;

    public String orderAmount;

    public String createTime;

    /**
     * Kept as text like `createTime`.
     */
    public String payTime;

    public String payType;

    public String trxStatus;

    public String type;

    public String goodsName;

    public String goodsPrice;

    /**
     * An int, like `BannerEntity.sellType`; reads 0 when absent.
     */
    public int sellType;

    /**
     * Nested items are of this same type, so each can carry its own lists, null when absent.
     */
    public List<OrderEntity> detailList;

    public List<OrderEntity> trxOrderList;

    /**
     * Paging for the list response; null on single orders.
     */
    public PageEntity page;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getOptionStatus() {
        return optionStatus;
    }

    public void setOptionStatus(String optionStatus) {
        this.optionStatus = optionStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTrxStatus() {
        return trxStatus;
    }

    public void setTrxStatus(String trxStatus) {
        this.trxStatus = trxStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public List<OrderEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<OrderEntity> detailList) {
        this.detailList = detailList;
    }

    public List<OrderEntity> getTrxOrderList() {
        return trxOrderList;
    }

    public void setTrxOrderList(List<OrderEntity> trxOrderList) {
        this.trxOrderList = trxOrderList;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
