package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The status bar: its colour and whether its icons are dark or light.
 */
public class SystemBarTintUtil {

    /**
     * Tints the status bar of the module's screen: the given colour, else the module's or the
     * app's "attrs/statusbar_color", else the action bar's colour ("attrs/navBarBackground").
     */
    public static SystemBarTintManager initBarFragmentForLollipop(Activity activity, int color, ViewGroup root,
                                                                  Map<String, String> moduleData, View actionBar) {
        SystemBarTintManager manager = new SystemBarTintManager(activity);
        if (color == 0) {
            String configured = ConfigureUtils.getMultiValue(moduleData, "attrs/statusbar_color",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/statusbar_color",
                            ConfigureUtils.getMultiValue(moduleData, "attrs/navBarBackground",
                                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", ""))));
            color = ConfigureUtils.parseColor(configured);
        }
        if (color != 0) {
            manager.setStatusBarTintColor(color);
        }
        return manager;
    }

    public static void setSystemBarTintManagerColor(SystemBarTintManager manager, int color) {
        if (manager != null) {
            manager.setStatusBarTintColor(color);
        }
    }

    /**
     * Dark status bar icons (for a light bar).
     */
    public static void StatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * Light status bar icons (for a dark bar).
     */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean darkIcons) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
