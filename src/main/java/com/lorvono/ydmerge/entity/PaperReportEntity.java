/*
 * Serializable holder for the report on one finished paper: accuracy figures and time used kept as
 * strings, the count of correct answers, a comment with its flag, and the paper's sections as
 * PracticeEntity objects, each carrying its own QuestionEntity list. There is no logic; every
 * field has a plain getter and setter, so values are exactly what the caller stored.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷报告实体.
 */

public class PaperReportEntity implements Serializable {

    public String accuracy;

    public String accuracyTop;

    public String averageAccuracy;

    public String comment;

    /**
     * Stays 0 until set, so an unset count cannot be told apart from zero correct answers.
     */
    public int correctNum;

    public boolean isComment;

    /**
     * Null until setPaperMiddleList is called; no empty default list is assigned.
     */
    public List<PracticeEntity> paperMiddleList;

    public String paperName;

    public String paperRecordId;

    public String useTime;

    public String getAccuracy() {
        return accuracy;
    }

    public String getAccuracyTop() {
        return accuracyTop;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public String getComment() {
        return comment;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public List<PracticeEntity> getPaperMiddleList() {
        return paperMiddleList;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getPaperRecordId() {
        return paperRecordId;
    }

    public String getUseTime() {
        return useTime;
    }

    /**
     * Named isIsComment to pair with setIsComment; renaming one without the other breaks that
     * getter and setter pair.
     */
    public boolean isIsComment() {
        return isComment;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAccuracyTop(String accuracyTop) {
        this.accuracyTop = accuracyTop;
    }

    public void setAverageAccuracy(String averageAccuracy) {
        this.averageAccuracy = averageAccuracy;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public void setPaperMiddleList(List<PracticeEntity> paperMiddleList) {
        this.paperMiddleList = paperMiddleList;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperRecordId(String paperRecordId) {
        this.paperRecordId = paperRecordId;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
