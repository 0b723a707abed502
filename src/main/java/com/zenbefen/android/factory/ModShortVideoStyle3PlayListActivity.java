/*
 * Shows a vertical playlist of short videos and plays the row whose cover is fully on screen in a
 * single floating player laid over that cover. The first load fetches a detail item and then a
 * page of related items, either through the "youliao" news-feed calls or through the
 * publish/detail and related_content APIs. Both paths put the detail item at row 0, and later
 * pages pass an offset that leaves that row out of the count. When scrolling stops, the row is
 * highlighted with changeShapeView and then started with autoPlayVideo, in that order, because the
 * highlight step finds the cover the player moves over. A bottom comment panel, full-screen modes,
 * and reports for views, play duration and exposure time change what the same shared fields show.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModShortVideoStyle3PlayListAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.fragment.ModShortVideoStyle3CommentFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3FavorUtil;
import com.zenbefen.android.factory.util.ShortVideo3JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ShortVideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.view.ShortVideoXRefreshViewFooter;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RecyclerDataLoadListener so the list layout calls onLoadMore for later pages.
 * Implements OnCloseCommentListener so the comment fragment can close the panel through
 * setOnCloseCommentListener.
 */
public class ModShortVideoStyle3PlayListActivity extends SwipeBackActivity implements RecyclerDataLoadListener, ModShortVideoStyle3CommentFragment.OnCloseCommentListener {

    /**
     * Set only by changeShapeView, which returns at once when asked for this same position. A
     * value of -1 means no row is highlighted, and a scroll with no full cover in view can set it
     * back to -1.
     */
    private int lastShapePosition = -1;//上次更换蒙层的 position
    /**
     * Set only after a player has been given play info, so a failed URL fetch leaves it unchanged.
     * autoPlayVideo compares against it to tell a repeat from a new row, and the completion
     * listener adds one to it to find the next row.
     */
    private int lastPlayPosition = -1;//上次播放的 position

    /**
     * 宽 高比 系数
     */
    private float ratio = 0.5625f;
    /**
     * Length in milliseconds of the player container's move when the comment panel opens or
     * closes.
     */
    private int duration = 350;
    /**
     * True while the comment panel is open. While it is true, the back button and back key close
     * the panel instead of leaving, and finishing a video no longer moves on to the next row.
     */
    private boolean showComment;
    /**
     * Content id from the launch bundle. It is sent with the detail and related requests and
     * copied onto the youliao detail bean.
     */
    private String id;
    /**
     * Only the exact value "youliao" selects the news-feed path in onLoadMore. Any other value, or
     * a missing one (read as ""), uses the default APIs.
     */
    private String from;
    /**
     * Copied only onto the youliao detail bean. Rows with a non-empty channel tag are the only
     * ones timed and reported for exposure.
     */
    private String channelTag;
    /**
     * Number of visible rows (last index minus first index plus one), refreshed on every scroll.
     * getPlayPosition scans this many children.
     */
    private int visibleCount;

    private CCRecyclerViewLayout recyclerViewLayout;
    private RecyclerView mRecyclerView;

    private ShortVideoPlayerOfRecyclerView listVideoPlayer;
    private ModShortVideoStyle3PlayListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Floating holder of the player view. changeShapeView hides it, autoPlayVideo shows it, and
     * openComment and closeComment slide it between the top of the screen and the player's own
     * position.
     */
    private ViewGroup video_container;
    private ImageView backView;
    /**
     * Cover image of the highlighted row, set by changeShapeView. It is handed to the player as
     * the spot to move over, and it is hidden once a video starts.
     */
    private ImageView mIndexPic;

    private Animation animIn, animOut;
    private FrameLayout comment_container_layout;

    /**
     * Makes the first onScrolled callback do nothing; RecyclerView also sends onScrolled after a
     * layout pass. Until a second callback arrives, visibleCount stays 0, so getPlayPosition
     * returns -1 and an idle state starts nothing.
     */
    private boolean isFirst = true;
    /**
     * Taken from the player when the player is built. Scroll events are forwarded only once both
     * this and the player exist.
     */
    private ShortVideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    /**
     * Set once by endPlayback and never cleared. After that, autoPlayVideo and getVideoUrl no
     * longer build a player, even for callbacks that arrive late.
     */
    private boolean isDestory = false;
    /**
     * Third-party id from the youliao detail response. Later youliao pages send it as the infoId
     * parameter.
     */
    private String infoId;
    /**
     * Holds at most one detail bean, since every writer clears it before adding. It is appended
     * ahead of the related items on a first load, and its size is subtracted from the row count
     * when working out the next page's offset.
     */
    private ArrayList newDetailItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class has to run first because it supplies the bundle, the context and the
        // request helper that the following steps use.
        super.onCreate(savedInstanceState);
        getDataFromBundle();
        // initView needs the inflated layout, and setListener then needs the adapter, list and
        // back view that initView creates.
        setContentView(R.layout.short_video3_play_list_layout, false);
        Util.setVisibility(actionBar, View.GONE);
        initView();
        initAnim();
        setListener();
        // Starts the first load (isRefresh true) only after the adapter and the scroll listeners
        // are attached.
        onLoadMore(recyclerViewLayout, true);
        // Registers for onEventMainThread; onDestroy unregisters.
        EventUtil.getInstance().register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void getDataFromBundle() {
        // Each key defaults to an empty string, so later TextUtils checks and request parameters
        // never see null from here.
        id = bundle.getString("id", "");
        from = bundle.getString("from", "");
        channelTag = bundle.getString("channelTag", "");
    }

    @Override
    public void left2Right() {

    }

    private void initView() {
        recyclerViewLayout = findViewById(R.id.recycler_view_layout);
        video_container = findViewById(R.id.video_container_layout);
        backView = findViewById(R.id.short_video3_back_iv);

        recyclerViewLayout.setListLoadCall(this);
        // Black is set both on the layout and through setViewBackGround, so no light color shows
        // behind the video rows.
        recyclerViewLayout.setBackgroundColor(ColorUtil.getColor("#000000"));
        recyclerViewLayout.setViewBackGround(ColorUtil.getColor("#000000"));
        // sign and api_data come from the base class; the adapter gets the same sign that the
        // event filters and the comment fragment use.
        adapter = new ModShortVideoStyle3PlayListAdapter(mContext, sign, api_data, getClass().getName());
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        // Pull-down refresh is off, so the only first load is the one started in onCreate;
        // getRelatedContent later turns pull-up loading on or off by page size.
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.setPullLoadEnable(true);
        recyclerViewLayout.setCustomLoadMoreView(new ShortVideoXRefreshViewFooter(mContext));
        recyclerViewLayout.getXRefreshView().setMoveHeadWhenDisablePullRefresh(false);
        recyclerViewLayout.getXRefreshView().setMoveFootWhenDisablePullLoadMore(false);
        recyclerViewLayout.getXRefreshView().setSilenceLoadMore(true);
        recyclerViewLayout.getXRefreshView().setPreLoadCount(4);
        mRecyclerView = recyclerViewLayout.getRecyclerview();
        // The cast assumes the list layout uses a LinearLayoutManager; the first and last visible
        // positions used throughout come from it.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        comment_container_layout = findViewById(R.id.comment_container_layout);
        if (comment_container_layout.getLayoutParams() != null) {
            // Makes the panel fill the screen below a player area of WIDTH × ratio, plus 2dp. For
            // example, 1080 × 1920 gives (int)(1920 − 607.5) = 1312 px, plus 2dp.
            comment_container_layout.getLayoutParams().height = (int) (Variable.HEIGHT - Variable.WIDTH * ratio) + SizeUtils.dp2px(2.0f);
        }

        recyclerViewLayout.setChildAttachedListener(new RecyclerChildAttachedListener() {
            @Override
            public void onChildAttachedToWindow(int position) {
                // Drops positions outside 0 to item count − 1. The lookup then subtracts
                // adapter.getStart() from the list position.
                if (position >= 0 && position < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean item = adapter.getItemByPosition(position - adapter.getStart());
                    if (item != null && !TextUtils.isEmpty(item.getChannelTag())) {
                        // Each attach sets the time again, so a row that comes back starts a fresh
                        // timing.
                        item.setExplosureTime(System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onChildDetachedFromWindow(int position) {
                if (position >= 0 && position < adapter.getAdapterItemCount()) {
                    ShortVideo3Bean item = adapter.getItemByPosition(position - adapter.getStart());
                    if (item != null && !TextUtils.isEmpty(item.getChannelTag())) {
                        long time = System.currentTimeMillis() - item.getExplosureTime();
                        // Reports each item at most once, and only if it stayed attached at least
                        // 500 ms. For example, attached at 10,000 ms and detached at 10,300 ms
                        // gives 300, so nothing is sent and the item can still be counted on a
                        // later visit.
                        if (!item.isExplosured() && time >= 500) {
                            HogeNewsFeedUtil.trackNewsExposure(item.getId(), item.getChannelTag(), item.getInfoType());
                            item.setExplosured(true);
                        }
                    }
                }
            }
        });

    }

    private void initAnim() {
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.short_video_comment_bottom_in_anim);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.short_video_comment_bottom_out_anim);
    }


    private void setListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The player's own scroll handling sees every state change, including flings,
                // before this screen decides whether to start a row.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                int playPosition = getPlayPosition(recyclerView);
                // New playback starts only when the list comes to rest with a cover fully in view,
                // never in the middle of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && playPosition != -1) {
                    autoPlayVideo(playPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }

                // For example, first visible 3 and last visible 5 give 3. getPlayPosition then
                // checks the three attached children.
                visibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
                // Recomputed on every scroll callback from the visibleCount just updated.
                int playPosition = getPlayPosition(recyclerView);

                // Runs even with -1. No holder matches -1, so the player is hidden and paused and
                // the selection is cleared until a cover is fully in view again.
                changeShapeView(playPosition);
            }
        });

        backView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With the panel open, the back arrow only closes it; goBack from the base class
                // runs only when it is closed.
                if (showComment) {
                    closeComment();
                } else {
                    goBack();
                }
            }
        });

        adapter.setOnCommentListener(new ModShortVideoStyle3PlayListAdapter.OnCommentListener() {

            @Override
            public void onComment(ShortVideo3Bean bean) {
                // openComment ignores this while a panel is already open.
                openComment(bean);
            }
        });

    }


    /**
     * Handles a tap on a row's cover. The tapped row is played directly only when the list cannot
     * scroll further down. Otherwise the list scrolls by the cover's y on screen, and the idle
     * scroll state then highlights and plays it.
     */
    ModShortVideoStyle3PlayListAdapter.OnVideoClickEffectiveListener imgListener = new ModShortVideoStyle3PlayListAdapter.OnVideoClickEffectiveListener() {
        @Override
        public void onVideoClick(int position) {
            try {
                RVBaseViewHolder holder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                // Does nothing if the row is not laid out or has no cover view.
                if (holder != null && holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
                    if (isSlideToBottom(mRecyclerView)) {
                        changeShapeView(position);
                        autoPlayVideo(position);
                    } else {
                        ImageView indexPicView = (ImageView) holder.retrieveView(R.id.short_video3_index_pic_iv);
                        int[] location = new int[2];
                        indexPicView.getLocationOnScreen(location);
                        // For example, a cover whose top is at y = 900 on screen scrolls the list
                        // up by 900 px.
                        mRecyclerView.smoothScrollBy(0, location[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void openComment(ShortVideo3Bean bean) {
        // A second open while the panel is showing would replace the fragment and restart the
        // animation, so it returns early.
        if (showComment) {
            return;
        }
        showComment = true;

        if (video_container != null) {
            // Moves the player to the top-left of the screen, which leaves room for the panel
            // whose height initView set to fill the space below it.
            video_container.animate().translationX(0).translationY(0).setDuration(duration);
        }
        // The animation starts before the panel is made visible, so the first frame drawn is
        // already part of the slide-in.
        comment_container_layout.startAnimation(animIn);
        Util.setVisibility(comment_container_layout, View.VISIBLE);
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ModShortVideoStyle3CommentFragment commentFragment = new ModShortVideoStyle3CommentFragment(bean, sign);
        // Each open builds a new fragment for this bean and replaces any earlier one in the
        // container. commitAllowingStateLoss lets the commit go through even after the activity's
        // state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_container_layout, commentFragment).commitAllowingStateLoss();
    }

    private void closeComment() {
        // Calls from the back arrow, the back key and the fragment can overlap, so a close with no
        // panel open does nothing.
        if (!showComment) {
            return;
        }
        showComment = false;

        if (video_container != null && listVideoPlayer != null) {
            // Moves the player back to its row's current x and its original y, which reverses the
            // move openComment made.
            video_container.animate().translationX(listVideoPlayer.getCurrentPlayAreaX()).translationY(listVideoPlayer.getOriginalY()).setDuration(duration);
        }
        comment_container_layout.startAnimation(animOut);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only when the slide-out ends, so it stays on screen while it
                // animates.
                Util.setVisibility(comment_container_layout, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onLoadMore(RecyclerListener list, boolean isRefresh) {
        // A first load fetches the detail item and chains to the first related page. A later load
        // only fetches the next related page.
        if (isRefresh) {
            if (TextUtils.equals("youliao", from)) {
                getYouLiaoNewsDetail(isRefresh);
            } else {
                getNewsDetail(isRefresh);
            }
        } else {
            if (TextUtils.equals("youliao", from)) {
                // Uses the infoId field set by a successful youliao detail response.
                getYouLiaoRelatedContent(isRefresh, infoId);
            } else {
                getRelatedContent(isRefresh);
            }
        }
    }

    /**
     * 获取内容详情
     */
    private void getNewsDetail(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The URL comes from api_map, while the related requests use api_data.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    ShortVideo3Bean bean = ShortVideo3JsonUtil.getItemBean(object);
                    // Only a detail response that parses replaces the stored item; a failed parse
                    // keeps whatever was stored before.
                    newDetailItems.clear();
                    newDetailItems.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Related content is requested only after the detail call finishes, so the detail
                // item is known before row 0 is filled. This runs on success and on error alike.
                getRelatedContent(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                getRelatedContent(isRefresh);
            }
        });
    }

    /**
     * 获取推荐的详情。
     */
    private void getRelatedContent(boolean isRefresh) {
        // For example, 21 rows that include 1 detail item give offset 20; a first load always
        // sends 0.
        int loadCount = isRefresh ? 0 : adapter.getAdapterItemCount() - newDetailItems.size();
        Map<String, String> params = new HashMap<>();
        params.put("offset", loadCount + "");
        params.put("platform", "1");
        // The device id parameter is added only when it is non-empty.
        if (!Util.isEmpty(HogeNewsFeedUtil.getUniqueIDImp(mContext))) {
            params.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        }
        params.put("id", id);
        String url = ConfigureUtils.getUrl(api_data, "related_content", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<ShortVideo3Bean> items;
                try {
                    items = ShortVideo3JsonUtil.getItemBeanList(new JSONArray(response));
                } catch (Exception e) {
                    items = null;
                    e.printStackTrace();
                }
                if (isRefresh) {
                    // The list is cleared before anything is appended, so a first load always
                    // starts from an empty list.
                    adapter.clearData();
                }
                if (items != null && items.size() > 0) {
                    if (isRefresh) {
                        adapter.appendData(newDetailItems);
                    }
                    adapter.appendData(items);
                    // Pull-up loading stays on only when the page held at least 20 items; a
                    // smaller page is taken as the last one.
                    recyclerViewLayout.setPullLoadEnable(items.size() >= 20);
                } else {
                    if (isRefresh) {
                        // A first load with no related items shows only the detail row.
                        adapter.clearData();
                        adapter.appendData(newDetailItems);
                    }
                }
                recyclerViewLayout.showData(false);
                if (isRefresh) {
                    // After 600 ms, row 0 is highlighted and played. changeShapeView needs row 0's
                    // view holder, which exists only after the list has laid out the new data.
                    HandlerCompat.postDelayed(Util.getHandler(mContext), new Runnable() {
                        @Override
                        public void run() {
                            changeShapeView(0);
                            autoPlayVideo(0);
                        }
                    }, mContext, 600);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // A failed first page still shows the detail item; a failed next page adds nothing.
                if (!isRefresh) {
                    recyclerViewLayout.showData(false);
                    return;
                }
                // The adapter is not cleared here; the detail row is appended after whatever the
                // list already holds.
                adapter.appendData(newDetailItems);
                HandlerCompat.postDelayed(Util.getHandler(mContext), new Runnable() {
                    @Override
                    public void run() {
                        changeShapeView(0);
                        autoPlayVideo(0);
                    }
                }, mContext, 600);
                recyclerViewLayout.showData(false);
            }
        });
    }


    /**
     * 获取有料详情
     */
    private void getYouLiaoNewsDetail(boolean isRefresh) {
        // The third-party detail is built into a local bean instead of being parsed by
        // ShortVideo3JsonUtil. Its id is replaced by this screen's id.
        HogeNewsFeedUtil.loadNewsDetails(id, new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    infoId = object.optString("infoId"); //获取第三方需要的id
                    ShortVideo3Bean bean = new ShortVideo3Bean();
                    bean.setId(id);
                    bean.setTitle(object.optString("title"));
                    bean.setVideo(object.optString("video"));
                    bean.setImgUrl(object.optString("indexpic"));
                    bean.setBrief(object.optString("brief"));
                    bean.setThird_id(infoId);
                    bean.setFrom("youliao");
                    bean.setPublish_time(object.optString("publishTime"));
                    bean.setContent_url(object.optString("content_url"));
                    bean.setContent_id(object.optString("content_id"));
                    bean.setSource(object.optString("source"));
                    // The module and bundle ids are always "youliao". The praise lookup just below
                    // reads the local praise record for the bean's id and "youliao".
                    bean.setModule_id("youliao");
                    bean.setBundle_id("youliao");
                    bean.setInfoType(object.optString("infoType"));
                    bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
                    bean.setInfoId(infoId);
                    bean.setChannelTag(channelTag);
                    // The detail item is stored only after the counts request finishes, so the
                    // related request that follows it sees the complete bean.
                    getYouLiaoNum(isRefresh, bean, infoId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that is not JSON goes on like a failed one.
                    getYouLiaoRelatedContent(isRefresh, "");
                }
            }

            @Override
            public void onResponseError(String response) {
                // A failed detail call leaves newDetailItems untouched and asks for related items
                // with an empty infoId.
                getYouLiaoRelatedContent(isRefresh, "");
            }
        });
    }

    /**
     * 获取评论 点赞个数
     */
    private void getYouLiaoNum(boolean isRefresh, ShortVideo3Bean bean, String infoId) {
        Map<String, String> params = new HashMap<>();
        // The counts are looked up by the third-party id, not by this screen's id.
        params.put("content_id", "" + infoId);
        params.put("bundle_id", "youliao");
        String url = ConfigureUtils.getUrl(api_data, "thirdparty_content_statistics", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response).optJSONObject("data");
                    // optString returns "" for a missing key, so partial count data still sets
                    // every field.
                    bean.setComment_num(object.optString("comment_num"));
                    bean.setClick_num(object.optString("click_num"));
                    bean.setShare_num(object.optString("share_num"));
                    bean.setPraise_num(object.optString("praise_num"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The detail item is stored whether or not the counts arrived. A response without
                // counts, like the error branch, keeps the bean without them.
                newDetailItems.clear();
                newDetailItems.add(bean);
                getYouLiaoRelatedContent(isRefresh, infoId);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                newDetailItems.clear();
                newDetailItems.add(bean);
                getYouLiaoRelatedContent(isRefresh, infoId);
            }
        });
    }


    /**
     * 获取有料相关推荐
     */
    private void getYouLiaoRelatedContent(boolean isRefresh, String infoId) {
        // Same offset rule as getRelatedContent: 0 for a first load, otherwise rows minus detail
        // items.
        int loadCount = isRefresh ? 0 : adapter.getAdapterItemCount() - newDetailItems.size();
        Map<String, String> params = new HashMap<>();
        params.put("offset", "" + loadCount);
        params.put("infoId", infoId);
        params.put("infoType", "video");
        params.put("platform", "1");
        // Unlike getRelatedContent, the device id is sent even when it is empty.
        params.put("deviceId", HogeNewsFeedUtil.getUniqueIDImp(mContext));
        String url = ConfigureUtils.getUrl(api_data, "youliao_relate", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<ShortVideo3Bean> items = ShortVideo3JsonUtil.getItemBeanList(new JSONArray(response));
                    if (isRefresh) {
                        adapter.clearData();
                    }

                    if (items != null && items.size() > 0) {
                        if (isRefresh) {
                            adapter.appendData(newDetailItems);
                        }
                        // Unlike the default path, pull-up loading is not changed here by page
                        // size.
                        adapter.appendData(items);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            adapter.appendData(newDetailItems);
                        }
                    }
                    recyclerViewLayout.showData(false);
                    if (isRefresh) {
                        // Same 600 ms delay as the default path, so row 0's holder exists when it
                        // is highlighted and played.
                        HandlerCompat.postDelayed(Util.getHandler(mContext), new Runnable() {
                            @Override
                            public void run() {
                                changeShapeView(0);
                                autoPlayVideo(0);
                            }
                        }, mContext, 600);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // A failed first page still shows the detail item; a failed next page adds nothing.
                if (!isRefresh) {
                    recyclerViewLayout.showData(false);
                    return;
                }
                // Same first-load fallback as the default path: the detail row is shown alone, and
                // row 0 is played after 600 ms.
                adapter.appendData(newDetailItems);
                HandlerCompat.postDelayed(Util.getHandler(mContext), new Runnable() {
                    @Override
                    public void run() {
                        changeShapeView(0);
                        autoPlayVideo(0);
                    }
                }, mContext, 600);
                recyclerViewLayout.showData(false);
            }
        });
    }


    /**
     * 获取即将播放或者是正在播放的视频
     */
    private int getPlayPosition(RecyclerView recyclerView) {
        // Scans child indices 0 to visibleCount − 1 and returns the first child whose cover is
        // fully on screen.
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                ImageView indexPicView = recyclerView.getChildAt(i).findViewById(R.id.short_video3_index_pic_iv);
                if (indexPicView != null) {
                    Rect rect = new Rect();
                    // getLocalVisibleRect gives the visible part in the cover's own coordinates. A
                    // full view has top 0 and bottom equal to its height; for example, a 600 px
                    // cover with 100 px cut off at the top gives top 100 and is skipped.
                    indexPicView.getLocalVisibleRect(rect);
                    int measuredHeight = indexPicView.getHeight();
                    if (rect.top == 0 && rect.bottom == measuredHeight) {
                        // Turns a child index into an adapter position. For example, child 1 with
                        // first visible position 7 gives 8.
                        return i + layoutManager.findFirstVisibleItemPosition();
                    }
                }
            }
        }
        // Returns -1 when no cover is fully shown, or when visibleCount is still 0.
        return -1;
    }

    private void autoPlayVideo(int position) {
        try {
            // A repeat of the current row does not restart it. The container that changeShapeView
            // hid is shown again and moved back over the cover.
            if (lastPlayPosition == position) {
                Util.setVisibility(video_container, View.VISIBLE);
                if (listVideoPlayer != null) {
                    listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
                }
                return;
            }

            Util.setVisibility(video_container, View.VISIBLE);

            ShortVideo3Bean bean = adapter.getItemByPosition(position);

            // The watch duration of the previous item is reported whenever a previous item exists.
            if (lastPlayPosition != -1 && lastPlayPosition < adapter.getAdapterItemCount()) {
                ShortVideo3Bean lastBean = adapter.getItemByPosition(lastPlayPosition);
                CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(lastBean), String.valueOf(CloudEvent.duration));
            }
            // A click report is sent for every new row, even one whose URL still has to be
            // fetched. The duration report above uses the player while it still holds the old
            // video.
            CloudStatisticsUtil.sendContent(mContext, getCloudStatisticsShareBean(bean), String.valueOf(CloudEvent.click));

            if (Util.isEmpty(bean.getVideo())) {
                // A row without a video URL is fetched from the news feed, and getVideoUrl starts
                // playback itself when the fetch succeeds.
                getVideoUrl(bean, position);
            } else {
                // After endPlayback, no player is created again, even if a scroll or a delayed
                // callback still arrives.
                if (isDestory) return;
                initVideoPlayer(bean, position);
                ListVideoBean videoBean = new ListVideoBean();
                videoBean.setUrl(bean.getVideo());
                videoBean.setPosition(position);
                videoBean.setTitle(bean.getTitle());
                // Only info type "svideo" is played as a vertical video.
                videoBean.setIsVertical(TextUtils.equals("svideo", bean.getInfoType()));
                listVideoPlayer.setPlayInfo(videoBean, bean.getAdBean(), sign);
                Util.setVisibility(mIndexPic, View.GONE);
                lastPlayPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the report fields and turns any empty value into "". Nothing reads the bean after
     * this, so any failure still returns a partly filled bean.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean bean) {
        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
        try {
            shareBean.setId(Util.isEmpty(bean.getId()) ? "" : bean.getId());
            shareBean.setSite_id(Util.isEmpty(bean.getSite_id()) ? "" : bean.getSite_id());
            shareBean.setContent_id(Util.isEmpty(bean.getContent_id()) ? "" : bean.getContent_id());
            shareBean.setContent_fromid(Util.isEmpty(bean.getContent_fromid()) ? "" : bean.getContent_fromid());
            shareBean.setTitle(Util.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            shareBean.setColumn_id(Util.isEmpty(bean.getColumn_id()) ? "" : bean.getColumn_id());
            shareBean.setColumn_name(Util.isEmpty(bean.getColumn_name()) ? "" : bean.getColumn_name());
            shareBean.setBundle_id(Util.isEmpty(bean.getBundle_id()) ? "" : bean.getBundle_id());
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
                // The current playback position in milliseconds becomes whole seconds. For
                // example, 83,500 ms becomes "83". This is left unset when no player exists.
                shareBean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000));
            }
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareBean;
    }

    private void initVideoPlayer(final ShortVideo3Bean bean, final int position) {
        // The player is built the first time a row plays and then reused. It is rebuilt only when
        // this bean's video is empty.
        if (listVideoPlayer == null) {
            initVideoPlayer();
        } else if (TextUtils.isEmpty(bean.getVideo())) {
            listVideoPlayer.onDestroy();
            initVideoPlayer();
        }
        // Each call sets a new completion listener in place of the previous one, so it always
        // works from the current lastPlayPosition.
        listVideoPlayer.getVideoPlayer().setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (listVideoPlayer == null || listVideoPlayer.getVideoPlayer() == null) {
                    return;
                }
                if (!showComment) {
                    // When a video ends in landscape full screen, the screen only goes back to
                    // portrait; in vertical full screen, that mode is only exited.
                    if (listVideoPlayer.getVideoPlayer().isFull()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                        listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                    } else {
                        // Moves on only if a next row exists. For example, with 10 rows and row 9
                        // just finished, nothing more plays.
                        if (lastPlayPosition < adapter.getAdapterItemCount() - 1) {
                            int playPosition = lastPlayPosition + 1;
                            if (isSlideToBottom(mRecyclerView)) {
                                changeShapeView(playPosition);
                                autoPlayVideo(playPosition);
                            } else {
                                RVBaseViewHolder holder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(playPosition);
                                if (holder != null && holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
                                    ImageView indexPicView = (ImageView) holder.retrieveView(R.id.short_video3_index_pic_iv);
                                    int[] location = new int[2];
                                    indexPicView.getLocationOnScreen(location);
                                    mRecyclerView.smoothScrollBy(0, location[1]);
                                }
                            }
                        }
                    }
                } else {
                    // With the comment panel open, a finished video only leaves full-screen mode
                    // and never moves to another row.
                    if (listVideoPlayer.getVideoPlayer().isFull()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                        listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                    }
                }
            }
        });
        listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
        listVideoPlayer.getVideoPlayer().showLoadImage();
        listVideoPlayer.showLoading();
        // saveHistory skips row 0.
        saveHistory(bean, position);
    }

    /**
     * 初始化播放器的view
     */
    private void initVideoPlayer() {
        listVideoPlayer = new ShortVideoPlayerOfRecyclerView();
        // The player is WIDTH × (WIDTH × ratio). For example, 1080 gives a 1080 × 607 area,
        // matching the container's new layout params on the next line.
        listVideoPlayer.initVideoView(mContext, module_data, Variable.WIDTH, (int) (Variable.WIDTH * ratio));
        video_container.setLayoutParams(new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * ratio)));
        listVideoPlayer.setParams(video_container, layoutManager);
        listVideoPlayer.getVideoPlayer().setShowQuiet(false);
        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
        listVideoPlayer.getVideoPlayer().fisrtShowLoadingImg();
        listVideoPlayer.hideCloseBackBtn(true);

        // Scroll events are forwarded from setListener only after this assignment.
        listScrollListener = listVideoPlayer.getScrollListener();
        ImageView imageView = new ImageView(mContext);
        // A new blank ImageView of the player's size becomes the load image; getVideoUrl later
        // sets a drawable on the player.
        listVideoPlayer.getVideoPlayer().setLoadImage(imageView, Variable.WIDTH, (int) (Variable.WIDTH * ratio));
    }

    /**
     * 保存播放记录
     *
     * @param bean
     * @param position
     */
    private void saveHistory(ShortVideo3Bean bean, int position) {
        // Row 0 is never written to the history.
        if (position == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("from", bean.getFrom());
        map.put("channelTag", bean.getChannelTag());

        // The link is built by Go2Util.join from sign, the screen name and the item's id, from and
        // channel tag, so the stored entry leads back to this screen.
        bean.setSpecial_outlink(Go2Util.join(sign, "ModShortVideoStyle3PlayList", map));
        bean.setCssid("shortVideo");
        bean.setUser_id(Variable.SETTING_USER_ID);
        bean.setWatch_time("" + System.currentTimeMillis());

        // The whole bean is stored as JSON under its id, so replaying an item updates its entry
        // with the new watch time.
        ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
    }

    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean state) {
            // Vertical full screen hides the list, the back arrow and, if open, the comment panel.
            // Leaving it shows them again, with the panel shown only if showComment is still true.
            if (state) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVerticalFull();
                }
                Util.setVisibility(recyclerViewLayout, View.GONE);
                Util.setVisibility(backView, View.GONE);
                if (showComment) {
                    Util.setVisibility(comment_container_layout, View.GONE);
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo(showComment);
                }
                Util.setVisibility(recyclerViewLayout, View.VISIBLE);
                Util.setVisibility(backView, View.VISIBLE);
                if (showComment) {
                    Util.setVisibility(comment_container_layout, View.VISIBLE);
                }
            }
        }
    };

    /**
     * 获取点击的 url
     *
     * @param bean
     * @param position
     */
    private void getVideoUrl(final ShortVideo3Bean bean, final int position) {
        // While the URL is fetched, the player is moved over the cover and shows the cover's image
        // with a loading state, if a player exists.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.startMoveFloatContainer(mIndexPic, true);
            listVideoPlayer.getVideoPlayer().setLoadImgDrawable(mIndexPic.getDrawable());
            listVideoPlayer.getVideoPlayer().showLoadImage();
            listVideoPlayer.getVideoPlayer().setVideoUrl("0");
            listVideoPlayer.showLoading();
        }

        HogeNewsFeedUtil.loadNewsDetails(bean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The response's "content" field becomes the brief.
                    bean.setVideo(object.optString("video"));
                    bean.setBrief(object.optString("content"));
                    // Stops once endPlayback has run, so a late response builds no player.
                    if (isDestory) {
                        return;
                    }
                    initVideoPlayer(bean, position);
                    ListVideoBean videoBean = new ListVideoBean();
                    videoBean.setUrl(bean.getVideo());
                    videoBean.setPosition(position);
                    videoBean.setTitle(bean.getTitle());
                    // The vertical flag comes from the response's info type, not the bean's.
                    videoBean.setIsVertical(TextUtils.equals("svideo", object.optString("infoType")));
                    listVideoPlayer.setPlayInfo(videoBean, bean.getAdBean(), sign);
                    Util.setVisibility(mIndexPic, View.GONE);
                    lastPlayPosition = position;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch does nothing, and lastPlayPosition keeps its old value.
            @Override
            public void onResponseError(String response) {
            }
        });

    }

    /**
     * 处理当前蒙层
     */
    private void changeShapeView(int position) {
        try {
            // A repeat for the same row does nothing, so repeated scroll callbacks over one row do
            // not pause the player again and again.
            if (lastShapePosition == position) {
                return;
            }
            Util.setVisibility(video_container, View.GONE);
            RVBaseViewHolder holder = (RVBaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                // When the row is not laid out, mIndexPic keeps the previous cover.
                mIndexPic = (ImageView) holder.retrieveView(R.id.short_video3_index_pic_iv);
            }
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
            // The new position is passed to adapter.setSelected and then remembered, so the next
            // call for it returns at the top.
            adapter.setSelected(position);
            lastShapePosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断recycleView是否滑动到底部
     *
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when the visible extent plus the scroll offset reaches the total range. For
        // example, extent 1900 plus offset 3100 against range 5000 gives true. A null list gives
        // false.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange())
            return true;
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            // The player is resumed only if one was built.
            listVideoPlayer.onResume();
        }

    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
            // When the screen is finishing, the last duration and the exposure of rows still on
            // screen are reported here, while the player and the list still exist.
            if (mActivity.isFinishing()) {
                endPlayback();
                calExplosure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            // Passes onStop to the player, if one exists.
            listVideoPlayer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            EventUtil.getInstance().unregister(this);
            if (listVideoPlayer != null) {
                // The player is destroyed before endPlayback. When onPause did not already run
                // endPlayback, the duration report sent from there has no playback position.
                listVideoPlayer.onDestroy();
                listVideoPlayer = null;
            }
            endPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void endPlayback() {
        // Runs only once, whichever of onPause or onDestroy calls it first.
        if (isDestory) return;
        isDestory = true;
        // Same condition as in autoPlayVideo: the duration of the item played last is sent.
        if (lastPlayPosition != -1 && lastPlayPosition < adapter.getAdapterItemCount()) {
            ShortVideo3Bean lastBean = adapter.getItemByPosition(lastPlayPosition);
            CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(lastBean), String.valueOf(CloudEvent.duration));
        }
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
            listVideoPlayer = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null) {
            // The player adjusts first, with showComment, before the other views are shown or
            // hidden.
            listVideoPlayer.onConfigurationChanged(newConfig, showComment);
        }
        // Portrait shows the list, the back arrow and any open panel. Any other orientation hides
        // them, so the video fills the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            Util.setVisibility(backView, View.VISIBLE);
            if (showComment) {
                Util.setVisibility(comment_container_layout, View.VISIBLE);
            }
        } else {
            Util.setVisibility(recyclerViewLayout, View.GONE);
            Util.setVisibility(backView, View.GONE);
            if (showComment) {
                Util.setVisibility(comment_container_layout, View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only requests portrait. Back in portrait leaves vertical full screen,
        // then the comment panel, and only then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                    listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                    return true;
                }
                if (showComment) {
                    closeComment();
                } else {
                    finish();
                }
            }
            // The back key is always consumed here, so the base class never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION// 请求成功，同意摄屏录屏
                && resultCode == RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            // The grant is also saved under "screenpermission" in shared preferences.
            mSharedPreferenceService.put("screenpermission", true);
        }
    }

    @Override
    public void setOnCloseCommentListener() {
        // Called by the comment fragment; it follows the same path as the back arrow.
        closeComment();
    }


    @Override
    public void onEventMainThread(EventBean bean) {
        super.onEventMainThread(bean);

        // A collect event counts only if it carries this screen's sign. Its position is checked
        // against the item count before the item is read.
        if (EventUtil.isEvent(bean, sign, "share_list_action_collect")) {
            try {
                Bundle collectBundle = (Bundle) bean.object;
                int currentPosition = collectBundle.getInt("currentPosition");
                boolean collect_state = collectBundle.getBoolean("share_collect_state");
                // Positions past the last row are dropped here.
                if (adapter == null || currentPosition > adapter.getAdapterItemCount() - 1) {
                    return;
                }
                ShortVideo3Bean item = (ShortVideo3Bean) adapter.getItems().get(currentPosition);
                // The item at that position is marked or unmarked as collected, following the
                // state in the event.
                ShortVideo3FavorUtil.onStoreAction(item, sign, collect_state, mContext);//收藏 取消收藏
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventUtil.isEvent(bean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle subscribeBundle = (Bundle) bean.object;
                String subId = subscribeBundle.getString("id", "");
                // The subscribe event is matched by a fixed sign, so it reaches this screen no
                // matter which screen sent it.
                boolean isSubscribe = subscribeBundle.getBoolean("isSubsbried");

                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        SubscribeBean subscribeBean = ((ShortVideo3Bean) adapter.getItems().get(i)).getSubscribeBean();
                        // Every item from the same site gets the new subscribe state, not just one
                        // row. A third-party detail item has no subscribe data.
                        if (subscribeBean != null && TextUtils.equals(subId, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    // Every row is refreshed with the payload "notifyChange", so the adapter can
                    // update parts of a row instead of rebinding all of it.
                    adapter.notifyItemRangeChanged(0, adapter.getAdapterItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * 手动计算上报曝光
     */
    public void calExplosure() {
        if (recyclerViewLayout == null) return;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager();
            // Visible list positions are turned into data indices by subtracting
            // adapter.getStart(), as in the attach listener.
            int endVisibleItem = layoutManager.findLastVisibleItemPosition() - adapter.getStart();
            int startVisibleItem = layoutManager.findFirstVisibleItemPosition() - adapter.getStart();
            // Both ends are included. For example, visible positions 3 to 5 with start 0 check
            // items 3, 4 and 5.
            for (int i = startVisibleItem; i <= endVisibleItem; i++) {
                ShortVideo3Bean item = adapter.getItemByPosition(i);
                if (item == null || TextUtils.isEmpty(item.getChannelTag())) {
                    // Items without a channel tag were never timed, so they are skipped.
                    continue;
                }
                long time = System.currentTimeMillis() - item.getExplosureTime();
                if (!item.isExplosured() && time >= 500) {
                    HogeNewsFeedUtil.trackNewsExposure(item.getId(), item.getChannelTag(), item.getInfoType());
                    item.setExplosured(true);
                }
            }
        } catch (Exception e) {
        }
    }

}
