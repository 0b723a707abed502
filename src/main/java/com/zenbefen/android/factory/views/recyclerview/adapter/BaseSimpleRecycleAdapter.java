package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items, with an optional load-more view as its last row. Subclasses bind
 * items by their data position: the adapter position minus getStart().
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_FOOTER = -2;

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List items = new ArrayList();
    /**
     * Data position of the selected item, -1 for none.
     */
    protected int selected = -1;
    private View customLoadMoreView;

    public BaseSimpleRecycleAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /**
     * Adapter position of the first item; no header rows are added.
     */
    public int getStart() {
        return 0;
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public boolean isHeader(int position) {
        return position < getStart();
    }

    public boolean isFooter(int position) {
        return customLoadMoreView != null && position >= getStart() + getAdapterItemCount();
    }

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (customLoadMoreView.getParent() != null) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        onBindViewHolder(holder, position - getStart(), true);
    }

    public List getItems() {
        return items;
    }

    public void appendData(List data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
