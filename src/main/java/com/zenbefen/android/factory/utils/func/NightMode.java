/*
 * Toggles night mode for the opening screen. The bundle's news_change_nightmode holds the current
 * state; send posts its negation under the bundle's sign and closes the share screen.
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
 * Switches night mode: the opener hears (sign, "share_action_night_mode", the new state).
 */
public class NightMode extends IShare {
	public static final String ACTION_NIGHT_MODE = "share_action_night_mode";

	public NightMode(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_NIGNTMODE;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.share_function_night);
	}

	@Override
	public void send(Bundle data) {
		// getBoolean yields false when the key is absent, so a bundle without it always asks for
		// night mode to be switched on (true).
		boolean nightMode = !data.getBoolean("news_change_nightmode");
		EventUtil.getInstance().post(data.getString("sign"), ACTION_NIGHT_MODE, nightMode);
		finishActivity();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_NIGNTMODE);
	}
}
