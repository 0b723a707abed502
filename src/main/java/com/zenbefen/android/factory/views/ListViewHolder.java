package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one list cell, looked up once by BaseItemView.initView (or a style's own initView)
 * and kept in the cell's tag.
 */
public class ListViewHolder {
    public View itemView;
    public View index_layout;
    public ImageView index_img;
    public TextView title_tv;
    public TextView time_tv;
    public LinearLayout item_title_layout;
    public ImageView left_mark_icon;
    public TextView comment_num_tv;
    public TextView click_num_tv;
    public View action_more;
    public TextView history_tuji_num;
    public ImageView history_play_img;

    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
