package com.zenbefen.android.app4x;

/**
 * Build settings of the app. DEBUG_MODE skips the first-launch privacy agreement.
 */
public final class BuildConfig {
    public static final boolean DEBUG_MODE = false;
}
