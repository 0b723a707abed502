/*
 * Shares to Weibo through the SDK's WbShareHandler. send clears the SDK's cached app info by
 * reflection and builds a WeiboMultiMessage from the bundle. The image comes from bytes, a file
 * path or a resource, and text is added unless the share is image-only. The message goes out
 * through a newly registered handler. Results arrive in the onWbShare callbacks once the caller
 * routes them to this object, and each callback does nothing if the Activity is no longer running.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.reflect.Field;
import java.util.Map;

public class SinaWeibo extends IShare implements WbShareCallback {
	/**
	 * This field is static, so all instances share it and every getShareHandler call replaces it;
	 * destroySinaWeibo only drops the reference.
	 */
	private static WbShareHandler shareHandler;
	private SharedPreferences pres;

	public SinaWeibo(Activity activity) {
		super(activity);
		try {
			pres = activity.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getShareHandler(mActivity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_SINA;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return mActivity.getResources().getString(R.string.sina_plat);
	}

	public static void destroySinaWeibo() {
		shareHandler = null;
	}

	/**
	 * Each call builds and registers a new handler instead of reusing the stored one.
	 */
	public static WbShareHandler getShareHandler(Activity activity) {
		shareHandler = new WbShareHandler(activity);
		shareHandler.registerApp();
		return shareHandler;
	}

	@Override
	public void send(Bundle data) {
		// Clear the SDK's cached Weibo app info so it is looked up again
		Field field = null;
		try {
			field = WeiboAppManager.class.getDeclaredField("wbAppInfo");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		field.setAccessible(true);
		try {
			field.set(WeiboAppManager.getInstance(mActivity), null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		String content_url = data.getString("content_url");

		String content = ShareUtils.getContent(mActivity, data.getString("title"), data.getString("content"), content_url);

		WeiboMultiMessage message = new WeiboMultiMessage();
		if (shareListener != null) {
			shareListener.startShare();
		}

		ImageObject weiboImageObject = null;
		ImageObject imageObject = new ImageObject();

		String path = data.getString("pic_path");
		byte[] bitmap = data.getByteArray("bitmap");
		// Bytes in the bundle take priority over the path. Example: with "pic_path" set and no
		// bytes, the file is read and decoded; with a non-empty byte array, the bytes are used.
		if (!TextUtils.isEmpty(path) || (bitmap != null && bitmap.length > 0)){
			try {
				imageObject.setImageObject(ImageUtils.bytes2Bitmap(bitmap == null || bitmap.length <= 0 ? FileHelper.File2byte(path) : bitmap));
			} catch (Exception e) {
				// startShare has already fired at this point; a read or decode error then reports
				// shareFail and nothing is sent.
				if (shareListener != null) {
					shareListener.shareFail();
				}
				return;
			}
			weiboImageObject = imageObject;
		} else {
			int img_res = data.getInt("img_res");
			if (img_res != 0) {
				imageObject.setImageObject(ImageUtils.getBitMapFromResource(mActivity, img_res));
				weiboImageObject = imageObject;
			}
		}

		// An image-only share carries just the image, and if no image was found the message is
		// sent empty.
		if (data.getBoolean("only_image", false)) {
			if (weiboImageObject != null) {
				message.imageObject = weiboImageObject;
			}
		}else {
			TextObject textObject = new TextObject();
			// When Variable.ShareTitleReplacementSuffix has text, the title is wrapped in corner
			// brackets ahead of the content; otherwise the title and content are simply joined.
			if (TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
				textObject.text = data.getString("title") + content;
			} else {
				textObject.text = "【" + data.getString("title") + "】" + content;
			}
			textObject.title = data.getString("title");
			textObject.actionUrl = content_url;
			message.textObject = textObject;
			// When text is present, the image goes in mediaObject instead of imageObject.
			if (weiboImageObject != null) {
				message.mediaObject = weiboImageObject;
			}
		}
		// getShareHandler is called again here, so the message goes through another newly
		// registered handler.
		getShareHandler(mActivity).shareMessage(message, false);
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_SINA);
	}

	@Override
	public void onWbShareSuccess() {
		if (!Util.isActivityRun(mActivity)) {
			return;
		}
		if (shareListener != null) {
			shareListener.shareSuccess();
		}
	}

	@Override
	public void onWbShareCancel() {
		if (!Util.isActivityRun(mActivity)) {
			return;
		}
		// A cancel only shows a toast, and the ShareListener is not called.
		CustomToast.showToast(mActivity, "取消分享", 0);
	}

	@Override
	public void onWbShareFail() {
		if (!Util.isActivityRun(mActivity)) {
			return;
		}
		if (shareListener != null) {
			shareListener.shareFail();
		}
	}
}
