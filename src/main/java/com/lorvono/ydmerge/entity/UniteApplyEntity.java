/*
 * One class serves every level of a nested joint-application record. thisSubjectModel and the
 * three lists hold further instances of this same type, so one instance may be at the top or
 * inside another's list. Fields that a level does not use stay at their defaults: null, 0 or
 * false. Each subject's goods are held as CourseEntity items. Unlike several sibling entities, the
 * class is not Serializable.
 */
package com.lorvono.ydmerge.entity;

import java.util.List;

/**
 * 联报: 科目、规则和商品
 */
public class UniteApplyEntity {

    /**
     * A nested instance of this same class, not a separate subject type; it may be null.
     */
    public UniteApplyEntity thisSubjectModel;

    public List<UniteApplyEntity> isSubjectList;

    public List<UniteApplyEntity> ruleList;

    public List<UniteApplyEntity> selectSubjectList;

    public String subjectId;

    public String subjectName;

    /**
     * The only list here whose elements are not UniteApplyEntity.
     */
    public List<CourseEntity> goodsList;

    /**
     * Kept as text; nothing here limits which values it may take.
     */
    public String type;

    /**
     * A plain int, so an absent value reads as 0, not null.
     */
    public int subjectNum;

    /**
     * Text; no number is parsed or checked here.
     */
    public String price;

    /**
     * Its getter is named isIsSubject, so code looking for isSubject() or getIsSubject() will not
     * find it.
     */
    public boolean isSubject;

    public UniteApplyEntity getThisSubjectModel() {
        return thisSubjectModel;
    }

    public void setThisSubjectModel(UniteApplyEntity thisSubjectModel) {
        this.thisSubjectModel = thisSubjectModel;
    }

    public List<UniteApplyEntity> getIsSubjectList() {
        return isSubjectList;
    }

    public void setIsSubjectList(List<UniteApplyEntity> isSubjectList) {
        this.isSubjectList = isSubjectList;
    }

    public List<UniteApplyEntity> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<UniteApplyEntity> ruleList) {
        this.ruleList = ruleList;
    }

    public List<UniteApplyEntity> getSelectSubjectList() {
        return selectSubjectList;
    }

    public void setSelectSubjectList(List<UniteApplyEntity> selectSubjectList) {
        this.selectSubjectList = selectSubjectList;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<CourseEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CourseEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(int subjectNum) {
        this.subjectNum = subjectNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isIsSubject() {
        return isSubject;
    }

    public void setIsSubject(boolean isSubject) {
        this.isSubject = isSubject;
    }
}
