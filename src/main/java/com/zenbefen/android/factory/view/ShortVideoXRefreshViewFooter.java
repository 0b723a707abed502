/*
 * Load-more footer for XRefreshView that shows an animated loading image while loading, and a tap
 * target when automatic load-more is off. Both constructors run initView, which inflates the
 * layout into this view and starts the image. The refresh callbacks switch the click view and the
 * content view between visible and gone.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLImageLoader;

public class ShortVideoXRefreshViewFooter extends LinearLayout implements IFooterCallBack {
    private Context mContext;
    private ImageView mFooterGif;
    private View mContentView;
    private View mClickView;
    private boolean showing = true;

    public ShortVideoXRefreshViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public ShortVideoXRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.short_video3_xrefreshview_footer, this);
        // Fixes the footer height to 50 passed through Util.toDip, at full width.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(50)));
        mFooterGif = view.findViewById(R.id.xrefreshview_footer_gif);
        mContentView = view.findViewById(R.id.xrefresh_footer_content);
        mClickView = view.findViewById(R.id.xrefreshview_footer_click);
        HGLImageLoader.loadingGifImg(mContext, R.drawable.pullload_footer, mFooterGif);
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        // A tap asks the given XRefreshView to load more.
        mClickView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                xRefreshView.notifyLoadMore();
            }
        });
    }

    @Override
    public void onStateReady() {

    }

    @Override
    public void onStateRefreshing() {
        // While loading, the tap target is hidden and the content with the animated image is
        // shown; show(true) itself does nothing.
        Util.setVisibility(mClickView, View.GONE);
        Util.setVisibility(mContentView, View.VISIBLE);

        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public void onStateFinish(boolean success) {
        // Both views are hidden after loading, whether it succeeded or not.
        Util.setVisibility(mClickView, View.GONE);
        Util.setVisibility(mContentView, View.GONE);
    }

    @Override
    public void onStateComplete() {

    }

    @Override
    public boolean isShowing() {
        // showing starts true and nothing in this class assigns it.
        return showing;
    }

    @Override
    public void show(boolean show) {
    }

    @Override
    public int getFooterHeight() {
        // Returns the measured height, which is 0 before the first measure pass.
        return getMeasuredHeight();
    }

}
