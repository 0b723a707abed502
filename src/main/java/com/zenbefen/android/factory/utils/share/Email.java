/*
 * Shares by mail. send builds a mailto: intent whose body is composed by ShareUtils.getContent
 * from the title, text and link, then passes it to ShareUtils.startShareIntent, which also
 * receives this sheet entry.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

/**
 * Shares by e-mail: the title as subject, the text and link as body.
 */
public class Email extends IShare {

	public Email(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_EMAIL;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.email_plat);
	}

	@Override
	public void send(Bundle data) {
		// ACTION_SENDTO with a bare mailto: URI limits the targets to apps that handle mail, and
		// leaves the recipient for the person to fill in.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, data.getString("title"));
		intent.putExtra(Intent.EXTRA_TEXT, ShareUtils.getContent(mActivity, data.getString("title"), data.getString("content"), data.getString("content_url")));
		ShareUtils.startShareIntent(mActivity, this, intent);
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_EMAIL);
	}
}
