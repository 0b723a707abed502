/*
 * A history list row that shows a thumbnail, title and time, and lets the user share the entry. It
 * accepts either a locally saved BrowseHistoryBean or a cloud CloudHistoryBean. setImageSize fixes
 * the thumbnail size that resetView writes into index_layout, and setData fills the row after
 * super.setData. setData shows a play icon for "vod" modules and a photo count for "tuji" modules.
 * The time reads as a clock time from yesterday midnight onward and as a date before that. The
 * more button opens the share screen, and setListener builds the navigation target from the item's
 * module id and fields.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemViewUserCenter11History extends BaseItemView {

    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    private boolean isFavor;

    public ItemViewUserCenter11History(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // The row layout is added before the divider, so the divider sits at the bottom of this
        // container.
        View v = LayoutInflater.from(context).inflate(R.layout.view_39, null);
        addView(v);
        //底部的分割线
        v = LayoutInflater.from(context).inflate(R.layout.h_line_e0,null);
        addView(v);
        // Replaces the default divider colour with the app-wide Variable.DividerColor.
        default_line_color = Variable.DividerColor;
    }

    @Override
    public void initView(ListViewHolder holder,View view, FinalDb fdb) {
        super.initView(holder,view,fdb);
        // These two views exist only in this row layout; they are looked up after super.initView
        // binds the shared ones, and setData toggles them per module.
        holder.history_tuji_num = view.findViewById(R.id.history_tuji_num);
        holder.history_play_img = view.findViewById(R.id.history_play_img);
    }

    @Override
    protected boolean isReaded() {
        // Every history entry is reported as not read.
        return false;
    }

    @Override
    public boolean showLeftMarkIcon() {
        return showLogoImage == 1;
    }

    @Override
    public boolean showLeftCommentNum() {
        // Counts appear only on the left: the comment count needs both showComment == 1 and
        // sourceLabelIsLeft equal to the string "1", and both right-side variants return false.
        return showComment == 1 && "1".equals(sourceLabelIsLeft);
    }

    @Override
    public boolean showRightCommentNum() {
        return false;
    }

    @Override
    public boolean showLeftClickNum() {
        return showClick == 1;
    }

    @Override
    public boolean showActionMoreIcon() {
        return true;
    }

    @Override
    public boolean showRightClickNum() {
        return false;
    }

    @Override
    public void setType(ListViewHolder holder) {
        super.setType(holder);

        if (holder.left_mark_icon != null) {
            String module_id = itemBaseBean.getModule_id();
            if (showLogoImage == 1) {
                // The special-topic logo needs all three conditions: the logo switch is on, the
                // module id starts with "special", and the label style is "1". In that case the
                // time is hidden as well; every other case hides the logo and leaves the time
                // alone.
                if (module_id.startsWith("special") && "1".equals(sourceLabelIsLeft)) {//专题Logo，且样式是1时
                    setViewVisibility(holder.left_mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                    //专题页去掉时间
                    setViewVisibility(holder.time_tv, View.GONE);
                } else {//其他隐藏标志按钮
                    setViewVisibility(holder.left_mark_icon, View.GONE);
                }
            } else {//其他情况不显示标志icon
                setViewVisibility(holder.left_mark_icon, View.GONE);
            }
        }

    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);

        /**
         * 根据Moduleid来判断是否需要显示播放按钮和专辑集数
         */
        setViewVisibility(holder.history_play_img, data.getModule_id().startsWith("vod") ? View.VISIBLE : View.GONE);
        // Only one of the two extra views can show, because a module id cannot start with both
        // "vod" and "tuji".
        setViewVisibility(holder.history_tuji_num, data.getModule_id().startsWith("tuji") ? View.VISIBLE : View.GONE);
        if(data.getModule_id().startsWith("tuji")){
            if(itemBaseBean instanceof CloudHistoryBean){
                // Only cloud records carry a child count, and an empty count is shown as "0". A
                // local tuji record leaves the count text as it was.
                String num = TextUtils.isEmpty(((CloudHistoryBean)itemBaseBean).getChild_num()) ? "0" : ((CloudHistoryBean)itemBaseBean).getChild_num();
                Util.setText(holder.history_tuji_num,num);
            }
        }

        // A cloud record with a picture loads its URL, rounded when indexPicRadian is non-zero.
        // Anything else, including a cloud record without a picture, shows the placeIndexpic
        // resource.
        if(itemBaseBean instanceof CloudHistoryBean && ((CloudHistoryBean)itemBaseBean).getIndexpicBean()!=null){
            if (indexPicRadian != 0){
                ImageLoaderUtil.loadingCircleImage(context,((CloudHistoryBean)itemBaseBean).getIndexpicBean().getUrl(),holder.index_img,index_pic_width,index_pic_height,indexPicRadian,placeIndexpic);
            }else {
                ImageLoaderUtil.loadingImg(context,((CloudHistoryBean)itemBaseBean).getIndexpicBean().getUrl(),holder.index_img,placeIndexpic,index_pic_width,index_pic_height);
            }
        }else {
            ThemeUtil.setImageResource(context,holder.index_img,placeIndexpic);
        }

        /**
         * 显示时间  从昨天0点起显示时分，更早的显示日期
         */
        long timeStamp = 0;
        if(data instanceof BrowseHistoryBean){
            // A local record's save time is used as milliseconds as it is.
            timeStamp = ((BrowseHistoryBean)data).getSaveTime();
        }
        else if(data instanceof CloudHistoryBean){
            // The cloud create_time is a string of epoch seconds, so it is parsed and multiplied
            // by 1000; for example, "1000" becomes 1000000 ms. If data is neither bean type,
            // timeStamp stays 0 and the date branch prints the epoch date.
            timeStamp = Long.parseLong(((CloudHistoryBean) data).getCreate_time()) * 1000L;
        }
        // The threshold is yesterday 00:00:00.001. At 10:00 today, an entry from 23:30 yesterday
        // prints "23:30", while one from two days ago prints "yyyy/MM/dd". Today's and yesterday's
        // entries therefore look the same.
        if(timeStamp>getDayBegin()-DateUtils.DAY_IN_MILLIS){
            // SimpleDateFormat formats in the device's default time zone; Locale.CHINA only sets
            // the formatting locale.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            Date date = new Date(timeStamp);
            String timeString = sdf.format(date);
            Util.setText(holder.time_tv, timeString);
        }
        else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            Date date = new Date(timeStamp);
            String timeString = sdf.format(date);
            Util.setText(holder.time_tv,timeString);
        }

        /**
         * more相关
         */
        if(holder.action_more != null){
            setViewVisibility(holder.action_more, View.VISIBLE);
            holder.action_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is the final parameter captured when the row was bound, so a click
                    // shares that entry even after the listener is replaced on rebind.
                    if(data == null){
                        return;
                    }
                    //分享
                    String sourceName = ConfigureUtils.getMultiValue(module_data, "ename", "");
                    Go2Util.goShareActivity(context, sourceName, getShareBundle(data, "", false), null);
                }
            });
        }
    }

    public static ItemViewUserCenter11History getInstance(Context context) {
        return new ItemViewUserCenter11History(context);
    }

    @Override
    public void setImageSize() {
        // A fixed 87 by 69 thumbnail, converted through Util.toDip; resetView copies these values
        // into index_layout.
        index_pic_width = Util.toDip(87);
        index_pic_height = Util.toDip(69);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView defaultView) {
        super.resetView(holder, defaultView);
        if(holder.index_layout != null){
            // The cast requires index_layout's layout params to be RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
            layoutParams.width = index_pic_width;
            layoutParams.height = index_pic_height;
            holder.index_layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置点击事件
     */
    @Override
    public void setListener(ListViewHolder holder) {
        //获取实际的URI
        Map<String,String> paramsMap = new HashMap<>();
        // The target is built by joining the module id with id, title and content_fromid; the
        // item's outlink is passed alongside.
        paramsMap.put("id",itemBaseBean.getId());
        paramsMap.put("title",itemBaseBean.getTitle());
        paramsMap.put("content_fromid",itemBaseBean.getContent_fromid());
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", paramsMap),
                itemBaseBean.getOutlink(), "", null);
    }

    /**
     * 获取当天0点的时间
     */
    public Long getDayBegin(){
        // Uses the device's default time zone and sets the millisecond field to 1, so the result
        // is today's 00:00:00.001 rather than exact midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.MILLISECOND,1);
        return c.getTimeInMillis();
    }
}
