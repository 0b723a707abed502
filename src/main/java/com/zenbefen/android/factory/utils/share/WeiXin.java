/*
 * Shares to a WeChat chat session through WXAPI. send checks that the client is installed and
 * finds one bitmap. It then sends one of three messages: a mini-program card when "miniProgram_id"
 * is set, an image when "wx_share_is_bitmap" is "1", and a web page otherwise. bmpToByteArray
 * shrinks thumbnails to fit a byte limit, and getTitle and getDescription cut over-long text.
 * WeiXinMoments reuses the compression and transaction helpers with a timeline scene. No
 * ShareListener method is called here.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class WeiXin extends IShare {
	/**
	 * Fields are not overridden, so this class's send always reads this session scene;
	 * WeiXinMoments declares its own field and reads it in its own send.
	 */
	int scene = SendMessageToWX.Req.WXSceneSession;

	int bitmapWidth = 100;
	int bitmapHeight = 100;
	/**
	 * Controls whether finishActivity runs when the client is missing; the one-argument
	 * constructor sets it to true.
	 */
	boolean isFinish = false;

	/**
	 * These are the byte limits passed to bmpToByteArray: 32768 for image and web-page thumbnails,
	 * 12800 for mini-program thumbnails.
	 */
	public static final int IMAGE_SIZE = 32768;
	public static final int MINIPROGRAM_IMAGE_SIZE = 12800;

	public WeiXin(Activity activity) {
		super(activity);
		isFinish = true;
	}

	public WeiXin(Activity activity, boolean isFinish) {
		super(activity);
		this.isFinish = isFinish;
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_WEIXINFRIEND;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.wxchat_plat);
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
			// The image is found in this order: bundle bytes, then "pic_path", then "img_res",
			// then the app logo when "img_res" is 0. If the file cannot be decoded, bitmap stays
			// null.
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

			String wx_share_is_bitmap = bundle.getString("wx_share_is_bitmap");
			if (!TextUtils.isEmpty(bundle.getString("miniProgram_id"))) {
				WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
				miniProgramObj.webpageUrl = bundle.getString("content_url");
				miniProgramObj.userName = bundle.getString("miniProgram_id");
				miniProgramObj.path = bundle.getString("miniProgram_path");
				WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
				msg.title = getTitle(bundle.getString("title"));
				msg.description = getDescription(bundle.getString("content"));
				if (bitmap != null) {
					msg.thumbData = bmpToByteArray(bitmap, false, MINIPROGRAM_IMAGE_SIZE);
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = scene;
				api.sendReq(req);
			} else if (TextUtils.equals("1", wx_share_is_bitmap)) {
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
			} else {
				WXWebpageObject wxWebpageObject = new WXWebpageObject();
				wxWebpageObject.webpageUrl = bundle.getString("content_url");
				WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);

				msg.description = getDescription(bundle.getString("content"));
				msg.title = getTitle(bundle.getString("title"));
				if (bitmap != null) {
					msg.thumbData = bmpToByteArray(bitmap, false, IMAGE_SIZE);
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction prefix is "img" when a picture path was given and "webpage"
				// otherwise; the message itself is a web page either way.
				if (!TextUtils.isEmpty(bundle.getString("pic_path"))) {
					req.transaction = buildTransaction("img");
				}else {
					req.transaction = buildTransaction("webpage");
				}
				req.message = msg;
				req.scene = scene;
				api.sendReq(req);
			}
		} catch (Exception e) {
			// Any exception is only logged, and the caller gets no failure signal.
			e.printStackTrace();
		}
	}

	/**
	 * Text longer than 1024 characters is cut to its first 1024; null, empty or shorter text is
	 * returned as it is.
	 */
	private String getDescription(String content) {
		if (!TextUtils.isEmpty(content) && content.length() > 1024) {
			return content.substring(0, 1024);
		}
		return content;
	}

	/**
	 * Same rule as getDescription, with a 512-character limit.
	 */
	private String getTitle(String title) {
		if (!TextUtils.isEmpty(title) && title.length() > 512) {
			return title.substring(0, 512);
		}
		return title;
	}

	/**
	 * Lowers JPEG quality in steps of 10 until the output fits maxLength. Example: 100, 90, ...
	 * 10, then halve width and height and start again from 100.
	 */
	protected byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int maxLength) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

		Bitmap resultBmp = bmp;
		int quality = 100;
		// The length check comes before each new pass, so a pass that fits ends the loop. The pass
		// at quality 100 runs twice before the quality drops: 100, 100, 90, and so on down to 10.
		while (output.toByteArray().length > maxLength) {
			output.reset(); // 清空output
			resultBmp.compress(Bitmap.CompressFormat.JPEG, quality, output);// 按quality压缩，把压缩后的数据存放到output中
			if (quality > 10) {
				quality -= 10;
			} else if (quality <= 10) {
				// 质量降到最低仍超限时，尺寸减半后从最高质量重新压缩
				Matrix matrix = new Matrix();
				matrix.setScale(0.5f, 0.5f);
				// Each halving makes a new bitmap. needRecycle recycles only the final resultBmp,
				// which is the input itself if no halving happened.
				resultBmp = Bitmap.createBitmap(resultBmp, 0, 0, resultBmp.getWidth(), resultBmp.getHeight(), matrix, true);
				quality = 100;
			}
		}

		if (needRecycle) {
			resultBmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	protected String buildTransaction(String type) {
		// Adds the current time in milliseconds after the type, for example "img" followed by the
		// timestamp, so transactions differ from one millisecond to the next.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_WEIXINFRIEND);
	}
}
