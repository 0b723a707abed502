package com.zenbefen.android.factory.model;

import android.content.Context;

import com.zenbefen.android.factory.util.DataRequestUtil;

import net.tsz.afinal.db.FinalDb;

/**
 * Data of the weather screen: weather, news list and constellation, each from a url the caller
 * gives.
 */
public interface IWeatherModel {

	void getWeather(String url, Context mContext, DataRequestUtil util);

	void getNewsBeanList(String url, DataRequestUtil util, Context mContext, FinalDb fdb);

	void getConstellation(String url, Context mContext, DataRequestUtil util);
}
