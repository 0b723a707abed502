/*
 * Posts a credited operation for the signed-in member to the "member/credit_operation" API, along
 * with the member id and access token, through the application's shared DataRequestUtil. The reply
 * is handed to the caller's listener without any check of its content. A failed request is only
 * logged. When nobody is signed in, no request is made and the listener is never called.
 */
package com.zenbefen.android.factory.util.credit;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;

/**
 * Member credit: tells the member API that the signed-in member did a credited operation.
 */
public class CCMemberCreditUtil {

    /**
     * Returns at once, and the reply arrives later on the listener. The listener may be null.
     */
    public static void creditOpration(final String operation, final HGLNet.SuccessResponseListener listener) {
        // credit goes to a member: nothing to report without one
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // The listener is not called here, so a caller waiting on it hears nothing.
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("operation", operation);
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        // The application instance serves as the context, so no screen context is needed to send
        // this.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(
                ConfigureUtils.getUrl(ConfigureUtils.api_map, "member/credit_operation"),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (listener != null) {
                            listener.successResponse(response);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // Errors end here and never reach the listener, so a caller can't tell a
                        // failed request from one still under way.
                        LogUtil.e("credit " + operation + ": " + error);
                    }
                }, params);
    }
}
