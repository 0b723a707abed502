// Stand-in for OkGo's com.lzy.okgo.utils.HttpUtils (the OkGo library is not served): only runOnUiThread,
// which posts the runnable to the main looper.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
