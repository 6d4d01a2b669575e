package utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * 文本、文件工具: assets text, null-safe text, number and size formatting, cache folder size.
 */
public class AssetUtils {

    /**
     * 读取 assets 下的文本文件; an empty string when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * null 转为空字符串, anything else its text.
     */
    public static String nullToEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 表单文本: typed text URL-encoded (UTF-8) for the form body of ApiService's encoded form calls,
     * so "+", "%", "&" and "=" reach the server as typed; null gives "".
     */
    public static String formatAnswer(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 数量文本: an empty or missing count is "0", so the result always parses as an int.
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count) || TextUtils.isEmpty(count.trim()) || !TextUtils.isDigitsOnly(count.trim())) {
            return "0";
        }
        return count.trim();
    }

    /**
     * 格式化数字, e.g. (12.345, "#.##") gives "12.35" and (10.0, "#.##") gives "10".
     */
    public static String formatNumber(double value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * 解析页的答案头 (HTML), followed by the analysis text the caller appends.
     */
    public static String buildAnswerHtml(boolean nightMode, String answer) {
        String textColor = nightMode ? "#8C8C8C" : "#333333";
        String titleColor = nightMode ? "#5C7FA8" : "#1E7BF4";
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                + "<style>body{color:" + textColor + ";font-size:15px;line-height:1.6;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}.p_title{color:" + titleColor + ";}</style></head><body>"
                + "<p><b class=\"p_title\">[答案]</b> " + nullToEmpty(answer) + "</p>";
    }

    /**
     * 文件夹大小 (bytes), counting every file below it.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小: 0B, 512B, 1.5KB, 2.25MB, 1GB.
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return formatNumber(value, "#.##") + units[unit];
    }

    /**
     * 删除文件夹下的文件; the folder itself too when deleteThisDir.
     */
    public static void deleteFolder(String path, boolean deleteThisDir) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolder(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisDir || !file.isDirectory()) {
            file.delete();
        }
    }
}
