/*
 * Holds one navigation entry's id, name, link and icon as plain strings with getters and setters.
 * It is Serializable because NavBean keeps a list of these entries and is itself Serializable, and
 * serializing a NavBean needs every entry in that list to be serializable too.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.io.Serializable;

/**
 * One entry of a navigation: a column with its name, link and icon.
 */
public class NavChildBean implements Serializable {
    /**
     * Fixed so that a serialized entry can still be read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String linkurl;
    private String icon;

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

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
