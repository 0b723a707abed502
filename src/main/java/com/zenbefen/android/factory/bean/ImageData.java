package com.zenbefen.android.factory.bean;

/**
 * One picture of a photo set: its address (as an index picture) and its caption.
 */
public class ImageData extends IndexPicBean {
    private static final long serialVersionUID = 1L;
    private String brief;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
