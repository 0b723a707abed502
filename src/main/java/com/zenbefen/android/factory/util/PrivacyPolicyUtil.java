/*
 * Decides whether to show the user-agreement dialog at startup, fetches its text, shows it in a
 * WebView dialog, and calls AgreeListener.next() when startup may go on. showPrivacyPolicy reads
 * the config from the bundled android/main.json and builds the agreement URL, storing the privacy
 * and platform-rules URLs in static fields for link taps. It then fetches the agreement with
 * getUserAgreement and passes the HTML to showPrivacyPolicyView. Agreeing saves the current
 * version name, so after that only a new version name brings the dialog back. All state is static
 * and shared by every caller in the process.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenbefen.android.app4x.BuildConfig;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.lzy.okgo.utils.HttpUtils;

import java.util.Map;

public class PrivacyPolicyUtil {

    /**
     * Process-wide flag, cleared on agree or when the agreement text is empty. Once cleared, later
     * calls in the same process go straight to next() whatever version is saved.
     */
    private static boolean isFirstShowPrivacyPolicyView = true;
    /**
     * Dialog view and dialog. Both are set while a dialog exists and both are cleared together by
     * dismiss().
     */
    private static View privacyView;
    private static AlertDialog mPrivacyPolicy;
    /**
     * Link targets, filled in by getUserAgreementUrl and read when the WebView intercepts
     * privacyProvision or loginRules links.
     */
    private static String privacyUrl;
    private static String aboutPlantUrl;
    /**
     * Current version name, set by isFirstShowPrivacyPolicyViewForNewVersion and saved when the
     * user agrees.
     */
    private static String appVersionName;

    //显示用户隐私协议弹框
    public static void showPrivacyPolicy(final Activity activity, final PrivacyPolicyUtil.AgreeListener agreeListener) {
        // Debug builds and versions already accepted skip the config read and the network fetch,
        // and continue at once.
        if (!BuildConfig.DEBUG_MODE && isFirstShowPrivacyPolicyViewForNewVersion(activity)) {
            final Map<String, String> configMap = getConfigMap(activity);
            // A non-empty value makes the dialog's exit button act like agree instead of killing
            // the process.
            final String exitAgreementAndPrivacy = ConfigureUtils.getMultiValue(configMap, "baseset/exitAgreementAndPrivacy", "");
            getUserAgreement(activity, getUserAgreementUrl(configMap), new Util.UserAgreementListen() {
                @Override
                public void success(String html, String title) {
                    showPrivacyPolicyView(activity, html, exitAgreementAndPrivacy, title, configMap, agreeListener);
                }

                @Override
                public void error() {
                    // A failed fetch or an agreement with no text does not block startup; the app
                    // continues without a dialog.
                    agreeListener.next();
                }
            });
        } else {
            agreeListener.next();
        }
    }

    /**
     * Fetches the agreement JSON and reports the first PrivacyBean's text. about is preferred and
     * content is the fallback; error() is called when parsing fails, the list is empty or both
     * fields are empty. listen may be null, and then the result is dropped.
     */
    public static void getUserAgreement(Context context, String url, final Util.UserAgreementListen listen) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                PrivacyBean bean = null;
                try {
                    // An empty or null list makes this line throw. The catch leaves bean null,
                    // which leads to error().
                    bean = JsonUtil.getPrivacyList(response).get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getAbout())) {
                        if (listen != null) {
                            listen.success(bean.getAbout(), bean.getTitle());
                        }
                    } else if (!TextUtils.isEmpty(bean.getContent())) {
                        if (listen != null) {
                            listen.success(bean.getContent(), bean.getTitle());
                        }
                    } else {
                        if (listen != null) {
                            listen.error();
                        }
                    }
                } else {
                    if (listen != null) {
                        listen.error();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                if (listen != null) {
                    listen.error();
                }
            }
        });
    }

    /**
     * Empty text counts as seen and continues. Otherwise the dialog is built on the UI thread, and
     * only while no dialog view exists; a call made while one exists returns without building a
     * dialog or calling next().
     */
    private static void showPrivacyPolicyView(final Activity activity, String privacyPolicyStr, final String exitAgreementAndPrivacy, String title, Map<String, String> configMap, final AgreeListener agreeListener) {
        if (TextUtils.isEmpty(privacyPolicyStr)) {
            isFirstShowPrivacyPolicyView = false;
            agreeListener.next();
        } else if (privacyView == null) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Second guard, checked on the UI thread. Two posted runnables can both pass
                    // the privacyView check before either one inflates the view.
                    if (mPrivacyPolicy != null && mPrivacyPolicy.isShowing()) {
                        return;
                    }
                    privacyView = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_policy, null, false);
                    mPrivacyPolicy = new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setView(privacyView)
                            .create();
                    mPrivacyPolicy.setCanceledOnTouchOutside(false);
                    mPrivacyPolicy.show();
                    Window window = mPrivacyPolicy.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams params = window.getAttributes();
                    //根据横竖屏 设置宽高
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        params.width = (int) (ScreenUtil.getScreenHeight(activity) * 0.72);
                        params.height = (int) (ScreenUtil.getScreenWidth(activity) * 0.55);
                    } else {
                        params.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.55);
                        params.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.72);
                    }
                    window.setAttributes(params);
                    WebView webView = privacyView.findViewById(R.id.content);
                    WebSettings websettings = webView.getSettings();
                    // No extra windows and no script-opened popups, and file URLs get no access to
                    // other files or origins. JavaScript stays enabled for the agreement HTML.
                    websettings.setSupportMultipleWindows(false);
                    websettings.setLoadWithOverviewMode(true);
                    websettings.setDisplayZoomControls(false);
                    websettings.setJavaScriptCanOpenWindowsAutomatically(false);
                    websettings.setJavaScriptEnabled(true);
                    websettings.setSavePassword(false);
                    websettings.setAllowFileAccessFromFileURLs(false);
                    websettings.setAllowUniversalAccessFromFileURLs(false);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (TextUtils.isEmpty(url)) {
                                return true;
                            }
                            if (url.contains("privacyProvision") || url.contains("loginRules")) {
                                if (url.contains("http:")) {
                                    String[] strings = url.split("http://");
                                    if (strings != null && strings.length > 1) {
                                        url = strings[1];
                                    }
                                }
                                Bundle bundle = new Bundle();
                                if (url.contains("privacyProvision")) {
                                    bundle.putString("url", privacyUrl);
                                } else if (url.contains("loginRules")) {
                                    bundle.putString("url", aboutPlantUrl);
                                }
                                Go2Util.goTo(activity, null, url, null, bundle);
                                return true;
                            }
                            return super.shouldOverrideUrlLoading(view, url);
                        }

                    });
                    // Loads the agreement HTML, with links in the theme colour, before the buttons
                    // are wired.
                    setUserAgreementData(webView, privacyPolicyStr, configMap);
                    TextView agree = privacyView.findViewById(R.id.txt_i_know);
                    TextView exit = privacyView.findViewById(R.id.txt_i_no);
                    TextView titleText = privacyView.findViewById(R.id.title);
                    titleText.setText(title);
                    agree.setTextColor(getMainColor(configMap));
                    agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrivacyPolicyUtil.agreeAgreementAndPrivacy(activity, agreeListener);
                        }
                    });
                    // Exit acts as agree when exitAgreementAndPrivacy is set. Otherwise it kills
                    // the process through BaseApplication and closes the dialog without calling
                    // next().
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(exitAgreementAndPrivacy)) {
                                PrivacyPolicyUtil.agreeAgreementAndPrivacy(activity, agreeListener);
                            } else {
                                BaseApplication.getInstance().killProcess(activity);
                                dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The in-memory flag and the saved version are set before next() runs, so a repeat
     * showPrivacyPolicy call made from next() already skips the dialog. dismiss() then frees the
     * dialog.
     */
    private static void agreeAgreementAndPrivacy(Context context, AgreeListener listener) {
        isFirstShowPrivacyPolicyView = false;
        // appVersionName was set earlier in the same flow, by
        // isFirstShowPrivacyPolicyViewForNewVersion.
        SharedPreferenceService.getInstance(context).put(Constants.SP_VERSION_FOR_PRIVACY, appVersionName);
        listener.next();
        dismiss();
    }

    /**
     * Only a dialog that is still showing gets dismissed and its view and dialog references
     * cleared.
     */
    private static void dismiss() {
        if (mPrivacyPolicy != null && mPrivacyPolicy.isShowing()) {
            mPrivacyPolicy.dismiss();
            mPrivacyPolicy = null;
            if (privacyView != null) {
                privacyView = null;
            }
        }
    }

    /**
     * True when no version was saved yet, or the saved one differs from the current one, and the
     * flag is still set; a saved 1.2 with a current 1.3 gives true. It also sets appVersionName as
     * a side effect.
     */
    private static boolean isFirstShowPrivacyPolicyViewForNewVersion(Context context) {
        String oldVersionName = SharedPreferenceService.getInstance(context).get(Constants.SP_VERSION_FOR_PRIVACY, "");
        appVersionName = Util.getVersionName(context);
        return (TextUtils.isEmpty(oldVersionName) || !TextUtils.equals(appVersionName, oldVersionName)) && isFirstShowPrivacyPolicyView;
    }

    /**
     * Parses the bundled config and publishes it as ConfigureUtils.config_map for the rest of the
     * app. It also sets Variable.STATUSBAR_ALLOCHROMASIA when attrs/statusbar_color is non-empty,
     * and returns that same map.
     */
    private static Map<String, String> getConfigMap(Context context) {
        String content = FileHelper.readAssetFile(context, "android/main.json");
        Map<String, String> map = ConfigureUtils.toMap(ConfigureUtils.decodeJosn(content));
        ConfigureUtils.config_map = map;
        String statusbarColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/statusbar_color", "");
        Variable.STATUSBAR_ALLOCHROMASIA = !TextUtils.isEmpty(statusbarColor);
        return ConfigureUtils.config_map;
    }

    /**
     * Builds three URLs from the api section, each with appid and appkey from the thirdparty
     * section appended. Only the agreement URL is returned; the other two go to static fields for
     * link handling. A null map returns null and leaves those fields unchanged.
     */
    private static String getUserAgreementUrl(Map<String, String> config_map) {
        String url = null;
        if (config_map != null) {
            Map<String, String> api_map = ConfigureUtils.toMap(config_map.get("api"));
            String android_appid = ConfigureUtils.getMultiValue(config_map, "thirdparty/m2oApiKey/android_appid", "");
            String android_appkey = ConfigureUtils.getMultiValue(config_map, "thirdparty/m2oApiKey/android_appkey", "");
            aboutPlantUrl = ConfigureUtils.getUrl(api_map, "userInfo/aboutplant") + "&appid=" + android_appid
                    + "&appkey=" + android_appkey;
            privacyUrl = ConfigureUtils.getUrl(api_map, "userInfo/aboutprivacy") + "&appid=" + android_appid
                    + "&appkey=" + android_appkey;
            url = ConfigureUtils.getUrl(api_map, "publish/userAgreement") + "&appid=" + android_appid
                    + "&appkey=" + android_appkey;
        }
        return url;
    }

    private static int getMainColor(Map<String, String> configMap) {
        // Falls back to red when attrs/colorScheme is missing.
        return ConfigureUtils.getMultiColor(configMap, "attrs/colorScheme", "#ff0000");
    }

    /**
     * Prepends CSS that makes paragraphs 16px grey and links the theme colour. The result goes
     * through WebViewUtil and is loaded as UTF-8 HTML with no base URL.
     */
    public static void setUserAgreementData(WebView webView, String html, Map<String, String> configMap) {
        String mainColor = ConfigureUtils.getMultiValue(configMap, "attrs/colorScheme", "#ff0000");
        try {
            // A 9-character value is read as #AARRGGBB and cut to #RRGGBB for CSS, so #FF2196F3
            // becomes #2196F3. Any other length is used as it is.
            if (mainColor.length() == 9) {
                mainColor = "#" + mainColor.substring(3, 9);
            }
        } catch (Exception e) {

        }
        html = "<style>p{font-size:16px !important; color:#999;}a{color:" + mainColor + "!important;}</style>" + html;
        html = WebViewUtil.autoAdaptWithoutViewport(html);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Called to let startup continue: on agree, when the dialog is skipped, when the text is empty
     * and when the fetch fails.
     */
    public interface AgreeListener {
        void next();
    }

}
