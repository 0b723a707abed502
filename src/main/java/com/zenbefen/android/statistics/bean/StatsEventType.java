package com.zenbefen.android.statistics.bean;

/**
 * Event types of the news statistics reports.
 */
public enum StatsEventType {
    click, share
}
