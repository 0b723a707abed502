package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscribes to or unsubscribes from a source (site) for the signed-in user.
 */
public class SubscribeActionUtil {
    public static final String SUBSCRIBE_API = "publish/har_subscribe";
    public static final String UNSUBSCRIBE_API = "publish/har_cancel_subscribe";

    /**
     * bundle: sign and className (for the sign-in page), id (the site id) and isSubsbried (the
     * current state; a subscribed source is unsubscribed). Without a sign-in the user is asked to
     * sign in first and the action runs after it.
     */
    public static void goSubscribe(final Context context, Bundle bundle, final ISubscribeCallback callback) {
        final String id = bundle.getString("id");
        final boolean subscribe = !bundle.getBoolean("isSubsbried");
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(context).goLogin(bundle.getString("sign"), bundle.getString("className"), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    subscribe(context, id, subscribe, callback);
                }
            });
            return;
        }
        subscribe(context, id, subscribe, callback);
    }

    private static void subscribe(final Context context, final String id, final boolean subscribe, final ISubscribeCallback callback) {
        callback.startSubscribe(subscribe);
        Map<String, String> params = new HashMap<>();
        params.put("site_id", id);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, subscribe ? SUBSCRIBE_API : UNSUBSCRIBE_API, params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response)) {
                    callback.subscribeSuccess(subscribe, id);
                } else {
                    callback.subscribeError(subscribe, id);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callback.subscribeError(subscribe, id);
            }
        });
    }

    /**
     * Tells every open list that the source id is now subscribed or not. sign and isRefresh name
     * the module that made the change and whether it redraws itself; the event goes to all lists.
     */
    public static void setSubscribeEvent(String sign, boolean isRefresh, boolean isSubscribe, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isSubsbried", isSubscribe);
        EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", bundle);
    }
}
