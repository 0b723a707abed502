package com.zenbefen.android.report;

/**
 * Request monitoring: HGLNet hands a ReportBean for every finished request to the callback set with
 * HGLNet.setReportCallback.
 */
public class MonitorReport {

	public interface ReportCallback {
		void report(ReportBean reportBean);
	}
}
