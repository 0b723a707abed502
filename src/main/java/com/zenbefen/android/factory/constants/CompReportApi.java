/*
 * Builds report addresses by handing the publish/ paths below to ConfigureUtils.getUrl.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class CompReportApi {
    public static final String REPORT_CREATE = "publish/report_create";
    public static final String REPORT_REASON = "publish/report_reason";

    public static String getReportReason(Map<String, String> map) {
        return ConfigureUtils.getUrl(map,REPORT_REASON);
    }

    /**
     * Passes defMap first and map last to the three-argument getUrl.
     */
    public static String getReportCreate(Map<String, String> defMap, Map<String, String> map) {
        return ConfigureUtils.getUrl(defMap,REPORT_CREATE,map);
    }
}
