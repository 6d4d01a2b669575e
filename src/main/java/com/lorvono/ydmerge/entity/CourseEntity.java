/*
 * Holds one course, section or goods record as public fields with bean-style getters and setters,
 * and lets it cross Android component boundaries through a Parcel. Many fields are lists of
 * CourseEntity or single nested CourseEntity objects, so one instance can carry a tree of sections
 * and sub-items. writeToParcel and the Parcel constructor must visit the fields in exactly the
 * same order, because a Parcel stores values without names. Nested entities go through the same
 * CREATOR, so every level of the tree is written and rebuilt recursively.
 */
package com.lorvono.ydmerge.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, but the Parcelable path covers only the fields
 * listed in writeToParcel, while Java serialization covers every non-transient field.
 */
public class CourseEntity implements Serializable, Parcelable {
    public String id;
    public String courseId;
    public String parentId;
    public String subjectId;
    public String name;
    public String parentName;
    public String content;
    public String professionName;
    public String labels;
    public String type;
    public String labelPrice;
    /**
     * Boolean flags default to false and travel through the Parcel as one byte each, 1 for true
     * and 0 for false.
     */
    public boolean isFinish;
    public boolean isLastStudy;
    public boolean isTodayLive;
    public boolean isBuy;
    public boolean isOk;
    public String price;
    public String logo;
    /**
     * page is never written to or read from the Parcel, so it is null on any instance rebuilt by
     * the Parcel constructor.
     */
    public PageEntity page;
    public String teacherName;
    /**
     * teacherList is not parceled either, unlike sectionTeachList, so it comes back null after a
     * Parcel round trip.
     */
    public List<TeacherEntity> teacherList;
    public int limitSellNum;
    public int studyNum;
    public int sellType;
    public int classHour;
    public int commentNum;
    public int isRecommend;
    public int studyStatus;
    public int studyHour;//已学课时
    public int finishHour;
    public int showTime;//是否显示时间
    public int paperNum;//做题总量
    public int finishPaperNum;//完成量
    public int finishNum;//课程完成量
    /**
     * Prices are kept as strings here, so any arithmetic on them needs parsing by the caller.
     */
    public String discountPrice;
    public String time;
    public String liveStatus;
    public String videoUrl;
    public String courseName;
    public String goodsName;
    public String duration;
    public String deliveryTime;
    public String logoType;
    public String paperId;
    public String authTime;
    public int authDay;
    public String qq;
    /**
     * limitTime is the only long field and is written with writeLong, right after the nested lists
     * and objects and before the boolean bytes.
     */
    public long limitTime;
    public String publicUrl;
    public String requestId;
    public String roomId;
    public String sessionId;
    public String loseTime;//卷子失效时间
    public String startTimeStr;//直播开始时间
    public String endTimeStr;//直播结束时间
    /**
     * Each element is itself a CourseEntity, so parceling this list writes every child's full
     * field sequence, including the child's own nested lists.
     */
    public List<CourseEntity> sectionList;
    /**
     * goodsInfo and course are single nested entities written with writeParcelable, which records
     * the class name ahead of the content so the reader can find the right CREATOR.
     */
    public CourseEntity goodsInfo;
    public List<CourseEntity> todayCourse;
    /**
     * The only list whose element type is not CourseEntity, so it is rebuilt with
     * CourseTeachEntity.CREATOR rather than this class's own.
     */
    public List<CourseTeachEntity> sectionTeachList;
    public boolean isHaveFreeSection;
    /**
     * commentList is left out of writeToParcel and the Parcel constructor, so it is null after
     * unparceling.
     */
    public List<CommentEntity> commentList;
    public int discountType;
    public List<CourseEntity> courseList;
    public int platform;
    public List<CourseEntity> todayCourseList;
    public CourseEntity course;
    public int backType;
    public List<CourseEntity> childSections;
    public List<CourseEntity> courseSectionList;
    public List<CourseEntity> freeCourseSectionList;
    public List<CourseEntity> aliasList;
    public List<CourseEntity> goodsList;
    public List<CourseEntity> sectionModelList;

    /**
     * Not parceled, so it is null on an instance rebuilt from a Parcel even when the source
     * instance had sizes.
     */
    public List<Long> fileSizeList; //大小集合
    /**
     * versionOfBack and sort are the last two ints in the Parcel, written just before the first
     * string field id.
     */
    public int versionOfBack;
    public int sort;

    /**
     * Leaves every reference null, every number 0 and every flag false; it has to be declared
     * explicitly because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public CourseEntity() {}

    /**
     * Stores the caller's list reference directly, so later changes to that list are visible
     * through this entity.
     */
    public void setFileSizeList(List<Long> fileSizeList) {
        this.fileSizeList = fileSizeList;
    }

    public int getVersionOfBack() {
        return versionOfBack;
    }

    public void setVersionOfBack(int versionOfBack) {
        this.versionOfBack = versionOfBack;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<Long> getFileSizeList() {
        return fileSizeList;
    }

    public List<CourseEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CourseEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public List<CourseEntity> getSectionModelList() {
        return sectionModelList;
    }

    public void setSectionModelList(List<CourseEntity> sectionModelList) {
        this.sectionModelList = sectionModelList;
    }

    public List<CourseEntity> getAliasList() {
        return aliasList;
    }

    public void setAliasList(List<CourseEntity> aliasList) {
        this.aliasList = aliasList;
    }

    public List<CourseEntity> getCourseSectionList() {
        return courseSectionList;
    }

    public void setCourseSectionList(List<CourseEntity> courseSectionList) {
        this.courseSectionList = courseSectionList;
    }

    public List<CourseEntity> getFreeCourseSectionList() {
        return freeCourseSectionList;
    }

    public void setFreeCourseSectionList(List<CourseEntity> freeCourseSectionList) {
        this.freeCourseSectionList = freeCourseSectionList;
    }

    public List<CourseEntity> getChildSections() {
        return childSections;
    }

    public void setChildSections(List<CourseEntity> childSections) {
        this.childSections = childSections;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }

    public CourseEntity getCourse() {
        return course;
    }

    public void setCourse(CourseEntity course) {
        this.course = course;
    }


    public List<CourseEntity> getTodayCourseList() {
        return todayCourseList;
    }

    public void setTodayCourseList(List<CourseEntity> todayCourseList) {
        this.todayCourseList = todayCourseList;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public List<CourseEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseEntity> courseList) {
        this.courseList = courseList;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    /**
     * The doubled "is" comes from the field already being named isHaveFreeSection; the same
     * pattern applies to isIsOk, isIsBuy, isIsTodayLive, isIsLastStudy and isIsFinish.
     */
    public boolean isIsHaveFreeSection() {
        return isHaveFreeSection;
    }

    public void setIsHaveFreeSection(boolean isHaveFreeSection) {
        this.isHaveFreeSection = isHaveFreeSection;
    }

    public List<CourseTeachEntity> getSectionTeachList() {
        return sectionTeachList;
    }

    public void setSectionTeachList(List<CourseTeachEntity> sectionTeachList) {
        this.sectionTeachList = sectionTeachList;
    }

    public List<CourseEntity> getTodayCourse() {
        return todayCourse;
    }

    public void setTodayCourse(List<CourseEntity> todayCourse) {
        this.todayCourse = todayCourse;
    }

    public CourseEntity getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(CourseEntity goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public List<CourseEntity> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<CourseEntity> sectionList) {
        this.sectionList = sectionList;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public int getAuthDay() {
        return authDay;
    }

    public void setAuthDay(int authDay) {
        this.authDay = authDay;
    }

    public String getLogoType() {
        return logoType;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public int getLimitSellNum() {
        return limitSellNum;
    }

    public void setLimitSellNum(int limitSellNum) {
        this.limitSellNum = limitSellNum;
    }

    public boolean isIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isIsTodayLive() {
        return isTodayLive;
    }

    public void setIsTodayLive(boolean isTodayLive) {
        this.isTodayLive = isTodayLive;
    }

    public boolean isIsLastStudy() {
        return isLastStudy;
    }

    public void setIsLastStudy(boolean isLastStudy) {
        this.isLastStudy = isLastStudy;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getFinishPaperNum() {
        return finishPaperNum;
    }

    public void setFinishPaperNum(int finishPaperNum) {
        this.finishPaperNum = finishPaperNum;
    }

    public int getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(int paperNum) {
        this.paperNum = paperNum;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getClassHour() {
        return classHour;
    }

    public void setClassHour(int classHour) {
        this.classHour = classHour;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public void setLabelPrice(String labelPrice) {
        this.labelPrice = labelPrice;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<TeacherEntity> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherEntity> teacherList) {
        this.teacherList = teacherList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public boolean isIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public int getStudyHour() {
        return studyHour;
    }

    public void setStudyHour(int studyHour) {
        this.studyHour = studyHour;
    }

    public int getFinishHour() {
        return finishHour;
    }

    public void setFinishHour(int finishHour) {
        this.finishHour = finishHour;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Returns 0 to tell the Parcel framework that the flattened data holds no special objects such
     * as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as the count -1 and an empty list as 0; for example,
        // a null goodsList and a two-element aliasList write -1, then 2 followed by both children,
        // and reading gives back null and a list of two.
        dest.writeTypedList(this.goodsList);
        dest.writeTypedList(this.aliasList);
        dest.writeTypedList(this.freeCourseSectionList);
        dest.writeTypedList(this.courseSectionList);
        dest.writeTypedList(this.childSections);
        dest.writeTypedList(this.sectionModelList);
        dest.writeTypedList(this.sectionList);
        dest.writeTypedList(this.courseList);
        dest.writeTypedList(this.todayCourse);
        dest.writeTypedList(this.todayCourseList);
        // A null goodsInfo or course is written as a null class name, which readParcelable later
        // turns back into null.
        dest.writeParcelable(this.goodsInfo, flags);
        dest.writeParcelable(this.course, flags);
        dest.writeTypedList(this.sectionTeachList);
        dest.writeLong(this.limitTime);
        // Booleans are written as bytes in this order: isHaveFreeSection, isFinish, isLastStudy,
        // isTodayLive, isBuy, isOk.
        dest.writeByte(this.isHaveFreeSection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFinish ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastStudy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTodayLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOk ? (byte) 1 : (byte) 0);
        // Sixteen ints follow in declaration-independent order, from limitSellNum to sort; the
        // reader must consume them in this same sequence.
        dest.writeInt(this.limitSellNum);
        dest.writeInt(this.studyNum);
        dest.writeInt(this.sellType);
        dest.writeInt(this.classHour);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.studyStatus);
        dest.writeInt(this.studyHour);
        dest.writeInt(this.finishHour);
        dest.writeInt(this.showTime);
        dest.writeInt(this.paperNum);
        dest.writeInt(this.finishPaperNum);
        dest.writeInt(this.finishNum);
        dest.writeInt(this.authDay);
        dest.writeInt(this.discountType);
        dest.writeInt(this.platform);
        dest.writeInt(this.versionOfBack);
        dest.writeInt(this.sort);
        // writeString keeps null distinct from an empty string, so null fields stay null on the
        // reading side.
        dest.writeString(this.id);
        dest.writeString(this.courseId);
        dest.writeString(this.parentId);
        dest.writeString(this.subjectId);
        dest.writeString(this.name);
        dest.writeString(this.parentName);
        dest.writeString(this.content);
        dest.writeString(this.professionName);
        dest.writeString(this.labels);
        dest.writeString(this.type);
        dest.writeString(this.labelPrice);
        dest.writeString(this.price);
        dest.writeString(this.logo);
        dest.writeString(this.teacherName);
        dest.writeString(this.startTimeStr);
        dest.writeString(this.endTimeStr);
        dest.writeString(this.discountPrice);
        dest.writeString(this.time);
        dest.writeString(this.loseTime);
        dest.writeString(this.liveStatus);
        dest.writeString(this.videoUrl);
        dest.writeString(this.courseName);
        dest.writeString(this.goodsName);
        dest.writeString(this.duration);
        dest.writeString(this.deliveryTime);
        dest.writeString(this.logoType);
        dest.writeString(this.paperId);
        dest.writeString(this.authTime);
        dest.writeString(this.qq);
        dest.writeString(this.publicUrl);
        dest.writeString(this.requestId);
        dest.writeString(this.roomId);
        dest.writeString(this.sessionId);
    }

    /**
     * Android finds this creator by the exact static field name CREATOR, both for top-level
     * unparceling and when createTypedArrayList and readParcelable rebuild nested entities.
     */
    public static final Parcelable.Creator<CourseEntity> CREATOR = new Parcelable.Creator<CourseEntity>() {
        @Override
        public CourseEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel order.
            return new CourseEntity(source);
        }

        @Override
        public CourseEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it.
            return new CourseEntity[size];
        }
    };

    /**
     * Rebuilds an entity in the exact order writeToParcel wrote it; fields not in that sequence
     * (page, teacherList, commentList, fileSizeList) keep their Java default of null.
     */
    public CourseEntity(Parcel in) {
        // createTypedArrayList reads the count first, returns null for -1, and otherwise calls
        // CourseEntity.CREATOR once per element, which recurses into this constructor for each
        // child.
        this.goodsList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.aliasList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.freeCourseSectionList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.courseSectionList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.childSections = in.createTypedArrayList(CourseEntity.CREATOR);
        this.sectionModelList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.sectionList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.courseList = in.createTypedArrayList(CourseEntity.CREATOR);
        this.todayCourse = in.createTypedArrayList(CourseEntity.CREATOR);
        this.todayCourseList = in.createTypedArrayList(CourseEntity.CREATOR);
        // The class loader of CourseEntity resolves the class name that writeParcelable stored for
        // goodsInfo and course.
        this.goodsInfo = in.readParcelable(CourseEntity.class.getClassLoader());
        this.course = in.readParcelable(CourseEntity.class.getClassLoader());
        // Must use CourseTeachEntity.CREATOR to match the element type written by writeTypedList
        // for this list.
        this.sectionTeachList = in.createTypedArrayList(CourseTeachEntity.CREATOR);
        // Read as a long to match writeLong; reading it as an int would misalign everything after
        // it.
        this.limitTime = in.readLong();
        // Any nonzero byte reads as true, though writeToParcel only ever writes 1 or 0.
        this.isHaveFreeSection = in.readByte() != 0;
        this.isFinish = in.readByte() != 0;
        this.isLastStudy = in.readByte() != 0;
        this.isTodayLive = in.readByte() != 0;
        this.isBuy = in.readByte() != 0;
        this.isOk = in.readByte() != 0;
        this.limitSellNum = in.readInt();
        this.studyNum = in.readInt();
        this.sellType = in.readInt();
        this.classHour = in.readInt();
        this.commentNum = in.readInt();
        this.isRecommend = in.readInt();
        this.studyStatus = in.readInt();
        this.studyHour = in.readInt();
        this.finishHour = in.readInt();
        this.showTime = in.readInt();
        this.paperNum = in.readInt();
        this.finishPaperNum = in.readInt();
        this.finishNum = in.readInt();
        this.authDay = in.readInt();
        this.discountType = in.readInt();
        this.platform = in.readInt();
        this.versionOfBack = in.readInt();
        this.sort = in.readInt();
        // Strings come last and in the same order as the writes, from id through sessionId.
        this.id = in.readString();
        this.courseId = in.readString();
        this.parentId = in.readString();
        this.subjectId = in.readString();
        this.name = in.readString();
        this.parentName = in.readString();
        this.content = in.readString();
        this.professionName = in.readString();
        this.labels = in.readString();
        this.type = in.readString();
        this.labelPrice = in.readString();
        this.price = in.readString();
        this.logo = in.readString();
        this.teacherName = in.readString();
        this.startTimeStr = in.readString();
        this.endTimeStr = in.readString();
        this.discountPrice = in.readString();
        this.time = in.readString();
        this.loseTime = in.readString();
        this.liveStatus = in.readString();
        this.videoUrl = in.readString();
        this.courseName = in.readString();
        this.goodsName = in.readString();
        this.duration = in.readString();
        this.deliveryTime = in.readString();
        this.logoType = in.readString();
        this.paperId = in.readString();
        this.authTime = in.readString();
        this.qq = in.readString();
        this.publicUrl = in.readString();
        this.requestId = in.readString();
        this.roomId = in.readString();
        this.sessionId = in.readString();
    }
}
