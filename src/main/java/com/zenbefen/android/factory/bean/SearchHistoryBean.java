package com.zenbefen.android.factory.bean;

import net.tsz.afinal.db.annotation.sqlite.Id;

/**
 * A searched keyword kept in the local DB (one row per keyword), newest first by saveTime.
 */
public class SearchHistoryBean {
    @Id
    private String keyword;
    private long saveTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
