package com.zenbefen.android.report;

/**
 * The measurements of one finished request: url, start time (ms), resolved ip, HTTP status (0 when
 * no reply came) and elapsed time (ms).
 */
public class ReportBean {

	private String url;
	private long requestTime;
	private String resolveIp;
	private int responseStatus;
	private long elapsedTime;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public String getResolveIp() {
		return resolveIp;
	}

	public void setResolveIp(String resolveIp) {
		this.resolveIp = resolveIp;
	}

	public int getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
}
