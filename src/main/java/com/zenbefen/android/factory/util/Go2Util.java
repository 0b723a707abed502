package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;

import java.util.Map;

/**
 * The app's router. A link is "sign/ClassName?name=value&..." (join builds it): goTo starts
 * com.zenbefen.android.factory.&lt;ClassName&gt;Activity when that class exists, else the module
 * of sign in ModuleActivity. The screen gets an Intent extra Bundle "extra" holding "sign" and the
 * link's params (and the given bundle). http(s) links open in the browser. A long press on back
 * closes the running screens (clearAll...).
 */
public class Go2Util {
    public static final String PACKAGE = "com.zenbefen.android.factory.";
    public static final String MODULE_ACTIVITY = PACKAGE + "base.ModuleActivity";
    public static final String MAIN_ACTIVITY = PACKAGE + "base.MainActivity";
    /** The user centre module, where the member logs in. */
    public static final String USER_CENTER_SIGN = "usercenter";


    /**
     * The link "sign/ClassName?name=value&..." (no "/ClassName" when className is empty).
     */
    public static String join(String sign, String className, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(className)) {
            sb.append('/').append(className);
        }
        if (params != null && !params.isEmpty()) {
            char sep = '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sep).append(entry.getKey()).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
                sep = '&';
            }
        }
        return sb.toString();
    }

    /**
     * Opens outLink when it is set, else innerLink.
     */
    public static void goTo(Context context, String innerLink, String outLink, String extra, Bundle bundle) {
        String link = TextUtils.isEmpty(outLink) ? innerLink : outLink;
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("http://") || link.startsWith("https://")) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return;
        }
        Uri uri = Uri.parse("link://" + link);
        String sign = uri.getHost() == null ? "" : uri.getHost();
        String className = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        Bundle extras = new Bundle();
        if (bundle != null) {
            extras.putAll(bundle);
        }
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        extras.putString("sign", sign);
        String activity = MODULE_ACTIVITY;
        if (!TextUtils.isEmpty(className) && classExists(PACKAGE + className + "Activity")) {
            activity = PACKAGE + className + "Activity";
        }
        Intent intent = new Intent();
        intent.setClassName(context, activity);
        intent.putExtra("extra", extras);
        startActivity(context, intent);
    }

    /**
     * Opens screen className of module sign (e.g. "PictureEdit").
     */
    public static void startDetailActivity(Context context, String sign, String className, Object extra, Bundle bundle) {
        goTo(context, join(sign, className, null), "", "", bundle);
    }

    /**
     * Opens the configured share style (config "attrs/shareStyle", CompShareStyle1 by default) with
     * the share bundle as "extra".
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Object extra) {
        String style = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "CompShareStyle1");
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putString("sign", sign);
        Intent intent = new Intent();
        intent.setClassName(context, PACKAGE + style + "Activity");
        intent.putExtra("extra", extras);
        startActivity(context, intent);
    }

    /**
     * Opens the comment page of module sign ("reply" tells whether the comment answers another).
     */
    public static void goToComment(Context context, String sign, boolean reply, Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putBoolean("reply", reply);
        goTo(context, join(sign, "CommentList", null), "", "", extras);
    }

    /**
     * Opens the user centre, telling it which module asked.
     */
    public static void goUserCenterActivity(Context context, String sign) {
        Bundle bundle = new Bundle();
        bundle.putString("from_sign", sign);
        goTo(context, join(USER_CENTER_SIGN, "", null), "", "", bundle);
    }

    /**
     * The full name of a bean class of the app, e.g. "DBDetailBean".
     */
    public static String getClassName(String name) {
        return PACKAGE + "bean." + name;
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Closes every running screen that is neither a module (ModuleActivity) nor the main one.
     */
    public static void clearAllSecondActivity(Context context) {
        for (Activity activity : BaseApplication.getInstance().getActivities()) {
            String name = activity.getClass().getName();
            if (!MODULE_ACTIVITY.equals(name) && !MAIN_ACTIVITY.equals(name)) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every running module screen (ModuleActivity).
     */
    public static void clearAllModuleActivity(Context context) {
        for (Activity activity : BaseApplication.getInstance().getActivities()) {
            if (MODULE_ACTIVITY.equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
