package com.zenbefen.android.factory.util.navigator.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A numbered navigation, stored in the database under its id. Its entries are kept as JSON text
 * in db_nav_urls, since the table holds no list.
 */
public class NavBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String db_nav_urls;
    private List<NavChildBean> nav_urls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDb_nav_urls() {
        return db_nav_urls;
    }

    public void setDb_nav_urls(String db_nav_urls) {
        this.db_nav_urls = db_nav_urls;
    }

    public List<NavChildBean> getNav_urls() {
        return nav_urls;
    }

    public void setNav_urls(List<NavChildBean> nav_urls) {
        this.nav_urls = nav_urls;
    }
}
