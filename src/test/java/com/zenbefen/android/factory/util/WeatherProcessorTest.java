package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud weather reply is cached under the cloud weather url, so the standard weather's
 * cached-then-fetched path never shows it as standard weather; that path encodes the city and
 * reports an unreadable reply as a failure.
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
        server = StandIn.serve("weather/cloud_weather", "{\"now_tmp\":\"21\"}", "weather/weather", "[{\"cur_temp\":\"23\"}]");
        Context app = RuntimeEnvironment.getApplication();
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        new WeatherProcessor().getCloudWeather(app, "Shanghai", handler);
        StandIn.await(() -> !messages.isEmpty());
        assertEquals(WeatherProcessor.NEW, messages.get(0).what);
        DBListBean cached = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, ConfigureUtils.getWeatherCloudUrl("Shanghai"));
        assertEquals("{\"now_tmp\":\"21\"}", cached.getData());

        // standard weather: nothing cached yet, so only the fetched reply; then the cached one
        for (int what : new int[]{WeatherProcessor.NEW, WeatherProcessor.SUCCESS}) {
            messages.clear();
            new WeatherProcessor().getWeatherInfo(Util.getFinalDb(), "Shanghai", handler);
            StandIn.await(() -> !messages.isEmpty());
            assertEquals(1, messages.size());
            assertEquals(what, messages.get(0).what);
            assertEquals("23", ((List<WeatherBean>) messages.get(0).obj).get(0).getCur_temp());
        }

        // a city named in Chinese goes out encoded; a reply that is no weather list is a failure, not an update
        server.stop();
        server = StandIn.serve("weather/weather", "busy");
        messages.clear();
        new WeatherProcessor().getWeatherInfo(Util.getFinalDb(), "\u4e0a\u6d77", handler);
        StandIn.await(() -> !messages.isEmpty());
        String query = server.getRequests().get(0).query;
        assertTrue(query, query.contains("city=%E4%B8%8A%E6%B5%B7"));
        assertEquals(1, messages.size());
        assertEquals(WeatherProcessor.FAIL, messages.get(0).what);
        assertEquals(0, new WeatherProcessor().getUpdateTime("\u4e0a\u6d77"));
    }
}
