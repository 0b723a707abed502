package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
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
 * WaterfallFlowView2, any other SpecialItemView.
 */
public class SpecialDetailAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0, TYPE_SPECIAL = 1, TYPE_WATERFALL = 2, TYPE_WATERFALL2 = 3;
    private Context mContext;
    private Map<String, String> module_data;
    private Map<String, String> listStyle_data;
    private FinalDb fdb;
    private List<SpecialContent> items = new ArrayList<>();

    public SpecialDetailAdapter(Context context, int limitColumnNum, String sign, Map<String, String> listStyle_data,
                                FinalDb fdb, String platformType) {
        this.mContext = context;
        this.module_data = ConfigureUtils.getModuleData(sign);
        this.listStyle_data = listStyle_data;
        this.fdb = fdb;
    }

    public void clearData() {
        items.clear();
    }

    public void appendData(List<SpecialContent> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpecialContent getItem(int position) {
        return items.get(position);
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
        String cssid = getItem(position).getCssid();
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
        itemView.setData((ListViewHolder) itemView.getTag(), bean);
        itemView.setPosition(position);
        return itemView;
    }
}
