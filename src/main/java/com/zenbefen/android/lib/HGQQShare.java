/*
 * Keeps one shared instance, and init creates its Tencent client, which shareToQzone needs. Each
 * share builds a new IUiListener bound to that call's QQShareListener and stores it in a field.
 * onActivityResultAction, called from the host's onActivityResult with request 10104, hands the
 * SDK's result to that listener, so only the most recent share is answered.
 */
package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * The app's wrapper around the QQ SDK for sharing to QZone: maps the share bundle (title, content,
 * content_url, pic_url / pic_path) to the QZone request and hands the answer to a QQShareListener.
 */
public class HGQQShare {
    public static final int REQUEST_QZONE_SHARE = 10104;
    private static HGQQShare instance;
    private Tencent mTencent;
    private IUiListener qzoneListener;

    public static synchronized HGQQShare getInstance() {
        if (instance == null) {
            instance = new HGQQShare();
        }
        return instance;
    }

    public void init(Activity activity, String appId) {
        mTencent = Tencent.createInstance(appId, activity);
    }

    public void shareToQZone(Activity activity, Bundle data, final QQShareListener listener) {
        Bundle params = new Bundle();
        // The SDK reads the request keys below by these exact names.
        params.putInt("req_type", 1);
        params.putString("title", data.getString("title"));
        params.putString("summary", data.getString("content"));
        params.putString("targetUrl", data.getString("content_url"));
        ArrayList<String> images = new ArrayList<>();
        // A non-empty pic_url takes precedence over pic_path; if both are empty, the image list
        // stays empty but is still sent.
        String image = !TextUtils.isEmpty(data.getString("pic_url")) ? data.getString("pic_url") : data.getString("pic_path");
        if (!TextUtils.isEmpty(image)) {
            images.add(image);
        }
        params.putStringArrayList("imageUrl", images);
        qzoneListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // Any completion counts as success; the response itself is not looked at.
                listener.shareSuccess();
            }

            @Override
            public void onError(UiError uiError) {
                listener.shareFail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
            }
        };
        mTencent.shareToQzone(activity, params, qzoneListener);
    }

    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        // The null check skips results that arrive before any share was started.
        if (requestCode == REQUEST_QZONE_SHARE && qzoneListener != null) {
            Tencent.handleResultData(data, qzoneListener);
        }
    }

    public interface QQShareListener {
        void shareSuccess();

        void shareFail(String error);
    }
}
