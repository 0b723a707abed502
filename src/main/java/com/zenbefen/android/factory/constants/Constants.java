package com.zenbefen.android.factory.constants;

/**
 * Keys shared by several screens: event actions, bundle keys and preference keys.
 */
public class Constants {
    /** EventUtil action: the action bar of the module (sign) takes the posted colour. */
    public static final String CHANGE_ACTIONBAR_COLOR = "change_actionbar_color";
    /** Bundle key: id of the special topic detail. */
    public static final String SPECIAL_DETAIL_ID = "special_detail_id";
    /** Preference key: the app version the user agreed the privacy policy for. */
    public static final String SP_VERSION_FOR_PRIVACY = "sp_version_for_privacy";
}
