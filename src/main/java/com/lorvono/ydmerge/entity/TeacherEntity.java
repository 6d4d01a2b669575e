/*
 * Holds a teacher record as four public String fields with matching getters and setters. It is
 * Serializable, and nothing here checks or defaults a field, so any of the four may be null.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * 讲师
 */
public class TeacherEntity implements Serializable {

    public String name;

    public String photo;

    public String title;

    public String qualification;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }
}
