package com.zenbefen.android.factory.util.statistics;

/**
 * Content types of the cloud statistics.
 */
public enum CloudContentType {
    content
}
