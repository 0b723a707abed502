/*
 * Lets the reader pick a text size in a single-choice dialog. The current index comes from
 * SharedPreferenceService; a tap stores the new index, posts it under the bundle's sign, and
 * closes both the dialog and the share screen. Closing the dialog without a tap leaves the
 * preference unchanged and the share screen open.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * Chooses the text size (small, standard, large, extra large): the choice is saved under
 * "font_size" and the opener hears (sign, "share_action_font_size", the chosen index).
 */
public class Font extends IShare {
	public static final String FONT_SIZE = "font_size";
	public static final String ACTION_FONT_SIZE = "share_action_font_size";

	public Font(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_FONT;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.share_function_font);
	}

	@Override
	public void send(final Bundle data) {
		final SharedPreferenceService preferences = SharedPreferenceService.getInstance(mActivity);
		new AlertDialog.Builder(mActivity)
				.setTitle(getName())
				.setSingleChoiceItems(mActivity.getResources().getStringArray(R.array.share_font_sizes),
						preferences.get(FONT_SIZE, 1), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The index is saved before the event is posted, so a listener
								// that rereads FONT_SIZE sees the new value.
								preferences.put(FONT_SIZE, which);
								EventUtil.getInstance().post(data.getString("sign"), ACTION_FONT_SIZE, which);
								dialog.dismiss();
								finishActivity();
							}
						})
				.show();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_FONT);
	}
}
