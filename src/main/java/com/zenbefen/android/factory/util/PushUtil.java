/*
 * Starts push, switches it on or off, and may show a tooltip asking the user to turn notifications
 * on. Every push call goes by reflection to static methods of a class looked up by name, so any
 * failure there, a missing class included, is only printed. Variable.IS_RECEIVE_NOTIFY mirrors the
 * saved is_receive_notify preference, which defaults to true. initPush loads that flag, so it must
 * run before setPushType or mxuCheckPush reads it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.PushType;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MxuPushTooltipLayout;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Method;

public class PushUtil {
    public static void initPush() {
        // throws if the configured push type is unknown
        PushType.valueOf(Variable.PUSH_TYPE);
        // Loaded after the push type check, so an unknown type stops initPush before the flag is
        // read.
        Variable.IS_RECEIVE_NOTIFY = SharedPreferenceService.getInstance(BaseApplication.getInstance()).get("is_receive_notify", true);
        initGetui();
    }

    private static void initGetui() {
        try {
            Class cls = Class.forName("com.zenbefen.android.factory.GetuiInitUtil");
            // The lookup uses a boxed Boolean parameter, matching the autoboxed flag passed to
            // invoke. A method declared with a primitive boolean would not be found this way.
            Method method = cls.getMethod("initGetui", Context.class, Boolean.class);
            method.invoke(null, BaseApplication.getInstance(), Variable.IS_RECEIVE_NOTIFY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names of static methods on the reflected class; setGetuiType calls them with just a Context.
     */
    public static final String OPEN_PUSH = "openPush";

    public static final String CLOSE_PUSH = "closePush";

    /**
     * Flips push: first the reflective call, then the saved preference, then the flag. A failed
     * reflective call is only printed, so the saved state flips either way.
     */
    public static void setPushType(Context context) {
        if (!Variable.IS_RECEIVE_NOTIFY) {
            //打开推送操作
            setGetuiType(OPEN_PUSH);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("is_receive_notify", true);
            Variable.IS_RECEIVE_NOTIFY = true;
        } else {
            //关闭推送
            setGetuiType(CLOSE_PUSH);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("is_receive_notify", false);
            Variable.IS_RECEIVE_NOTIFY = false;
        }
    }

    public static void mxuCheckPush(Context context) {
        long currentTime = System.currentTimeMillis();//当前时间毫秒级
        // Stores the current time before the check, so the difference below is always taken
        // against this call's time.
        CrashHandler.mSharedPreferenceService.put("currentSecondTime", currentTime);
        // This checks every 172800000 ms, which is 48 hours. The tooltip can show at most once per
        // window, and only when notifications are off. The first call starts the window and
        // shows it too.
        if (CrashHandler.mSharedPreferenceService.get("currentFirstTime", 0l) == 0 || (CrashHandler.mSharedPreferenceService.get("currentSecondTime", 0l) - CrashHandler.mSharedPreferenceService.get("currentFirstTime", 0l)) >= 172800000) {
            // Restarts the window only when it was empty or had run out; calls inside the window
            // change nothing.
            CrashHandler.mSharedPreferenceService.put("currentFirstTime", currentTime);
            if (!Variable.IS_RECEIVE_NOTIFY) {
                new MxuPushTooltipLayout(context);
            }
        }
    }

    private static void setGetuiType(String type) {
        try {
            Class cls = Class.forName("com.zenbefen.android.factory.GetuiInitUtil");
            Method method = cls.getMethod(type, Context.class);
            method.invoke(null, BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
