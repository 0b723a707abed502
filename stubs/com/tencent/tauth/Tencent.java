// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves. QQ is never
// installed here, so share and sign-in answer as the SDK does without the client: the listener hears an
// error, never a success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ client not installed", null));
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return ERROR_QQ_NOT_INSTALLED;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        notInstalled(listener);
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** Drops the stored session of this app id. */
    public void logout(Context ctx) {
        ctx.getSharedPreferences("tencent_session_" + appId, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** A result intent can only come from the missing client's screens: it is reported as an error. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            return false;
        }
        notInstalled(listener);
        return true;
    }
}
