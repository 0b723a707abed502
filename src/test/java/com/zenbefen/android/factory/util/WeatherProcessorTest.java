package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud weather reply is cached under the cloud weather url, so the standard weather's
 * cached-then-fetched path never shows it as standard weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherProcessorTest {

	private ApiStandInServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void cloudReplyIsCachedUnderCloudUrl() throws Exception {
		server = StandIn.serve("weather/cloud_weather", "{\"now_tmp\":\"21\"}");
		Context app = RuntimeEnvironment.getApplication();
		final List<Integer> messages = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		new WeatherProcessor().getCloudWeather(app, "Shanghai", handler);
		StandIn.await(() -> !messages.isEmpty());
		assertEquals(WeatherProcessor.NEW, (int) messages.get(0));
		DBListBean cached = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, ConfigureUtils.getWeatherCloudUrl("Shanghai"));
		assertEquals("{\"now_tmp\":\"21\"}", cached.getData());

		messages.clear();
		new WeatherProcessor().getWeatherInfo(Util.getFinalDb(), "Shanghai", handler);
		StandIn.await(() -> !messages.isEmpty());
		assertEquals(WeatherProcessor.FAIL, (int) messages.get(0));
	}
}
