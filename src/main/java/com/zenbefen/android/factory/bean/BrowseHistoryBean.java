package com.zenbefen.android.factory.bean;

/**
 * An item the person opened, kept in the local DB (key: the item id) with the time it was saved (ms).
 */
public class BrowseHistoryBean extends ItemBaseBean {
    private static final long serialVersionUID = 1L;
    private long saveTime;

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
