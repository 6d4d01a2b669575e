/*
 * Holds one question: its text, answer and the user's answer, analysis, media URLs, counters and
 * flags, and its choices as a list of lettered OptionEntity objects. Choices can arrive as one
 * delimited string through setOptions, which splits it with setOptionsMethod and labels each piece
 * A, B, C in order. For passing between Android components it is Parcelable: writeToParcel and the
 * Parcel constructor walk the same fixed field order, and the nullable Long fields go through a
 * presence byte so null survives the trip. Adding or moving a field means changing both methods in
 * step.
 */
package com.lorvono.ydmerge.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小题实体.
 */

public class QuestionEntity implements Parcelable {

    public String analyze;

    public String analyzeAudio;

    public String analyzeSectionId;

    public String answer;

    public String content;

    public int correct;

    public int currentPosition;

    public int doNum;

    public int errorNum;

    public String extendContent;

    public int extendType;

    public int favoriteNum;

    /**
     * A Long so it can be null; writeToParcel and the Parcel constructor carry that null through a
     * marker byte.
     */
    public Long id;

    public String imgUrl;

    public int index;

    public String isFavorite;

    public String localImgUrl;

    public String localVideoUrl;

    public int noNumber;

    public String note;

    /**
     * Starts as an empty list, so a new object never returns null here; setOptionList can still
     * store null, and a null list written to a Parcel reads back as null.
     */
    public List<OptionEntity> optionList = new ArrayList<>();

    /**
     * Raw delimited choice text; setting it through setOptions also rebuilds optionList, but
     * assigning the field directly does not.
     */
    public String options;

    public int personDoNum;

    public int personErrorNum;

    public Long pointId;

    /**
     * Its setter turns null into 0, but the Parcel constructor can still leave it null.
     */
    public Long pointRoughId;

    public int real;

    public String showTag;

    public String showType;

    public int type;

    public String userAnswer;

    public String videoImg;

    public String videoUrl;

    public String year;

    public String yearNumberType;

    /**
     * Starts false; the Parcel constructor reads it back from a byte.
     */
    public boolean isSubmit = false;

    public String getAnalyze() {
        return analyze;
    }

    public String getAnalyzeAudio() {
        return analyzeAudio;
    }

    public String getAnalyzeSectionId() {
        return analyzeSectionId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public int getCorrect() {
        return correct;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDoNum() {
        return doNum;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public int getExtendType() {
        return extendType;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public int getNoNumber() {
        return noNumber;
    }

    public String getNote() {
        return note;
    }

    public List<OptionEntity> getOptionList() {
        return optionList;
    }

    public String getOptions() {
        return options;
    }

    public int getPersonDoNum() {
        return personDoNum;
    }

    public int getPersonErrorNum() {
        return personErrorNum;
    }

    public Long getPointId() {
        return pointId;
    }

    public Long getPointRoughId() {
        return pointRoughId;
    }

    public int getReal() {
        return real;
    }

    public String getShowTag() {
        return showTag;
    }

    public String getShowType() {
        return showType;
    }

    public int getType() {
        return type;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getYear() {
        return year;
    }

    public String getYearNumberType() {
        return yearNumberType;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public void setAnalyzeAudio(String analyzeAudio) {
        this.analyzeAudio = analyzeAudio;
    }

    public void setAnalyzeSectionId(String analyzeSectionId) {
        this.analyzeSectionId = analyzeSectionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDoNum(int doNum) {
        this.doNum = doNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public void setNoNumber(int noNumber) {
        this.noNumber = noNumber;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Replaces the list only and does not change options, so the two can differ after this call.
     */
    public void setOptionList(List<OptionEntity> optionList) {
        this.optionList = optionList;
    }

    /**
     * A null or empty string stores the field but leaves optionList as it was, so choices from an
     * earlier call or from setOptionList stay in place.
     */
    public void setOptions(String options) {
        this.options = options;
        if (!TextUtils.isEmpty(options)) {
            setOptionsMethod(options);
        }

    }

    /**
     * 将以 #option# 分隔的选项内容拆分为 A、B、C... 选项.
     *
     * @param str str
     */
    public void setOptionsMethod(String str) {
        // A fresh list each time, so the previous choices are replaced rather than added to.
        List<OptionEntity> list = new ArrayList<>();
        // split drops trailing empty pieces but keeps leading ones: "x#option#y#option#" gives two
        // choices A="x" and B="y", while "#option#x" gives A="" and B="x". A string without the
        // delimiter gives one choice A holding the whole string.
        String[] strings = str.split("#option#");
        // One below the character code of 'A' (65), since it is incremented before each use; the
        // first piece gets 65 and so 'A'.
        int number = 64;
        for (int i = 0; i < strings.length; i++) {
            OptionEntity optionEntity = new OptionEntity();
            // Pieces map to consecutive character codes, so a 27th piece gets the code after 'Z',
            // which is '['.
            number += 1;
            optionEntity.setOptionChar(String.valueOf(backChar(number)));
            optionEntity.setOptionContent(strings[i]);
            list.add(optionEntity);
        }
        setOptionList(list);
    }

    public void setPersonDoNum(int personDoNum) {
        this.personDoNum = personDoNum;
    }

    public void setPersonErrorNum(int personErrorNum) {
        this.personErrorNum = personErrorNum;
    }

    public void setPointId(Long pointId) {
        this.pointId = pointId;
    }

    public void setPointRoughId(Long pointRoughId) {
        // Null is stored as 0, so after this setter getPointRoughId returns 0 rather than null;
        // pointId has no such mapping.
        if (pointRoughId == null) {
            this.pointRoughId = 0L;
        } else {
            this.pointRoughId = pointRoughId;
        }
    }

    public void setReal(int real) {
        this.real = real;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYearNumberType(String yearNumberType) {
        this.yearNumberType = yearNumberType;
    }

    public QuestionEntity() {

    }

    /**
     * Casts the int to a char, keeping its low 16 bits; 65 gives 'A' and 66 gives 'B'.
     */
    public char backChar(int number) {
        return (char) number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Long is written as a byte, 0 for null or 1 followed by the value; the
        // constructor reads the same byte to decide whether a long follows.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        // From here on the write order must match the reads in the Parcel constructor one for one,
        // or later fields are read from the wrong bytes.
        dest.writeInt(this.type);
        dest.writeString(this.showType);
        dest.writeInt(this.noNumber);
        dest.writeString(this.yearNumberType);
        dest.writeString(this.year);
        dest.writeInt(this.real);
        dest.writeString(this.analyzeAudio);
        dest.writeInt(this.extendType);
        dest.writeString(this.extendContent);
        if (this.pointId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.pointId);
        }
        if (this.pointRoughId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.pointRoughId);
        }
        dest.writeString(this.userAnswer);
        dest.writeString(this.isFavorite);
        dest.writeString(this.note);
        dest.writeString(this.showTag);
        // Writes each OptionEntity through its own writeToParcel; the constructor rebuilds them
        // with OptionEntity.CREATOR.
        dest.writeTypedList(this.optionList);
        dest.writeInt(this.index);
        dest.writeInt(this.currentPosition);
        dest.writeString(this.content);
        // The raw options string travels too, so after reading, both options and optionList hold
        // the sent values without re-splitting.
        dest.writeString(this.options);
        dest.writeString(this.answer);
        dest.writeString(this.analyze);
        dest.writeString(this.videoUrl);
        dest.writeString(this.localVideoUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.localImgUrl);
        dest.writeString(this.analyzeSectionId);
        dest.writeString(this.videoImg);
        // A boolean goes out as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSubmit ? 1 : 0));
        dest.writeInt(this.correct);
        dest.writeInt(this.doNum);
        dest.writeInt(this.errorNum);
        dest.writeInt(this.personDoNum);
        dest.writeInt(this.personErrorNum);
        dest.writeInt(this.favoriteNum);
    }

    public QuestionEntity(Parcel in) {
        this.isSubmit = false;
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.type = in.readInt();
        this.showType = in.readString();
        this.noNumber = in.readInt();
        this.yearNumberType = in.readString();
        this.year = in.readString();
        this.real = in.readInt();
        this.analyzeAudio = in.readString();
        this.extendType = in.readInt();
        this.extendContent = in.readString();
        // The same marker byte scheme as for id, read in the order pointId then pointRoughId.
        if (in.readByte() == 0) {
            this.pointId = null;
        } else {
            this.pointId = in.readLong();
        }
        // Assigned directly, so null comes back as null here instead of the 0 that setPointRoughId
        // would store.
        if (in.readByte() == 0) {
            this.pointRoughId = null;
        } else {
            this.pointRoughId = in.readLong();
        }
        this.userAnswer = in.readString();
        this.isFavorite = in.readString();
        this.note = in.readString();
        this.showTag = in.readString();
        // Replaces the empty default list with the parceled one, or with null if a null list was
        // written.
        this.optionList = in.createTypedArrayList(OptionEntity.CREATOR);
        this.index = in.readInt();
        this.currentPosition = in.readInt();
        this.content = in.readString();
        // Assigned directly rather than through setOptions, so optionList is not rebuilt from this
        // string.
        this.options = in.readString();
        this.answer = in.readString();
        this.analyze = in.readString();
        this.videoUrl = in.readString();
        this.localVideoUrl = in.readString();
        this.imgUrl = in.readString();
        this.localImgUrl = in.readString();
        this.analyzeSectionId = in.readString();
        this.videoImg = in.readString();
        // Any nonzero byte reads as true.
        this.isSubmit = in.readByte() != 0;
        this.correct = in.readInt();
        this.doNum = in.readInt();
        this.errorNum = in.readInt();
        this.personDoNum = in.readInt();
        this.personErrorNum = in.readInt();
        this.favoriteNum = in.readInt();
    }

    /**
     * Used by Parcel reads to rebuild QuestionEntity objects and arrays of them.
     */
    public static final Parcelable.Creator<QuestionEntity> CREATOR = new Parcelable.Creator<QuestionEntity>() {
        @Override
        public QuestionEntity createFromParcel(Parcel source) {
            return new QuestionEntity(source);
        }

        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }
    };
}
