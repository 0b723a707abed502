/*
 * A cell keeps its configuration and sizes in fields, so the calls must come in order. resetView
 * reads the flags through getConfigData and fixes picture size, padding and colors once; setData
 * then binds each bean using those values. The bean bound last is stored and read back by the
 * click handler, which passes the tag's holder to setListener. Subclasses change the behaviour by
 * setting size fields before resetView and by overriding the show and isReaded hooks.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Base of the mixlist cells. A host follows one protocol: new cell, new ListViewHolder(cell),
 * initView, setModuleData, setImageSize, resetView, setTag(holder); then setData and setPosition
 * for each bind. A tap on the cell calls setListener with the holder kept in the tag.
 * Styles read their configuration through getConfigData: the list style map under cssid first,
 * then the module's "attrs".
 */
public class BaseItemView extends LinearLayout {

    protected Context context;
    /**
     * This is the prefix for list style keys in getConfigData; when it is empty, the lookup key
     * starts with "/", e.g. "/showTime".
     */
    protected String cssid = "";
    protected FinalDb fdb;
    /**
     * The bean from the last setData call; it stays null until then, and the click handler checks
     * for that.
     */
    protected ItemBaseBean itemBaseBean;
    protected Map<String, String> module_data;
    protected Map<String, String> listStyle_data;
    protected int position;

    /**
     * Picture size in pixels. When the width is still 0 or less at resetView, both values are
     * derived from the screen width.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    // image width divided by its height, used when a style gives no size of its own
    protected float defaultImgWidthRadio = 1.3333334f;
    /**
     * Any nonzero value switches setData to the rounded-corner loader, using this value as the
     * radius.
     */
    protected int indexPicRadian;
    /**
     * Set in resetView to loading_400; used as the image when an item has no URL and as the
     * placeholder while loading.
     */
    protected int placeIndexpic;
    // 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right corner of the picture for the mark icon
    protected int cornerPicLocationInt;

    // distances in dp: inside the cell and around it
    protected int default_sideDistance = 10;
    protected int default_topDistance = 10;
    /**
     * The outer distances start at 0, so unless a subclass sets them the cell has no outer
     * padding.
     */
    protected int default_out_topDiatance;
    protected int default_out_sideDiatance;
    /**
     * resetView applies this to the title; an empty value leaves the layout's own color.
     */
    protected String default_title_color = "#333333";
    protected String default_line_color = "#e0e0e0";

    /**
     * These display switches are parsed in resetView; only the value 1 shows the element, and any
     * other value hides it.
     */
    protected int showTime;
    protected int showLogoImage;
    protected int showComment;
    protected int showClick;
    protected String sourceLabelIsLeft;

    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        // The listener is set once and reads the tag only when tapped, so it always uses the
        // holder and bean bound last.
        setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A tap before setData, or with a tag that is not a ListViewHolder, does nothing.
                if (itemBaseBean != null && getTag() instanceof ListViewHolder) {
                    setListener((ListViewHolder) getTag());
                }
            }
        });
    }

    /**
     * Looks up the common views by id. Any id the layout lacks leaves that holder field null, and
     * every later use in this class checks for null.
     */
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        this.fdb = fdb;
        holder.index_layout = view.findViewById(R.id.index_layout);
        holder.index_img = view.findViewById(R.id.index_img);
        holder.title_tv = view.findViewById(R.id.title_tv);
        holder.time_tv = view.findViewById(R.id.time_tv);
        holder.left_mark_icon = view.findViewById(R.id.left_mark_icon);
        holder.comment_num_tv = view.findViewById(R.id.comment_num_tv);
        holder.click_num_tv = view.findViewById(R.id.click_num_tv);
        holder.action_more = view.findViewById(R.id.action_more);
    }

    /**
     * Both maps feed getConfigData and must be set before resetView; the references are stored,
     * not copied.
     */
    public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
        this.module_data = module_data;
        this.listStyle_data = listStyle_data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Left empty here; a width above 0 set before resetView is kept as it is.
     */
    public void setImageSize() {
    }

    public String getConfigData(String key, String defaultValue) {
        // The list style value under "cssid/key" wins unless it is empty; otherwise the lookup
        // falls to "attrs/key" in module_data, and only that lookup uses defaultValue. Example:
        // cssid "s2" and key "showTime" check "s2/showTime", then "attrs/showTime", then "1".
        String value = ConfigureUtils.getMultiValue(listStyle_data, cssid + "/" + key, "");
        if (TextUtils.isEmpty(value)) {
            value = ConfigureUtils.getMultiValue(module_data, "attrs/" + key, defaultValue);
        }
        return value;
    }

    /**
     * Applies the configuration and the sizes to the cell's views, once after setImageSize.
     */
    public void resetView(ListViewHolder holder, BaseItemView defaultView) {
        // Each flag goes through ConvertUtils.toInt, and only a result of 1 turns the element on.
        showTime = ConvertUtils.toInt(getConfigData("showTime", "1"));
        showLogoImage = ConvertUtils.toInt(getConfigData("showLogoImage", "0"));
        showComment = ConvertUtils.toInt(getConfigData("showComment", "0"));
        showClick = ConvertUtils.toInt(getConfigData("showClick", "0"));
        sourceLabelIsLeft = getConfigData("sourceLabelIsLeft", "0");
        indexPicRadian = ConvertUtils.toInt(getConfigData("indexPicRadian", "0"));
        placeIndexpic = ImageLoaderUtil.loading_400;
        // The size is derived only when none was set: screen width minus the inner and outer side
        // distances on both sides, with the height taken from the ratio. Example: WIDTH 1080 and
        // toDip(20) giving 60 yield a width of 1020 and a height of 765.
        if (index_pic_width <= 0 && defaultImgWidthRadio > 0) {
            index_pic_width = Variable.WIDTH - Util.toDip(2 * (default_sideDistance + default_out_sideDiatance));
            index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
        }
        // The outer padding has no bottom, so stacked cells are separated only by
        // default_out_topDiatance from above.
        setPadding(Util.toDip(default_out_sideDiatance), Util.toDip(default_out_topDiatance),
                Util.toDip(default_out_sideDiatance), 0);
        // Only the first child gets the inner padding; any further top-level children are left as
        // they are.
        if (getChildCount() > 0) {
            getChildAt(0).setPadding(Util.toDip(default_sideDistance), Util.toDip(default_topDistance),
                    Util.toDip(default_sideDistance), Util.toDip(default_topDistance));
        }
        // The wrapper index_layout is sized when present, otherwise the image itself; a view that
        // has no layout params yet is skipped.
        View picture = holder.index_layout != null ? holder.index_layout : holder.index_img;
        if (picture != null && picture.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = picture.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            picture.setLayoutParams(params);
        }
        if (holder.title_tv != null && !TextUtils.isEmpty(default_title_color)) {
            holder.title_tv.setTextColor(ConfigureUtils.parseColor(default_title_color));
        }
        // Codes 1 and 2 align the icon to the top and anything above 2 to the bottom; odd codes
        // align left and even codes right. Example: 3 gives bottom-left. A code of 0 or below
        // leaves the layout's own placement.
        if (holder.left_mark_icon != null && cornerPicLocationInt > 0
                && holder.left_mark_icon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.left_mark_icon.getLayoutParams();
            params.addRule(cornerPicLocationInt <= 2 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(cornerPicLocationInt % 2 == 1 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.left_mark_icon.setLayoutParams(params);
        }
        // item_line is looked up in the whole cell rather than through the holder.
        View line = findViewById(R.id.item_line);
        if (line != null) {
            line.setBackgroundColor(ConfigureUtils.parseColor(default_line_color));
        }
    }

    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        itemBaseBean = bean;
        setText(holder.title_tv, bean.getTitle());
        // isReaded is false in this class; a subclass returning true turns the title grey over the
        // color resetView set.
        if (holder.title_tv != null && isReaded()) {
            holder.title_tv.setTextColor(ConfigureUtils.parseColor("#999999"));
        }
        if (holder.index_img != null) {
            // Without a URL the placeholder is set directly and no loader is called.
            if (TextUtils.isEmpty(bean.getImgUrl())) {
                ThemeUtil.setImageResource(context, holder.index_img, placeIndexpic);
            } else if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, bean.getImgUrl(), holder.index_img, index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, bean.getImgUrl(), holder.index_img, placeIndexpic, index_pic_width, index_pic_height);
            }
        }
        String time = getFormatTime(bean.getPublish_time());
        setText(holder.time_tv, time);
        setViewVisibility(holder.time_tv, showTime == 1 && !TextUtils.isEmpty(time) ? View.VISIBLE : View.GONE);
        setText(holder.comment_num_tv, bean.getComment_num());
        // Either the left or the right check makes the single count view visible; the right-hand
        // checks are false in this class.
        setViewVisibility(holder.comment_num_tv, showLeftCommentNum() || showRightCommentNum() ? View.VISIBLE : View.GONE);
        setText(holder.click_num_tv, bean.getClick_num());
        setViewVisibility(holder.click_num_tv, showLeftClickNum() || showRightClickNum() ? View.VISIBLE : View.GONE);
        setViewVisibility(holder.action_more, showActionMoreIcon() ? View.VISIBLE : View.GONE);
        // setType runs last, so a subclass override can adjust visibility after the common
        // bindings.
        setType(holder);
    }

    public void setType(ListViewHolder holder) {
        setViewVisibility(holder.left_mark_icon, showLeftMarkIcon() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the item: its module page with id and title, or its outlink.
     */
    public void setListener(ListViewHolder holder) {
        Map<String, String> params = new HashMap<>();
        params.put("id", itemBaseBean.getId());
        params.put("title", itemBaseBean.getTitle());
        // itemBaseBean is non-null here because the click handler checks it before calling this
        // method.
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", params), itemBaseBean.getOutlink(), "", null);
    }

    /**
     * Returns false here, which keeps every title in default_title_color.
     */
    protected boolean isReaded() {
        return false;
    }

    public boolean showLeftMarkIcon() {
        return showLogoImage == 1;
    }

    public boolean showLeftCommentNum() {
        return showComment == 1;
    }

    public boolean showRightCommentNum() {
        return false;
    }

    public boolean showLeftClickNum() {
        return showClick == 1;
    }

    public boolean showRightClickNum() {
        return false;
    }

    /**
     * Returns false here, so action_more stays hidden unless a subclass overrides this.
     */
    public boolean showActionMoreIcon() {
        return false;
    }

    /**
     * Epoch seconds become "yyyy/MM/dd"; other text is shown as it is.
     */
    protected String getFormatTime(String originalTime) {
        // Null, empty or non-digit text is returned unchanged, with null returned as ""; a leading
        // minus sign or a decimal point counts as non-digit.
        if (TextUtils.isEmpty(originalTime) || !TextUtils.isDigitsOnly(originalTime)) {
            return originalTime == null ? "" : originalTime;
        }
        // Seconds are multiplied by 1000 for Date, and the date is formatted in the device's
        // default time zone. A digit string too long for a long makes parseLong throw.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(Long.parseLong(originalTime) * 1000L));
    }

    /**
     * The share sheet's bundle for an item; picPath is a local picture to share, onlyImage shares
     * the picture alone.
     */
    public Bundle getShareBundle(ItemBaseBean bean, String picPath, boolean onlyImage) {
        // The keys match what the share actions read: title, content and content_url feed Email
        // and Message, and pic_path feeds PicShare. There is no sign key, so actions that post
        // under the bundle's sign get null unless the caller adds one.
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getBrief());
        bundle.putString("content_url", bean.getContent_url());
        bundle.putString("pic_url", bean.getImgUrl());
        bundle.putString("module", bean.getModule_id());
        bundle.putString("pic_path", picPath);
        bundle.putBoolean("only_image", onlyImage);
        return bundle;
    }

    /**
     * A missing view is skipped, and null text is shown as an empty string.
     */
    protected void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * A missing view is skipped, so callers can pass holder fields that the layout did not
     * provide.
     */
    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
