/*
 * Fetches weather, a news list and constellation data, and hands each outcome to the view given at
 * construction. Each method passes its URL to the supplied DataRequestUtil with a success listener
 * and an error listener. The success listener parses the response text with WeatherJsonUtil. A
 * null parse result is reported as a failure with the localized data_null message, and each
 * callback makes one success or failure call on the view.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.WeatherJsonUtil;
import com.zenbefen.android.factory.views.IWeatherView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

public class WeatherModel implements IWeatherModel {

	/**
	 * Receives every result and failure from the callbacks below; it is set only by the
	 * constructor.
	 */
	private IWeatherView iWeatherView;

	public WeatherModel(IWeatherView iWeatherView) {
		super();
		this.iWeatherView = iWeatherView;
	}

	@Override
	public void getWeather(String url, final Context mContext, DataRequestUtil util) {
		util.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				WeatherStye1Bean bean = WeatherJsonUtil.getWeather(result);
				if (bean == null) {
					iWeatherView.onWeatherFail(mContext.getString(R.string.data_null));
				} else {
					iWeatherView.onWeatherSuccess(bean);
				}

			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String result) {
				iWeatherView.onWeatherFail(result);
			}
		});
	}

	@Override
	public void getNewsBeanList(String url, DataRequestUtil util, final Context mContext, final FinalDb fdb) {
		util.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				// The database handle and the literal 0 go to the parser as given. Only a null
				// list counts as failure, so an empty list still reaches onNewsSuccess.
				ArrayList<NewsBean> newsBeanList = WeatherJsonUtil.getNewsBeanList(fdb, result, 0);
				if (newsBeanList == null) {
					iWeatherView.onNewsFail(mContext.getString(R.string.data_null));
				} else {
					iWeatherView.onNewsSuccess(newsBeanList);
				}

			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String result) {
				iWeatherView.onNewsFail(result);
			}
		});
	}

	@Override
	public void getConstellation(String url, final Context mContext, DataRequestUtil util) {
		util.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				WeatherConsBean bean = WeatherJsonUtil.getConstellation(result);
				if (bean == null) {
					iWeatherView.onConstellationFail(mContext.getString(R.string.data_null));
				} else {
					iWeatherView.onConstellationSuccess(bean);
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String result) {
				// Network errors pass the listener's text straight to the view, unlike parse
				// failures, which use the data_null resource.
				iWeatherView.onConstellationFail(result);
			}
		});
	}

}
