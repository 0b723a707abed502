/*
 * Backs the search history list with its own list of SearchHistoryBean entries, each row showing
 * the keyword beside a delete icon. appendData adds entries and refreshes the list. clearList only
 * empties the list, so the view changes on the next notify, such as the one appendData sends. Taps
 * are forwarded to the owning search fragment: the delete icon asks it to remove the keyword from
 * history, and the row itself asks it to search for the keyword.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
	private ModSearchStyle1Fragment mSearchFragment;
	private AbsListView.LayoutParams itempar;
	public SearchHistoryAdapter(Context context,ModSearchStyle1Fragment mSearchFragment){
		 this.mContext = context;
		 this.mSearchFragment =mSearchFragment;
		 // Every row gets this fixed size: the width from Variable.WIDTH and a height of 40
		 // converted by Util.toDip.
		 itempar = new AbsListView.LayoutParams(Variable.WIDTH, Util.toDip(40));
	}
	public void appendData(List<SearchHistoryBean> data){
		this.list.addAll(data);
		 notifyDataSetChanged();
	}
	public void clearList(){
		list.clear();
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to whichever entry currently sits at
		// that position after appendData or clearList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_list_item, null);
			holder.search_history_list_item_title = (TextView) convertView.findViewById(R.id.search_history_list_item_title);
			holder.search_history_list_item_delete =(ImageView)convertView.findViewById(R.id.search_history_list_item_delete);

			// Called once at inflation, passing two values of 17 converted by Util.toDip, for the
			// title's compound drawables.
			Util.setCompoundDrawables(holder.search_history_list_item_title,Util.toDip(17),Util.toDip(17),0);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners created below capture this bean and replace those left from the row that
		// the recycled view last showed.
		final SearchHistoryBean  bean = list.get(position);
		if (bean!=null) {
			holder.search_history_list_item_title.setText(bean.getKeyword());
			holder.search_history_list_item_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                   mSearchFragment.deleteFormHistory(bean.getKeyword());
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSearchFragment.goSearchList(bean.getKeyword());
				}
			});
		}
		// Rows are inflated with a null parent, which drops the root element's layout parameters,
		// so the fixed size is applied on each bind.
		convertView.setLayoutParams(itempar);
		return convertView;
	}
	class ViewHolder {
		TextView search_history_list_item_title;
		ImageView search_history_list_item_delete;
	}
}
