package com.zenbefen.android.factory.bean;

/**
 * Detail cache table: the response body (data) of a detail request, stored under its url by
 * Util.save and read back by Util.find.
 */
public class DBDetailBean {
    private int id;
    private String url;
    private String data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
