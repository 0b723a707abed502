/*
 * Builds the common content payload through NewsReportDataUtil.getContentDataParams and sends it
 * with HGLNewsReport. Both methods do this. A null bean yields a null map, and then nothing is
 * sent.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.HashMap;

/**
 * Sends the cloud statistics of a content (click, collect, praise, watch duration).
 */
public class CloudStatisticsUtil {

    public static void sendContent(Context context, CloudStatisticsShareBean bean, String eventType) {
        HashMap<String, Object> map = NewsReportDataUtil.getContentDataParams(context, bean, eventType);
        if (map != null) {
            HGLNewsReport.sendNewsReportWithDict(map);
        }
    }

    /**
     * The watch duration: data_num seconds.
     */
    public static void sendDuraContent(Context context, CloudStatisticsShareBean bean, String eventType) {
        HashMap<String, Object> map = NewsReportDataUtil.getContentDataParams(context, bean, eventType);
        if (map != null) {
            // The map is non-null only when the bean is, so reading data_num here cannot hit a
            // null bean.
            map.put("duration", bean.getData_num());
            HGLNewsReport.sendNewsReportWithDict(map);
        }
    }
}
