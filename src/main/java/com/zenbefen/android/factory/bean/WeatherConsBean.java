/*
 * Serializable holder of a constellation's name, date and text; the date is kept as a string, so
 * its format is whatever the setter was given.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Constellation (horoscope) of the day on the weather screen.
 */
public class WeatherConsBean implements Serializable {
	private String name;
	private String date;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
