/*
 * Holds the string keys that name server interfaces and app settings, mostly as module/name paths
 * under publish, present, comment, comment_plus, cloudHistory, cloudCollection, thirdparty,
 * baseset and scswitchapp. All members are public static final Strings set from literals, so Java
 * copies them into the classes that read them, and any change needs those classes rebuilt. Several
 * entries come in pairs whose values differ only in a comment or comment_plus first segment. A few
 * constants share one value, so callers must pick a path by its string rather than by the
 * constant's name.
 */
package com.zenbefen.android.factory.constants;

public class ApiConstants {
    /**
     * These first five values are single segments with no slash; PUBLISH and BASE_SET equal the
     * first segment of the publish/ and baseset/ paths below.
     */
    public static final String APP_KEY = "appkey";
    public static final String APP_SECRIET = "appsecret";
    public static final String PUBLISH = "publish";
    public static final String SYSTEM_SET = "systemset";
    public static final String BASE_SET = "baseset";

    public static final String PUBLISH_BC_PAY_TYPE = "publish/bcPayType";//判断用户是否已经付费
    public static final String COIN_TYPE_URL = "present/coin_type";// 打赏获取虚拟币种类
    public static final String PUBLISH_GET_MEMBER_BY_ID = "publish/getMemberById";//个人资料
    /**
     * One of the few three-segment keys, under thirdparty; ANDROID_APP_ID and ANDROID_APP_KEY
     * further down have the same shape.
     */
    public static final String IsUseAliPlayer = "thirdparty/CompTencentPlayerStyle1/isUseAliPlayer";
    public static final String PUBLISH_VIDEO_DATAIL = "publish/video_detail_content";//视频文章二级内容
    public static final String PUBLISH_VIDEO_DATAIL_PROGRAM = "publish/video_detail_program_selection";//视频文章二级内容-节目选择
    public static final String PUBLISH_VIDEO_DATAIL_LIKE = "publish/video_detail_guess_you_like";//视频文章二级内容-猜你喜欢
    public static final String PUBLISH_MEMBER_VOD = "publish/m_member_svod";//用户中心会员点播接口
    public static final String PUBLISH_CHECK_VOD_FEE = "publish/checkVodFee";//播放检查是否付费


    public static final String RECHARGE_PACKAGE_URL = "present/recharge_package";//打赏获取充值包列表
    public static final String RECHARGE_WAY_URL = "present/recharge_way";//打赏获取支付方式列表
    /**
     * Uses the present segment; PUBLISH_CREATE_ORDER further down holds publish/create_order, a
     * different path that ends with the same last segment.
     */
    public static final String CREATE_ORDER_URL = "present/create_order";//生成订单
    public static final String REWARD_URL = "present/reward";
    /**
     * This REPORT_CREATE is comment/report_create, while CompReportApi.REPORT_CREATE is
     * publish/report_create; REPORT_REASON below has exactly the same value as
     * CompReportApi.REPORT_REASON.
     */
    public static final String REPORT_CREATE = "comment/report_create";//举报提交
    public static final String REPORT_CREATE_PLUS = "comment_plus/report_create";//举报提交
    public static final String REPORT_REASON = "publish/report_reason";

    public static final String COMMENT_URL = "comment/comment_url";//文章评论列表
    /**
     * The RHH_ variants here and below drop the module segment, giving bare names such as
     * comment_url and detail_url; RHH_COMMENT_VOTE_URL is the exception and keeps the comment/
     * prefix.
     */
    public static final String RHH_COMMENT_URL = "comment_url";//文章评论列表
    public static final String PUBLISH_WEBUPDATE = "publish/web_update";//获取H5跳转链接

    public static final String COMMENT_DEL = "comment/comment_del";//删除评论
    public static final String COMMENT_DEL_PLUS = "comment_plus/comment_del";//删除评论
    public static final String COMMENT_MORE_CHILD = "comment/childMoreData";//回复评论列表更多回复

    public static final String COMMENT_HOT_URL = "comment/comment_hot_url";//获取最热评论列表
    public static final String RHH_COMMENT_HOT_URL = "comment_hot_url";//获取最热评论列表
    public static final String COMMENT_HOT_URL_PLUS = "comment_plus/comment_hot_url";//获取最热评论列表
    public static final String ADD_COMMENT_URL = "comment/addComment_url";
    public static final String ADD_COMMENT_URL_PLUS = "comment_plus/addComment_url";
    public static final String COMMENT_VOTE_URL = "comment/comment_vote_url";
    public static final String COMMENT_VOTE_URL_PLUS = "comment_plus/comment_vote_url";
    /**
     * Same value as COMMENT_VOTE_URL, so the two constants give the same key.
     */
    public static final String RHH_COMMENT_VOTE_URL = "comment/comment_vote_url";//评论点赞
    public static final String COMMENT_REPORT = "comment/comment_report";
    public static final String COMMENT_PRAISE_BORDS = "publish/comment_praise_bords";
    /**
     * The comment_plus twin of COMMENT_URL; each _PLUS constant above pairs with its comment/
     * constant in the same way, differing only in the first segment.
     */
    public static final String COMMENT_URL_PLUS = "comment_plus/comment_url";
    public static final String PUBLISH_NEWS_DETAIL = "publish/news_detail";//新闻详情
    public static final String PUBLISH_CONTENTS = "publish/contents";//文章列表接口
    public static final String PUBLISH_COLUMN_URL = "publish/column_url";//子栏目链接
    public static final String PUBLISH_COLUMN_CONTENTS = "publish/column_contents";//子栏目
    public static final String PUBLISH_CONTENT_URL = "publish/content_url";//文章链接
    public static final String PUBLISH_RELATED_CONTENT_URL = "publish/related_content_url";//相关文章链接
    public static final String RHH_RELATED_CONTENT_URL = "related_content_url";//相关文章链接
    public static final String PUBLISH_GETCONTENTBYID_URL = "publish/getContentById_url";
    public static final String PUBLISH_DETAIL_URL = "publish/detail_url";
    public static final String RHH_DETAIL_URL = "detail_url";//详情链接
    public static final String PUBLISH_SHORTCUT = "publish/shortcut";
    public static final String PUBLISH_WEB = "publish/web";
    public static final String PUBLISH_GETSLIDEINFO_URL = "publish/getSlideInfo_url";
    public static final String PUBLISH_CLICK_URL = "publish/click";
    public static final String PUBLISH_COLLECTION_CONTENT = "publish/collection_content";
    public static final String PUBLISH_PRAISE = "publish/praise";
    public static final String PUBLISH_LOCATION_ICON = "publish/locationCity_icon";
    public static final String PUBLISH_DUANZI_PRAISE = "publish/duanzi_praise";//点赞加数据
    /**
     * This key, m_myHistory_add and m_myHistory_list further down share the cloudHistory first
     * segment.
     */
    public static final String M_MY_HISTORY_DEL = "cloudHistory/m_myHistory_del";//云存储
    public static final String m_myHistory_add = "cloudHistory/m_myHistory_add";//云存储
    public static final String PUBLISH_CONTENT_UPDATE_NOTIFY = "publish/content_update_notify";
    public static final String PUBLISH_GET_TREASURE_URL = "publish/get_treasure";

    /**
     * The four cloudCollection keys form one group that differs from the rest only by its first
     * segment.
     */
    public static final String favoriteCreate = "cloudCollection/favorite_create";//云收藏
    public static final String favoriteDelete = "cloudCollection/favorite_delete";//删除收藏
    public static final String favoriteHas = "cloudCollection/favorite_has";//判断是否收藏过
    public static final String favoriteShow = "cloudCollection/favorite_show";//收藏列表
    public static final String ANDROID_APP_ID = "thirdparty/m2oApiKey/android_appid";
    public static final String ANDROID_APP_KEY = "thirdparty/m2oApiKey/android_appkey";
    public static final String PUBLISH_OPERATION_CONFIRM = "publish/operation_confirm";
    public static final String har_mySubscribe = "publish/har_mySubscribe";

    public static final String PUBLISH_CANCEl_UP = "publish/cancel_up";
    public static final String PUBLISH_CREATE_ORDER = "publish/create_order";
    public static final String PUBLISH_ORDER_LIST = "publish/order_list";
    public static final String PUBLISH_WORK_TOTAL_UP_NUM = "publish/work_total_up_num";
    /**
     * A bare single segment with no module prefix, like the RHH_ keys.
     */
    public static final String SHOW_PERCENT_COUNT = "show_percent_count";//点赞进度条
    /**
     * The PUBLISH_EXTEND constants hold the CloudStorageShow, CloudStorageUpdate and
     * CloudStorageDelete segments, so the word extend does not appear in their key text.
     */
    public static final String PUBLISH_EXTEND_SHOW = "publish/CloudStorageShow";
    public static final String PUBLISH_EXTEND_UPDATE = "publish/CloudStorageUpdate";
    public static final String PUBLISH_EXTEND_DELETE = "publish/CloudStorageDelete";
    public static final String PUBLISH_PRAISE_INFO = "publish/praise_info";
    public static final String PUBLISH_YOULIAO_RELATET = "publish/youliao_relate";
    public static final String m_myHistory_list = "cloudHistory/m_myHistory_list";//云存储

    public static final String userAgreement = "publish/userAgreement";
    /**
     * Sits under baseset, the value of BASE_SET, unlike the publish keys around it.
     */
    public static final String exitAgreementAndPrivacy = "baseset/exitAgreementAndPrivacy";
    public static final String newsDontLike = "publish/newsDontLike";
    public static final String bbsShareStatistics = "publish/bbs_share_statistics";

    public static final String GIFT_LIST_URL = "present/giftList";//送礼物列表

    /**
     * The four scswitchapp keys form their own group and share that first segment.
     */
    public static final String androidLaunch = "scswitchapp/androidLaunch";
    public static final String androidLink = "scswitchapp/androidLink";
    public static final String androidPackage = "scswitchapp/androidPackage";
    public static final String appName = "scswitchapp/appName";

}
