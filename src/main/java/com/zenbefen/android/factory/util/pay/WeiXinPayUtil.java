/*
 * Starts a WeChat payment for an order. The constructor creates the WeChat API handle for the
 * configured app id. goWeiXinPay then checks that WeChat is installed, asks the server's
 * payOrder/get_pay_sign endpoint for the signed parameters, copies them from the reply's data
 * object into a PayReq and sends it to WeChat. Each failure path reports to the callback's
 * payFailListener, if a callback is given. Those paths are a missing WeChat, a reply that cannot
 * be parsed, and a request error. Success is not reported here.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

/**
 * Fetches the WeChat pay parameters of an order from the server and hands them to WeChat.
 */
public class WeiXinPayUtil {

    private Activity activity;
    private IWXAPI api;

    public WeiXinPayUtil(Activity activity) {
        super();
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, Variable.WEIXIN_APP_ID);
    }

    public void goWeiXinPay(String orderNumber, String pay_type, final OrderPayCallBack payCallBack) {
        // Checked before any request, so no order signature is fetched when WeChat cannot take the
        // payment.
        if (!api.isWXAppInstalled()) {
            CustomToast.showToast(activity, "您尚未安装微信或者安装的微信版本不支持", 0);
            if (payCallBack != null) {
                payCallBack.payFailListener();
            }
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "payOrder/get_pay_sign") + "&order_number=" + orderNumber + "&pay_type=" + pay_type;
        DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    PayReq req = new PayReq();
                    // appid falls back to the configured app id when the reply leaves it out. The
                    // other fields fall back to empty strings, so a missing field does not throw
                    // here.
                    req.appId = data.optString("appid", Variable.WEIXIN_APP_ID);
                    req.partnerId = data.optString("partnerid");
                    req.prepayId = data.optString("prepayid");
                    req.packageValue = data.optString("package");
                    req.nonceStr = data.optString("noncestr");
                    req.timeStamp = data.optString("timestamp");
                    req.sign = data.optString("sign");
                    // Registers the app id the request actually carries, right before sending, so
                    // registration and request use the same id.
                    api.registerApp(req.appId);
                    api.sendReq(req);
                } catch (Exception e) {
                    CustomToast.showToast(activity, "加密信息出错");
                    if (payCallBack != null) {
                        payCallBack.payFailListener();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (payCallBack != null) {
                    payCallBack.payFailListener();
                }
            }
        });
    }
}
