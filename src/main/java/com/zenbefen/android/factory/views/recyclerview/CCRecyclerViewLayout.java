/*
 * Builds a FrameLayout that holds an XRefreshView, and inside it a RecyclerView with a custom
 * refresh header. When the container calls for a refresh or a load more, the request goes to the
 * RecyclerDataLoadListener, and this layout is passed along as the RecyclerListener so the loader
 * can call showData later. Attach and detach events of rows become adapter positions for the
 * RecyclerChildAttachedListener. The adapter and the load-more view can be set in either order,
 * because whichever is set second hands the view to the adapter.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshViewExtendHeader;

/**
 * A vertical RecyclerView in a refresh container: a pull down at the top asks the load listener for
 * the first page, reaching the end asks for the next one, and showData ends either.
 */
public class CCRecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private BaseSimpleRecycleAdapter adapter;
    private View loadMoreView;
    /**
     * Stays null until setListLoadCall; while it is null, refresh and load-more requests from the
     * container are dropped.
     */
    private RecyclerDataLoadListener listLoadCall;
    private RecyclerChildAttachedListener childAttachedListener;

    public CCRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public CCRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        xRefreshView = new XRefreshView(context);
        recyclerView = new RecyclerView(context);
        // A LinearLayoutManager built from just a context lays rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // a changed row is bound again in the same view, which its users may hold on to
        recyclerView.setItemAnimator(null);
        xRefreshView.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        xRefreshView.setCustomHeaderView(new XRefreshViewExtendHeader(context));
        addView(xRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (listLoadCall != null) {
                    // Passes true so the loader starts again from the first page.
                    listLoadCall.onLoadMore(CCRecyclerViewLayout.this, true);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (listLoadCall != null) {
                    // Passes false to ask for the page after the rows already loaded.
                    listLoadCall.onLoadMore(CCRecyclerViewLayout.this, false);
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (childAttachedListener != null) {
                    // The position comes from the adapter, and can be RecyclerView.NO_POSITION
                    // (-1) while an adapter update is still pending.
                    childAttachedListener.onChildAttachedToWindow(recyclerView.getChildAdapterPosition(view));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (childAttachedListener != null) {
                    // Can also be NO_POSITION, as above.
                    childAttachedListener.onChildDetachedFromWindow(recyclerView.getChildAdapterPosition(view));
                }
            }
        });
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    public void setChildAttachedListener(RecyclerChildAttachedListener childAttachedListener) {
        this.childAttachedListener = childAttachedListener;
    }

    public void setViewBackGround(int color) {
        // Sets the colour on the RecyclerView only, not on this layout or on the refresh
        // container.
        recyclerView.setBackgroundColor(color);
    }

    /**
     * A load-more view set earlier is handed over before the adapter is attached, so the first
     * layout already counts the footer row.
     */
    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        if (loadMoreView != null) {
            adapter.setCustomLoadMoreView(loadMoreView);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * The view shown as the last row while the next page loads; it must be an IFooterCallBack.
     */
    public void setCustomLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        // The same view serves as XRefreshView's footer and as the adapter's last row; the
        // adapter's onCreateViewHolder removes it from any parent before it is reused.
        xRefreshView.setCustomFooterView(loadMoreView);
        if (adapter != null) {
            adapter.setCustomLoadMoreView(loadMoreView);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        xRefreshView.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        xRefreshView.setPullLoadEnable(enable);
    }

    public XRefreshView getXRefreshView() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    /**
     * Ends the pending refresh or load more; the rows the adapter holds are shown.
     */
    @Override
    public void showData(boolean hasAnimation) {
        // Both are stopped because the caller does not say which request was pending.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }
}
