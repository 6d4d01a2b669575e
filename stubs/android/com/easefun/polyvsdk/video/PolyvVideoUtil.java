/*
 * Stand-in for com.easefun.polyvsdk.video.PolyvVideoUtil (Polyv SDK, served by no registry):
 * tells whether a video was downloaded into PolyvSDKClient's download folder.
 */
package com.easefun.polyvsdk.video;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;

public class PolyvVideoUtil {

    public static class LocalVideoResult {
        private final File file;

        LocalVideoResult(File file) {
            this.file = file;
        }

        public boolean hasLocalVideo() {
            return file != null;
        }

        public File getFile() {
            return file;
        }
    }

    public static LocalVideoResult validateLocalVideo(String vid, int bitrate) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (vid == null || dir == null) {
            return new LocalVideoResult(null);
        }
        for (String ext : new String[]{".mp4", ".mp3"}) {
            File file = new File(dir, vid + "_" + bitrate + ext);
            if (file.isFile()) {
                return new LocalVideoResult(file);
            }
        }
        return new LocalVideoResult(null);
    }

    /** Any definition of the video. */
    public static LocalVideoResult validateLocalVideo(String vid) {
        for (int bitrate = 0; bitrate <= 3; bitrate++) {
            LocalVideoResult result = validateLocalVideo(vid, bitrate);
            if (result.hasLocalVideo()) {
                return result;
            }
        }
        return new LocalVideoResult(null);
    }
}
