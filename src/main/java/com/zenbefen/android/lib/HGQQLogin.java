/*
 * Keeps one shared instance, and each getInstance call replaces its activity. init must run before
 * login, since login uses the Tencent client that init creates. login starts the QQ sign-in with
 * scope "all" through the shared uiListener. The host's onActivityResult must pass request 11101
 * on to onActivityResultAction, so the SDK can deliver the reply to that listener.
 */
package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.util.CustomToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's wrapper around the QQ SDK for signing in: goLogin(listener).login(activity|fragment)
 * hands the answer's fields (access_token, openid, expires_in, nickname, ...) to the listener as a
 * Bundle; a refused or cancelled sign-in is told to the person.
 */
public class HGQQLogin {
    /**
     * Only results with this request code are handed to the SDK in onActivityResultAction.
     */
    public static final int REQUEST_LOGIN = 11101;
    private static HGQQLogin instance;
    private Activity mActivity;
    private Tencent mTencent;
    private QQLoginListener loginListener;

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A reply that is not a JSONObject, or a missing listener, ends here without any
            // message.
            if (!(response instanceof JSONObject) || loginListener == null) {
                return;
            }
            JSONObject json = (JSONObject) response;
            Bundle bundle = new Bundle();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns every value into its string form, so a number such as 7200
                // arrives as "7200".
                bundle.putString(key, json.optString(key));
            }
            loginListener.loginCallBack(bundle);
        }

        @Override
        public void onError(UiError uiError) {
            // Errors and cancels only show a toast; loginCallBack is not called, so the listener
            // hears only of a successful sign-in.
            CustomToast.showToast(mActivity, mActivity.getString(R.string.auth_failed), Toast.LENGTH_SHORT, 101);
        }

        @Override
        public void onCancel() {
            CustomToast.showToast(mActivity, mActivity.getString(R.string.cancle_auth), Toast.LENGTH_SHORT, 0);
        }
    };

    public static synchronized HGQQLogin getInstance(Activity activity) {
        if (instance == null) {
            instance = new HGQQLogin();
        }
        // The most recent caller's activity is kept and used for the toasts and for logout.
        instance.mActivity = activity;
        return instance;
    }

    public void init(String appId) {
        mTencent = Tencent.createInstance(appId, mActivity.getApplicationContext());
    }

    public HGQQLogin goLogin(QQLoginListener listener) {
        this.loginListener = listener;
        return this;
    }

    public void login(Activity activity) {
        mTencent.login(activity, "all", uiListener);
    }

    public void login(Fragment fragment) {
        mTencent.login(fragment, "all", uiListener);
    }

    public void logout(String appId) {
        // Logout uses a Tencent instance created here for appId, not the mTencent field, so it
        // does not depend on init.
        Tencent.createInstance(appId, mActivity).logout(mActivity);
    }

    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN) {
            Tencent.handleResultData(data, uiListener);
        }
    }

    public interface QQLoginListener {
        void loginCallBack(Bundle bundle);
    }
}
