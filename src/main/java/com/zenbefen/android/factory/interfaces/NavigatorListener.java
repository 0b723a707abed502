package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.util.navigator.bean.NavBean;

/**
 * Answer of NavigatorUtil: a numbered navigation (bean) or the navigation's JSON, or an error.
 */
public interface NavigatorListener {
    void success(NavBean navBean, String json);

    void error();
}
