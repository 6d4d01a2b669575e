/*
 * Holds a name and an image string for one teaching entry inside CourseEntity.sectionTeachList,
 * and supports both Java serialization and Parcel transfer.
 */
package com.lorvono.ydmerge.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CourseTeachEntity implements Serializable, Parcelable {
    public String teachPng;
    public String name;

    public CourseTeachEntity() {}

    public String getTeachPng() {
        return teachPng;
    }

    public void setTeachPng(String teachPng) {
        this.teachPng = teachPng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // teachPng is written before name, and the Parcel constructor reads them back in that same
        // order.
        dest.writeString(this.teachPng);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<CourseTeachEntity> CREATOR = new Parcelable.Creator<CourseTeachEntity>() {
        @Override
        public CourseTeachEntity createFromParcel(Parcel source) {
            return new CourseTeachEntity(source);
        }

        @Override
        public CourseTeachEntity[] newArray(int size) {
            return new CourseTeachEntity[size];
        }
    };

    /**
     * Reads the two strings in write order; a null written by writeString comes back as null.
     */
    public CourseTeachEntity(Parcel in) {
        this.teachPng = in.readString();
        this.name = in.readString();
    }
}
