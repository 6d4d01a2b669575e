/*
 * Bean for one course exercise: id, name, completion flag and accuracy text.
 */
package com.lorvono.ydmerge.entity;

/**
 * 课程练习. finish: 0 未完成, 1 已完成
 */
public class CoursePracticeEntity {

    public String id;

    public String name;

    /**
     * Reads 0, the unfinished value, when the field is absent.
     */
    public int finish;

    /**
     * A String, shown as given; no numeric form is kept.
     */
    public String accuracy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
}
