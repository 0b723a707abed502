/*
 * Defines the string tags that mark events, mostly as a SIGN constant paired with an ACTION
 * constant. Every value in the class differs from every other, so no sign can be mistaken for an
 * action. Values must be matched exactly, because their case and wording do not always follow the
 * constant name.
 */
package com.zenbefen.android.factory.constants;

/**
 * Comp组件之间的全局EventBus请写在此处
 */

public class EventBusAction {
    /**
     * The three theme values are their own constant names in upper case, unlike most tags here,
     * which are lower case.
     */
    public static final String THEME_APPLY = "THEME_APPLY";
    public static final String THEME_DARK = "THEME_DARK";
    public static final String THEME_DEFULT = "THEME_DEFULT";

    public static final String ACTION_TL_START_LOADING = "tlwallet_start_loading";
    public static final String ACTION_TL_DISMISS_LOADING = "tlwallet_dismiss_loading";
    /**
     * EVENT_TL_SIGN is the plain tlwallet, the shared start of the two loading actions above.
     */
    public static final String EVENT_TL_SIGN = "tlwallet";

    public static final String FRESH_CITYNAME = "fresh_cityName";

    public static final String INFO_TAB_CHANGE_ACTION = "info_tab_change_action";
    public static final String INFO_TAB_CHANGE_SIGN = "info_tab_change_sign";
    /**
     * Another upper-case value, while the neighbouring tags are lower or mixed case.
     */
    public static final String REFRESH_COMMENT_XM="REFRESH_COMMENT_XM";//刷新评论点赞数量
    public static final String FRESH_COMMENT_LIST="fresh_comment_list";
    public static final String READ_NEWS_FLOAT_WINDOW_CLOSE="readNewsFloatWindowClose";
    public static final String COMMUNITY3_ATTENTION_SIGN = "community3_attention_sign";
    public static final String COMMUNITY3_ATTENTION_ACTION = "community3_attention_action";

    public static final String BROADCAST_CREATE_COMMENT_SIGN = "broadcast_create_comment_sign";;
    public static final String BROADCAST_CREATE_COMMENT_ACTION = "broadcast_create_comment_action";
    public static final String BROADCAST_EXPAND_PROGRAM_SIGN = "broadcast_expand_program_sign";
    public static final String BROADCAST_EXPAND_PROGRAM_ACTION = "broadcast_expand_program_action";

    public static final String WEATHER_CHANGE_CITY = "weather_change_city";
    /**
     * FLOAT_OPEN_SIGN holds float_view_open rather than float_open_sign, so its value cannot be
     * derived from its name.
     */
    public static final String FLOAT_OPEN_SIGN = "float_view_open";
    public static final String FLOAT_OPEN_ACTION = "float_open_action";
    public static final String FLOAT_TAKE_BACK_SIGN = "float_open_take_back_sign";
    public static final String FLOAT_TAKE_BACK_ACTION = "float_open_take_back_action";

    public static final String APPOINTMENT_SIGN = "appointment_sign";
    /**
     * APPOINTMENT_REFRESH_ACTION holds appointment_refresh with no _action suffix, and
     * ACTION_APPOINTMENT_CANCEL puts ACTION first in its name.
     */
    public static final String APPOINTMENT_REFRESH_ACTION = "appointment_refresh";
    public static final String ACTION_APPOINTMENT_CANCEL = "appointment_cancel";

    public static final String SHARE_SUCCESS_SIGN = "share_success_sign";
    public static final String SHARE_SUCCESS_ACTION = "share_success_action";
    public static final String SHARE_ERROR_SIGN = "share_error_sign";
    public static final String SHARE_ERROR_ACTION = "share_error_action";

    public static final String MAIN_TAB_CHANGE_ACTION = "main_tab_change_action";
    public static final String MAIN_TAB_CHANGE_SIGN = "main_tab_change_sign";
}
