package com.zenbefen.android.factory.bean;

/**
 * A cached list reply: the raw response text stored in the local database under its request url
 * (read and written through Util.find/Util.save).
 */
public class DBListBean {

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
