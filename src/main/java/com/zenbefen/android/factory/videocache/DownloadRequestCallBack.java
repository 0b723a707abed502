package com.zenbefen.android.factory.videocache;

import android.content.Context;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.util.CustomToast;

/**
 * Follows one download on the main thread and tells the person how it ended.
 */
public class DownloadRequestCallBack {

    public void onSuccess(Context context, DownloadInfo info) {
        CustomToast.showToast(context, context.getString(R.string.video_cache_success), 0);
    }

    public void onFailure(Context context, DownloadInfo info, String msg) {
        CustomToast.showToast(context, context.getString(R.string.video_cache_fail), 0);
    }
}
