/*
 * Declares the calls a host makes on a player that floats over list rows: setup with module data
 * and video size, container and layout manager, play info, scroll-driven moves of the float
 * container, lifecycle hooks and configuration changes.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * A shared video player that floats over the rows of a list and plays the row it is put on.
 */
public interface IShortVideoPlayerOfRecyclerView {
    void initVideoView(Context context, Map<String, String> module_data, int videoWidth, int videoHeight);

    /**
     * The container is first anchored to a row's play area here, after which moveFloatContainer
     * shifts it by scroll deltas in dy.
     */
    void startMoveFloatContainer(View currentPlayArea, boolean isMoveHeader);

    void moveFloatContainer(int dy);

    VideoPlayerBase getVideoPlayer();

    /**
     * Lifecycle hooks that mirror those of an activity or fragment; the interface itself does not
     * say who calls them.
     */
    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void setParams(ViewGroup floatContainer, LinearLayoutManager linearLayoutManager);

    void setFragmentParent(SystemBarTintManager tintManager, View toVideoHeaderBackView);

    void setPlayInfo(ListVideoBean data, AdBaseBean adBean, String sign);

    void showLoading();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * The return type is an interface nested in ShortVideoPlayerOfRecyclerView, which ties every
     * implementation to that class.
     */
    ShortVideoPlayerOfRecyclerView.IListScrollListener getScrollListener();

    /**
     * This overload adds a flag to onConfigurationChanged; implementations must provide both
     * versions.
     */
    void onConfigurationChanged(Configuration newConfig, boolean showComment);
}
