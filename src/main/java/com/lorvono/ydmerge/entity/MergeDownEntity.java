/*
 * Pairs a CourseDownloadEntity with a download task from the com.baijiayun.download library, plus
 * an int type, so both can be passed around together.
 */
package com.lorvono.ydmerge.entity;

import com.baijiayun.download.DownloadTask;

import java.io.Serializable;

public class MergeDownEntity implements Serializable {
    public CourseDownloadEntity downloadEntity;
    public DownloadTask downloadTask;
    /**
     * Starts at 0 on a new instance and is only changed through setType or direct assignment.
     */
    public int type;

    public CourseDownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    public void setDownloadEntity(CourseDownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
