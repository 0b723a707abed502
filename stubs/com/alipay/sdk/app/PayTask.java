/*
 * Stand-in for the Alipay SDK's PayTask (billing service, not rebuilt). It pays nothing: every payment answers
 * as cancelled by the user (resultStatus 6001), as when no Alipay client takes the order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "stand-in: no Alipay client");
		return result;
	}
}
