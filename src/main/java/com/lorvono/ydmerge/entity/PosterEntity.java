/*
 * Holds a poster's data as six public String fields with matching getters and setters. Every value
 * is kept as text, including the show flag and the jump type. Callers therefore compare strings
 * such as "1" or "2", not numbers.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * 启动图、弹窗海报. jump_type: 1 网页, 2 商品
 */
public class PosterEntity implements Serializable {

    public String url;

    public String img_url;

    /**
     * Text, not a boolean; nothing here parses or checks it.
     */
    public String is_show;

    /**
     * Nothing in this class reads this value to choose between jump_url and the other URL fields.
     */
    public String jump_type;

    public String jump_url;

    public String more_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }
}
