/*
 * Stand-in for com.baijiayun.download.DownloadModel (BaiJiaYun SDK, served by no registry): what a
 * download is and where its file goes.
 */
package com.baijiayun.download;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.Serializable;

public class DownloadModel implements Serializable {
    public String videoName;
    public long videoId;
    public long roomId;
    public long sessionId;
    public String token;
    public String extraInfo;
    public int version;
    public String targetFolder;
    public String targetName;
    public long totalLength;
    public long downloadLength;
    public DownloadType downloadType;
    public TaskStatus status = TaskStatus.New;

    public File getVideoFile() {
        return targetFolder == null || targetName == null ? null : new File(targetFolder, targetName);
    }
}
