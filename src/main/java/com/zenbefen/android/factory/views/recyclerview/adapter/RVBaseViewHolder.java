package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Row holder that finds each child view once and keeps it by id.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setTextView(int id, String text) {
        View view = retrieveView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTexColor(int id, int color) {
        View view = retrieveView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setVisibility(int id, boolean visible) {
        Util.setVisibility(retrieveView(id), visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int id, int resId) {
        View view = retrieveView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    /**
     * Shows the image view and loads the url into it at the given size, the default image first.
     */
    public void setImageView(int id, String url, int width, int height, int defaultResId) {
        View view = retrieveView(id);
        if (view instanceof ImageView) {
            view.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, (ImageView) view, defaultResId, width, height);
        }
    }
}
