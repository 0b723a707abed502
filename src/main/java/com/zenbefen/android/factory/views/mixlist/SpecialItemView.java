/*
 * A special-topic card: a picture with an optional title strip and publish time, configured under
 * the style id "20". resetView reads the showTitle and showTime flags from module_data and shows
 * or hides their views. setData then fills the title and time only when those flags are 1.
 * showTitle starts at 0, so the title and time stay empty until resetView has run.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.db.FinalDb;

public class SpecialItemView extends BaseItemView{


    private int showTitle;

    public SpecialItemView(Context context) {
        super(context);
        init();
    }

    public static SpecialItemView getInstance(Context context){
        return new SpecialItemView(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        // cssid is set before anything else because resetView builds its config keys from it, for
        // example "20/showTitle".
        cssid = "20";
        View v = LayoutInflater.from(context).inflate(R.layout.special_view_item, null);
        addView(v);
    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        // Does not call super.initView; it binds only these four views, stores fdb itself and
        // removes the inner side and top spacing.
        this.fdb = fdb;
        default_sideDistance = 0;
        default_topDistance = 0;
        holder.index_img = view.findViewById(R.id.item_img);
        holder.title_tv = view.findViewById(R.id.item_text);
        holder.time_tv = view.findViewById(R.id.item_time);
        holder.item_title_layout = view.findViewById(R.id.item_title_layout);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        // Stores the bean directly instead of calling super.setData, so only the picture, title
        // and time are filled.
        itemBaseBean = bean;
        if(holder.index_img != null){
            String imgUrl = itemBaseBean.getImgUrl();
            if(!TextUtils.isEmpty(imgUrl)){
                // ImageLoaderUtil.loading_400 is both the loading placeholder and the image shown
                // when there is no URL.
                ImageLoaderUtil.loadingImg(context, imgUrl, holder.index_img, ImageLoaderUtil.loading_400, index_pic_width, index_pic_height);
            }else {
                ThemeUtil.setImageResource(context,holder.index_img,ImageLoaderUtil.loading_400);
            }


        }

        if(showTitle == 1){
            setText(holder.title_tv,itemBaseBean.getTitle());
        }

        // The time needs both flags, so a hidden title strip also hides the time.
        if(showTitle == 1 && showTime == 1) {
            // If Util.getTibetanTime gives an empty result, publish_time is read as epoch seconds
            // and shown as yyyy/MM/dd. For example, "86400" becomes 86400000 ms.
            String publishTime = Util.getTibetanTime(itemBaseBean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
            if(TextUtils.isEmpty(publishTime)){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                Date date = new Date(Long.parseLong(itemBaseBean.getPublish_time()) * 1000L);
                publishTime = sdf.format(date);
            }
            holder.time_tv.setText(publishTime);
        }

    }

    @Override
    public void setImageSize() {
        // Sets only defaultImgWidthRadio; index_pic_width and index_pic_height are not assigned
        // here.
        defaultImgWidthRadio = 2.1333334f;// 2.13
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView defaultView) {
        super.resetView(holder, defaultView);
        // Long titles end in an ellipsis; title_tv must already be bound, since it is used without
        // a null check.
        holder.title_tv.setEllipsize(TextUtils.TruncateAt.END);
        if (holder.item_title_layout != null) {
            // Read with module_data as both sources, using the key "20/showTitle" and the fallback
            // path "attrs/showTitle", default 0.
            showTitle = ConfigureUtils.getMultiNumByMain(module_data, module_data, cssid + "/showTitle", "attrs/showTitle", 0);
            setViewVisibility(holder.item_title_layout, showTitle == 1?View.VISIBLE:View.GONE);
            // The strip background comes from the list style data with the module as fallback,
            // defaulting to Variable.Card_Color.
            int bg_color = ConfigureUtils.getMultiColorByMain(listStyle_data, module_data, cssid + "/contentBgColor", "attrs/card_color", Variable.Card_Color);
            holder.item_title_layout.setBackgroundColor(bg_color);
        }
        if (holder.time_tv != null) {
            // showTime is read only when time_tv is bound, and setData uses it together with
            // showTitle.
            showTime = ConfigureUtils.getMultiNumByMain(module_data, module_data, cssid + "/showTime", "attrs/showTime", 0);
            setViewVisibility(holder.time_tv, showTime == 1?View.VISIBLE:View.GONE);
        }
    }
}
