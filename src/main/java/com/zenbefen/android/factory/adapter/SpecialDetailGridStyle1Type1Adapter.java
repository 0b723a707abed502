/*
 * Backs a grid of column names. setData hands over the list, getCount and getView read it, and the
 * click listener set in getView writes the selected index that later bindings read to highlight
 * one cell. The sign given at construction is the channel each tap's event goes out on, along with
 * the tapped bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The column quick-nav of a special: one cell per column; a tap marks the column and posts
 * "special_refsh" with it to the screen of the module sign.
 */
public class SpecialDetailGridStyle1Type1Adapter extends BaseAdapter {
    private Context mContext;
    private String sign;
    /**
     * Starts empty so getCount is 0 before setData; setData may also store null, which getCount
     * treats as empty.
     */
    private List<SpecialFloatColumnBean> items = new ArrayList<>();
    /**
     * -1 matches no position, so no cell is highlighted until a tap.
     */
    private int selected = -1;

    public SpecialDetailGridStyle1Type1Adapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
    }

    public void setData(List<SpecialFloatColumnBean> items) {
        // The list is stored by reference, so later changes to it show on the next bind.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SpecialFloatColumnBean getItem(int position) {
        // Expects a position below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused and only inflated when the grid has none to give.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.special_column_grid_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.special_column_name);
        name.setText(getItem(position).getKey());
        // Set on every bind because a recycled view keeps its old state; with selected 2, only the
        // third cell shows as selected.
        name.setSelected(position == selected);
        // The listener is replaced on each bind so a recycled cell reports its current position,
        // not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight follows when the grid next binds its cells, since getView reads
                // selected.
                selected = position;
                EventUtil.getInstance().post(sign, "special_refsh", getItem(position));
            }
        });
        return convertView;
    }
}
