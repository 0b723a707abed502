package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One day of the standard weather reply: icon font code, icon image urls, current temperature and
 * the temperature range text.
 */
public class WeatherBean {

    private String weather_font;
    private List<String> image_url_list;
    private String cur_temp;
    private String temp_range;

    public String getWeather_font() {
        return weather_font;
    }

    public List<String> getImage_url_list() {
        return image_url_list;
    }

    public String getCur_temp() {
        return cur_temp;
    }

    public void setCur_temp(String cur_temp) {
        this.cur_temp = cur_temp;
    }

    public String getTemp_range() {
        return temp_range;
    }

    public void setTemp_range(String temp_range) {
        this.temp_range = temp_range;
    }
}
