/*
 * Holds one downloadable course item: its place in the subject, parent and section hierarchy, its
 * media identifiers, its progress, and optional lists of child records grouped by download state.
 * percent and total are compared directly, so percent is progress in the same unit as total, not a
 * 0 to 100 value. isFinished and finishedTotal define when a record counts as done. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

public class CourseDownloadEntity implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize with an
     * InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so unlike the primitive fields it may be null; it is null after the
     * no-argument constructor.
     */
    public Long id;

    public String subjectId;

    public String subjectName;
    public String parentId;
    public String parentName;
    public String sectionId;
    public String sectionName;
    public String courseId;
    public String courseName;
    public String teacherName;
    public String duration;
    public String userId;
    public int bitrate;

    /**
     * Progress so far, in the same unit as total; the record is finished when it equals a non-zero
     * total.
     */
    public long percent;

    /**
     * A value of 0 means no size is known yet, and isFinished then returns false whatever percent
     * holds.
     */
    public long total;

    public String vid;

    public String audioType;

    public int fileType;//文件类型

    public String imageUrl;

    /**
     * These three ordering values are only stored and returned here; nothing in this class sorts
     * by them.
     */
    public int courseSort;

    public int parentSort;

    public int sectionSort;

    /**
     * The class nests lists of its own type. Neither constructor sets these three lists, so they
     * stay null until a setter runs and callers must check before iterating.
     */
    public List<CourseDownloadEntity> downloadList;

    public List<CourseDownloadEntity> downloadingList;

    public List<CourseDownloadEntity> downloadSuccessList;

    /**
     * Set only by the full constructor or the setters; the no-argument constructor leaves the
     * strings null and the numbers 0.
     */
    public int playType;
    public String roomId;
    public String sessionId;
    public int platform;


    /**
     * Leaves every reference null and every number 0, so isFinished is false until total is set.
     */
    public CourseDownloadEntity() {
        super();
    }

    /**
     * The parameter order differs from the field order: vid and userId come right after id, and
     * audioType, platform, playType, roomId and sessionId come last. Most parameters are Strings
     * or ints passed by position, so two swapped arguments of the same type still compile and
     * silently land in the wrong fields.
     */
    public CourseDownloadEntity(Long id, String vid, String userId, String subjectId, String subjectName, String parentId, String parentName, String sectionId, String sectionName, String courseId,
                                String courseName, String teacherName, String duration, int bitrate,
                                long percent, long total, int fileType, String imageUrl, int courseSort,
                                int parentSort, int sectionSort, String audioType,int platform, int playType, String roomId, String sessionId) {

        super();

        this.id = id;

        this.vid = vid;

        this.userId = userId;

        this.subjectId = subjectId;

        this.subjectName = subjectName;

        this.parentId = parentId;

        this.parentName = parentName;

        this.sectionId = sectionId;

        this.sectionName = sectionName;

        this.courseId = courseId;

        this.courseName = courseName;

        this.teacherName = teacherName;

        this.duration = duration;

        this.bitrate = bitrate;

        this.percent = percent;

        this.total = total;

        this.fileType = fileType;

        this.imageUrl = imageUrl;

        this.courseSort = courseSort;

        this.parentSort = parentSort;

        this.sectionSort = sectionSort;

        this.audioType = audioType;

        this.platform = platform;

        this.playType = playType;

        this.roomId = roomId;

        this.sessionId = sessionId;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseSort() {
        return courseSort;
    }

    public void setCourseSort(int courseSort) {
        this.courseSort = courseSort;
    }

    public List<CourseDownloadEntity> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<CourseDownloadEntity> downloadList) {
        this.downloadList = downloadList;
    }

    public List<CourseDownloadEntity> getDownloadSuccessList() {
        return downloadSuccessList;
    }

    public void setDownloadSuccessList(List<CourseDownloadEntity> downloadSuccessList) {
        this.downloadSuccessList = downloadSuccessList;
    }

    public List<CourseDownloadEntity> getDownloadingList() {
        return downloadingList;
    }

    public void setDownloadingList(List<CourseDownloadEntity> downloadingList) {
        this.downloadingList = downloadingList;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getParentSort() {
        return parentSort;
    }

    public void setParentSort(int parentSort) {
        this.parentSort = parentSort;
    }

    /**
     * Returns the raw progress count, not a ratio; divide by getTotal for a fraction, after
     * checking that total is not 0.
     */
    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionSort() {
        return sectionSort;
    }

    public void setSectionSort(int sectionSort) {
        this.sectionSort = sectionSort;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Complete means percent equals a non-zero total: a row with total 0 has not started, though
     * 0 == 0.
     */
    public boolean isFinished() {
        // For example, total 0 and percent 0 give false, total 500 and percent 500 give true, and
        // total 500 and percent 300 give false.
        return total != 0 && percent == total;
    }

    /**
     * The size to store as both percent and total when a download succeeds: the reported size, or
     * the stored total when no progress arrived, or 1 when that is 0 too, so the row reads as
     * finished.
     */
    public long finishedTotal(long reported) {
        // For example, reported 2048 returns 2048; reported 0 with a stored total of 4096 returns
        // 4096; reported 0 with total 0 returns 1, and storing 1 as both percent and total makes
        // isFinished true.
        if (reported != 0) {
            return reported;
        }
        // The fallback is never 0, so storing the result as both percent and total always passes
        // the non-zero check in isFinished.
        return total != 0 ? total : 1;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
