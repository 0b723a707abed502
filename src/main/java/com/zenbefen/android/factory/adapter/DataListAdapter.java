/*
 * Base list adapter that keeps rows in items and the selected position in selected. appendData
 * adds rows, clearData empties them, and both refresh the list.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: holds the rows in items and the selected position; subclasses draw the rows.
 */
public abstract class DataListAdapter extends BaseAdapter {
    protected List items = new ArrayList();
    // -1: no row selected
    protected int selected = -1;

    public void appendData(ArrayList data) {
        if (data != null) {
            // A null list adds nothing but the list is still refreshed.
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        // Does not refresh the list; callers must notify to redraw.
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
