/*
 * Shows an empty module container at once, and on a fresh start only, fills it with the main
 * module after the privacy callback. The action bar's right click opens the user center for the
 * main module sign, since this screen has no sign from an Intent.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;

import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The launcher: the first-launch privacy agreement, then the main module (main.json "mainModule")
 * the way ModuleActivity shows a module.
 */
public class MainActivity extends BaseFragmentActivity implements HomeEvent {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container must exist before showModule, which replaces the fragment inside
		// R.id.module_content.
		setContentView(ModuleActivity.createContent(this));
		// On recreation the fragment manager restores the module fragment, so showing it again
		// would stack a second one.
		if (savedInstanceState == null) {
			PrivacyPolicyUtil.showPrivacyPolicy(this, new PrivacyPolicyUtil.AgreeListener() {
				@Override
				public void next() {
					// The agreement callback can arrive after the activity has begun finishing,
					// and then nothing is shown.
					if (!isFinishing()) {
						ModuleActivity.showModule(MainActivity.this, Variable.MainModuleSign, null);
						// Runs only after the module is shown, using the local database and the
						// shared preferences.
						CacheUtil.showClearCacheDialog(Util.getFinalDb(), MainActivity.this, SharedPreferenceService.getInstance(MainActivity.this));
						PushUtil.mxuCheckPush(MainActivity.this);
					}
				}
			});
		}
	}

	/**
	 * The main page is home already.
	 */
	@Override
	public void toHome() {
	}

	@Override
	public void rightClick() {
		Go2Util.goUserCenterActivity(this, Variable.MainModuleSign);
	}
}
