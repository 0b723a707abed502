package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's configuration (assets/android/main.json). A config map holds the top-level keys of a
 * JSON object; values that are objects or arrays stay JSON text, and a path such as
 * "attrs/CompSlider/adTextColor" takes its first part as the map key and walks the JSON below.
 */
public class ConfigureUtils {

    /** The whole config: attrs, thirdparty, baseset, api, module, mainModule, mainUI, app_name ... */
    public static Map<String, String> config_map;
    /** The global API urls: toMap(config_map "api"). */
    public static Map<String, String> api_map;
    /** Modules shown as separate apps in multi-app mode, keyed by sign. */
    public static Map<String, Map<String, String>> mAppMap = new HashMap<>();

    private static Map<String, String> moduleSource;
    private static final Map<String, Map<String, String>> moduleMaps = new HashMap<>();

    /**
     * The config file is plain JSON.
     */
    public static String decodeJosn(String fileContent) {
        return fileContent;
    }

    /**
     * A JSON object as a map of its keys; nested objects and arrays are kept as JSON text. Null,
     * empty or broken JSON gives an empty map.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!object.isNull(key)) {
                    map.put(key, String.valueOf(object.get(key)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The value at path ("key/child/..."), or def when the map, a part of the path or the value is
     * missing or empty.
     */
    public static String getMultiValue(Map<String, String> map, String path, String def) {
        if (map == null || TextUtils.isEmpty(path)) {
            return def;
        }
        String value = map.get(path);
        if (value == null) {
            String[] parts = path.split("/");
            value = map.get(parts[0]);
            try {
                for (int i = 1; i < parts.length && value != null; i++) {
                    JSONObject object = new JSONObject(value);
                    value = object.isNull(parts[i]) ? null : String.valueOf(object.get(parts[i]));
                }
            } catch (Exception e) {
                value = null;
            }
        }
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int def) {
        try {
            return (int) Float.parseFloat(getMultiValue(map, path, String.valueOf(def)).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float getMultiFloatNum(Map<String, String> map, String path, float def) {
        try {
            return Float.parseFloat(getMultiValue(map, path, String.valueOf(def)).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The colour at path ("#RRGGBB" or "#AARRGGBB"), else defColor, else 0 (transparent).
     */
    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        String value = getMultiValue(map, path, defColor);
        try {
            return Color.parseColor(value.trim());
        } catch (Exception e) {
            return parseColor(defColor);
        }
    }

    /**
     * The value from first at firstPath, else from main at mainPath, else def.
     */
    public static int getMultiNumByMain(Map<String, String> first, Map<String, String> main, String firstPath,
                                        String mainPath, int def) {
        return getMultiNum(first, firstPath, getMultiNum(main, mainPath, def));
    }

    public static int getMultiColorByMain(Map<String, String> first, Map<String, String> main, String firstPath,
                                          String mainPath, String defColor) {
        return getMultiColor(first, firstPath, getMultiValue(main, mainPath, defColor));
    }

    /**
     * A colour string as an int; 0 (transparent) when it is empty or not a colour.
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The API url at key (a path, e.g. "publish/detail_url") with the params in its query string.
     * The result always has a query string, so callers append "&name=value".
     */
    public static String getUrl(Map<String, String> map, String key) {
        return getUrl(map, key, null);
    }

    public static String getUrl(Map<String, String> map, String key, Map<String, String> params) {
        String url = getMultiValue(map, key, "");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return getUrl(url, params);
    }

    /**
     * The url with the params added to its query string (a "?" is added when it has none).
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (url == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf('?') < 0) {
            sb.append('?');
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                char last = sb.charAt(sb.length() - 1);
                if (last != '?' && last != '&') {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * The weather of a city: api "weather/weather_url" with the city.
     */
    public static String getWeatherUrl(String city) {
        return getUrl(api_map, "weather/weather_url") + "&city=" + city;
    }

    /**
     * The cloud-service weather of a city: api "weather/cloud_weather_url" with the city.
     */
    public static String getWeatherCloudUrl(String city) {
        return getUrl(api_map, "weather/cloud_weather_url") + "&city=" + city;
    }

    /**
     * The config of a module (config "module": a list of module objects, each with its "sign", or
     * an object keyed by sign); null when there is none.
     */
    public static Map<String, String> getModuleData(String sign) {
        if (TextUtils.isEmpty(sign) || config_map == null) {
            return null;
        }
        synchronized (moduleMaps) {
            if (moduleSource != config_map) {
                moduleMaps.clear();
                moduleSource = config_map;
                String modules = config_map.get("module");
                try {
                    if (modules != null && modules.trim().startsWith("[")) {
                        JSONArray array = new JSONArray(modules);
                        for (int i = 0; i < array.length(); i++) {
                            Map<String, String> module = toMap(array.optString(i));
                            moduleMaps.put(module.get("sign"), module);
                        }
                    } else {
                        Map<String, String> bySign = toMap(modules);
                        for (Map.Entry<String, String> entry : bySign.entrySet()) {
                            Map<String, String> module = toMap(entry.getValue());
                            if (!module.containsKey("sign")) {
                                module.put("sign", entry.getKey());
                            }
                            moduleMaps.put(entry.getKey(), module);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return moduleMaps.get(sign);
        }
    }

    /**
     * The main UI style (config "mainUI"), tabbed when it is not set.
     */
    public static MainUI getMainUI() {
        try {
            return MainUI.valueOf(getMultiValue(config_map, "mainUI", MainUI.tabbed.name()));
        } catch (Exception e) {
            return MainUI.tabbed;
        }
    }

    /**
     * Multi-app mode: some modules are shown as apps of their own (mAppMap).
     */
    public static boolean isMultiAppModle() {
        return mAppMap != null && !mAppMap.isEmpty();
    }

    /**
     * The "more" module gathers other modules (its ename is "ModMore..." or its sign is "more").
     */
    public static boolean isMoreModule(String sign) {
        return TextUtils.equals("more", sign)
                || getMultiValue(getModuleData(sign), "ename", "").startsWith("ModMore");
    }

    /**
     * The bundled navigation (config "navigator"): a JSON object keyed by nav id.
     */
    public static String getNavData(String navId) {
        return getMultiValue(config_map, "navigator", "{}");
    }

    /**
     * Check-in ("goSign" menu): opens the check-in page (config "attrs/checkInLink") once the member
     * is logged in.
     */
    public static void checkInBase(final Context context, String sign) {
        final String link = getMultiValue(config_map, "attrs/checkInLink", "");
        LoginUtil.getInstance(context).goLogin(sign, context.getClass().getName(), new ILoginListener() {
            @Override
            public void onLoginSuccess(Context ctx) {
                Go2Util.goTo(context, "", link, "", null);
            }
        });
    }
}
