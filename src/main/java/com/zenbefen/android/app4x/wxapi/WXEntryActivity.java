/*
 * Receives the callback activity that WeChat opens after a sign-in or share request, passes its
 * intent to the SDK and reacts to the answer. The SDK's handleIntent calls back into onReq or
 * onResp on this object, and each of those ends by closing the activity, so the screen only lives
 * for one answer.
 */
package com.zenbefen.android.app4x.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers the app: a share result goes to the share sheet as the event ("weixin",
 * "weixin_share_action" or "weixin_share_fail_action"), a sign-in code to ThirdPlatUtil.getWXAccessToken.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Variable.WEIXIN_APP_ID, false);
        // handleIntent returns false when the intent is not a WeChat callback; nothing will call
        // onResp then, so the activity closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // A denied or cancelled sign-in does nothing further; only a successful one passes its
            // code on.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ThirdPlatUtil.getInstance(this, null).getWXAccessToken(((SendAuth.Resp) resp).code);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // The raw errCode is sent with the event, so listeners can tell a cancel from other
            // failures.
            EventUtil.getInstance().post("weixin", resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? "weixin_share_action" : "weixin_share_fail_action", resp.errCode);
        }
        finish();
    }
}
