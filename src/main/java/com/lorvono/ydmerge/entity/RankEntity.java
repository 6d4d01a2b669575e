/*
 * Serializable holder for a ranking result, reused both for the whole result and for each entry in
 * its lists. The top-level object carries the user's ranking and total overall, within the exam
 * school and within the exam major, plus one list of RankEntity entries for each of those three
 * groupings; because entries are the same type, they have the same fields as the result itself.
 * Nothing is computed here; every field has a plain getter and setter.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜实体.
 */

public class RankEntity implements Serializable {

    public String avatar;

    /**
     * Entries are RankEntity objects, so each may carry its own lists and rankings; all three
     * lists are null until set.
     */
    public List<RankEntity> examMajorList;

    /**
     * Each ranking field pairs with the total next to it; both start at 0, so an unset pair reads
     * as 0 of 0.
     */
    public int examMajorRanking;

    public int examMajorTotal;

    public List<RankEntity> examSchoolList;

    public int examSchoolRanking;

    public int examSchoolTotal;

    public String nickname;

    public String paperName;

    public int ranking;

    public int total;

    public List<RankEntity> totalList;

    /**
     * An int here, while PaperReportEntity keeps useTime as a String, so values move between them
     * only with conversion.
     */
    public int useTime;

    /**
     * A double score, unlike the String accuracy figures in PaperReportEntity.
     */
    public double userScore;

    public String getAvatar() {
        return avatar;
    }

    public List<RankEntity> getExamMajorList() {
        return examMajorList;
    }

    public int getExamMajorRanking() {
        return examMajorRanking;
    }

    public int getExamMajorTotal() {
        return examMajorTotal;
    }

    public List<RankEntity> getExamSchoolList() {
        return examSchoolList;
    }

    public int getExamSchoolRanking() {
        return examSchoolRanking;
    }

    public int getExamSchoolTotal() {
        return examSchoolTotal;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPaperName() {
        return paperName;
    }

    public int getRanking() {
        return ranking;
    }

    public int getTotal() {
        return total;
    }

    public List<RankEntity> getTotalList() {
        return totalList;
    }

    public int getUseTime() {
        return useTime;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExamMajorList(List<RankEntity> examMajorList) {
        this.examMajorList = examMajorList;
    }

    public void setExamMajorRanking(int examMajorRanking) {
        this.examMajorRanking = examMajorRanking;
    }

    public void setExamMajorTotal(int examMajorTotal) {
        this.examMajorTotal = examMajorTotal;
    }

    public void setExamSchoolList(List<RankEntity> examSchoolList) {
        this.examSchoolList = examSchoolList;
    }

    public void setExamSchoolRanking(int examSchoolRanking) {
        this.examSchoolRanking = examSchoolRanking;
    }

    public void setExamSchoolTotal(int examSchoolTotal) {
        this.examSchoolTotal = examSchoolTotal;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalList(List<RankEntity> totalList) {
        this.totalList = totalList;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }
}
