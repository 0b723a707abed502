package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;

/**
 * A ListView with pull-down refresh and load-more. Its own refresh header is the list's first
 * header; setHeaderView adds the screen's headers after it. Pulling down at the top past the
 * threshold and letting go asks the DataLoadListener for the first page; reaching the end (or
 * tapping the footer) asks for the next page while paging is on. showData ends either state.
 */
public class ListViewLayout extends FrameLayout implements DataListView {
    private static final int IDLE = 0, READY = 1, LOADING = 2;
    private ListView listView;
    private TextView refreshView;
    private TextView footerView;
    private DataLoadListener listener;
    private boolean pullLoadEnable = true;
    private int refreshState = IDLE;
    private boolean loadingMore;
    private float downY = -1;

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the list sees every touch first, also those that go on to a carousel in a header
        listView = new ListView(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                onPull(ev);
                return super.dispatchTouchEvent(ev);
            }
        };
        listView.setId(R.id.listView);
        LinearLayout header = new LinearLayout(context);
        // a list drops a header row of no height at the top, so the idle header keeps one pixel
        header.setMinimumHeight(1);
        refreshView = newStateText(context);
        refreshView.setVisibility(GONE);
        header.addView(refreshView);
        listView.addHeaderView(header);
        LinearLayout footer = new LinearLayout(context);
        footerView = newStateText(context);
        footerView.setText(R.string.list_load_more);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        footer.addView(footerView);
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // a scroll that comes to rest on the last row asks for the next page
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPullLoadEnable(true);
    }

    private TextView newStateText(Context context) {
        TextView text = new TextView(context);
        int padding = Util.toDip(12);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(android.view.Gravity.CENTER);
        text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private void onPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && refreshState != LOADING && event.getY() - downY > Util.toDip(60)) {
                    refreshState = READY;
                    refreshView.setText(R.string.list_release_to_refresh);
                    refreshView.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (refreshState == READY) {
                    refreshState = LOADING;
                    refreshView.setText(R.string.list_refreshing);
                    if (listener != null) {
                        listener.onLoadMore(this, true);
                    }
                }
                break;
        }
    }

    private boolean isAtTop() {
        return !listView.canScrollVertically(-1);
    }

    private void loadMore() {
        if (!pullLoadEnable || loadingMore || refreshState == LOADING || listener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText(R.string.list_loading);
        listener.onLoadMore(this, false);
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Shows the list; with stopLoading it also ends a running refresh or load-more.
     */
    public void showData(boolean stopLoading) {
        listView.setVisibility(VISIBLE);
        if (stopLoading) {
            refreshState = IDLE;
            refreshView.setVisibility(GONE);
            loadingMore = false;
            footerView.setText(R.string.list_load_more);
        }
    }
}
