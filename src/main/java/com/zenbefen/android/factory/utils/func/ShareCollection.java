package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Collects the shared item, or uncollects it when the sheet was opened with share_collect_state "1":
 * the opener hears (sign, "share_list_action_collect", Bundle{id, currentPosition, share_collect_state})
 * with the state the sheet was opened with as a boolean (true: collected, so the opener removes it).
 */
public class ShareCollection extends IShare {
	public static final String ACTION_COLLECT = "share_list_action_collect";
	private String id;

	public ShareCollection(Activity activity, String id) {
		super(activity);
		this.id = id;
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_COLLECTION;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.share_function_collection);
	}

	@Override
	public void send(Bundle data) {
		Bundle collect = new Bundle();
		collect.putString("id", id);
		collect.putInt("currentPosition", data.getInt("currentPosition"));
		collect.putBoolean("share_collect_state", TextUtils.equals("1", data.getString("share_collect_state")));
		EventUtil.getInstance().post(data.getString("sign"), ACTION_COLLECT, collect);
		finishActivity();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_COLLECTION);
	}
}
