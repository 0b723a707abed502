package com.zenbefen.android.factory.constants;

/**
 * Keys of the share platforms and function items: the tokens listed in attrs/share_plant, the keys
 * of the share sheet's icon maps and what IShare.getPlatSign returns.
 */
public class SharePlatform {
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_MESSAGE = "message";
    public static final String SHARE_EMAIL = "email";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QQZONE = "qqzone";
    public static final String SHARE_WEIXINFRIEND = "weixin";
    public static final String SHARE_WEIXINTIMELINE = "weixin_timeline";
    public static final String SHARE_COPYLINK = "copylink";
    public static final String SHARE_PICTURE = "picture";
    public static final String SHARE_POSTER = "poster";
    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_DINGTALK = "dingtalk";
    public static final String SHARE_LINE = "line";
    public static final String SHARE_DELETE = "delete";
    public static final String SHARE_REPORT = "report";
    public static final String SHARE_NEW_REPORT = "new_report";
    public static final String SHARE_FONT = "font";
    public static final String SHARE_COLLECTION = "collection";
    public static final String SHARE_NIGNTMODE = "nightmode";
}
