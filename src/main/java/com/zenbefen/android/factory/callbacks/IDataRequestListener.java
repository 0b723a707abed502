package com.zenbefen.android.factory.callbacks;

/**
 * Result of a data request: the data with a flag whose meaning the caller gives, or a failure.
 */
public interface IDataRequestListener {
    void loadSuccess(String data, boolean flag);

    void loadFailure();
}
