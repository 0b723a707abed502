/*
 * Runs an Alipay payment for an existing order. goAlipay stores the caller's callback and asks the
 * server for a signed order string, showing a progress dialog while it waits. The signed string is
 * passed to the Alipay SDK on a new thread. The SDK's result map is posted back through mHandler,
 * which turns the status into the success, cancel or fail callback. Each goAlipay call replaces
 * the previous callback.
 */
package com.zenbefen.android.factory.util.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.comppayunion.R;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.PayResult;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONObject;

public class AliPayUtil {

    /**
     * Value of Message.what that marks a payV2 result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The singleton keeps the Activity that last asked for it.
     */
    private static AliPayUtil mInstance;
    /**
     * Set by goAlipay and read when the payment result arrives, so a second payment started before
     * the first ends receives the first one's result.
     */
    private OrderPayCallBack mPayCallBack;
    private Activity activity;

    public AliPayUtil(Activity activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mPayCallBack != null) {
                            mPayCallBack.paySuccessListener();
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 判断resultStatus 为“6001”则代表用户取消
                        if (mPayCallBack != null) {
                            mPayCallBack.payCancleListener();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (mPayCallBack != null) {
                            mPayCallBack.payFailListener();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static synchronized AliPayUtil getInstance(Activity activity) {
        // Activities are compared by reference, so asking from another Activity replaces the
        // instance and drops the previous callback.
        if (mInstance == null || mInstance.activity != activity) {
            mInstance = new AliPayUtil(activity);
        }
        return mInstance;
    }

    public void goAlipay(String orderNumber, String pay_type, OrderPayCallBack payCallBack) {
        mPayCallBack = payCallBack;
        getAlipaySign(orderNumber, pay_type);
    }

    private void getAlipaySign(String orderNumber, String payType) {
        final ProgressDialog mDialog = MMProgress.showProgressDlg(activity, "", "正在唤起支付...", true, true, null);
        // Order number and pay type are appended without encoding, e.g.
        // "&order_number=A1&pay_type=2".
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "payOrder/get_pay_sign") + "&order_number=" + orderNumber + "&pay_type=" + payType;
        DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // The dialog is dismissed in both the success and the error path before any other
                // work.
                if (null != mDialog) {
                    mDialog.dismiss();
                }
                String alipay_sign = "";
                try {
                    JSONObject mJSONObject = new JSONObject(json);
                    // The signed order string is read from the "data" field; if parsing fails it
                    // stays "" and the error toast below is shown.
                    alipay_sign = JsonUtil.parseJsonBykey(mJSONObject, "data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!Util.isEmpty(alipay_sign)) {
                    payV2(alipay_sign);
                } else {
                    CustomToast.showToast(activity, "加密信息出错");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (null != mDialog) {
                    mDialog.dismiss();
                }
                // On a request error mPayCallBack is not called; a toast appears only when a
                // connection exists.
                if (Util.isConnected()) {
                    CustomToast.showToast(activity, R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread and returns
     * its result through mHandler.
     */
    private void payV2(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The second argument asks the SDK to show its loading indicator while the payment
                // starts.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
