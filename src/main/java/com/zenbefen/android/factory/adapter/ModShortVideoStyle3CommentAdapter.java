/*
 * Binds the top-level comments of a short-video list into rows showing avatar, name, text, time,
 * praise count and a nested list of replies. Each bind builds a fresh reply adapter, shows at most
 * showCommentCount replies and lets a toggle text expand or collapse the rest. Praise state comes
 * from records in the shared FinalDb keyed by sign, comment id and either the logged-in or the
 * anonymous user. A tap on the praise area, after login when the configuration requires it, runs
 * goZanAction, which saves a record, raises the count and posts the vote. The reply icon hands the
 * comment to createComment, which opens the comment screen in reply mode.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * Every item must be a CommentBean, because onBindViewHolder casts each one without a check and a
 * different type would throw ClassCastException.
 */
public class ModShortVideoStyle3CommentAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Passed to the support-record lookups and saves, the login call and comment navigation, so it
     * scopes both the stored praise state and the screens that are opened.
     */
    private String sign;
    /**
     * Only forwarded to the login call made before a praise.
     */
    private String action;
    /**
     * Local database of praise records, read on every bind and written by goZanAction.
     */
    private FinalDb fdb;
    private boolean zanNeedLogin;
    private int showCommentCount = 2;// 显示多少条回复
    /**
     * Color int for the praise count once a comment is praised; "#FD5056" is used when the
     * configuration gives none.
     */
    private int colorScheme;

    public ModShortVideoStyle3CommentAdapter(Context mContext, String sign, FinalDb fdb, String action) {
        super(mContext);
        this.sign = sign;
        this.action = action;
        this.fdb = fdb;
        // Both settings are read once at construction, so a configuration change reaches only
        // adapters created afterwards; the login flag defaults to the string "1".
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View convertView) {
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = inflater.inflate(R.layout.short_video3_comment_list_item_layout, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        CommentBean commentBean = (CommentBean) items.get(position);

        ImageLoaderUtil.loadingImg(mContext, commentBean.getAvatar(), (ImageView) holder.retrieveView(R.id.short_video3_comment_avatar_civ),
                ImageLoaderUtil.default_avatar, SizeUtils.dp2px(25), SizeUtils.dp2px(25));

        holder.setTextView(R.id.short_video3_comment_name_tv, commentBean.getNickName());
        holder.setTextView(R.id.short_video3_comment_content_tv, commentBean.getContent());

        //额外处理次级评论做recyclerView
        ModShortVideoStyle3CommentReplyAdapter commentReplyAdapter = new ModShortVideoStyle3CommentReplyAdapter(mContext);
        // A new reply adapter and layout manager are set on every bind, so a recycled row never
        // keeps the replies of the comment it showed before; the toggle listener below captures
        // this adapter.
        RecyclerView recyclerView = (RecyclerView) holder.retrieveView(R.id.recycler_view_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(commentReplyAdapter);

        //用户回复消息处理
        final List<CommentBean> replies = commentBean.getReplies();
        // When replies is null the expand text and divider are hidden, so a recycled view shows
        // neither.
        if (replies != null) {
            // With showCommentCount 2, five replies take this branch, show the range 0 to 2 and
            // put "5" into the toggle text; one or two replies take the next branch and show all
            // of them; an empty list shows only the row itself.
            if (replies.size() > showCommentCount) {
                // Resetting the flag makes the toggle's first tap expand, whatever state the bean
                // was left in by an earlier bind.
                commentBean.setExpendComment(false);
                commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, 0, showCommentCount));
                holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, true);
                holder.setTextView(R.id.short_video3_comment_open_all_comment_tv, mContext.getResources().getString(R.string.short_video_all_reply, "" + replies.size()));
            } else if (replies.size() > 0 && replies.size() <= showCommentCount) {
                commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, 0, replies.size()));
                holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, false);
            } else {
                holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, false);
            }
            //分割线处理
            if (replies.size() > 0) {
                holder.setVisibility(R.id.short_video3_comment_line_view, true);
            } else {
                holder.setVisibility(R.id.short_video3_comment_line_view, false);
            }
        } else {
            holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, false);
            holder.setVisibility(R.id.short_video3_comment_line_view, false);
        }

        //时间显示
        holder.setTextView(R.id.short_video3_comment_time_tv, MXUTimeFormatUtil.formatTime(commentBean.getPubTime()));

        ImageView zanIv = (ImageView) holder.retrieveView(R.id.short_video3_comment_praise_num_iv);
        TextView zanTv = (TextView) holder.retrieveView(R.id.short_video3_comment_praise_num_tv);
        ArrayList<SupportBean> textSupportBeans;
        // Logged-out users are looked up under the anonymous user id and logged-in users under
        // their own id, matching the two save paths in goZanAction.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            //未登录的是否有支持过的数据
            textSupportBeans = SupportUtil.getUnLoginSupportDate(fdb, sign, commentBean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
        } else {
            textSupportBeans = SupportUtil.getSupportDate(fdb, sign, commentBean.getId(), Variable.SETTING_USER_ID);
        }
        if (zanTv != null) {
            // Any stored record for this comment marks it as already praised (the bean too, so a
            // tap does not praise it again) and uses the theme color for the count.
            if (textSupportBeans != null && textSupportBeans.size() > 0) {
                commentBean.setPraise(true);
                ThemeUtil.setImageResource(mContext, zanIv, R.drawable.short_video_praised_icon);
                holder.setTexColor(R.id.short_video3_comment_praise_num_tv, colorScheme);
            } else {
                ThemeUtil.setImageResource(mContext, zanIv, R.drawable.short_video_praise_icon);
                holder.setTexColor(R.id.short_video3_comment_praise_num_tv, ColorUtil.getColor("#9a9a9a"));
            }
            Util.setTextView(zanTv, ShortVideo3Util.getText(commentBean.getUseful()));
        }

        // Setting the listener on each bind replaces the one from the previous comment shown in
        // this recycled row.
        holder.retrieveView(R.id.short_video3_comment_open_all_comment_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                try {
                    if (commentBean.isExpendComment()) {
                        // Bind always shows the collapsed list and "all replies" text and
                        // clears the flag, so a rebound row starts collapsed.
                        commentBean.setExpendComment(false);
                        // Collapsing clears first; appending the first replies alone would show
                        // them twice.
                        commentReplyAdapter.clearData();
                        commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, 0, showCommentCount));
                        holder.setTextView(R.id.short_video3_comment_open_all_comment_tv, mContext.getResources().getString(R.string.short_video_all_reply, "" + replies.size()));
                    } else {
                        commentBean.setExpendComment(true);
                        // Expanding appends only the hidden tail, the range 2 to 5 in the
                        // five-reply example, after the rows already shown, so the replies stay in
                        // their original order.
                        commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, showCommentCount, replies.size()));
                        holder.setTextView(R.id.short_video3_comment_open_all_comment_tv, ResourceUtils.getString(R.string.short_video_close_reply));
                    }
                } catch (Exception e) {
                    // Any failure is only printed and the list and toggle text stay as they were.
                    e.printStackTrace();
                }
            }
        });

        holder.retrieveView(R.id.short_video3_comment_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The reply icon opens a reply to this comment rather than a new top-level
                // comment.
                createComment(commentBean);
            }
        });

        //点赞
        holder.retrieveView(R.id.short_video3_comment_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // A comment praised before (in this session or saved in the local DB) is not sent
                // again.
                if (commentBean.isPraise()) {
                    //已点赞
                    return;
                }
                // Login is demanded only when no token is set and the configuration requires it;
                // on success the praise proceeds, otherwise nothing changes.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && zanNeedLogin) {
                    LoginUtil.getInstance(mContext).goLogin(sign, action, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            goZanAction(zanIv, zanTv, commentBean);
                        }
                    });
                } else {
                    goZanAction(zanIv, zanTv, commentBean);
                }
            }
        });
    }

    /**
     * Builds the reply arguments: is_reply 1, fid as this comment's id and uid_reply as its
     * author's member id, plus the content and module identifiers copied from the bean, then opens
     * the comment screen under this adapter's sign.
     */
    public void createComment(CommentBean commentBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("is_reply", 1);
        bundle.putString("uid_reply", commentBean.getMemberId());
        bundle.putString("fid", commentBean.getId());
        bundle.putString("content_title", commentBean.getTitle());
        bundle.putString("content_id", commentBean.getContentID());
        bundle.putString("app_uniqueid", commentBean.getApp_uniqueid());
        bundle.putString("mod_uniqueid", commentBean.getMod_uniqueid());
        bundle.putString("client_url", commentBean.getClient_url());
        Go2Util.goToComment(mContext, sign, true, bundle);
    }

    /**
     * Updates the row and the bean locally first and only then posts the vote, so the new count
     * shows at once; neither response listener changes anything afterwards.
     */
    private void goZanAction(ImageView zanIv, TextView zanTv, CommentBean commentBean) {
        if (commentBean == null) return;
        // The scale animation is only a visual cue on the icon; its listener methods are empty.
        Animation scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_click_scale);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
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
        ThemeUtil.setImageResource(mContext, zanIv, R.drawable.short_video_praised_icon);
        zanIv.startAnimation(scaleAnim);
        //保存状态和数据
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, commentBean.getId());
        } else {
            SupportUtil.saveSupportDate(fdb, sign, commentBean.getId(), Variable.SETTING_USER_ID);
        }
        // The count is kept as a string, so it is parsed, incremented and written back; for
        // example "7" becomes "8".
        commentBean.setUseful("" + (ConvertUtils.toInt(commentBean.getUseful()) + 1));
        commentBean.setPraise(true);
        zanTv.setText(Util.isEmpty(commentBean.getUseful()) ? "0" : commentBean.getUseful());
        zanTv.setTextColor(colorScheme);
        //访问接口
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", commentBean.getId());
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
        DataRequestUtil.getInstance(mContext).post(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String response) {

                    }
                }, params);
    }
}
