package com.zenbefen.android.factory.member;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

/**
 * Login state of the member: logged in while an access token is held.
 */
public class MemberManager {
    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }
}
