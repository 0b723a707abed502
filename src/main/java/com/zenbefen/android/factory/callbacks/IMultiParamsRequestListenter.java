package com.zenbefen.android.factory.callbacks;

/**
 * Result of a request as two strings.
 */
public interface IMultiParamsRequestListenter {
    void next(String first, String second);
}
