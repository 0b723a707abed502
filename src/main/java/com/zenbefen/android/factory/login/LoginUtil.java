package com.zenbefen.android.factory.login;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the member to the login page and calls back the requester once the login has finished.
 * The requester is the activity class name; the login page posts a LoginEvent with that name, the
 * activity forwards it here (BaseActivity.onEventMainThread) and its listener runs.
 */
public class LoginUtil {
    private static LoginUtil instance;
    private Context mContext;
    private final Map<String, ILoginListener> listeners = new HashMap<>();

    private LoginUtil(Context context) {
        mContext = context;
    }

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context);
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * Runs the listener at once when the member is logged in; otherwise keeps it for the requester
     * and opens the user centre (login) of the module sign, telling it who asked.
     */
    public void goLogin(String sign, String requester, ILoginListener listener) {
        if (MemberManager.isUserLogin()) {
            if (listener != null) {
                listener.onLoginSuccess(mContext);
            }
            return;
        }
        listeners.put(requester, listener);
        Bundle bundle = new Bundle();
        bundle.putString("action", requester);
        Go2Util.goTo(mContext, Go2Util.join(Go2Util.USER_CENTER_SIGN, "", null), "", "", bundle);
    }

    public void onEventMainThread(LoginEvent event) {
        ILoginListener listener = listeners.remove(event.action);
        if (listener != null && MemberManager.isUserLogin()) {
            listener.onLoginSuccess(mContext);
        }
    }
}
