/*
 * Keeps one carousel page's title, outlink and ad data. An ad page is told apart only by the ad
 * flag, which defaults to false, and adPosition defaults to 0. The response field holds any object
 * by reference with no type, so a reader must cast it. Serializing the bean succeeds only when
 * that object is itself Serializable or null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One page of a carousel with its extra data: a plain slide or an ad with its impression tracker.
 */
public class SliderDataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String outlink;
    private String ad_id;
    private String imptracker;
    private boolean ad;
    private int adPosition;
    private Object response;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
