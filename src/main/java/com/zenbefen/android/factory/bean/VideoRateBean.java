package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One clarity (rate) of a stream: the label shown, its clarity key, its address and stream name.
 */
public class VideoRateBean implements Serializable {
    private String name;
    private String clarity;
    private String m3u8;
    private String stream_name;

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

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }
}
