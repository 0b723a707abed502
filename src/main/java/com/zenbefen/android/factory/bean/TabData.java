package com.zenbefen.android.factory.bean;

/**
 * One tab of a column bar: its title and the object it stands for (a TagBean for a column).
 */
public class TabData {
    private String title;
    private Object tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
