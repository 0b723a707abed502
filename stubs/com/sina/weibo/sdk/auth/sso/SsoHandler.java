// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves. No Weibo client is
// installed here, so sign-in is refused the way the SDK refuses it then: the listener hears a failure,
// never a token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage());
        }
    }

    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    /** A result of the client's sign-in screen: cancelled, or refused (there is no client). */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null || requestCode != REQUEST_CODE_SSO_AUTH) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
        } else {
            listener.onFailure(new WbConnectErrorMessage());
        }
    }
}
