/*
 * Opens a report page for the shared content. send copies three id fields from the share bundle
 * into a fresh extra bundle, navigates to the link held in newReportLink, then closes the share
 * screen.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

/**
 * Opens the configured report link (newReportLink) with the ids of the shared content.
 */
public class NewReport extends IShare {

	public NewReport(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_NEW_REPORT;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.share_function_new_report);
	}

	@Override
	public void send(Bundle data) {
		// Only these ids travel to the report page; the title, text and link of the share bundle
		// are left out, and a missing id is passed on as null.
		Bundle extra = new Bundle();
		extra.putString("app_uniqueid", data.getString("app_uniqueid"));
		extra.putString("mod_uniqueid", data.getString("mod_uniqueid"));
		extra.putString("content_id", data.getString("content_id"));
		Go2Util.goTo(mActivity, data.getString("newReportLink"), "", "", extra);
		finishActivity();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_NEW_REPORT);
	}
}
