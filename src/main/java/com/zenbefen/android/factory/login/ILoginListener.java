package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Called once the member asked to log in has logged in.
 */
public interface ILoginListener {
    void onLoginSuccess(Context context);
}
