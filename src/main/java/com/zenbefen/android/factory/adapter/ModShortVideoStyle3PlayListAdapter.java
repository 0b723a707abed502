/*
 * Binds ShortVideo3Bean items into the rows of a short-video play list for a RecyclerView. Each
 * row gets a cover sized to the screen width at 16:9, a title, counters, a praise state, a source
 * or subscription block, and an overlay that fades in or out depending on the adapter's selected
 * position. The constructor reads module settings once, keyed by sign: whether to hide the click
 * counter, and whether praise stays local (cloud) or also calls the server. Taps on the cover and
 * comment area go to callbacks set by the host. Share, praise and subscribe taps build a Bundle or
 * request themselves and hand it to the shared navigation, praise and subscription utilities.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3FavorUtil;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are ShortVideo3Bean instances stored in the inherited items list and cast on every read.
 */
public class ModShortVideoStyle3PlayListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Computed once in the constructor and reused for the cover image request and for both cover
     * layout sizes.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Optional; when null, taps on the cover and the overlay do nothing.
     */
    private OnVideoClickEffectiveListener listener;
    private OnCommentListener onCommentListener;
    private String sign;
    private String className;
    /**
     * Request parameters passed to ConfigureUtils.getUrl when building the praise URL.
     */
    private Map<String, String> api_data;
    /**
     * Read once at construction, so changing the module setting later has no effect on an existing
     * adapter.
     */
    private boolean hideClickNum;
    /**
     * Chooses between praiseCloud and praiseAction on each praise tap.
     */
    private boolean isCloud;

    public void setVideoPlayListener(OnVideoClickEffectiveListener listener) {
        this.listener = listener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public ModShortVideoStyle3PlayListAdapter(Context context, String sign, Map<String, String> api_data, String className) {
        super(context);
        this.sign = sign;
        this.api_data = api_data;
        this.className = className;
        imageWidth = Variable.WIDTH;
        // 0.5625 is 9/16, giving a 16:9 cover; for example, a width of 1080 gives 607.5, which the
        // int cast truncates to 607.
        imageHeight = (int) (imageWidth * 0.5625);

        Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
        hideClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hideClickNum", ""));
        // Unlike hideClickNum, this lookup passes "1" as its fallback value.
        isCloud = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isCloud", "1"));
    }


    /**
     * Returns null instead of throwing for any position outside 0..items.size()-1. The position is
     * used directly as a list index, with no header offset applied.
     */
    public ShortVideo3Bean getItemByPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return (ShortVideo3Bean) items.get(position);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video3_play_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    /**
     * Entry point for partial updates. Header and footer rows are skipped, an empty payload list
     * means a full bind, and any payload refreshes only the subscribe block.
     */
    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, List<Object> payloads) {
        // Header count from the base adapter, used below to turn the adapter position into an
        // index into items.
        int start = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the subscribe or source area is redrawn here, so a payload notification can
            // update the subscription state without reloading the image or restarting animations.
            ShortVideo3Bean videoBean = (ShortVideo3Bean) items.get(position - start);
            showSubscribeView(holder, videoBean);
        }
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        final ShortVideo3Bean videoBean = (ShortVideo3Bean) items.get(position);
        ListVideoBean videoCover = new ListVideoBean();
        videoCover.setPosition(position);
        videoCover.setUrl(videoBean.getVideo());
        videoCover.setTitle(videoBean.getTitle());
        // The tag carries the position, video URL and title, so code holding the cover view can
        // find out which video it belongs to.
        holder.retrieveView(R.id.short_video3_index_pic_iv).setTag(videoCover);

        showSubscribeView(holder, videoBean);

        holder.setImageView(R.id.short_video3_index_pic_iv, videoBean.getImgUrl(), imageWidth, imageHeight, ImageLoaderUtil.loading_400);
        // The layout and the image view are both checked for null before use. Both are forced to
        // the computed 16:9 size so the row height does not depend on the loaded bitmap.
        if (holder.retrieveView(R.id.short_video3_index_pic_layout) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_layout).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_layout).getLayoutParams().height = imageHeight;
        }

        if (holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().height = imageHeight;
        }

        holder.setTextView(R.id.short_video3_title_tv, videoBean.getTitle());
        // The counter container is hidden as a whole when hideClickNum is set, while its text is
        // still filled in below.
        holder.setVisibility(R.id.short_video3_click_layout, !hideClickNum);
        holder.setTextView(R.id.short_video3_click_num_tv, ShortVideo3Util.getText(videoBean.getClick_num()));
        holder.setTextView(R.id.short_video3_share_num_tv, ShortVideo3Util.getText(videoBean.getShare_num()));
        holder.setTextView(R.id.short_video3_comment_num_tv, ShortVideo3Util.getText(videoBean.getComment_num()));
        holder.setTextView(R.id.short_video3_praise_num_tv, ShortVideo3Util.getText(videoBean.getPraise_num()));

        // A praised item shows the main theme colour and the filled icon. Otherwise it shows grey
        // 0xFF999999 and the outline icon. changePraiseNum uses the same pairing when the state
        // changes.
        if (videoBean.isPraise()) {
            holder.setTexColor(R.id.short_video3_praise_num_tv, Variable.MAIN_COLOR);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        } else {
            holder.setTexColor(R.id.short_video3_praise_num_tv, 0xFF999999);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praise_icon);
        }

        // Only the first row gets 70dp of top space. Every other row resets its padding to 0,
        // because recycled holders keep padding left over from an earlier bind.
        if (position == 0) {
            holder.itemView.setPadding(0, SizeUtils.dp2px(70), 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        // The overlay fades out on the selected row and fades in on all other rows. Checking
        // visibility first keeps a rebind from restarting a fade that has already reached its end
        // state.
        final ImageView view = (ImageView) holder.retrieveView(R.id.short_video3_shape_view);
        //开启动画效果
        if (position == selected) {
            if (view.getVisibility() == View.VISIBLE) {
                hideShapeViewAnim(view);
            }
        } else {
            if (view.getVisibility() == View.GONE) {
                showShapeViewAnim(view);
            }
        }

        // The cover and the overlay report the same bound position. The host must check that
        // position against the current list, because it is fixed when the row is bound.
        holder.retrieveView(R.id.short_video3_index_pic_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onVideoClick(position);
                }
            }
        });

        holder.retrieveView(R.id.short_video3_shape_view).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onVideoClick(position);
                }
            }
        });

        //分享
        holder.retrieveView(R.id.short_video3_share_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Builds the plain share sheet, with the extra menu turned off and a copy-link
                // entry turned on.
                Bundle bundle = new Bundle();
                String shareLink = "";
                // A generated share link is tried only when a share URL prefix is configured. If
                // it comes back empty, the item's content_url is used instead.
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                    shareLink = ShareUtils.getShareLink(videoBean.getModule_id(), videoBean.getId(), videoBean.getInfoId(), videoBean.getInfoType());
                }

                String url = Util.isEmpty(shareLink) ? videoBean.getContent_url() : shareLink;
                bundle.putString("content_url", url);
                String content = !Util.isEmpty(videoBean.getBrief()) ? videoBean.getBrief() : videoBean.getTitle();
                // Items with a named subscription source share a content string built from
                // briefPrefix plus the processed text, and a title with titlePostfix appended. All
                // other items share the raw title and the brief (falling back to the title).
                if (videoBean.getSubscribeBean() != null && !Util.isEmpty(videoBean.getSubscribeBean().getName())) {
                    bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(content));
                    bundle.putString("title", videoBean.getTitle() + Variable.titlePostfix);
                } else {
                    bundle.putString("title", videoBean.getTitle());
                    bundle.putString("content", content);
                }
                // Requests a 640x480 thumbnail, with both sizes converted through Util.toDip.
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(videoBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", videoBean.getId());
                bundle.putString("show_other_menu","0");
                bundle.putBoolean("showCopyLink", true);
                // Passes the statistics bean so the share screen can report the share against this
                // content.
                bundle.putSerializable("CloudStatisticsbean",getCloudStatisticsShareBean(videoBean));
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });


        //评论
        holder.retrieveView(R.id.short_video3_comment_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Commenting is left entirely to the host; when no listener is set the tap is
                // ignored.
                if (onCommentListener != null) {
                    onCommentListener.onComment(videoBean);
                }

            }
        });

        //分享更多
        holder.retrieveView(R.id.short_video3_share_more_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The more menu reuses the share activity with its share grid hidden, and shows
                // collection and report entries instead.
                Bundle bundle = new Bundle();

                bundle.putString("content", videoBean.getBrief());
                String shareLink = "";
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                    shareLink = ShareUtils.getShareLink(videoBean.getModule_id(), videoBean.getId(), videoBean.getInfoId(), videoBean.getInfoType());
                }

                String url = Util.isEmpty(shareLink) ? videoBean.getContent_url() : shareLink;
                bundle.putString("content_url", url);
                bundle.putString("title", videoBean.getTitle());
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(videoBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", videoBean.getId());

                bundle.putString("show_other_menu", "1");
                bundle.putBoolean("showShareMenu", false);
                bundle.putBoolean("showCollection", true);
                bundle.putBoolean("showNewReport", true);
                bundle.putInt("currentPosition", position);
                // The collect state is sent as "1" or "0" based on the local favorite record, so
                // the menu can show the current collection toggle.
                bundle.putString("share_collect_state", ShortVideo3FavorUtil.checkFavorite(videoBean) ? "1" : "0");

                // The fallback value is built from sign, so the report identifiers are added
                // unless the configured value resolves to an empty string.
                String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", sign + "/CompReportStyle1");
                if (!TextUtils.isEmpty(newReportLink)) {
                    bundle.putString("app_uniqueid", videoBean.getBundle_id());
                    bundle.putString("mod_uniqueid", videoBean.getModule_id());
                    bundle.putString("content_id", videoBean.getContent_fromid());
                    bundle.putString("newReportLink", newReportLink);
                }

                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });

        //点赞
        holder.retrieveView(R.id.short_video3_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // Cloud mode only records the praise locally. Non-cloud mode needs a logged-in
                // user and also calls the praise API.
                if (isCloud) {
                    praiseCloud(holder, videoBean);
                } else {
                    praiseAction(holder, videoBean);
                }

            }
        });
    }

    /**
     * Does nothing for an item that is already praised, so repeated taps never count twice. The
     * flag is set before parsing, so an unparseable count (for example, empty) still marks the
     * item praised and swaps the icon, but leaves the number and its colour as they were. A count
     * of "12" becomes "13".
     */
    private void changePraiseNum(RVBaseViewHolder holder, ShortVideo3Bean videoBean) {
        if (!videoBean.isPraise()) {
            videoBean.setPraise(true);
            try {
                videoBean.setPraise_num(String.valueOf(Integer.parseInt(videoBean.getPraise_num()) + 1));
                holder.setTextView(R.id.short_video3_praise_num_tv, videoBean.getPraise_num());
                holder.setTexColor(R.id.short_video3_praise_num_tv, Variable.MAIN_COLOR);
            } catch (Exception e) {
            }
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        }
    }

    /**
     * Needs no login. It updates the row optimistically and then stores the praise through the
     * local praise utility, using the statistics bean.
     */
    private void praiseCloud(RVBaseViewHolder holder, ShortVideo3Bean videoBean) {
        changePraiseNum(holder, videoBean);

        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(videoBean));
    }

    private void praiseAction(RVBaseViewHolder holder, ShortVideo3Bean videoBean) {
        // Without a user token this opens login and returns. The login callback is empty, so the
        // praise is not applied after a successful login and the user has to tap again.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil loginUtil = LoginUtil.getInstance(mContext);
            loginUtil.goLogin(sign, className, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                }
            });
            return;
        }

        // The row is updated before the network call, and the response is ignored, so the shown
        // count does not depend on the server accepting the praise.
        changePraiseNum(holder, videoBean);

        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(videoBean));
        HashMap<String, String> map = new HashMap<>();
        map.put("module_id", videoBean.getModule_id());
        map.put("bundle_id", videoBean.getBundle_id());
        map.put("column_id", videoBean.getColumn_id());
        map.put("content_fromid", videoBean.getContent_fromid());
        // The item id is appended to the URL that getUrl builds from the dsp_praise entry and the
        // four identifier parameters.
        String url = ConfigureUtils.getUrl(api_data, "dsp_praise", map) + "&id=" + videoBean.getId();

        DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
        // The success handler is empty and no error listener is passed, so the request's outcome
        // never reaches the UI.
        requestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

            }
        }, null);

    }


    /**
     * The subscription block appears only when a SubscribeBean exists and has a non-empty name. In
     * every other case the plain source text is shown.
     */
    private void showSubscribeView(RVBaseViewHolder holder, ShortVideo3Bean videoBean) {
        SubscribeBean subscribeBean = videoBean.getSubscribeBean();
        if (subscribeBean != null) {
            if (Util.isEmpty(subscribeBean.getName())) {
                showSource(holder, videoBean);
            } else {
                showSubscribe(holder, subscribeBean);
            }


        } else {
            showSource(holder, videoBean);
        }

    }

    /**
     * Hides the subscription block, then hides the source text as well when the source is empty,
     * so the row shows neither.
     */
    private void showSource(RVBaseViewHolder holder, ShortVideo3Bean videoBean) {
        holder.setVisibility(R.id.short_video3_harvest_layout, false);
        holder.setTextView(R.id.short_video3_source_tv, videoBean.getSource());
        if (Util.isEmpty(videoBean.getSource())) {
            holder.setVisibility(R.id.short_video3_source_tv, false);
        } else {
            holder.setVisibility(R.id.short_video3_source_tv, true);
        }
    }

    /**
     * Shows the site avatar at 34dp, the site name and a subscribe button. It also sets up two
     * click handlers: the block opens the site page and the button toggles the subscription.
     */
    private void showSubscribe(RVBaseViewHolder holder, final SubscribeBean subscribeBean) {
        holder.setVisibility(R.id.short_video3_harvest_layout, true);
        holder.setVisibility(R.id.short_video3_source_tv, false);
        holder.setImageView(R.id.short_video3_harvest_avatar_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(34), SizeUtils.dp2px(34), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.short_video3_harvest_name_tv, subscribeBean.getName());

        // A missing or "0" is_subscribe value counts as not subscribed, styled in the theme
        // colour. Any other value uses the grey style.
        if (TextUtils.equals("0", subscribeBean.getIs_subscribe()) || Util.isEmpty(subscribeBean.getIs_subscribe())) {
            holder.setTextView(R.id.short_video3_harvest_subscribe_tv, ResourceUtils.getString(R.string.short_video_unsubscribe));
            holder.setTexColor(R.id.short_video3_harvest_subscribe_tv, Variable.MAIN_COLOR);
            // The pill background has an 11.5dp corner radius, a white fill and a 1dp stroke in
            // the same colour as the text.
            holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), Variable.MAIN_COLOR));
        } else {
            holder.setTextView(R.id.short_video3_harvest_subscribe_tv, ResourceUtils.getString(R.string.short_video_subscribe));
            holder.setTexColor(R.id.short_video3_harvest_subscribe_tv, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), ColorUtil.getColor("#999999")));
        }

        holder.retrieveView(R.id.short_video3_harvest_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goSubscribe(subscribeBean);

            }
        });

        holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (subscribeBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", mContext.getClass().getName());
                bundle.putString("id", subscribeBean.getSite_id());
                // The current state is sent along with the request, so the subscription utility
                // can decide which way to toggle.
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean state) {

                    }

                    @Override
                    public void subscribeSuccess(boolean state, String id) {
                        // Only the bean is updated here; the button's text and colour change the
                        // next time the row is bound, for example through a payload update. The
                        // event then tells other screens the new state for this site id.
                        if (state) {
                            subscribeBean.setIs_subscribe("1");
                        } else {
                            subscribeBean.setIs_subscribe("0");
                        }
                        SubscribeActionUtil.setSubscribeEvent(null, false, ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()), subscribeBean.getSite_id());
                    }

                    @Override
                    public void subscribeError(boolean state, String id) {

                    }
                });
            }
        });
    }

    /**
     * Opens the "harvest" route with the site id as its id parameter; null input is ignored.
     */
    private void goSubscribe(SubscribeBean subscribeBean) {
        if (subscribeBean == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", subscribeBean.getSite_id());
        Go2Util.goTo(mContext, Go2Util.join("harvest", "", params), null, null, null);
    }

    /**
     * Copies identifying fields from the video into a statistics bean, turning null or empty
     * values into "". The content type is always CloudContentType.content. If a getter throws, the
     * stack trace is printed and the bean is returned with only the fields set before the failure.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean videoBean){
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        try {
            bean.setId(Util.isEmpty(videoBean.getId()) ? "" : videoBean.getId());
            bean.setSite_id(Util.isEmpty(videoBean.getSite_id()) ? "" : videoBean.getSite_id());
            bean.setContent_id(Util.isEmpty(videoBean.getContent_id()) ? "" : videoBean.getContent_id());
            bean.setContent_fromid(Util.isEmpty(videoBean.getContent_fromid()) ? "" : videoBean.getContent_fromid());
            bean.setTitle(Util.isEmpty(videoBean.getTitle()) ? "" : videoBean.getTitle());
            bean.setColumn_id(Util.isEmpty(videoBean.getColumn_id()) ? "" : videoBean.getColumn_id());
            bean.setColumn_name(Util.isEmpty(videoBean.getColumn_name()) ? "" : videoBean.getColumn_name());
            bean.setBundle_id(Util.isEmpty(videoBean.getBundle_id()) ? "" : videoBean.getBundle_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setModule_id(Util.isEmpty(videoBean.getModule_id()) ? "" : videoBean.getModule_id());
            bean.setPraise_num(!Util.isEmpty(videoBean.getPraise_num()) ? videoBean.getPraise_num() : "");
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * The view is made visible before the 500 ms fade from 0 to 1 starts, so the whole fade is
     * seen. The listener methods are all empty.
     */
    public void showShapeViewAnim(final View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(500L);
        alpha.setAnimationListener(new Animation.AnimationListener() {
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

        view.setAnimation(alpha);
        alpha.start();
    }

    /**
     * The view stays VISIBLE during the 500 ms fade and becomes GONE only when the animation ends.
     * Until then, checks in onBindViewHolder still see it as visible.
     */
    public void hideShapeViewAnim(final View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(500L);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.setAnimation(alpha);
        alpha.start();
    }

    /**
     * Receives the adapter position that was captured when the tapped row was bound.
     */
    public interface OnVideoClickEffectiveListener {
        void onVideoClick(int position);
    }

    /**
     * Receives the tapped row's ShortVideo3Bean.
     */
    public interface OnCommentListener {
        void onComment(ShortVideo3Bean shortVideo3Bean);
    }


}
