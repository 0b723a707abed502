/*
 * Assembles the key-value maps that the statistics reports send. getContentDataParams copies a
 * content's fields and adds the event type, user, device, app version and send time.
 * getContentDataByCode puts a statistics code on top of that map. adStatistic builds an ad map and
 * sends it itself through HGLNewsReport. Values are stored as given, so null fields stay as null
 * entries.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.HashMap;

/**
 * Builds the payloads of the content and ad statistics.
 */
public class NewsReportDataUtil {

    /**
     * The content's fields, the event type and who sent it; null without a content.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String eventType) {
        // Callers use the null result to skip sending, as CloudStatisticsUtil does.
        if (bean == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("site_id", bean.getSite_id());
        map.put("content_id", bean.getContent_id());
        map.put("content_fromid", bean.getContent_fromid());
        map.put("title", bean.getTitle());
        map.put("column_id", bean.getColumn_id());
        map.put("column_name", bean.getColumn_name());
        map.put("bundle_id", bean.getBundle_id());
        map.put("module_id", bean.getModule_id());
        map.put("content_type", bean.getContent_type());
        map.put("event_type", eventType);
        // Read from the shared Variable each time a payload is built.
        map.put("member_id", Variable.SETTING_USER_ID);
        map.put("device_token", Util.getDeviceToken(context));
        map.put("app_version", Variable.APP_VERSION_NAME);
        // Whole seconds as a string; for example, 4999 ms gives "4".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /**
     * The content payload under a statistics code (e.g. "300001").
     */
    public static HashMap<String, Object> getContentDataByCode(Context context, String code, CloudStatisticsShareBean bean,
                                                               String eventType) {
        HashMap<String, Object> map = getContentDataParams(context, bean, eventType);
        // Without a content the map holds only the code, so this never returns null.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("code", code);
        return map;
    }

    /**
     * Reports an ad impression ("1") or click.
     */
    public static void adStatistic(Context context, String type, String adId, String adPosition, String adUrl,
                                   String adTitle, String contentId, String title) {
        // Unlike the content payload, this one carries no user, app version or time: only the ad,
        // the content it appears with and the device token.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("ad_id", adId);
        map.put("ad_position", adPosition);
        map.put("ad_url", adUrl);
        map.put("ad_title", adTitle);
        map.put("content_id", contentId);
        map.put("title", title);
        map.put("device_token", Util.getDeviceToken(context));
        HGLNewsReport.sendNewsReportWithDict(map);
    }
}
