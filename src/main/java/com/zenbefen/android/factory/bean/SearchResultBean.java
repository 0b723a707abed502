/*
 * Extends the list row with the extra fields a search result may carry, whether it is an
 * interpreter or a content item. Most fields here have only setters, so through this class alone
 * they can be filled but only img_url can be read back. The inherited ItemBaseBean getters and
 * setters serve the shared fields.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One search result row: an interpreter (viewType 0) or a content item (viewType 1 and the news list).
 */
public class SearchResultBean extends ItemBaseBean {
    /**
     * viewType has a setter but no getter in this class, so the 0 or 1 stored here cannot be read
     * back through it. It defaults to 0, so a row whose type was never set holds the interpreter
     * value.
     */
    private int viewType;
    /**
     * img_url is separate from the inherited imgUrl field; setting one leaves the other unchanged.
     */
    private String img_url;
    private String avatar;
    private String gender;
    private String user_name;
    private String org_name;
    /**
     * is_con is held as raw text, not a boolean, and only a caller's comparison gives it meaning.
     */
    private String is_con;
    private String relation_id;
    /**
     * duration and format_duration are two independent strings; nothing here derives one from the
     * other.
     */
    private String duration;
    private String format_duration;
    private String label;
    private String total_praise;
    private String catlog_content_url;
    private String ishaveimg;
    private String bundle_id;
    private String time;
    private String tuji_num;
    private String channelTag;
    private String from;
    private String infoId;
    private String recId;
    private String third_id;
    private String third_sec_id;
    private String ishavevideo;
    /**
     * child_datas keeps the caller's list reference itself, so later changes to that list show
     * through this bean.
     */
    private List<String> child_datas;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setIs_con(String is_con) {
        this.is_con = is_con;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTotal_praise(String total_praise) {
        this.total_praise = total_praise;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    public void setIshaveimg(String ishaveimg) {
        this.ishaveimg = ishaveimg;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public void setIshavevideo(String ishavevideo) {
        this.ishavevideo = ishavevideo;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }
}
