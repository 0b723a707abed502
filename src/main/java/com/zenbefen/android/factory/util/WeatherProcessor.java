/*
 * Keeps the user's weather cities in shared preferences and fetches weather, reporting to a
 * caller's Handler. One preference file holds a single comma-separated list of all cities. The
 * other maps each chosen city name to its last update time in milliseconds. The fetch methods post
 * SUCCESS with cached data, NEW with freshly parsed data, or FAIL with a message string. Each raw
 * response is cached in FinalDb under the unencoded request URL.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.json.BaseJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.security.EncodeUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class WeatherProcessor {

	/**
	 * Handler message codes: SUCCESS carries cached data, NEW carries fresh data and FAIL carries
	 * a message string.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIL = 2;
	public static final int NEW = 3;

	private SharedPreferences getPres() {
		return BaseApplication.getInstance().getSharedPreferences("weather",
				Context.MODE_PRIVATE);
	}

	private SharedPreferences getCityNamePres() {
		return BaseApplication.getInstance().getSharedPreferences("citiyname",
				Context.MODE_PRIVATE);
	}

	/**
	 * Spaces are stripped before splitting, so "a, b" yields ["a","b"], "a" yields ["a"], and a
	 * missing or empty value yields an empty list.
	 */
	public List<String> getAllCities() {
		String cities;
		try {
			cities = getCityNamePres().getString("cities", "");
			cities = cities.replace(" ", "");
			if (cities.length() > 0) {
				if (cities.contains(",")) {
					return new ArrayList<>(Arrays.asList(cities.split(",")));
				} else {
					return new ArrayList<>(Arrays.asList(cities));
				}

			} else {
				return new ArrayList<>();
			}
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	/**
	 * Clears the whole city-name file before writing, so value replaces the entire list. Returns 1
	 * if the commit succeeds, otherwise 0.
	 */
	public int addAllCities(String value) {
		SharedPreferences mgr = getCityNamePres();
		mgr.edit().clear().commit();
		String s = mgr.getString("cities", "");
		System.out.println(s);
		if (mgr.edit().putString("cities", value).commit())
			return 1;
		else
			return 0;
	}

	/**
	 * The chosen cities are the keys of the update-time file; their order is whatever the returned
	 * map gives.
	 */
	public List<String> getCustomerCities() {
		try {
			SharedPreferences mgr = getPres();
			return new ArrayList<String>(mgr.getAll().keySet());
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	public int delCity(String name) {
		SharedPreferences mgr = getPres();
		// Refuses, returning -1, when one or no city remains, so at least one is kept. With {A,B},
		// removing A gives 1 and then removing B gives -1. A name that is not present still
		// returns 1 if the commit succeeds.
		if (mgr.getAll().size() <= 1) {
			return -1;
		}
		if (mgr.edit().remove(name).commit())
			return 1;
		else
			return 0;
	}

	public int addCity(String name) {
		SharedPreferences mgr = getPres();
		// A city already present returns -1. New cities get update time 0, which forces a network
		// fetch on the first getWeatherInfo call.
		if (mgr.contains(name)) {
			return -1;
		}
		if (mgr.edit().putLong(name, 0).commit())
			return 1;
		else
			return 0;
	}

	/**
	 * Returns 0 for unknown cities, the same value addCity stores for a city never fetched.
	 */
	public long getUpdateTime(String name) {
		SharedPreferences mgr = getPres();
		return mgr.getLong(name, 0);
	}

	public void setUpdateTime(String name, long time) {
		SharedPreferences mgr = getPres();
		mgr.edit().putLong(name, time).commit();
	}

	/**
	 * The city is URL-encoded for the request, but the cache key uses the raw name, matching the
	 * lookup in getWeatherInfo. NEW is posted before saving, and a parse failure posts FAIL.
	 */
	public void getWeather(final Context context, final String city, final Handler handler) {
		try {
			String weatheUrl = ConfigureUtils.getWeatherUrl(URLEncoder.encode(city, "UTF-8"));
			DataRequestUtil.getInstance(BaseApplication.getInstance()).request(weatheUrl, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					List<WeatherBean> weatherBeans = null;
					try {
						weatherBeans = BaseJsonUtil.getWeatherList(response);
						handler.obtainMessage(NEW, weatherBeans).sendToTarget();
						Util.save(Util.getFinalDb(), DBListBean.class, response, ConfigureUtils.getWeatherUrl(city));
					} catch (Exception e) {
						e.printStackTrace();
						handler.obtainMessage(FAIL, Util.getString(R.string.no_get_weatherinfo) + "\uff0c" + Util.getString(R.string.try_again)).sendToTarget();
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String msg) {
					handler.obtainMessage(FAIL, Util.getString(R.string.net_breakdown) + "\uff0c" + Util.getString(R.string.try_later)).sendToTarget();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getCloudWeather(final Context context, final String city, final Handler handler) {
		try {
			// An empty city returns without posting anything, so the handler waits in vain.
			if (TextUtils.isEmpty(city)) {
				return;
			}
			String weatheUrl = ConfigureUtils.getWeatherCloudUrl(EncodeUtils.urlEncode(city));
			DataRequestUtil.getInstance(BaseApplication.getInstance()).request(weatheUrl, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					WeatherCloudBean weatherBean = null;
					try {
						weatherBean = BaseJsonUtil.getWeatherCloudBean(response);
						handler.obtainMessage(NEW, weatherBean).sendToTarget();
						Util.save(Util.getFinalDb(), DBListBean.class, response, ConfigureUtils.getWeatherCloudUrl(city));
					} catch (Exception e) {
						e.printStackTrace();
						handler.obtainMessage(FAIL, Util.getString(R.string.no_get_weatherinfo) + "\uff0c" + Util.getString(R.string.try_again)).sendToTarget();
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String msg) {
					handler.obtainMessage(FAIL, Util.getString(R.string.net_breakdown) + "\uff0c" + Util.getString(R.string.try_later)).sendToTarget();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the same request, parse, post and cache steps as getWeather(Context, String, Handler),
	 * for the same URL.
	 */
	public void getCloudServicesWeather(final Context context, final String city, final Handler handler) {
		try {
			String weatheUrl = ConfigureUtils.getWeatherUrl(URLEncoder.encode(city, "UTF-8"));
			DataRequestUtil.getInstance(BaseApplication.getInstance()).request(weatheUrl, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					List<WeatherBean> weatherBeans = null;
					try {
						weatherBeans = BaseJsonUtil.getWeatherList(response);
						handler.obtainMessage(NEW, weatherBeans).sendToTarget();
						Util.save(Util.getFinalDb(), DBListBean.class, response, ConfigureUtils.getWeatherUrl(city));
					} catch (Exception e) {
						e.printStackTrace();
						handler.obtainMessage(FAIL, Util.getString(R.string.no_get_weatherinfo) + "\uff0c" + Util.getString(R.string.try_again)).sendToTarget();
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String msg) {
					handler.obtainMessage(FAIL, Util.getString(R.string.net_breakdown) + "\uff0c" + Util.getString(R.string.try_later)).sendToTarget();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends cached weather first, then refreshes from the network if the
	 * last update is older than one hour or has never happened.
	 */
	public void getWeatherInfo(final FinalDb db, final String cityName, final Handler handler) {
		// Example: with updateTime 0 the city was never fetched, so a fetch runs. With a last
		// update 30 minutes ago, 1,800,000 ms is not above 3,600,000 ms, so only the cached data
		// is posted.
		long updateTime = getUpdateTime(cityName);
		final String weatherUrl = ConfigureUtils.getWeatherUrl(cityName);

		try {
			DBListBean bean = (DBListBean) Util.find(db, DBListBean.class, weatherUrl);
			if (bean != null) {
				handler.obtainMessage(SUCCESS, BaseJsonUtil.getWeatherList(bean.getData())).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		if ((System.currentTimeMillis() - updateTime) > (1 * 60 * 60 * 1000) || updateTime == 0) {
			try {
				DataRequestUtil.getInstance(BaseApplication.getInstance()).request(ConfigureUtils.getWeatherUrl(URLEncoder.encode(cityName, "UTF-8")), new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						List<WeatherBean> weatherBeans = null;
						try {
							weatherBeans = BaseJsonUtil.getWeatherList(response);
							// The update time is stored only after a successful parse, so a failed
							// fetch is retried on the next call.
							setUpdateTime(cityName, System.currentTimeMillis());
							handler.obtainMessage(NEW, weatherBeans).sendToTarget();
							Util.save(db, DBListBean.class, response, ConfigureUtils.getWeatherUrl(cityName));
						} catch (Exception e) {
							e.printStackTrace();
							handler.obtainMessage(FAIL, Util.getString(R.string.no_get_weatherinfo) + "\uff0c" + Util.getString(R.string.try_again)).sendToTarget();
						}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String msg) {
						handler.obtainMessage(FAIL, Util.getString(R.string.unable_get_weatherInfo)).sendToTarget();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * Uses Variable.CITY_NAME as the city; the same default applies in getCloudWeather(Context,
	 * Handler).
	 */
	public void getWeather(Context context, Handler handler) {
		getWeather(context, Variable.CITY_NAME, handler);
	}

	public void getCloudWeather(Context context, Handler handler) {
		getCloudWeather(context, Variable.CITY_NAME, handler);
	}

}
