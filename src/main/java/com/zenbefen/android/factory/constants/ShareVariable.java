package com.zenbefen.android.factory.constants;

/**
 * The share component's own copy of the settings, filled by ShareCommonUtil.init (at start-up) and
 * ShareCommonUtil.initScreenSize (when a share sheet opens).
 */
public class ShareVariable {
    public static int WIDTH;
    public static int HEIGHT;
    public static float DENSITY;
    public static int APP_LOGO;
    public static String APP_NAME;
    public static String SHARE_URL_DEFAULT;
    public static String SHARE_PLATS;
    public static String SINA_SUNSUMER_KEY;
    public static String SINA_REDIRECT_URL;
    public static String SINA_APP_SECRET;
    public static String WEIXIN_APP_ID;
    public static String WEIXIN_SECRET;
    public static String TENCENT_ZONE_APP_ID;
    public static String TENCENT_ZONE_APP_KEY;
    public static String SHARE_PREIX_CONMENT;
    public static String share_url_prefix;
}
