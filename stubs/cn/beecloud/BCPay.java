/*
 * Stand-in for the BeeCloud SDK (billing service, not rebuilt). It pays nothing: WeChat pay is reported as not
 * installed, and every Alipay or UnionPay request answers FAIL on a worker thread, as the SDK answers off the
 * main thread.
 */
package cn.beecloud;

import android.content.Context;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {

	private BCPay() {
	}

	public static BCPay getInstance(Context context) {
		return new BCPay();
	}

	public static String initWechatPay(Context context, String wechatAppId) {
		return "stand-in: WeChat pay is not available";
	}

	public static void clear() {
	}

	public static void detachWechat() {
	}

	public static boolean isWXAppInstalledAndSupported() {
		return false;
	}

	public static boolean isWXPaySupported() {
		return false;
	}

	public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional,
			BCCallback callback) {
		fail(callback);
	}

	public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional,
			BCCallback callback) {
		fail(callback);
	}

	public void reqUnionPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional,
			BCCallback callback) {
		fail(callback);
	}

	private static void fail(final BCCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.done(new BCPayResult("FAIL"));
			}
		}).start();
	}
}
