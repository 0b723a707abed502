// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: the cached lookup of
// the installed Weibo client (none is ever installed here).
package com.sina.weibo.sdk;

import android.content.Context;

public class WeiboAppManager {
    private static WeiboAppManager instance;
    private Object wbAppInfo;

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboAppManager();
        }
        return instance;
    }
}
