/*
 * Holds one answer choice as a letter label plus its text, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the two strings in the
 * same order, label first, and CREATOR is what Parcel reads such as createTypedArrayList in
 * QuestionEntity use to rebuild instances.
 */
package com.lorvono.ydmerge.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选项实体.
 */

public class OptionEntity implements Parcelable {

    /**
     * QuestionEntity.setOptionsMethod fills this with a single letter such as "A".
     */
    public String optionChar;

    public String optionContent;

    public String getOptionChar() {
        return optionChar;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionChar(String optionChar) {
        this.optionChar = optionChar;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public OptionEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.optionChar);
        dest.writeString(this.optionContent);
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two reads would swap label and
     * text.
     */
    public OptionEntity(Parcel in) {
        this.optionChar = in.readString();
        this.optionContent = in.readString();
    }

    public static final Parcelable.Creator<OptionEntity> CREATOR = new Parcelable.Creator<OptionEntity>() {
        @Override
        public OptionEntity createFromParcel(Parcel source) {
            return new OptionEntity(source);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };
}
