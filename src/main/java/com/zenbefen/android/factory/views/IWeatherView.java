/*
 * Callbacks a weather model makes into its screen, with one success and one failure method for
 * each of three requests: weather, news and constellation.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;

import java.util.ArrayList;

/**
 * The weather screen as its model sees it.
 */
public interface IWeatherView {

	void onWeatherSuccess(WeatherStye1Bean bean);

	void onWeatherFail(String msg);

	void onNewsSuccess(ArrayList<NewsBean> list);

	void onNewsFail(String msg);

	void onConstellationSuccess(WeatherConsBean bean);

	void onConstellationFail(String msg);
}
