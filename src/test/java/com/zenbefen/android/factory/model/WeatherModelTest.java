/*
 * Runs WeatherModel against an ApiStandInServer that serves weather, news and constellation JSON,
 * one body that is not JSON, and no file for one path. RecordingView turns each IWeatherView
 * callback into a line in shown. Each request waits for its line before the next one starts, so
 * the list order matches the call order and the final checks read it by index.
 */
package com.zenbefen.android.factory.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.IWeatherView;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherModelTest {
	/**
	 * Base of every request URL; the last path part selects the served file.
	 */
	private static final String API = "http://127.0.0.1:8765/weather/";

	private ApiStandInServer server;
	private final List<String> shown = new ArrayList<>();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void weatherNewsAndConstellationReachTheView() throws Exception {
		// The "broken" body is not JSON and nothing is served under "missing", so both of those
		// calls must end in a fail callback.
		server = StandIn.serve("weather/now", "{\"city\":\"杭州\",\"weather\":\"多云\",\"cur_temp\":\"21\",\"temp_range\":\"15~24\"}",
				"weather/news", "[{\"id\":\"1\",\"title\":\"降温提醒\"},{\"id\":\"2\",\"title\":\"出行指南\"}]",
				"weather/cons", "{\"name\":\"白羊座\",\"date\":\"12-18\",\"content\":\"宜出行\"}",
				"weather/broken", "not json");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DataRequestUtil util = DataRequestUtil.getInstance(activity);
		WeatherModel model = new WeatherModel(new RecordingView());

		model.getWeather(API + "now", activity, util);
		// Waiting after each call keeps callbacks from different requests from interleaving in
		// shown.
		await(1);
		model.getNewsBeanList(API + "news", util, activity, Util.getFinalDb());
		await(2);
		model.getConstellation(API + "cons", activity, util);
		await(3);
		model.getWeather(API + "broken", activity, util);
		await(4);
		model.getConstellation(API + "missing", activity, util);
		await(5);

		assertEquals("weather 杭州 多云 21 15~24", shown.get(0));
		assertEquals("news 降温提醒,出行指南,", shown.get(1));
		assertEquals("cons 白羊座 12-18 宜出行", shown.get(2));
		// Unparseable weather data must reach onWeatherFail with "No data"; for the missing
		// constellation only the consFail prefix is checked.
		assertEquals("weatherFail No data", shown.get(3));
		assertEquals(true, shown.get(4).startsWith("consFail"));
	}

	/**
	 * Waits until count lines exist, then requires exactly count, so an extra callback from an
	 * earlier request also fails the test.
	 */
	private void await(int count) throws InterruptedException {
		StandIn.await(() -> shown.size() >= count);
		assertEquals(count, shown.size());
	}

	private class RecordingView implements IWeatherView {
		@Override
		public void onWeatherSuccess(WeatherStye1Bean bean) {
			shown.add("weather " + bean.getCity() + " " + bean.getWeather() + " " + bean.getCur_temp() + " " + bean.getTemp_range());
		}

		@Override
		public void onWeatherFail(String msg) {
			shown.add("weatherFail " + msg);
		}

		@Override
		public void onNewsSuccess(ArrayList<NewsBean> list) {
			// Each title is followed by a comma, so the two titles come out as "A,B,".
			StringBuilder titles = new StringBuilder();
			for (NewsBean bean : list) {
				titles.append(bean.getTitle()).append(',');
			}
			shown.add("news " + titles);
		}

		@Override
		public void onNewsFail(String msg) {
			shown.add("newsFail " + msg);
		}

		@Override
		public void onConstellationSuccess(WeatherConsBean bean) {
			shown.add("cons " + bean.getName() + " " + bean.getDate() + " " + bean.getContent());
		}

		@Override
		public void onConstellationFail(String msg) {
			shown.add("consFail " + msg);
		}
	}
}
