/*
 * Shows each camera angle of a video as a text row in a list. A tap on a row switches the player
 * to that angle and keeps the current playback time. Rows take their data and the selected index
 * from the DataListAdapter base. The angle in use is drawn red and the others white. Choosing a
 * row marks it selected, refreshes the list, and then reloads the player with the new angle's m3u8
 * address before seeking.
 */
package com.zenbefen.android.factory.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;

/**
 * The camera angles of a video: a tap plays the chosen angle from the same position.
 */
public class VisualAngleAdapter extends DataListAdapter {
    private final Context context;
    private final VideoPlayerBase player;

    public VisualAngleAdapter(Context context, VideoPlayerBase player, int viewModleType) {
        this.context = context;
        this.player = player;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight to TextView, so this adapter relies on getting back only
        // the rows it made itself.
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        row.setPadding(Util.toDip(10), Util.toDip(8), Util.toDip(10), Util.toDip(8));
        final PlayBean bean = (PlayBean) items.get(position);
        row.setText(bean.getTitle());
        row.setTextColor(position == selected ? Color.parseColor("#F74539") : Color.WHITE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the angle already playing does nothing, so the same stream is not
                // reloaded.
                if (position == selected) {
                    return;
                }
                setSelected(position);
                // Redraws every row so the red colour moves from the old row to the new one.
                notifyDataSetChanged();
                // The time is read before setVideoUrl, so the seek goes to the point reached in
                // the angle being left.
                long positionMs = player.getPlayerPosition();
                player.setVideoUrl(bean.getM3u8());
                player.seekTo(positionMs);
            }
        });
        return row;
    }
}
