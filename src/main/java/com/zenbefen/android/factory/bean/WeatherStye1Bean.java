/*
 * Serializable holder of a city's weather description, current temperature and range, all strings
 * and null until set; the temperatures are not numbers here, so any comparison or unit change
 * needs parsing first.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Current weather of a city on the weather screen.
 */
public class WeatherStye1Bean implements Serializable {
	private String city;
	private String weather;
	private String cur_temp;
	private String temp_range;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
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
