// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves. No Weibo client is
// ever installed here, so a share answers as the SDK does then: the result intent it hands back to the
// calling activity carries the failure code, never a success.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String RESP_ERRCODE = "_weibo_resp_errcode";
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return activity != null;
    }

    /**
     * The Weibo client is missing: the result goes back to the (single-top) calling activity as a
     * new intent with the failure code, which it passes to doResultIntent.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(RESP_ERRCODE, ERR_FAIL);
        activity.startActivity(intent);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(RESP_ERRCODE)) {
            return;
        }
        int code = intent.getIntExtra(RESP_ERRCODE, ERR_FAIL);
        if (code == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (code == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
