/*
 * Holds two paging counts, the total number of pages and the total number of results, as public
 * int fields with getters and setters. Both start at zero and are never checked here.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageEntity implements Serializable {

    public int totalPageSize;

    public int totalResultSize;

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public void setTotalPageSize(int totalPageSize) {
        this.totalPageSize = totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }

    public void setTotalResultSize(int totalResultSize) {
        this.totalResultSize = totalResultSize;
    }
}
