package com.zenbefen.android.factory.bean;

/**
 * One day of the cloud weather forecast: lowest and highest temperature.
 */
public class WeatherCloudDayBean {

    private String tmpMin;
    private String tmpMax;

    public String getTmpMin() {
        return tmpMin;
    }

    public String getTmpMax() {
        return tmpMax;
    }
}
