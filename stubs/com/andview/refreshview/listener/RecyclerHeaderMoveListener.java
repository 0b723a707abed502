// Stand-in for the header-move listener of the app's XRefreshView build
// (com.andview.refreshview.listener.RecyclerHeaderMoveListener), a library no registry serves.
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {
    void onHeaderMove(double moved, int headerHeight, int deltaY);

    void onStateFinish();
}
