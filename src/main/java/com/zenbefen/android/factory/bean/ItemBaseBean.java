/*
 * Holds one list row as plain text fields, each with a getter and setter pair that stores and
 * returns the value as given, with no checks, parsing or defaults beyond null. SearchResultBean
 * and SpecialContent both extend this class, so every field here is also part of their rows, and
 * changing a field's type or name here changes both subclasses.
 */
package com.zenbefen.android.factory.bean;

/**
 * One row of a content list, as the list cells (BaseItemView and its styles) bind it.
 */
public class ItemBaseBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String brief;
    private String module_id;
    /**
     * Both outlink and content_url are plain strings with no address validation, and either reads
     * back as null if it was never set.
     */
    private String outlink;
    private String content_fromid;
    /**
     * The style key is returned exactly as it was set. SpecialContent rows reuse this same field
     * to tell an item apart from a group header.
     */
    private String cssid;
    private String imgUrl;
    /**
     * The publish time is text as set; no date parsing or format check happens here.
     */
    private String publish_time;
    /**
     * comment_num and click_num are strings, so a caller must parse them itself and handle null,
     * empty or non-numeric text. Nothing in this class converts or bounds the counts.
     */
    private String comment_num;
    private String click_num;
    private String content_url;
    private String source;
    private String column_id;
    private String column_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }
}
