/*
 * Holds one hot keyword as a single string, which is null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * A hot search keyword.
 */
public class SearchHotBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
