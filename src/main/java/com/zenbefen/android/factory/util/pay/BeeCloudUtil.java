/*
 * Starts WeChat, Alipay or UnionPay payments through the BeeCloud SDK for one Activity. Each go
 * method first checks the order title and number, showing a toast and returning if either is
 * empty. It then cuts the title to at most 32 GBK bytes and converts the price string to an
 * integer in hundredths. All requests share bcCallback, which moves to the UI thread, shows a
 * toast and calls the stored OrderPayCallBack. initWechatPay registers Variable.WEIXIN_APP_ID with
 * BCPay, and destroy clears BCPay state and detaches WeChat.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Map;

public class BeeCloudUtil {

    private static String TAG = "BeeCloudUtil";
    private static BeeCloudUtil mInstance;
    private Activity activity;
    /**
     * Set only by checkParams and only when the given callback is non-null, so passing null keeps
     * the previous callback.
     */
    private OrderPayCallBack mPayCallBack;


    public BeeCloudUtil(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Like the other pay helpers, the instance is made again when another Activity asks for it.
     */
    public static synchronized BeeCloudUtil getInstance(Activity activity) {
        if (mInstance == null || mInstance.activity != activity) {
            mInstance = new BeeCloudUtil(activity);
        }
        return mInstance;
    }

    public void initWechatPay() {
        BCPay.initWechatPay(activity, Variable.WEIXIN_APP_ID);
    }

    public void destroy() {
        BCPay.clear();
        BCPay.detachWechat();
    }

    public void goWeiXinPay(String orderTitle, String orderPrice, String orderNumber, Map<String, String> cloudOptions, OrderPayCallBack payCallBack) {
        // WeChat is checked before the parameters, so a device without a usable WeChat gets only
        // the install toast.
        if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
            if (!checkParams(orderTitle, orderNumber, payCallBack)) {
                return;
            }
            BCPay.getInstance(activity).reqWXPaymentAsync(mySubstring(orderTitle, 32), getOrderPrice(orderPrice), orderNumber, cloudOptions, bcCallback);
        } else {
            CustomToast.showToast(activity, "您尚未安装微信或者安装的微信版本不支持", 0);
        }
    }

    public void goAlipay(String orderTitle, String orderPrice, String orderNumber, Map<String, String> cloudOptions, OrderPayCallBack payCallBack) {
        if (!checkParams(orderTitle, orderNumber, payCallBack)) {
            return;
        }
        BCPay.getInstance(activity).reqAliPaymentAsync(mySubstring(orderTitle, 32), getOrderPrice(orderPrice), orderNumber, cloudOptions, bcCallback);
    }

    public void goUnionPay(String orderTitle, String orderPrice, String orderNumber, Map<String, String> cloudOptions, OrderPayCallBack payCallBack) {
        if (!checkParams(orderTitle, orderNumber, payCallBack)) {
            return;
        }
        BCPay.getInstance(activity).reqUnionPaymentAsync(mySubstring(orderTitle, 32), getOrderPrice(orderPrice), orderNumber, cloudOptions, bcCallback);
    }

    /**
     * One shared callback serves all three payment types. Only the results SUCCESS, CANCEL and
     * FAIL lead to a toast and a callback; any other result does nothing.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            // The result is handled through runOnUiThread, so the toast and the callback run on
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = bcPayResult.getResult();
                    String toastMsg = "";
                    if (result.equals("SUCCESS")) {
                        toastMsg = "支付成功";
                        CustomToast.showToast(activity, toastMsg, 102);
                        if (mPayCallBack != null) {
                            mPayCallBack.paySuccessListener();
                        }
                    } else if (result.equals("CANCEL")) {
                        toastMsg = "取消支付";
                        CustomToast.showToast(activity, toastMsg, 100);
                        if (mPayCallBack != null) {
                            mPayCallBack.payCancleListener();
                        }
                    } else if (result.equals("FAIL")) {
                        toastMsg = "支付失败";
                        CustomToast.showToast(activity, toastMsg, 101);
                        if (mPayCallBack != null) {
                            mPayCallBack.payFailListener();
                        }
                    }
                }
            });
        }
    };

    /**
     * Returns false after showing a toast for the first missing field; the title is checked before
     * the order number.
     */
    private boolean checkParams(String orderTitle, String orderNumber, OrderPayCallBack payCallBack) {
        if (Util.isEmpty(orderTitle)) {
            CustomToast.showToast(activity, "缺少订单标题", 100);
            return false;
        }

        if (Util.isEmpty(orderNumber)) {
            CustomToast.showToast(activity, "缺少订单号", 100);
            return false;
        }
        if (payCallBack != null) {
            mPayCallBack = payCallBack;
        }
        return true;
    }

    /**
     * Rounds half up to two decimals and moves the point right twice, e.g. "9.999" becomes 10.00
     * and then 1000. A string that is not a number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private int getOrderPrice(String orderPrice) {
        BigDecimal bigd = new BigDecimal(orderPrice);
        bigd = bigd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigd.movePointRight(2).intValue();
    }

    /**
     * 截取一定字节长度的字符串
     *
     * @param str:需要截取的字符串
     * @param leng:需要截取的长度（按字节算）;
     * @return str
     */
    private String mySubstring(String str, int leng) {
        byte[] bt = null;
        try {
            bt = str.getBytes("GBK");// 此处更改为相应的编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (leng < 0) {
            throw new RuntimeException("获取字节个数为负数，错误！");
        }
        try {
            if (leng > str.getBytes("GBK").length) {
                return str;
            }
            if (leng > 0) {
                // 防止中文文字被截取乱码
                int end = 0;
                while (end < leng) {
                    end += bt[end] < 0 ? 2 : 1;
                }
                if (end > leng) {
                    leng -= 1;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte cutBytes[] = new byte[leng];
        for (int i = 0; i < leng; i++) {
            cutBytes[i] = bt[i];
        }
        String codeStr=null;
        try {
            codeStr = new String(cutBytes, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return codeStr;
    }
}
