package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.SpecialItemView;
import com.zenbefen.android.factory.views.mixlist.WaterfallFlowView;
import com.zenbefen.android.factory.views.mixlist.WaterfallFlowView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * The rows of a special: a header row for each column group (cssid "special_header") and the
 * items drawn by the mixlist cell of their style: cssid "21" WaterfallFlowView, "22"
 * WaterfallFlowView2, any other SpecialItemView. Two consecutive waterfall tiles of one style and
 * column share a row; every other item has a row of its own.
 */
public class SpecialDetailAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0, TYPE_SPECIAL = 1, TYPE_WATERFALL = 2, TYPE_WATERFALL2 = 3;
    private Context mContext;
    private Map<String, String> module_data;
    private Map<String, String> listStyle_data;
    private FinalDb fdb;
    private List<SpecialContent> items = new ArrayList<>();
    // the index in items of each row's first item
    private List<Integer> rows = new ArrayList<>();

    public SpecialDetailAdapter(Context context, int limitColumnNum, String sign, Map<String, String> listStyle_data,
                                FinalDb fdb, String platformType) {
        this.mContext = context;
        this.module_data = ConfigureUtils.getModuleData(sign);
        this.listStyle_data = listStyle_data;
        this.fdb = fdb;
    }

    public void clearData() {
        items.clear();
        rows.clear();
    }

    public void appendData(List<SpecialContent> list) {
        if (list != null) {
            items.addAll(list);
        }
        rows.clear();
        for (int i = 0; i < items.size(); i++) {
            // a waterfall tile joins a row the tile before it started alone, with the same style and column
            int last = rows.isEmpty() ? i : rows.get(rows.size() - 1);
            if (last != i - 1 || getType(i) < TYPE_WATERFALL || getType(i) != getType(last)
                    || !TextUtils.equals(items.get(i).getSpecialContentColumn(), items.get(last).getSpecialContentColumn())) {
                rows.add(i);
            }
        }
    }

    /**
     * The row that starts with the item at this index of the data (a column header always does).
     */
    public int getRow(int index) {
        return rows.indexOf(index);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public SpecialContent getItem(int position) {
        return items.get(rows.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getType(rows.get(position));
    }

    private int getType(int index) {
        String cssid = items.get(index).getCssid();
        if ("special_header".equals(cssid)) {
            return TYPE_HEADER;
        } else if ("21".equals(cssid)) {
            return TYPE_WATERFALL;
        } else if ("22".equals(cssid)) {
            return TYPE_WATERFALL2;
        }
        return TYPE_SPECIAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialContent bean = getItem(position);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.special_column_header, parent, false);
            }
            // the "null" group (items without a column) has a header but no name
            String name = "null".equals(bean.getColumn_name()) ? "" : bean.getColumn_name();
            ((TextView) convertView.findViewById(R.id.special_header_name)).setText(name);
            return convertView;
        }
        if (type == TYPE_SPECIAL) {
            return getItemView(type, rows.get(position), convertView);
        }
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            // with the tiles' own 5 dp at each side: 10 dp at both edges and between the tiles
            row.setPadding(Util.toDip(5), 0, 0, 0);
        }
        int count = (position + 1 < rows.size() ? rows.get(position + 1) : items.size()) - rows.get(position);
        for (int i = 0; i < count; i++) {
            View tile = getItemView(type, rows.get(position) + i, row.getChildAt(i));
            if (tile.getParent() == null) {
                row.addView(tile);
            }
        }
        if (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
        return row;
    }

    private View getItemView(int type, int index, View convertView) {
        BaseItemView itemView = (BaseItemView) convertView;
        if (itemView == null) {
            if (type == TYPE_WATERFALL) {
                itemView = WaterfallFlowView.getInstance(mContext);
            } else if (type == TYPE_WATERFALL2) {
                itemView = WaterfallFlowView2.getInstance(mContext);
            } else {
                itemView = SpecialItemView.getInstance(mContext);
            }
            ListViewHolder holder = new ListViewHolder(itemView);
            itemView.initView(holder, itemView, fdb);
            itemView.setModuleData(module_data, listStyle_data);
            itemView.setImageSize();
            itemView.resetView(holder, itemView);
            itemView.setTag(holder);
        }
        itemView.setData((ListViewHolder) itemView.getTag(), items.get(index));
        itemView.setPosition(index);
        return itemView;
    }
}
