/*
 * Binds a list of the user's own comments into rows that show the commenter's name, publish time
 * and avatar, plus the replied-to comment, the comment text and the commented article's title when
 * each is present. The constructor reads one theme color, which getView applies to the name and
 * comment text of each newly inflated row. Rows are reused through a ViewHolder kept in the view
 * tag. setPreCommentText formats the replied-to comment, and tapping the article title opens it
 * through Go2Util with parameters chosen by the module id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class ModUserCenterDefaultMyCommentAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private int textColor;

    public ModUserCenterDefaultMyCommentAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        // Looked up once per adapter from the configuration map, falling back to black when the
        // featuresGeneralColor attribute is absent.
        textColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/featuresGeneralColor", "#000000");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_mycomment_item, null);
            vh.mycomment_item_root_ll = (LinearLayout) convertView.findViewById(R.id.mycomment_root_ll);
            vh.mycomment_item_bottom_line = convertView.findViewById(R.id.mycomment_bottom_line);
            vh.mycomment_avatar = (CircleImageView) convertView.findViewById(R.id.mycomment_avatar);
            vh.mycomment_item_name = (TextView) convertView.findViewById(R.id.mycomment_item_name);
            vh.mycomment_item_time = (TextView) convertView.findViewById(R.id.mycomment_item_time);
            vh.mycomment_item_pre = (TextView) convertView.findViewById(R.id.mycomment_item_pre);
            vh.mycomment_item_mycomment = (TextView) convertView.findViewById(R.id.mycomment_item_mycomment);
            vh.mycomment_item_orcontant = (TextView) convertView.findViewById(R.id.mycomment_item_orcontant);
            //主题色彩
            vh.mycomment_item_root_ll.setBackgroundResource(R.drawable.list_item_selected_bg);
            vh.mycomment_item_bottom_line.setVisibility(View.VISIBLE);
            vh.mycomment_item_mycomment.setTextColor(textColor);
            vh.mycomment_item_name.setTextColor(textColor);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Entries come from the inherited items list and are cast to MyCommentBean; a null entry
        // returns the row without binding any field.
        final MyCommentBean bean = (MyCommentBean) items.get(position);
        if (bean == null) {
            return convertView;
        }

        vh.mycomment_item_name.setText(bean.getUsername());
        // The publish time is converted to a long and then formatted with a year-month-day
        // hour-minute pattern.
        vh.mycomment_item_time.setText(DataConvertUtil.getRefrshTime(DataConvertUtil.timestampToLong(bean.getPub_time()), "yyyy-MM-dd HH:mm"));
        // Avatar width and height in pixels, derived from Variable.WIDTH; a WIDTH of 1080 gives
        // 1080 * 0.1067 = 115.236, which is truncated to 115.
        int avatarSize = (int) (Variable.WIDTH * 0.1067);

        // With no avatar info the default avatar is shown, so a recycled row drops the previous
        // row's image.
        if (bean.getMember_info() != null && bean.getMember_info().getAvatar() != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getMember_info().getAvatar().getUrl(), vh.mycomment_avatar,
                    R.drawable.user_icon_info_avatar_default, avatarSize, avatarSize);
        } else {
            ImageLoaderUtil.loadingImg(mContext, "", vh.mycomment_avatar,
                    R.drawable.user_icon_info_avatar_default, avatarSize, avatarSize);
        }

        // Each optional text view is made visible or gone on every bind, because a recycled row
        // may still carry the visibility of the row it last showed.
        if (TextUtils.isEmpty(bean.getOri_content())) {
            vh.mycomment_item_pre.setVisibility(View.GONE);
        } else {
            vh.mycomment_item_pre.setVisibility(View.VISIBLE);
            setPreCommentText(vh.mycomment_item_pre, bean.getOri_username(), bean.getOri_content());
        }
        if (TextUtils.isEmpty(bean.getContent())) {
            vh.mycomment_item_mycomment.setVisibility(View.GONE);
        } else {
            vh.mycomment_item_mycomment.setVisibility(View.VISIBLE);
            vh.mycomment_item_mycomment.setText(bean.getContent());
        }
        if (TextUtils.isEmpty(bean.getContent_title())) {
            vh.mycomment_item_orcontant.setVisibility(View.GONE);
        } else {
            vh.mycomment_item_orcontant.setVisibility(View.VISIBLE);
            vh.mycomment_item_orcontant.setText("原文：" + bean.getContent_title());
            // A new listener is attached on each bind and captures this row's bean, so a recycled
            // row opens its own article; when the title is empty the view is gone, so its old
            // listener cannot be tapped.
            vh.mycomment_item_orcontant.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (bean == null || bean.getMod_uniqueid() == null) {
                        return;
                    }
                    Map<String, String> tempMap = new HashMap<>();
                    // For vod, news and tuji modules the target is addressed by the comment's cmid
                    // together with the module id and the audio flag; any other module is
                    // addressed by its contentid alone.
                    if (TextUtils.equals("vod", bean.getMod_uniqueid()) || TextUtils.equals("news", bean.getMod_uniqueid()) ||
                            TextUtils.equals("tuji", bean.getMod_uniqueid())) {
                        tempMap.put("id", bean.getCmid());
                        tempMap.put("mod_uniqueid", bean.getMod_uniqueid());
                        tempMap.put("is_audio", bean.isAudio());
                        Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", tempMap),
                                "", "", null);
                    } else {
                        tempMap.put("id", bean.getContentid());
                        Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", tempMap),
                                "", "", null);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Fills the replied-to comment as "name:content" with the name and colon in bold, or as the
     * bare content when the name is empty.
     */
    private void setPreCommentText(TextView textView, String preName, String preCommentContent) {

        if (Util.isEmpty(preName)) {
            StringBuilder sb = new StringBuilder();
            // Inside this branch the name is always empty, so the builder ends up holding only the
            // comment content.
            sb.append(Util.isEmpty(preName) ? "" : (preName + ":"));
            sb.append(preCommentContent);
            textView.setText(sb.toString());
        } else {
            SpannableString sp = new SpannableString(preName + ":" + preCommentContent);
            // The bold span runs from 0 to the name length plus one so that it includes the colon;
            // for the name "Tom" it covers indices 0 to 4, the text "Tom:".
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, Util.isEmpty(preName) ? 0 : (preName.length() + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(sp);
            // The link movement method is installed only on rows that take the spanned branch.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    class ViewHolder {
        LinearLayout mycomment_item_root_ll;
        View mycomment_item_bottom_line;
        CircleImageView mycomment_avatar;
        TextView mycomment_item_name;//头像旁边的名字
        TextView mycomment_item_time;//评论人名字下方的发布时间
        TextView mycomment_item_pre;//被回复的原评论（原评论人名字加内容）
        TextView mycomment_item_mycomment;//我的评论内容
        TextView mycomment_item_orcontant;//原文标题

    }

}
