/*
 * Holds one of the person's comments, the comment it replies to and the content it was made on,
 * all as strings, plus nested member data that leads to an avatar picture. Every accessor stores
 * or returns the field directly, so the nested MemberInfo and its IndexPicBean are shared by
 * reference, not copied.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One of the person's own comments: who and when, the comment it answers, and the content it was
 * made on (module mod_uniqueid, ids cmid/contentid, title).
 */
public class MyCommentBean implements Serializable {
    /**
     * Fixed stream version for Java serialization. Changing it makes instances serialized before
     * the change fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String username;
    private String pub_time;
    private String ori_username;
    private String ori_content;
    private String content;
    private String content_title;
    private String mod_uniqueid;
    private String cmid;
    private String contentid;
    private String is_audio;
    /**
     * The nested MemberInfo implements Serializable so it can be written out with this bean; a
     * null value is written as null.
     */
    private MemberInfo member_info;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * Returns the raw is_audio string, not a boolean, even though the name starts with "is".
     * Callers must compare its text themselves, and it is null when never set.
     */
    public String isAudio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public MemberInfo getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberInfo member_info) {
        this.member_info = member_info;
    }

    /**
     * The commenter's member data: the avatar picture.
     */
    public static class MemberInfo implements Serializable {
        /**
         * This has the same fixed serialization version rule as the outer class. It is declared
         * separately because the nested class is serialized as its own type.
         */
        private static final long serialVersionUID = 1L;
        private IndexPicBean avatar;

        public IndexPicBean getAvatar() {
            return avatar;
        }

        public void setAvatar(IndexPicBean avatar) {
            this.avatar = avatar;
        }
    }
}
