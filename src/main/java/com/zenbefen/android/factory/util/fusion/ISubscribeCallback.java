package com.zenbefen.android.factory.util.fusion;

/**
 * Hears a subscribe or unsubscribe of a source; state is the state asked for.
 */
public interface ISubscribeCallback {
    void startSubscribe(boolean state);

    void subscribeSuccess(boolean state, String id);

    void subscribeError(boolean state, String id);
}
