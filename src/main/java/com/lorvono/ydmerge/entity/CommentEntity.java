/*
 * One comment (avatar, username, text and time string) that can carry its replies in `childList`.
 * The list response uses the same type, filling `commentList`, `commentTopList` and `page`.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论. 列表接口返回的对象同时带有列表和分页
 */
public class CommentEntity implements Serializable {

    public String avatar;

    public String username;

    public String content;

    /**
     * Already formatted text; nothing here parses it as a time.
     */
    public String createTimeStr;

    /**
     * Holds this same type, so replies can themselves have replies. It is null when absent.
     */
    public List<CommentEntity> childList;

    public List<CommentEntity> commentList;

    /**
     * Kept apart from `commentList`, so the two groups can be shown as separate lists.
     */
    public List<CommentEntity> commentTopList;

    /**
     * Paging state for the list response. It is null on single comments.
     */
    public PageEntity page;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public List<CommentEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<CommentEntity> childList) {
        this.childList = childList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public List<CommentEntity> getCommentTopList() {
        return commentTopList;
    }

    public void setCommentTopList(List<CommentEntity> commentTopList) {
        this.commentTopList = commentTopList;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
