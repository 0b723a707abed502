package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parsers of the weather screen's data. Each returns null when the text is not the expected JSON.
 */
public class WeatherJsonUtil {

    public static WeatherStye1Bean getWeather(String json) {
        JSONObject obj = getObject(json);
        if (obj == null) {
            return null;
        }
        WeatherStye1Bean bean = new WeatherStye1Bean();
        bean.setCity(JsonUtil.parseJsonBykey(obj, "city"));
        bean.setWeather(JsonUtil.parseJsonBykey(obj, "weather"));
        bean.setCur_temp(JsonUtil.parseJsonBykey(obj, "cur_temp"));
        bean.setTemp_range(JsonUtil.parseJsonBykey(obj, "temp_range"));
        return bean;
    }

    /**
     * The news rows of a JSON array, from index start on. fdb is the screen's database, which
     * these rows do not use.
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb, String json, int start) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<NewsBean> list = new ArrayList<>();
            for (int i = start; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                NewsBean bean = new NewsBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setIndexpic(JsonUtil.parseJsonBykey(obj, "indexpic"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static WeatherConsBean getConstellation(String json) {
        JSONObject obj = getObject(json);
        if (obj == null) {
            return null;
        }
        WeatherConsBean bean = new WeatherConsBean();
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setDate(JsonUtil.parseJsonBykey(obj, "date"));
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        return bean;
    }

    /**
     * The object itself or the first element of an array; null for anything else.
     */
    private static JSONObject getObject(String json) {
        try {
            if (json.trim().startsWith("[")) {
                return new JSONArray(json).getJSONObject(0);
            }
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
