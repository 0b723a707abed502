/*
 * Holds one short video of a play list: ids and routing strings, counts and times as text, media
 * addresses, the source subscription and ad beans, and a praise flag plus two exposure fields kept
 * as primitives. Values are stored and returned unchanged with no checks. The nested beans and the
 * child_datas list are kept by reference, so changes made through a returned object show in this
 * bean. Fields from outlink through child_datas have setters only, so this class can fill them but
 * not read them back.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One short video of the play list, with its counts, source subscription, ad and local praise state.
 */
public class ShortVideo3Bean {
    private String id;
    private String order_id;
    private String site_id;
    private String title;
    private String brief;
    private String module_id;
    /**
     * id and content_id are two separate fields and neither is filled from the other, so a caller
     * must read the one its request needs.
     */
    private String content_id;
    private String content_fromid;
    private String column_id;
    private String column_name;
    private String bundle_id;
    private String source;
    private String infoType;
    private String infoId;
    private String channelTag;
    private String from;
    private String content_url;
    /**
     * click_num, share_num, comment_num and praise_num are strings. A caller that shows or changes
     * a count must parse it and cope with null or non-numeric text, since nothing here converts
     * them.
     */
    private String click_num;
    private String share_num;
    private String comment_num;
    private String praise_num;
    private String imgUrl;
    /**
     * video is returned exactly as set, so a caller starting playback must handle null or empty
     * text.
     */
    private String video;
    private String outlink;
    /**
     * publish_time and publish_time_stamp are independent strings; neither is derived from the
     * other, so they can disagree if set apart.
     */
    private String publish_time;
    private String publish_time_stamp;
    private String cssid;
    private String author;
    private String keywords;
    /**
     * duanzi_is_praise is the raw praise string as given, while praise is a separate boolean.
     * Setting either one leaves the other unchanged, so a caller must keep them in step.
     */
    private String duanzi_is_praise;
    private String isTop;
    private String duration;
    private String third_id;
    private String third_sec_id;
    private String special_outlink;
    private String user_id;
    private String watch_time;
    private List<String> child_datas;
    /**
     * subscribeBean is held by reference and stays null until set, so callers must check it before
     * reading from it.
     */
    private SubscribeBean subscribeBean;
    /**
     * adBean stays null until set, so a caller can test it to tell whether an ad is attached to
     * this row.
     */
    private AdBaseBean adBean;
    /**
     * praise defaults to false, so a row that was never marked reads as not praised.
     */
    private boolean praise;
    /**
     * When the row was last attached to the window, for the exposure report.
     */
    private long explosureTime;
    /**
     * explosured defaults to false and is set independently of explosureTime. Nothing in this
     * class resets either field, so a caller that marks an exposure as handled must clear both
     * itself.
     */
    private boolean explosured;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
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

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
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

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public AdBaseBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBaseBean adBean) {
        this.adBean = adBean;
    }

    public boolean isPraise() {
        return praise;
    }

    /**
     * This changes only the local flag; praise_num is not adjusted, so a caller updating the shown
     * count must change that string too.
     */
    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    /**
     * Returns 0 until set, since a long field starts at zero. For example, a current time of
     * 1000000 minus that 0 gives 1000000, which is the full clock reading rather than an attached
     * span.
     */
    public long getExplosureTime() {
        return explosureTime;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public boolean isExplosured() {
        return explosured;
    }

    public void setExplosured(boolean explosured) {
        this.explosured = explosured;
    }
}
