/*
 * Holds one special topic's fields as strings plus an array of Summary entries, each set and
 * returned unchanged with no checks. The summary array is kept by reference, so a caller that
 * changes an element of the returned array changes this bean too. The array is null, not empty,
 * until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A special topic as its detail API gives it.
 */
public class SpecialBean implements Serializable {
    /**
     * Fixed serialization version. Changing it makes copies serialized before the change fail to
     * read back with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String outlink;
    private String brief;
    /**
     * publish_time and update_time are text with no parsing, and nothing here orders or compares
     * them.
     */
    private String publish_time;
    private String update_time;
    private String click_num;
    /**
     * imgUrl and indexpic are separate picture fields and neither falls back to the other, so a
     * caller choosing a picture must check both for null itself.
     */
    private String imgUrl;
    private String indexpic;
    private String content_url;
    private String site_id;
    private String column_id;
    private String column_name;
    private String trsThirdId;
    /**
     * Serializing this bean also writes each Summary element, so it succeeds only if Summary is
     * Serializable or the array is null.
     */
    private Summary[] summary;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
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

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public Summary[] getSummary() {
        return summary;
    }

    public void setSummary(Summary[] summary) {
        this.summary = summary;
    }
}
