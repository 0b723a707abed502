package com.zenbefen.android.factory.interfaces;

/**
 * Implemented by the activities that host module pages; the action bar hands them the back
 * ("home") and the unconfigured right menu clicks.
 */
public interface HomeEvent {

    void toHome();

    void rightClick();
}
