/*
 * Opens the module's own report page for one item. send builds a link from the bundle's sign, the
 * page name CompReportStyle1 and the item id, navigates there, then closes the share screen.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;

import java.util.HashMap;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

/**
 * Opens the report page of the module (sign/CompReportStyle1) for the shared content id.
 */
public class Report extends IShare {

	public Report(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_REPORT;
	}

	@Override
	public void auth(AuthListener authListener, boolean isLogin) {
	}

	@Override
	public String getName() {
		return getString(R.string.share_function_report);
	}

	@Override
	public void send(Bundle data) {
		Map<String, String> params = new HashMap<>();
		// This reads the key "id", whereas NewReport reads content_id; a bundle lacking "id" puts
		// a null id into the parameters.
		params.put("id", data.getString("id"));
		Go2Util.goTo(mActivity, Go2Util.join(data.getString("sign"), "CompReportStyle1", params), "", "", null);
		finishActivity();
	}

	@Override
	public int getIcon(Map<String, Integer> shareIcons) {
		return shareIcons.get(SharePlatform.SHARE_REPORT);
	}
}
