package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.PushType;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.file.FileHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application: loads the config (assets/android/main.json) into ConfigureUtils and Variable,
 * sets the app's common request headers and request monitoring, and keeps the started activities
 * (top activity, finishing them all when the process ends).
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;
	private final List<Activity> activities = new CopyOnWriteArrayList<>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// the resumed activity is the top one
				activities.remove(activity);
				activities.add(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}
		});
		initConfig();
		CrashHandler.getInstance().init(this);
		PushUtil.initPush();
		ShareCommonUtil.init();
		DataRequestUtil dataRequestUtil = DataRequestUtil.getInstance(this);
		dataRequestUtil.addCommonConfigers();
		dataRequestUtil.initMonitorReport();
	}

	/**
	 * main.json: the whole file is config_map, its "api" the global api_map; the modules listed
	 * under "apps" (signs) make the multi-app map.
	 */
	private void initConfig() {
		String content = FileHelper.readAssetFile(this, "android/main.json");
		ConfigureUtils.config_map = ConfigureUtils.toMap(ConfigureUtils.decodeJosn(content));
		ConfigureUtils.api_map = ConfigureUtils.toMap(ConfigureUtils.config_map.get("api"));
		ConfigureUtils.mAppMap.clear();
		try {
			JSONArray apps = new JSONArray(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "apps", "[]"));
			for (int i = 0; i < apps.length(); i++) {
				ConfigureUtils.mAppMap.put(apps.getString(i), ConfigureUtils.getModuleData(apps.getString(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Variable.MainModuleSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "mainModule", "");
		Variable.APP_NAME = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", "");
		Variable.ANDROID_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/m2oApiKey/android_appid", "");
		Variable.ANDROID_KEY = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/m2oApiKey/android_appkey", "");
		Variable.CITY_NAME = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cityName", "");
		Variable.PUSH_TYPE = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/pushType", PushType.getui.name());
		Variable.STATCOLLECT_DOMAIN = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/statcollect_domain", "");
		Variable.PACKAGE_NAME = getPackageName();
		Variable.APP_VERSION_NAME = Util.getVersionName(this);
	}

	/**
	 * The running activities, the one last resumed at the end.
	 */
	public List<Activity> getActivities() {
		return new ArrayList<>(activities);
	}

	/**
	 * The activity last resumed, null when none is running.
	 */
	public Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/**
	 * Ends the app: finishes every activity (activity among them) and the process.
	 */
	public void killProcess(Activity activity) {
		for (Activity each : new ArrayList<>(activities)) {
			each.finish();
		}
		if (activity != null) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
