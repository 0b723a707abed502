package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One column of a special's quick-nav grid: its name and its own page, if any.
 */
public class SpecialFloatColumnBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String special_column_url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }
}
