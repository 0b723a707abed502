/*
 * Wraps one private SharedPreferences file named after the package plus "_preferences", opened
 * once by getInstance. Typed get and put overloads read and write single keys. Each put writes
 * asynchronously through apply.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file, read and written by key.
 */
public class SharedPreferenceService {

    private static SharedPreferenceService instance;
    private final SharedPreferences preferences;

    private SharedPreferenceService(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, not the caller's; contexts passed on later calls are
            // ignored.
            instance = new SharedPreferenceService(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reading a key stored with another type, e.g. a boolean get on a String value, throws
     * ClassCastException.
     */
    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        // A null value removes the key, as putString does.
        preferences.edit().putString(key, value).apply();
    }
}
