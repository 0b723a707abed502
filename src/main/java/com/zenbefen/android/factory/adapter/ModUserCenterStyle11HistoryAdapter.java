/*
 * Feeds history items into a RecyclerView in which every row, whatever its view type, is an
 * ItemViewUserCenter11History. onCreateViewHolder builds and configures the item view once and
 * stores its ListViewHolder in the view tag. onBindViewHolder reads that tag back and pushes the
 * ItemBaseBean at the position into the view. The FinalDb passed to the constructor goes to each
 * item view when it is initialised.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemViewUserCenter11History;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ModUserCenterStyle11HistoryAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final static String TAG = "ModUserCenterStyle11HistoryAdapter";
    private String sign;
    private FinalDb fdb;

    public ModUserCenterStyle11HistoryAdapter(Context context, String sign, FinalDb fdb) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
    }

    @Override
    public int getAdapterItemCount() {
        // Both branches of the conditional yield the size of the inherited items list.
        return items.size() == 0 ? 0 : (items.size());
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean byPosition) {
        BaseItemView itemView = new ItemViewUserCenter11History(mContext);
        ListViewHolder holder = new ListViewHolder(itemView);
        // The view is initialised with its holder and the database before the module data, image
        // size and reset are applied, and the holder is kept as the tag for later binding.
        itemView.initView(holder, itemView, fdb);
        itemView.setModuleData(null, null);
        itemView.setImageSize();
        itemView.resetView(holder, itemView);
        itemView.setTag(holder);
        return getViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean byPosition) {
        // The superclass bind runs first; then the stored holder, the bean at this position and
        // the position itself are handed to the item view.
        super.onBindViewHolder(holder, position, byPosition);
        BaseItemView itemView = (BaseItemView) holder.itemView;
        ListViewHolder tempHolder = (ListViewHolder) itemView.getTag();
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        itemView.setData(tempHolder, bean);
        itemView.setPosition(position);
    }
}
