package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * The cloud weather reply: icon font code, current temperature and the daily forecasts.
 */
public class WeatherCloudBean {

    private String typeface;
    private String now_tmp;
    private List<WeatherCloudDayBean> dailyBean;

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public String getNow_tmp() {
        return now_tmp;
    }

    public List<WeatherCloudDayBean> getDailyBean() {
        return dailyBean;
    }
}
