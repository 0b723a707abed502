// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: share result callback.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
