/*
 * Shares to QQ through the Tencent SDK. If the bundle has an "img_res" resource, send first saves
 * it to a file and stores the path as "pic_path". goShare then picks a request type and calls
 * shareToQQ with a new listener, which it keeps in qqListener. The host Activity must pass its
 * onActivityResult to onActivityResultAction so the SDK result reaches that listener. The listener
 * calls the ShareListener only while the Activity is still running.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQShare;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public class QQ extends IShare {
	private Tencent mTencent;

	/**
	 * This is a shared singleton, and the constructor initialises it with the same app id that the
	 * Tencent instance uses.
	 */
	private HGQQShare hgqqShare = HGQQShare.getInstance();

	public QQ(Activity activity) {
		super(activity);
		hgqqShare.init(activity, Variable.TENCENT_ZONE_APP_ID);
		mTencent = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mActivity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_QQ;
	}

	public HGQQShare getHGQQInstance() {
		if (hgqqShare == null) {
			hgqqShare = new HGQQShare();
		}
		return hgqqShare;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.qq_plat);
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_QQ);
	}

	@Override
	public void send(final Bundle data) {
		int resId = data.getInt("img_res");
		// getInt returns 0 when the key is absent, so 0 means there is no resource image.
		if (resId != 0) {
			ShareCommonUtil.saveResToPath(mActivity, resId, new BitmapCompressUtil.ISaveImageListener() {
				@Override
				public void success(String path) {
					data.putString("pic_path", path);
					toShare(data);
				}

				@Override
				public void failed() {
					toShare(data);
				}
			});
		} else {
			toShare(data);
		}
	}

	private void toShare(Bundle data) {
		goShare(mActivity, data);
	}

	public void goShare(Activity activity, Bundle data) {
		Bundle bundle = new Bundle();
		// Type 1, with title, summary, target URL and an image, is used when there is no local
		// picture, or when Variable.shareImageIsIcon is set and the share is not image-only.
		// Otherwise type 5 sends only the local image. Example: pic_path is set and
		// shareImageIsIcon is false, which gives type 5.
		if (TextUtils.isEmpty(data.getString("pic_path")) || (Variable.shareImageIsIcon && !data.getBoolean("only_image", false))) {
			bundle.putInt("req_type", 1);
			bundle.putString("title", data.getString("title"));
			bundle.putString("summary", data.getString("content"));
			bundle.putString("targetUrl", data.getString("content_url"));
			// A remote "pic_url" is used ahead of the local path.
			if (!TextUtils.isEmpty(data.getString("pic_url"))) {
				bundle.putString("imageUrl", data.getString("pic_url"));
			} else {
				bundle.putString("imageLocalUrl", data.getString("pic_path"));
			}
		} else {
			bundle.putInt("req_type", 5);
			bundle.putString("imageLocalUrl", data.getString("pic_path"));
		}
		// This is replaced on every call, so onActivityResultAction delivers only the latest
		// share's result.
		qqListener = new IUiListener() {
			@Override
			public void onError(UiError uiError) {
				if (!Util.isActivityRun(activity)) {
					return;
				}
				if (shareListener != null) {
					shareListener.shareFail();
				}
			}

			@Override
			public void onComplete(Object response) {
				if (!Util.isActivityRun(activity)) {
					return;
				}
				if (shareListener != null) {
					shareListener.shareSuccess();
				}
			}

			// A cancel reports nothing to the ShareListener.
			@Override
			public void onCancel() {
			}
		};
		mTencent.shareToQQ(activity, bundle, qqListener);
	}

	private IUiListener qqListener;

	public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
		// The result goes to the SDK only for request code 10103, and only after goShare has set
		// qqListener.
		if (requestCode == 10103 && mTencent != null && qqListener != null) {
			Tencent.handleResultData(data, qqListener);
		}
	}
}
