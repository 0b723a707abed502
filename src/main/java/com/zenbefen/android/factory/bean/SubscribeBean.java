/*
 * Plain holder of a source's fields, all strings that start null; unlike its neighbours it is not
 * Serializable, so it cannot travel in a Bundle or Intent as a Serializable extra.
 */
package com.zenbefen.android.factory.bean;

/**
 * The source (site) a short video comes from, and whether the user subscribed to it.
 */
public class SubscribeBean {
    private String name;
    private String indexpic;
    /**
     * The subscribed state is kept as text, not a boolean, so callers decide which values mean
     * subscribed.
     */
    private String is_subscribe;
    private String site_id;
    private String sort_id;
    private String brief;
    private String content_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    /**
     * sort_id, brief and content_url can be set, but this class offers no getter for them.
     */
    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
