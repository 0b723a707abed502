/*
 * Holds plain public static fields with no logic, shared across the whole process, so every reader
 * sees the last value written. Most strings start as "" rather than null, but NAV_IDS and
 * CAPTUREINTENT stay null until something assigns them.
 */
package com.zenbefen.android.factory.variable;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime globals of the app. The application fills them at start from the config (main.json),
 * the device and the login store; the screens read them.
 */
public class Variable {

    // screen (ScreenUtil.initScreenProperties)
    public static int WIDTH;
    /**
     * These screen fields read 0 until set. BaseItemView subtracts dp-converted margins from WIDTH
     * and uses the result as a layout width, so WIDTH is handled as pixels.
     */
    public static int HEIGHT;
    public static float DESITY;
    public static int BARHEIGHT;

    // member
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_AVATAR = "";
    public static String ANONYMITY_SETTING_USER_ID = "";

    // location
    public static String MIX8_CITY_NAME = "";
    public static String MIX8_CITY_LATITUDE = "";
    public static String MIX8_CITY_LONGITUDE = "";
    public static String CITY_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LAT = "";
    public static String LNG = "";
    public static String APP_LANGUAGE = "";

    // app
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    public static String APP_ID = "";
    public static String APP_NAME = "";
    public static String APP_VERSION_NAME = "";
    public static String APP_CONFIG_VERSION_NAME = "";
    public static String PACKAGE_NAME = "";
    public static String CUSTOMER_ID = "";
    public static String DEVICE_TOKEN = "";
    public static String GETUI_INSTALLATIONID = "";
    /**
     * Starts as true, so notifications count as wanted until something sets it to false.
     */
    public static boolean IS_RECEIVE_NOTIFY = true;
    public static String PUSH_TYPE = "";
    public static int HASDANMU;
    /**
     * This prefix ends with a dot, so a class name can be appended to it directly.
     */
    public static String PLAYER_PACKAGE_NAME = "com.zenbefen.android.factory.player.";
    public static String STATCOLLECT_DOMAIN = "";
    public static String MainModuleSign = "";
    /**
     * Starts null, unlike COMP_SLIDE_LAYOUT_LIST, which starts as an empty list.
     */
    public static List<String> NAV_IDS;
    public static boolean OPEN_FONT_SIZE;
    public static boolean STATUSBAR_ALLOCHROMASIA;

    // theme
    public static int MAIN_COLOR = 0xffef4850;
    /**
     * These colors are kept as #RRGGBB strings, while MAIN_COLOR is an int.
     */
    public static String Card_Color = "#ffffff";
    public static String DividerColor = "#e5e5e5";

    // gestures, capture
    public static int LEFT_RIGHT_DISTANCE = 100;
    /**
     * This is the only constant here; every other field can be reassigned at runtime.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 1001;
    public static Intent CAPTUREINTENT;
    public static int CAPTURERESULT;
    public static boolean InterceptSystemBackAction;

    // slider and ads
    public static List<View> COMP_SLIDE_LAYOUT_LIST = new ArrayList<>();
    public static boolean IS_OPEN_ADHUB;
    public static boolean HAS_REFRESH_AD;
    public static String PULL_DOWN_AD = "";

    // share
    public static String SHARE_Default_Link = "";
    public static String SHARE_URL_DEFAULT = "";
    /**
     * This is a string flag starting at "1", so compare it as text rather than as a boolean;
     * moviePlayerShowScreenshot works the same way.
     */
    public static String shareShowCollect = "1";
    public static boolean shareImageIsIcon;
    public static String briefPrefix = "";
    public static String titlePostfix = "";
    public static String ShareTitleReplacementSuffix = "";
    public static String SharePrefixforContent = "";
    public static String moviePlayerShowScreenshot = "1";

    // third-party keys
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_SECRET = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static String SINA_APP_SECRET = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String TENCENT_ZONE_APP_KEY = "";
}
