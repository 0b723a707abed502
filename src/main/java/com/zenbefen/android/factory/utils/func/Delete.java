/*
 * Asks the opening screen to delete the shared item. send posts an event keyed by the bundle's
 * sign, with ACTION_DELETE and the whole bundle, then closes the share screen; nothing is removed
 * here.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.library.EventUtil;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

/**
 * Deletes the shared item: the opener hears (sign, "share_action_delete", the share bundle).
 */
public class Delete extends IShare {
	/**
	 * Listeners compare against this action name to tell a delete apart from the other events
	 * posted under the same sign.
	 */
	public static final String ACTION_DELETE = "share_action_delete";

	public Delete(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_DELETE;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.share_function_delete);
	}

	@Override
	public void send(Bundle data) {
		EventUtil.getInstance().post(data.getString("sign"), ACTION_DELETE, data);
		finishActivity();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_DELETE);
	}
}
