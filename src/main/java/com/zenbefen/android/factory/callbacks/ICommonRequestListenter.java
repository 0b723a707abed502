package com.zenbefen.android.factory.callbacks;

/**
 * Result of a request as one string.
 */
public interface ICommonRequestListenter {
    void next(String result);
}
