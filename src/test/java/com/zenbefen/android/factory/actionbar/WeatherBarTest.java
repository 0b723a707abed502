/*
 * Checks the weather text on MainActivity's action bar for two replies served through StandIn: the
 * standard weather endpoint, and the cloud one once config_map's attrs set isCloudServicesWeather.
 * Each test starts the server, launches through HogeActionBarFragmentTest.launchAgreed, then waits
 * with StandIn.await for the text.
 */
package com.zenbefen.android.factory.actionbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The main page's bar shows the fetched weather, standard or cloud variant; once loaded, a tap
 * opens the weather module.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherBarTest {

    private ApiStandInServer server;

    @After
    public void tearDown() {
        // Each test sets server; stopping it frees the port for the next test.
        server.stop();
    }

    private TextView weatherInfo(MainActivity main) {
        // The text view inside the WEATHER_ICON_MID menu view.
        return ((HogeActionBar) main.findViewById(1)).getMenu(HogeActionBarFragment.WEATHER_ICON_MID).findViewById(R.id.weather_info);
    }

    @Test
    public void standardWeatherShowsTemperature() throws Exception {
        server = StandIn.serve("weather/weather", "[{\"cur_temp\":\"23\",\"temp_range\":\"18~26\"}]");
        MainActivity main = HogeActionBarFragmentTest.launchAgreed();
        // Advances the main looper's clock by 1.5 seconds so work posted with a delay up to then
        // runs before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        StandIn.await(() -> weatherInfo(main).length() > 0);
        assertEquals("23 ℃", weatherInfo(main).getText().toString());
        // The most recently recorded request must be the standard weather path.
        assertEquals("/weather/weather", server.getRequests().get(server.getRequests().size() - 1).path);
        ((HogeActionBar) main.findViewById(1)).getMenu(HogeActionBarFragment.WEATHER_ICON_MID).performClick();
        assertEquals("weather", shadowOf(main).getNextStartedActivity().getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void cloudWeatherWithoutDataShowsUnknown() throws Exception {
        server = StandIn.serve("weather/cloud_weather", "{\"typeface\":\"f00d\"}");
        // Put in place before launch so the bar finds it when it is set up.
        ConfigureUtils.config_map.put("attrs", "{\"isCloudServicesWeather\":\"1\",\"cityName\":\"Beijing\"}");
        MainActivity main = HogeActionBarFragmentTest.launchAgreed();
        StandIn.await(() -> weatherInfo(main).length() > 0);
        // The reply has no weather fields, so the shown text falls back to this string.
        assertEquals("未知", weatherInfo(main).getText().toString());
    }
}
