/*
 * Shares to WeChat Moments. It extends WeiXin and reuses bmpToByteArray and buildTransaction, but
 * has its own send that uses a timeline scene. The image is found in the same order as in WeiXin.
 * If the bundle's "mxushare_bean" is a ShareBean with a mini-program picture, an image message is
 * sent at once. Otherwise it builds an image-only or web-page message, with a 100x100 scaled
 * thumbnail when there is a bitmap.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.Map;

public class WeiXinMoments extends WeiXin {

	/**
	 * This field hides WeiXin's scene. This class's send reads it, while code in WeiXin still sees
	 * the session scene.
	 */
	int scene = SendMessageToWX.Req.WXSceneTimeline;

	public WeiXinMoments(Activity activity) {
		super(activity);
		isFinish = true;
	}

	public WeiXinMoments(Activity activity, boolean isFinish) {
		super(activity);
		this.isFinish = isFinish;
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_WEIXINTIMELINE;
	}

	@Override
	public String getName() {
		return getString(R.string.wxmonent_plat);
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_WEIXINTIMELINE);
	}

	@Override
	public void send(Bundle bundle) {
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID);
		api.registerApp(ShareVariable.WEIXIN_APP_ID);
		if (!api.isWXAppInstalled()) {
			showToast(R.string.install_wx_client, 100);
			if (isFinish) {
				finishActivity();
			}
			return;
		}

		try {
			Bitmap bitmap = ImageUtils.bytes2Bitmap(bundle.getByteArray("bitmap"));
			if (bitmap == null) {
				if (!TextUtils.isEmpty(bundle.getString("pic_path"))) {
					bitmap = BitmapFactory.decodeFile(bundle.getString("pic_path"));
				} else {
					int img_res = bundle.getInt("img_res");
					if (img_res == 0) {
						img_res = ShareVariable.APP_LOGO;
					}
					bitmap = ImageUtils.getBitMapFromResource(mActivity, img_res);
				}
			}

			// 有小程序图片时以图片形式分享，失败则按普通方式继续
			try {
				Serializable serializable = bundle.getSerializable("mxushare_bean");
				if (serializable != null && serializable instanceof ShareBean) {
					ShareBean shareBean = (ShareBean) serializable;
					// Only the presence of the mini-program picture is checked. The image sent is
					// the bitmap found above, or the app logo if there is none.
					if (!TextUtils.isEmpty(shareBean.getSmallprogram_pic())){
						if (bitmap == null) {
							bitmap = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
						}
						WXImageObject wxImageObject = new WXImageObject(bitmap);
						WXMediaMessage msg = new WXMediaMessage(wxImageObject);
						msg.thumbData = bmpToByteArray(bitmap, false, IMAGE_SIZE);
						msg.mediaObject = wxImageObject;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("img");
						req.message = msg;
						req.scene = scene;
						api.sendReq(req);
						return;
					}
				}
			} catch (Exception e) {
			}

			WXMediaMessage msg;
			boolean only_image = bundle.getBoolean("only_image", false);
			// Image-only messages carry no title and no description.
			if (only_image) {
				WXImageObject wxImageObject = new WXImageObject(bitmap);
				msg = new WXMediaMessage();
				msg.mediaObject = wxImageObject;
			} else {
				WXWebpageObject wxWebpageObject = new WXWebpageObject();
				wxWebpageObject.webpageUrl = bundle.getString("content_url");
				msg = new WXMediaMessage(wxWebpageObject);
				msg.description = getDescription(bundle.getString("content"));
				msg.title = getTitle(bundle.getString("title"));
			}
			// Scaled to 100x100 for the thumbnail. The source is then recycled (unless it is the
			// thumbnail itself), so it must not be used after this point.
			Bitmap thumb = null;
			if (bitmap != null) {
				thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
				if (thumb != bitmap) {
					bitmap.recycle();
				}
			}
			if (thumb != null) {
				msg.thumbData = bmpToByteArray(thumb, false, IMAGE_SIZE);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The "img" prefix is used only for image-only shares that have a picture path. All
			// other shares use "webpage", including image-only shares built from bytes or a
			// resource.
			if (only_image && !TextUtils.isEmpty(bundle.getString("pic_path"))) {
				req.transaction = buildTransaction("img");
			}else {
				req.transaction = buildTransaction("webpage");
			}
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
		} catch (Exception e) {
			// Any exception is only logged, and nothing is reported to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * These are private copies of WeiXin's helpers, with the same limits of 1024 characters for
	 * content and 512 for titles, because the originals are private to WeiXin.
	 */
	private String getDescription(String content) {
		if (!TextUtils.isEmpty(content) && content.length() > 1024) {
			return content.substring(0, 1024);
		}
		return content;
	}

	private String getTitle(String title) {
		if (!TextUtils.isEmpty(title) && title.length() > 512) {
			return title.substring(0, 512);
		}
		return title;
	}
}
