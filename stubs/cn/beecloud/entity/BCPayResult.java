/*
 * Stand-in for the BeeCloud SDK's pay result (billing service, not rebuilt): SUCCESS, CANCEL or FAIL.
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

	private final String result;

	public BCPayResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
}
