/*
 * Shares by text message. send opens an smsto: intent with no number, puts the text composed by
 * ShareUtils.getContent into the sms_body extra, and passes the intent to
 * ShareUtils.startShareIntent.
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
 * Shares the text and link by SMS.
 */
public class Message extends IShare {

	public Message(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_MESSAGE;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.message_plat);
	}

	@Override
	public void send(Bundle data) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// Messaging apps read the prefilled text from the sms_body extra rather than EXTRA_TEXT,
		// so the composed content goes under that key.
		intent.putExtra("sms_body", ShareUtils.getContent(mActivity, data.getString("title"), data.getString("content"), data.getString("content_url")));
		ShareUtils.startShareIntent(mActivity, this, intent);
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_MESSAGE);
	}
}
