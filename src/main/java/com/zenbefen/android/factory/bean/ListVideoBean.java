/*
 * Carries the address, title, row position and orientation of one list video as plain fields.
 * position has only a setter, so it can be written but not read back through this class.
 */
package com.zenbefen.android.factory.bean;

/**
 * What the list's shared player needs to play one row.
 */
public class ListVideoBean {
    private String url;
    private String title;
    private int position;
    private boolean isVertical;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }
}
