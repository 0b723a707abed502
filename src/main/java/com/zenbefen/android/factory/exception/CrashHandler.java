package com.zenbefen.android.factory.exception;

import android.content.Context;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Set up at start-up: holds the app's shared preferences for the code that runs before any
 * screen has its own, and logs an uncaught exception before handing it to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static SharedPreferenceService mSharedPreferenceService;

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
