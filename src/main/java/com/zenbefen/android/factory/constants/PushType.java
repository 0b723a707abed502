package com.zenbefen.android.factory.constants;

/**
 * Push providers the app can be configured with (Variable.PUSH_TYPE names one).
 */
public enum PushType {
    getui
}
