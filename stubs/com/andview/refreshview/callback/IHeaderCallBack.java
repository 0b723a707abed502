// Stand-in for XRefreshView's header callback (com.andview.refreshview.callback.IHeaderCallBack), a library no
// registry serves. Members are the ones the app's header implements; setHeaderMoveListener is the app's own addition.
package com.andview.refreshview.callback;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

public interface IHeaderCallBack {
    void hide();

    void show();

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    int getHeaderHeight();

    void setRefreshTime(long lastRefreshTime);

    void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener);
}
