/*
 * Sends only the content link, as plain text, to a single fixed app package. send first checks
 * that the package can take the intent and otherwise shows a toast and stops, so startShareIntent
 * is reached only when a target exists.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

/**
 * Shares the link through the Facebook app; without the app the person is told to install it.
 */
public class FaceBook extends IShare {
	/**
	 * The share intent is pinned to this package; changing it changes which installed app receives
	 * the link.
	 */
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	public FaceBook(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_FACEBOOK;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.facebook_plat);
	}

	@Override
	public void send(Bundle data) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(FACEBOOK_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, data.getString("content_url"));
		// resolveActivity returns null when no activity in that package accepts ACTION_SEND with
		// text/plain, which covers both a missing install and one that cannot take the intent.
		if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
			showToast(R.string.install_facebook_client, 100);
			return;
		}
		ShareUtils.startShareIntent(mActivity, this, intent);
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_FACEBOOK);
	}
}
