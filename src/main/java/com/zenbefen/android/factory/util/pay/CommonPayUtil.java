/*
 * Builds one AliPayUtil and one WeiXinPayUtil for the same Activity and passes each pay call
 * straight to one of them with its order number, pay type and callback. getInstance makes a new
 * instance, and so new helpers, whenever a different Activity asks.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;

/**
 * Single entry point that forwards to the Alipay and WeChat helpers built for the Activity that
 * last asked for it.
 */
public class CommonPayUtil {

    private static CommonPayUtil mInstance;
    private Activity activity;
    private AliPayUtil aliPayUtil;
    private WeiXinPayUtil weiXinPayUtil;

    public CommonPayUtil(Activity activity) {
        super();
        this.activity = activity;
        // Built with the constructor rather than getInstance, so this AliPayUtil is a separate
        // object from AliPayUtil's own singleton and keeps its own callback.
        aliPayUtil = new AliPayUtil(activity);
        weiXinPayUtil = new WeiXinPayUtil(activity);
    }

    public static synchronized CommonPayUtil getInstance(Activity activity) {
        if (mInstance == null || mInstance.activity != activity) {
            mInstance = new CommonPayUtil(activity);
        }
        return mInstance;
    }

    public void goAlipay(String orderNumber, String pay_type, OrderPayCallBack payCallBack) {
        aliPayUtil.goAlipay(orderNumber, pay_type, payCallBack);
    }

    public void goWeiXinPay(String orderNumber, String pay_type, OrderPayCallBack payCallBack) {
        weiXinPayUtil.goWeiXinPay(orderNumber, pay_type, payCallBack);
    }
}
