package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One clarity (rate) of a stream: the label shown, its clarity key and its address.
 */
public class VideoRateBean implements Serializable {
    private String name;
    private String clarity;
    private String m3u8;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
