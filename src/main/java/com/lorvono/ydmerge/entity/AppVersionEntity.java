/*
 * Plain bean holding version-update fields, all as Strings, each with a getter and setter named
 * after the field exactly as spelled.
 */
package com.lorvono.ydmerge.entity;

/**
 * 版本信息. android_desc 的各条说明以 "#,#" 分隔
 */
public class AppVersionEntity {

    public String andtoid_flag;

    public String android_update;

    public String android_url;

    public String android_apk;

    /**
     * The whole description stays one String here; splitting it into separate notes is left to the
     * reader of the value.
     */
    public String android_desc;

    /**
     * A String, not a number: comparing it with an int version code needs parsing, and
     * `Integer.parseInt` throws on non-numeric text.
     */
    public String android_code;

    public String getAndtoid_flag() {
        return andtoid_flag;
    }

    public void setAndtoid_flag(String andtoid_flag) {
        this.andtoid_flag = andtoid_flag;
    }

    public String getAndroid_update() {
        return android_update;
    }

    public void setAndroid_update(String android_update) {
        this.android_update = android_update;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getAndroid_apk() {
        return android_apk;
    }

    public void setAndroid_apk(String android_apk) {
        this.android_apk = android_apk;
    }

    public String getAndroid_desc() {
        return android_desc;
    }

    public void setAndroid_desc(String android_desc) {
        this.android_desc = android_desc;
    }

    public String getAndroid_code() {
        return android_code;
    }

    public void setAndroid_code(String android_code) {
        this.android_code = android_code;
    }
}
