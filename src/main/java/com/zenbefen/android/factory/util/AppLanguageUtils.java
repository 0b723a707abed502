/*
 * Returns a copy of a context whose resources use the app's chosen language. If no language is
 * set, the same context is returned.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

import java.util.Locale;

/**
 * Applies the app's language (Variable.APP_LANGUAGE, e.g. "zh" or "en_US") to a screen's context.
 */
public class AppLanguageUtils {

    public static Context attachBaseContext(Context context) {
        if (context == null || TextUtils.isEmpty(Variable.APP_LANGUAGE)) {
            return context;
        }
        // Works on a copy, so the original configuration of the resources is left unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Turns "en_US" into the tag "en-US", which forLanguageTag can read.
        config.setLocale(Locale.forLanguageTag(Variable.APP_LANGUAGE.replace('_', '-')));
        return context.createConfigurationContext(config);
    }
}
