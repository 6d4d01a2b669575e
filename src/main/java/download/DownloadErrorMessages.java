/*
 * Maps a Polyv downloader error type to a message for the user. The file is named as audio when
 * fileType is 1 and as video for any other value, including 0. A null type gives the plain failure
 * text, and any type not listed falls through to the retry text.
 */
package download;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * 下载失败提示: the message for a Polyv download error of a video (fileType 0) or audio (1) file.
 */
public class DownloadErrorMessages {

    public static String getErrorMessage(PolyvDownloaderErrorReason.ErrorType type, int fileType) {
        String file = fileType == 1 ? "音频" : "视频";
        if (type == null) {
            return file + "下载失败";
        }
        switch (type) {
            case VID_IS_NULL:
                return file + "id为空，无法下载";
            case DOWNLOAD_DIR_IS_NUll:
                return "下载目录不存在，请检查存储空间";
            case NOT_PERMISSION:
                return "没有存储权限，请先开启权限";
            case NETWORK_DENIED:
                return "网络异常，" + file + "下载失败";
            case FILE_WRITE_ERROR:
                return file + "文件写入失败，请检查存储空间";
            default:
                return file + "下载失败，请重试";
        }
    }
}
