/*
 * Holds one photo or content item as plain mutable state: nearly every field has a getter and
 * setter that store and return the value unchanged, with no validation or copying. The one derived
 * value is the subscribe thumbnail URL. Its getter builds that URL from the host, dir, filepath
 * and filename parts whenever no complete URL has been set. Counts, flags and times are all kept
 * as text, so callers parse them themselves. The share map accessors override BaseBean's and read
 * and write this class's own field.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class PhotosBean extends BaseBean {
    /**
     * Java serialization version for this class. With it fixed, adding fields keeps older streams
     * readable, while changing the number makes streams written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8711931276881989501L;
    private String title;
    private String indexPic;
    private String type;
    /**
     * Numeric values such as this one, comment_num, child_num and praiseCount are held as String.
     * An absent value is therefore null rather than 0, and any arithmetic needs a parse that can
     * fail on non-numeric text.
     */
    private String num;
    private String id;
    private String img_url;
    private String comment_num;
    private String child_num;
    private String outlink;
    private String keywords;
    private String rid;
    private String author;
    private String source;
    private String site_id;
    private String publish_time;
    private String column_id;
    private String column_name;
    /**
     * Independent of shareMap below; the two are set and read separately and nothing in this class
     * keeps them in step.
     */
    private ShareBean shareBean;
    private String third_id;
    private String third_sec_id;
    private String infoId;
    private String infoType;
    private String recId;
    private String channelTag;
    private String from;
    private String trsThirdId;

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, so it behaves like every
     * other field here.
     */
    private String origin_id;

    private String author_info;
    private String editor;
    private String original_statement;
    private String content_url;
    private String content_id;
    private String module_id;
    private String bundle_id;
    private String content_fromid;
    private String brief;//摘要内容
    private String audit_user_name;
    private String audit_prefix;
    private String publish_user_name;
    /**
     * Backing field for the overridden getShareMap and setShareMap, null until a map is set.
     */
    private Map<String, String> shareMap;
    /**
     * Null until setImgs is called, so a caller of getImgs must handle null rather than expect an
     * empty list.
     */
    private ArrayList<ImageData> imgs;
    private String commnets;
    /**
     * Kept as text rather than boolean, so checks against it must compare exact string values.
     */
    private String isComment;//是否能评论
    private ImageData relateImg;//关联图参数
    private IndexPicBean indexpicBean;

    private String content_urls_www; // 网站详情码
    private String subscribe_id; //网站订阅专用ID
    /**
     * The dir, filepath, filename and host parts are read by getSubscribe_indexpic_url only while
     * subscribe_indexpic_url is null or empty.
     */
    private String subscribe_indexpic_dir; //网站订阅专用缩略图参数
    private String subscribe_indexpic_filepath; //网站订阅专用缩略图参数
    private String subscribe_indexpic_filename; //网站订阅专用缩略图参数
    private String subscribe_indexpic_host; //网站订阅专用缩略图参数
    private String subscribe_indexpic_url; //网站订阅专用缩略图参数
    private String subscribe_name; //网站订阅专用订阅专栏名称
    private String subscribe_brief;//网站订阅专用订阅专栏简介
    private String subscribe_is_subscribe; //网站订阅专用订阅专栏订阅状态
    private String subscribe_publish_time;//网站订阅专用订阅专栏最新发表时间
    private String praiseCount; // 点赞数量
    private String author_prefix;//作者前缀
    private String editor_prefix;//编辑前缀

    public String getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(String author_info) {
        this.author_info = author_info;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getOriginal_statement() {
        return original_statement;
    }

    public void setOriginal_statement(String original_statement) {
        this.original_statement = original_statement;
    }

    /**
     * Returns the stored URL when it is non-empty, otherwise a URL assembled from the four
     * separate subscribe_indexpic parts (empty without a host, a missing part adds nothing).
     */
    public String getSubscribe_indexpic_url() {
        // TextUtils.isEmpty is true for both null and "", so an empty stored URL is treated the
        // same as an unset one and the separate parts take over.
        if (TextUtils.isEmpty(subscribe_indexpic_url)) {
            // Only a null host returns early. A host of "" passes this check, and the result is
            // then just the remaining parts joined together with no host in front.
            if (subscribe_indexpic_host == null) {
                return "";
            }
            return subscribe_indexpic_host + (subscribe_indexpic_dir == null ? "" : subscribe_indexpic_dir) + (subscribe_indexpic_filepath == null ? "" : subscribe_indexpic_filepath) + (subscribe_indexpic_filename == null ? "" : subscribe_indexpic_filename);
        } else {
            // A non-empty stored URL wins outright; the separate parts are ignored here even when
            // they are set.
            return subscribe_indexpic_url;
        }
    }

    /**
     * Setting null or "" here makes the getter fall back to the assembled parts, so clearing this
     * field is how callers switch to them.
     */
    public void setSubscribe_indexpic_url(String subscribe_indexpic_url) {
        this.subscribe_indexpic_url = subscribe_indexpic_url;
    }

    public String getSubscribe_indexpic_host() {
        return subscribe_indexpic_host;
    }

    /**
     * The host decides whether the getter can assemble a URL at all; while it is null and no full
     * URL is stored, the getter returns "".
     */
    public void setSubscribe_indexpic_host(String subscribe_indexpic_host) {
        this.subscribe_indexpic_host = subscribe_indexpic_host;
    }

    public String getSubscribe_indexpic_dir() {
        return subscribe_indexpic_dir;
    }

    public void setSubscribe_indexpic_dir(String subscribe_indexpic_dir) {
        this.subscribe_indexpic_dir = subscribe_indexpic_dir;
    }

    public String getSubscribe_indexpic_filepath() {
        return subscribe_indexpic_filepath;
    }

    public void setSubscribe_indexpic_filepath(String subscribe_indexpic_filepath) {
        this.subscribe_indexpic_filepath = subscribe_indexpic_filepath;
    }

    public String getSubscribe_indexpic_filename() {
        return subscribe_indexpic_filename;
    }

    public void setSubscribe_indexpic_filename(String subscribe_indexpic_filename) {
        this.subscribe_indexpic_filename = subscribe_indexpic_filename;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getSubscribe_brief() {
        return subscribe_brief;
    }

    public void setSubscribe_brief(String subscribe_brief) {
        this.subscribe_brief = subscribe_brief;
    }

    public String getSubscribe_is_subscribe() {
        return subscribe_is_subscribe;
    }

    public void setSubscribe_is_subscribe(String subscribe_is_subscribe) {
        this.subscribe_is_subscribe = subscribe_is_subscribe;
    }

    public String getSubscribe_publish_time() {
        return subscribe_publish_time;
    }

    public void setSubscribe_publish_time(String subscribe_publish_time) {
        this.subscribe_publish_time = subscribe_publish_time;
    }

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    /**
     * Independent of the indexPic string field; setting one leaves the other unchanged.
     */
    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public ImageData getRelateImg() {
        return relateImg;
    }

    public void setRelateImg(ImageData relateImg) {
        this.relateImg = relateImg;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCommnets() {
        return commnets;
    }

    public void setCommnets(String commnets) {
        this.commnets = commnets;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes images changes this bean's
     * contents too.
     */
    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * through getImgs.
     */
    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    /**
     * Overrides BaseBean's getter to return this class's own shareMap field rather than going
     * through the superclass.
     */
    @Override
    public Map<String, String> getShareMap() {
        return shareMap;
    }

    /**
     * Stores the map by reference in this class's field. It must stay overridden together with
     * getShareMap so that both accessors use the same field.
     */
    @Override
    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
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

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPublish_user_name() {
        return publish_user_name;
    }

    public void setPublish_user_name(String publish_user_name) {
        this.publish_user_name = publish_user_name;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public String getAuthor_prefix() {
        return author_prefix;
    }

    public void setAuthor_prefix(String author_prefix) {
        this.author_prefix = author_prefix;
    }

    public String getEditor_prefix() {
        return editor_prefix;
    }

    public void setEditor_prefix(String editor_prefix) {
        this.editor_prefix = editor_prefix;
    }

    public String getAudit_prefix() {
        return audit_prefix;
    }

    public void setAudit_prefix(String audit_prefix) {
        this.audit_prefix = audit_prefix;
    }

    public String getAudit_user_name() {
        return audit_user_name;
    }

    public void setAudit_user_name(String audit_user_name) {
        this.audit_user_name = audit_user_name;
    }

    /**
     * Static, so it works without an instance; it returns the fixed serialization version declared
     * at the top of the class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
