package com.zenbefen.android.factory.bean;

/**
 * One reason a person may give when reporting content (publish/report_reason).
 */
public class ReportReason {
    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
