/*
 * Builds flat payload maps for two other reports straight from the arguments, with no lookups of
 * shared state. Each call returns a fresh map, so a caller may add keys before sending it. Neither
 * method sends anything or checks for null or empty values.
 */
package com.zenbefen.android.factory.util.statistics;

import java.util.HashMap;

/**
 * Extra payloads of the page and user statistics platforms.
 */
public class NewsReportExtraUtil {

    /**
     * The page fields of a page/event report: page name, event name, object and page code.
     */
    public static HashMap<String, Object> getTRSExtraParams(String pageName, String eventName, String objectName,
                                                            String pageCode) {
        // The four keys are fixed, and a null argument is stored as a null value rather than left
        // out.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("event_name", eventName);
        map.put("object_name", objectName);
        map.put("page_code", pageCode);
        return map;
    }

    /**
     * The user fields of a user action report.
     */
    public static HashMap<String, Object> getNewYiChunUserInfoParams(String event, String time, String userId,
                                                                     String deviceToken, String appVersion, String userName,
                                                                     String contentId, String contentTitle, String columnId,
                                                                     String columnName, String url) {
        // Time, device token and app version come from the caller here, unlike
        // getContentDataParams, which reads them itself.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("time", time);
        map.put("user_id", userId);
        map.put("device_token", deviceToken);
        map.put("app_version", appVersion);
        map.put("user_name", userName);
        map.put("content_id", contentId);
        map.put("content_title", contentTitle);
        map.put("column_id", columnId);
        map.put("column_name", columnName);
        map.put("url", url);
        return map;
    }
}
