// Stand-in for XRefreshView (com.andview.refreshview.XRefreshView), the pull-to-refresh / load-more container
// that no registry serves. Written from the app's callers: a pull down on the content at its top moves the
// header (IHeaderCallBack) and, released past the header height, refreshes; scrolling a RecyclerView content
// near its end loads more and drives the footer (IFooterCallBack). With a RecyclerView the footer view is shown
// by the list's adapter as its last row; this container only drives its callbacks.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends FrameLayout {
    private View mHeaderView;
    private IHeaderCallBack mHeaderCallBack;
    private IFooterCallBack mFooterCallBack;
    private View mContentView;
    private XRefreshViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mMoveHeadWhenDisablePullRefresh = true;
    private boolean mMoveFootWhenDisablePullLoadMore = true;
    private boolean mSilenceLoadMore;
    private int mPreLoadCount;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mReady;
    private int mOffsetY;
    private float mLastY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        mHeaderCallBack = (IHeaderCallBack) header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomFooterView(View footer) {
        mFooterCallBack = (IFooterCallBack) footer;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != mHeaderView && mContentView == null) {
            mContentView = child;
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // a scroll, not a new layout, reaches the end
                        if (dx != 0 || dy != 0) {
                            checkLoadMore(recyclerView);
                        }
                    }
                });
            }
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (mFooterCallBack != null) {
            mFooterCallBack.show(enable || mMoveFootWhenDisablePullLoadMore);
        }
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        mMoveHeadWhenDisablePullRefresh = move;
    }

    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        mMoveFootWhenDisablePullLoadMore = move;
    }

    public void setSilenceLoadMore(boolean silence) {
        mSilenceLoadMore = silence;
    }

    public void setPreLoadCount(int count) {
        mPreLoadCount = count;
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        // Only a LinearLayoutManager, or a subclass of it such as GridLayoutManager, lets this
        // stub load more; XRefreshView itself also finds the last visible row of a
        // StaggeredGridLayoutManager, which here never triggers loading.
        if (!mPullLoadEnable || mLoadingMore || mRefreshing || recyclerView.getAdapter() == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (count > 0 && last >= count - 1 - mPreLoadCount) {
            notifyLoadMore();
        }
    }

    public void notifyLoadMore() {
        if (!mPullLoadEnable || mLoadingMore || mListener == null) {
            return;
        }
        mLoadingMore = true;
        if (mFooterCallBack != null) {
            mFooterCallBack.onStateRefreshing();
        }
        mListener.onLoadMore(mSilenceLoadMore);
    }

    public void stopLoadMore() {
        if (!mLoadingMore) {
            return;
        }
        mLoadingMore = false;
        if (mFooterCallBack != null) {
            mFooterCallBack.onStateFinish(true);
        }
    }

    public void stopRefresh() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeaderCallBack.onStateFinish(true);
        mHeaderCallBack.setRefreshTime(System.currentTimeMillis());
        moveTo(0);
    }

    private int headerHeight() {
        return mHeaderView.getMeasuredHeight();
    }

    private void moveTo(int offsetY) {
        mOffsetY = offsetY;
        mHeaderView.setTranslationY(mOffsetY - headerHeight());
        mContentView.setTranslationY(mOffsetY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null && mContentView != null) {
            moveTo(mOffsetY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHeaderView == null || mContentView == null || mRefreshing
                || (!mPullRefreshEnable && !mMoveHeadWhenDisablePullRefresh)) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mOffsetY > 0 || (deltaY > 0 && !mContentView.canScrollVertically(-1))) {
                    // the header follows half of the finger's travel
                    int delta = (int) (deltaY / 2);
                    moveTo(Math.max(0, mOffsetY + delta));
                    int height = headerHeight();
                    mHeaderCallBack.onHeaderMove(height == 0 ? 0 : (double) mOffsetY / height, mOffsetY, delta);
                    if (mPullRefreshEnable && mReady != (mOffsetY >= height)) {
                        mReady = mOffsetY >= height;
                        if (mReady) {
                            mHeaderCallBack.onStateReady();
                        } else {
                            mHeaderCallBack.onStateNormal();
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffsetY > 0) {
                    mReady = false;
                    if (mPullRefreshEnable && mOffsetY >= headerHeight() && mListener != null) {
                        mRefreshing = true;
                        moveTo(headerHeight());
                        mHeaderCallBack.onStateRefreshing();
                        mListener.onRefresh(true);
                    } else {
                        moveTo(0);
                        mHeaderCallBack.onStateNormal();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
