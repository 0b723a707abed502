/*
 * Runs QQ, Weibo and WeChat sign-in through one shared static instance and reports each result to
 * an IThirdPlat listener. A login starts with getSinaData, getQQData or bindOfWeixin. SDK
 * callbacks and HTTP profile lookups on worker threads then end in onBindAction, which passes
 * nickname, avatar, openid and a ThirdBean of tokens to the listener on that worker thread. The
 * host screen must route onActivityResult into onActivityResultAction so Weibo and QQ can finish.
 * The code WeChat returns must be passed to getWXAccessToken. The listener, the optional UserBean
 * and the debounce timestamp live on the singleton, and destory releases it.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class ThirdPlatUtil {
    /**
     * Activity used for SDK calls, toasts and resources; getInstance also checks whether it still
     * runs before reusing this instance.
     */
    private Activity mContext;
    private UserBean bean;
    /**
     * Last Weibo token received; it is set only on a successful authorization.
     */
    private Oauth2AccessToken accessToken;
    private IThirdPlat listener;
    protected SsoHandler mSsoHandler;
    protected IWXAPI mWApi;
    /**
     * -1 means no login callback yet, so the first offTime in isLoginCall is huge and the first
     * call always passes.
     */
    private long lastLoginCall = -1L;
    /**
     * Tracks only the Weibo profile task so destory can release it; the QQ and WeChat lookups run
     * on plain threads that are not tracked.
     */
    private Future<String> future;
    private static ThirdPlatUtil platUtil;

    public static ThirdPlatUtil getInstance(Activity activity, IThirdPlat listener) {
        // Another screen signing in with its own listener gets its own instance; a call without a
        // listener (WeChat's answer) keeps the current one.
        if (platUtil != null && (!Util.isActivityRun(platUtil.mContext)
                || platUtil.mContext != activity && listener != null && listener != platUtil.listener)) {
            // Dropping the reference makes the next block build a fresh instance, which runs
            // initPlat with the new activity.
            platUtil = null;
        }
        if (platUtil == null) {
            platUtil = new ThirdPlatUtil(activity, listener);
        }
        return platUtil;
    }

    /**
     * Swaps the listener on the shared instance without rebuilding it or re-registering the SDKs.
     */
    public void setIThirdPlat(IThirdPlat listener) {
        this.listener = listener;
    }

    private ThirdPlatUtil(Activity context, IThirdPlat listener) {
        this.mContext = context;
        this.listener = listener;
        initPlat();
    }

    protected void initPlat() {
        // A non-null WeChat API means setup already ran, so QQ init and WeChat registration happen
        // once per instance.
        if (mWApi != null) {
            return;
        }
        HGQQLogin.getInstance(mContext).init(Variable.TENCENT_ZONE_APP_ID);
        // Built on the application context so the WeChat API does not hold the activity.
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Variable.WEIXIN_APP_ID, false);
        mWApi.registerApp(Variable.WEIXIN_APP_ID);
    }

    /**
     * Once set, onBindAction calls the UserBean overload of callBack instead of the one taking a
     * source tag.
     */
    public void setUserBean(UserBean bean) {
        this.bean = bean;
    }

    /*
     * Clears the Weibo SDK's cached app info before starting authorization.
     */
    public void getSinaData() {
        Field wbAppInfo;
        try {
            wbAppInfo = WeiboAppManager.class.getDeclaredField("wbAppInfo");
        } catch (NoSuchFieldException e) {
            wbAppInfo = null;
            e.printStackTrace();
        }
        wbAppInfo.setAccessible(true);
        try {
            wbAppInfo.set(WeiboAppManager.getInstance(mContext), null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Kept in a field because onActivityResultAction forwards results to it; without that
        // forwarding the authorization never completes.
        mSsoHandler = new SsoHandler(mContext);
        mSsoHandler.authorize(new AuthDialogListener());
    }

    /**
     * Only onSuccess leads on to the listener; cancel and failure just show a toast, so the
     * listener hears nothing on those paths.
     */
    class AuthDialogListener implements WbAuthListener {
        @Override
        public void onSuccess(Oauth2AccessToken values) {
            accessToken = values;
            getUserInfoOfSina(accessToken.getToken(), accessToken.getUid(), String.valueOf(accessToken.getExpiresTime()), accessToken.getRefreshToken());
        }

        @Override
        public void cancel() {
            showToast(mContext.getString(R.string.cancle_auth), 0);
        }

        @Override
        public void onFailure(WbConnectErrorMessage e) {
            showToast(mContext.getString(R.string.auth_failed), 101);
        }

    }

    /**
     * Runs on the cached thread pool, fetches the Weibo profile for uid, reads name and avatar
     * from it and binds with source "sina". An empty response or any exception ends silently, with
     * no toast and no callback.
     */
    private void getUserInfoOfSina(final String token, final String uid, final String expires_in, final String refresh_token) {
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String personURL = "https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=" + token;
                    String responseStr = Util.loadUrl(personURL);
                    if (!TextUtils.isEmpty(responseStr)) {
                        UserBean bean = JsonUtil.getSettingBean(responseStr);
                        ThirdBean thirdBean = new ThirdBean();
                        thirdBean.setAccess_token(token);
                        thirdBean.setOpenid(uid);
                        thirdBean.setExpires_in(expires_in);
                        thirdBean.setRefresh_token(refresh_token);
                        onBindAction(bean.getSina_name(), bean.getSina_avatar_url(), "sina", uid, thirdBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * qq
     */
    public void getQQData() {
        // The callback is debounced by isLoginCall, so a second delivery within 500 ms is dropped
        // before the unionid lookup starts.
        HGQQLogin.getInstance(mContext).goLogin(new HGQQLogin.QQLoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                if (isLoginCall()) {
                    return;
                }
                getQQUnionid(bundle);
            }
        }).login(mContext);
    }

    /**
     * Same flow as getQQData(), but login is started from the fragment, so its result arrives
     * through that fragment's onActivityResult.
     */
    public void getQQData(Fragment fragment) {
        HGQQLogin.getInstance(mContext).goLogin(new HGQQLogin.QQLoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                if (isLoginCall()) {
                    return;
                }
                getQQUnionid(bundle);
            }
        }).login(fragment);
    }

    /**
     * On a new thread, asks the QQ /me endpoint for a unionid and then binds with the token fields
     * from the login bundle.
     */
    public void getQQUnionid(final Bundle bundle) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String responseStr;
                String getUnionidUrl = "https://graph.qq.com/oauth2.0/me?access_token=" + bundle.getString("access_token") + "&unionid=1";
                try {
                    responseStr = Util.loadUrl(getUnionidUrl);
                    if (!TextUtils.isEmpty(responseStr)) {
                        String resultStr = responseStr;
                        // The body may wrap its JSON in other text, so it is cut from the first
                        // "{" to the last "}". For "cb({...});" start is 3 and the object is
                        // extracted. When "{" is at index 0, start > 0 fails and the whole string
                        // is parsed unchanged.
                        int start = responseStr.indexOf("{");
                        int end = responseStr.lastIndexOf("}") + 1;
                        if (start > 0 && end > 0) {
                            resultStr = responseStr.substring(start, end);
                        }
                        JSONObject jsonObj = new JSONObject(resultStr);
                        String unionid = jsonObj.optString("unionid");
                        onBindActionForQQ(unionid);
                    }
                } catch (Exception e) {
                    // A failed lookup or parse still binds, with an empty unionid, so the login is
                    // not lost. An empty response, though, binds nothing.
                    onBindActionForQQ("");
                }
            }

            private void onBindActionForQQ(String unionid) {
                ThirdBean thirdBean = new ThirdBean();
                thirdBean.setAccess_token(bundle.getString("access_token"));
                thirdBean.setOpenid(bundle.getString("openid"));
                thirdBean.setExpires_in(bundle.getString("expires_in"));
                // The login bundle gives no refresh token for QQ, so an empty string is stored.
                thirdBean.setRefresh_token("");
                thirdBean.setUnionid(unionid);
                onBindAction(bundle.getString("nickname"), bundle.getString("figureurl_qq_2"), "qq", bundle.getString("openid"), thirdBean);
            }
        }).start();
    }

    /**
     * Sends a userinfo-scope auth request to WeChat. The answer does not come back here; the code
     * WeChat returns must be passed to getWXAccessToken.
     */
    public void bindOfWeixin() {
        if (isWeChatAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWApi.sendReq(req);
        } else {
            CustomToast.showToast(mContext, "\u60a8\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u5b89\u88c5\u7684\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Trusts the SDK check first. Otherwise it scans the installed package list for WeChat's
     * package name, ignoring case.
     */
    public boolean isWeChatAppInstalled() {
        if (mWApi.isWXAppInstalled()) {
            return true;
        }
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void getWXAccessToken(String code) {
        // Debounced, so a code delivered twice within 500 ms is exchanged only once.
        if (isLoginCall()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exchanges the auth code for tokens, then starts getWXUserInfo on a second thread
                // with the five values read from the reply.
                String personURL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Variable.WEIXIN_APP_ID + "&secret=" + Variable.WEIXIN_SECRET + "&code=" + code + "&grant_type=authorization_code";

                try {
                    String responseStr = Util.loadUrl(personURL);


                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject json = new JSONObject(responseStr);
                        // Any body containing the text errcode is treated as an error: its errmsg
                        // is shown with a trailing "!" and the flow stops.
                        if (responseStr.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(json, "errmsg") + "!", 101);
                        } else {
                            String access_token = JsonUtil.parseJsonBykey(json, "access_token");
                            String openid = JsonUtil.parseJsonBykey(json, "openid");
                            String expires_in = JsonUtil.parseJsonBykey(json, "expires_in");
                            String refresh_token = JsonUtil.parseJsonBykey(json, "refresh_token");
                            String unionid = JsonUtil.parseJsonBykey(json, "unionid");
                            getWXUserInfo(access_token, openid, expires_in, refresh_token, unionid);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Fetches nickname and avatar for the token and openid, then binds with source "weixin". Error
     * replies toast the same way as the token step.
     */
    private void getWXUserInfo(final String accessToken, final String openId, final String expires_in, final String refresh_token, final String unionid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String personURL = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;

                try {
                    String responseStr = Util.loadUrl(personURL);
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject json = new JSONObject(responseStr);
                        if (responseStr.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(json, "errmsg") + "!", 101);
                        } else {
                            String nick = JsonUtil.parseJsonBykey(json, "nickname");
                            String headImg = JsonUtil.parseJsonBykey(json, "headimgurl");
                            ThirdBean thirdBean = new ThirdBean();
                            thirdBean.setAccess_token(accessToken);
                            thirdBean.setOpenid(openId);
                            thirdBean.setExpires_in(expires_in);
                            thirdBean.setRefresh_token(refresh_token);
                            thirdBean.setUnionid(unionid);
                            onBindAction(nick, headImg, "weixin", openId, thirdBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on whichever worker thread finished the lookup. With no listener set, the result is
     * dropped without notice.
     */
    private void onBindAction(String nickName, String headImg, String from, String openId, ThirdBean thirdBean) {
        if (listener != null) {
            if (bean == null) {
                listener.callBack(nickName, headImg, from, openId, thirdBean);
            } else {
                listener.callBack(nickName, headImg, bean, openId, thirdBean);
            }
        }
    }

    /**
     * Each unbind call touches only that platform's SDK or stored token; none of them calls the
     * listener.
     */
    public void unBindQQ() {
        HGQQLogin.getInstance(mContext).logout(Variable.TENCENT_ZONE_APP_ID);
    }

    public void unBindSina() {
        AccessTokenKeeper.clear(mContext);
    }

    public void unBindTencent() {
        com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(mContext);
    }

    /**
     * Also called from worker threads on the WeChat paths; from is passed straight through to
     * CustomToast.
     */
    public void showToast(String msg, int from) {
        CustomToast.showToast(mContext, msg, Toast.LENGTH_SHORT, from);
    }


    /**
     * The first overload receives the source tag "sina", "qq" or "weixin"; the second receives the
     * UserBean set through setUserBean instead.
     */
    public interface IThirdPlat {
        void callBack(String nickName, String headImg, String from, String openId, ThirdBean thirdBean);

        void callBack(String nickName, String headImg, UserBean bean, String openId, ThirdBean thirdBean);
    }

    // Treats calls within 500 ms of the previous one as duplicates.
    private boolean isLoginCall() {
        long crtTime = System.currentTimeMillis();
        long offTime = crtTime - lastLoginCall;
        // Example: with the last call at 1000 ms and this one at 1300 ms, offTime is 300, so the
        // call counts as a duplicate. The timestamp is updated even for rejected calls, so calls
        // 400 ms apart keep being rejected.
        boolean result = offTime < 500;
        lastLoginCall = crtTime;
        return result;
    }

    /**
     * Must be called from the host's onActivityResult. Weibo gets the result only if getSinaData
     * created its handler, while QQ always gets it.
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        HGQQLogin.getInstance(mContext).onActivityResultAction(requestCode, resultCode, data);
    }

    public void destory() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
        // Clears the singleton only when it is this instance, so destroying an older instance does
        // not drop a newer one.
        if (platUtil == this) {
            platUtil = null;
        }
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
    }
}
