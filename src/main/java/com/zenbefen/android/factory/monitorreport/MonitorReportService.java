package com.zenbefen.android.factory.monitorreport;

/**
 * Upload of the request monitoring records. Requests to MONITOR_REPORT_URL are not recorded
 * themselves (DataRequestUtil skips urls containing it).
 */
public class MonitorReportService {

    public static final String MONITOR_REPORT_URL = "monitor_report";
}
