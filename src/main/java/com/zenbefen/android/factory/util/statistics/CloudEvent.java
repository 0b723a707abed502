package com.zenbefen.android.factory.util.statistics;

/**
 * Event types of the cloud statistics.
 */
public enum CloudEvent {
    click, collect, duration, praise
}
