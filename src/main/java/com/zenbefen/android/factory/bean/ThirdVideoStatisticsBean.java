/*
 * Serializable record of one playback report: identity, name, address, duration and channel as
 * strings, plus two flags. Only some fields have getters; duration, channel and the success flag
 * can be set but not read through this class.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * What the video statistics report about the playing item.
 */
public class ThirdVideoStatisticsBean implements Serializable {
    private String videoId;
    private String videoName;
    private String videoUrl;
    /**
     * Both flags default to false, so a report built without setLive or setSuccessful counts as
     * on-demand and unsuccessful.
     */
    private boolean live;
    private String videoDuration;
    private String channel;
    private boolean successful;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}
