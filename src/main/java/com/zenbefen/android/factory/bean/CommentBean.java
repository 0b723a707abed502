/*
 * A mutable holder for one comment: text fields, a nested list of the same type for replies, and
 * two boolean flags that start false. It does not implement Serializable, unlike the other beans,
 * so it cannot be put into a Bundle as a Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One comment of a content, with its replies.
 */
public class CommentBean {
    private String avatar;
    private String nickName;
    private String content;
    /**
     * The publish time is kept as text, exactly as it was set.
     */
    private String pubTime;
    private String id;
    /**
     * Stored as a string, so any count in it must be parsed by the reader.
     */
    private String useful;
    private String memberId;
    private String title;
    private String contentID;
    private String app_uniqueid;
    private String mod_uniqueid;
    private String client_url;
    /**
     * Each reply is itself a CommentBean and may carry its own replies, so the type sets no depth
     * limit; the list is null until setReplies is called.
     */
    private List<CommentBean> replies;
    /**
     * False until set; only the setter changes it.
     */
    private boolean expendComment;
    /**
     * False until set; only the setter changes it.
     */
    private boolean praise;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUseful() {
        return useful;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public List<CommentBean> getReplies() {
        return replies;
    }

    /**
     * Stores the given list as is, null included, so callers must check for null before iterating.
     */
    public void setReplies(List<CommentBean> replies) {
        this.replies = replies;
    }

    public boolean isExpendComment() {
        return expendComment;
    }

    public void setExpendComment(boolean expendComment) {
        this.expendComment = expendComment;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }
}
