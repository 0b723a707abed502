package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The main module's bar in multi-app mode. The fragment gives it no listeners and does not style
 * it, so it shows the module's name on the configured bar colours itself.
 */
public class MultiAppsActionBar extends HogeActionBar {

    public MultiAppsActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        super.setModule_data(module_data);
        setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
        setTitleColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#000000"));
        setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
    }
}
