package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.util.Map;

/**
 * Shares the picture itself (bitmap bytes, pic_path or img_res, else the app logo): it is put in the
 * gallery and handed to the system share chooser.
 */
public class PicShare extends IShare {

	public PicShare(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_PICTURE;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.picture_plat);
	}

	@Override
	public void send(Bundle data) {
		String uri = null;
		try {
			Bitmap bitmap = ImageUtils.bytes2Bitmap(data.getByteArray("bitmap"));
			// Each later source is tried only while the bitmap is still null, so bitmap bytes beat
			// pic_path, which beats img_res.
			if (bitmap == null && !TextUtils.isEmpty(data.getString("pic_path"))) {
				bitmap = BitmapFactory.decodeFile(data.getString("pic_path"));
			}
			if (bitmap == null) {
				// getInt gives 0 when img_res is absent, and 0 is treated as no resource, which
				// falls back to APP_LOGO.
				int img_res = data.getInt("img_res");
				bitmap = ImageUtils.getBitMapFromResource(mActivity, img_res != 0 ? img_res : ShareVariable.APP_LOGO);
			}
			if (bitmap != null) {
				uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, data.getString("title"), data.getString("content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (uri == null) {
			if (shareListener != null) {
				shareListener.shareFail();
			} else {
				showToast(R.string.share_fail, 101);
			}
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
		ShareUtils.startShareIntent(mActivity, this, Intent.createChooser(intent, getName()));
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_PICTURE);
	}
}
