package com.zenbefen.android.statistics;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * News statistics. A report (a map of fields) goes out as a form POST to the config's api entry
 * "statistics/news_report", a platform report to "statistics/" + the platform; with no such entry it
 * is not sent. Data set with setExtraDatas goes with every later report; onPageEnd reports the page
 * and how long (seconds) it was shown since onPageStart.
 */
public class HGLNewsReport {

    private static final HashMap<String, Object> extraDatas = new HashMap<>();
    private static final HashMap<String, Long> pageStarts = new HashMap<>();

    public static synchronized void setExtraDatas(HashMap<String, Object> extras) {
        if (extras != null) {
            extraDatas.putAll(extras);
        }
    }

    public static void sendNewsReportWithDict(HashMap<String, Object> data) {
        send("news_report", data);
    }

    public static void sendNewsReportByPlat(String platform, HashMap<String, Object> data) {
        send(platform, data);
    }

    public static synchronized void onPageStart(String pageName) {
        pageStarts.put(pageName, System.currentTimeMillis());
    }

    public static void onPageEnd(String pageName, HashMap<String, Object> extras) {
        Long start;
        synchronized (HGLNewsReport.class) {
            start = pageStarts.remove(pageName);
        }
        HashMap<String, Object> data = new HashMap<>();
        if (extras != null) {
            data.putAll(extras);
        }
        data.put("page", pageName);
        data.put("duration", start == null ? 0 : (System.currentTimeMillis() - start) / 1000);
        send("news_report", data);
    }

    private static void send(String apiKey, HashMap<String, Object> data) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "statistics/" + apiKey);
        if (data == null || data.isEmpty() || TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, Object> params;
        synchronized (HGLNewsReport.class) {
            params = new HashMap<>(extraDatas);
        }
        params.putAll(data);
        new HGLNet(null).postWithProgress(null, url, null, null, null, null, params);
    }
}
