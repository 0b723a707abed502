/*
 * Holds the data for one playable item and has no logic of its own. Callers fill it with setters.
 * The player then reads the fields, for example m3u8, which VisualAngleAdapter passes to
 * setVideoUrl. Every field is a String, an int, a long or a boolean. Because of that, the
 * Serializable interface covers the whole object, so a bean can travel as an Intent or Bundle
 * extra.
 */
package com.zenbefen.android.factory.player.bean;

import java.io.Serializable;

/**
 * One item the player plays: its address (m3u8), title, shape and statistics data.
 */
public class PlayBean implements Serializable {
    private String id;
    private String title;
    /**
     * The stream address handed to the player when this item is played.
     */
    private String m3u8;
    private String url;
    private String img;
    /**
     * Kept as text, not as a number of milliseconds, so callers parse it themselves.
     */
    private String duration;
    private String columnName;
    /**
     * Starts at -1 rather than 0, so a value that was never set stays distinct from 0.
     */
    private int statitsIsLive = -1;
    /**
     * Defaults to 0 when never set.
     */
    private long seekTime;
    private boolean avoidStatits;
    private boolean vertical;
    private boolean live;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getStatitsIsLive() {
        return statitsIsLive;
    }

    public void setStatitsIsLive(int statitsIsLive) {
        this.statitsIsLive = statitsIsLive;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public boolean isAvoidStatits() {
        return avoidStatits;
    }

    public void setAvoidStatits(boolean avoidStatits) {
        this.avoidStatits = avoidStatits;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
