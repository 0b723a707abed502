package com.zenbefen.android.factory.player;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;

/**
 * The standard player style 1 ("CompPlayerStyle1"), built by VideoPlayer's factory: the shared
 * controls of VideoPlayerBase without danmaku; its "more" menu offers the offline download.
 */
public class VideoPlayerStandardStyle1 extends VideoPlayerBase {

    public VideoPlayerStandardStyle1(Context context, int playTopMargin) {
        super(context, NORMAL_PLAYER, 0);
    }

    public VideoPlayerStandardStyle1(Context context, int viewModleType, int playTopMargin) {
        super(context, NORMAL_PLAYER, viewModleType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_standard_style1;
    }

    // no danmaku in this style
    @Override
    public void pauseDanmu() {
    }

    @Override
    public void resumeDanmu() {
    }

    @Override
    public DanmakuUtil getDanmakuUtil() {
        return null;
    }

    @Override
    public void showSendDanmuLayout() {
    }

    // after a drag on the seek bar: nothing of this style follows the position
    @Override
    public void seekTo() {
    }

    @Override
    public void showMoreLayout() {
        PopupMenu menu = new PopupMenu(getContext(), video_more_setting);
        menu.getMenu().add(R.string.video_download);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                download();
                return true;
            }
        });
        menu.show();
    }
}
