package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;

import java.util.List;

/**
 * Parses the weather replies.
 */
public class BaseJsonUtil {

    /**
     * The standard weather reply: the days (a JSON array of WeatherBean objects).
     */
    public static List<WeatherBean> getWeatherList(String json) throws Exception {
        return JsonUtil.getJsonBeans(json, WeatherBean.class);
    }

    /**
     * The cloud weather reply: one WeatherCloudBean object.
     */
    public static WeatherCloudBean getWeatherCloudBean(String json) throws Exception {
        return JsonUtil.getJsonBean(json, WeatherCloudBean.class);
    }
}
