/*
 * A `Serializable` bean that serves as a delivery address (receiver, mobile, street address, the
 * `isFirst` flag) and also as a region node. Its `childAreaList` holds further nodes of the same
 * type, so regions form a tree. As `IPickerViewData`, it shows `areaName` in a picker.
 */
package com.lorvono.ydmerge.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址, 也用作省市区数据
 */
public class AddressEntity implements Serializable, IPickerViewData {

    public String id;

    public String receiver;

    public String mobile;

    /**
     * Province, city and area each keep an id and a display name as separate fields.
     */
    public String provinceId;

    public String provinceName;

    public String cityId;

    public String cityName;

    public String areaId;

    public String areaName;

    public String address;

    /**
     * An int; it reads 0 when no value was set.
     */
    public int isFirst;

    /**
     * Holds nodes of this same type, so the tree can nest to any depth. It is null unless set.
     */
    public ArrayList<AddressEntity> childAreaList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public ArrayList<AddressEntity> getChildAreaList() {
        return childAreaList;
    }

    public void setChildAreaList(ArrayList<AddressEntity> childAreaList) {
        this.childAreaList = childAreaList;
    }

    /**
     * 地区选择器中显示地区名
     */
    @Override
    public String getPickerViewText() {
        // Every level returns `areaName`, so province or city nodes shown in a picker must carry
        // their name in that field. A null `areaName` gives null text.
        return areaName;
    }
}
