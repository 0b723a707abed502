/*
 * Shows the inherited items as PlayBean titles in plain text rows. A tap or next() marks that row
 * as selected and redraws the list. It then closes the player's dialog and hands the episode to
 * the player through setPlayBean.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * The episode list of the player: one row per episode, the playing one marked; choosing a row
 * (or "next") plays that episode in the player.
 */
public class VideoPlayerDramaAdapter extends DataListAdapter {
    private final Context context;
    private final VideoPlayerBase player;

    public VideoPlayerDramaAdapter(Context context, VideoPlayerBase player, Map<String, String> moduleData) {
        this.context = context;
        this.player = player;
    }

    public void next() {
        // With 5 episodes and selected 4, 4 + 1 < 5 fails, so at the last episode next() does
        // nothing.
        if (selected + 1 < getCount()) {
            onClick(selected + 1);
        }
    }

    public void onClick(int position) {
        setSelected(position);
        notifyDataSetChanged();
        player.hideDialog();
        // The item must be a PlayBean; any other type in items throws a ClassCastException here.
        player.setPlayBean((PlayBean) items.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows handed back by the list are reused, so padding, text and color are set again on
        // every call.
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        row.setPadding(Util.toDip(15), Util.toDip(12), Util.toDip(15), Util.toDip(12));
        row.setText(((PlayBean) items.get(position)).getTitle());
        row.setTextColor(position == selected ? Color.parseColor("#F74539") : Color.WHITE);
        return row;
    }
}
