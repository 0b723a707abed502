/*
 * Copies the item's link to the clipboard. send builds a plain-text clip labelled with the title,
 * confirms with a toast and closes the share screen, while the other methods give the sheet its
 * sign, label and icon.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

/**
 * Copies the share link (content_url) to the clipboard.
 */
public class CopyLink extends IShare {

	public CopyLink(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_COPYLINK;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.share_function_copylink);
	}

	@Override
	public void send(Bundle data) {
		ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Either key may be missing from the bundle, and getString then yields null for the label
		// or for the copied text.
		clipboard.setPrimaryClip(ClipData.newPlainText(data.getString("title"), data.getString("content_url")));
		showToast(R.string.share_copylink_success, 0);
		finishActivity();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		Integer icon = shareIcons.get(SharePlatform.SHARE_COPYLINK);
		// An icon the host supplies under SHARE_COPYLINK takes precedence; when the map has none,
		// the module's own drawable is used, so this entry works without being in the map.
		return icon != null ? icon : R.drawable.share_common_copylink;
	}
}
