/*
 * Base class for each share target. A subclass keeps the Activity it was built with, builds its
 * own platform request in send from a Bundle, and reports back through the ShareListener the
 * caller sets. The display name comes from getFuncName, which uses a name set with setPlatName in
 * place of the subclass's getName. The string and toast helpers all go through the stored
 * Activity, so it must be non-null.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.CompShareXXActivity;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

public abstract class IShare {
	protected Activity mActivity;
	/**
	 * Null until setShareListener is called.
	 */
	protected ShareListener shareListener;

	protected String platName;

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public IShare(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public interface AuthListener {
		void onComplete();

		void onFail();

		void onCancel();
	}

	public interface ShareListener {
		void startShare();

		void shareSuccess();

		void shareFail();
	}

	public ShareListener getShareListener() {
		return shareListener;
	}

	public abstract void auth(AuthListener authListener, boolean isLogin);

	public abstract String getName();

	public String getPlatSign() {
		return "default";
	}

	public void setPlatName(String platName) {
		this.platName = platName;
	}

	/**
	 * A name set with setPlatName is used only if it has text; null or empty falls back to
	 * getName.
	 */
	public String getFuncName(){
		if(TextUtils.isEmpty(platName)){
			return getName();
		}
		return platName;
	}

	public abstract void send(Bundle data);

	/**
	 * The Activity is finished only when it is one of the two share screens, and any other host
	 * Activity stays open.
	 */
	public void finishActivity() {
		if (mActivity instanceof CompShareBaseActivity || mActivity instanceof CompShareXXActivity) {
			mActivity.finish();
		}
	}

	protected String getString(int id) {
		return mActivity.getString(id);
	}

	/**
	 * The overloads without a type argument pass 0 as the type.
	 */
	public void showToast(String msg, int time) {
		CustomToast.showToast(mActivity, msg, 0, time);
	}

	public void showToast(String msg, int type, int duration) {
		CustomToast.showToast(mActivity, msg, type, duration);
	}

	public void showToast(int msgId, int duration) {
		CustomToast.showToast(mActivity, msgId, 0, duration);
	}

	public void showToast(int msgId, int type, int duration) {
		CustomToast.showToast(mActivity, msgId, type, duration);
	}

	public abstract int getIcon(Map<String, Integer> shareIcons);
}
