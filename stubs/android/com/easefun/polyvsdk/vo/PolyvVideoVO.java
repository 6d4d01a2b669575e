/*
 * Stand-in for com.easefun.polyvsdk.vo.PolyvVideoVO (Polyv SDK, served by no registry): a video's
 * data (id, definitions, duration "hh:mm:ss", sizes per definition, key frames).
 */
package com.easefun.polyvsdk.vo;

import java.util.ArrayList;
import java.util.List;

public class PolyvVideoVO {
    private String vid;
    private int dfNum = 3;
    private String duration = "00:00:00";
    private List<Long> fileSize = new ArrayList<>();
    private boolean mp3Source;

    public PolyvVideoVO() {
    }

    public PolyvVideoVO(String vid) {
        this.vid = vid;
        this.mp3Source = vid != null && vid.endsWith(".mp3");
    }

    public static class Videokeyframe {
        private int houts;
        private int minutes;
        private int seconds;
        private String keycontext;

        public int getHouts() {
            return houts;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getSeconds() {
            return seconds;
        }

        public String getKeycontext() {
            return keycontext;
        }
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getDfNum() {
        return dfNum;
    }

    public void setDfNum(int dfNum) {
        this.dfNum = dfNum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** The duration in milliseconds, from "hh:mm:ss". */
    public int getDurationMillis() {
        int seconds = 0;
        if (duration != null) {
            for (String part : duration.split(":")) {
                try {
                    seconds = seconds * 60 + Integer.parseInt(part.trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return seconds * 1000;
    }

    /** The file size of a definition (1 to dfNum); 0 when unknown. */
    public long getFileSize(int bitrate) {
        int index = bitrate - 1;
        return index >= 0 && index < fileSize.size() ? fileSize.get(index) : 0;
    }

    public void setFileSize(List<Long> fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isMp3Source() {
        return mp3Source;
    }
}
