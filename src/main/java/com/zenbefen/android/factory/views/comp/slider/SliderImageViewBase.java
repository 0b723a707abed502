/*
 * Holds the state every carousel style shares: module configuration, pixel size, a rounded-image
 * flag that is on by default, and forbitScroll for the style's auto-scroll. Everything else, from
 * pager and indicator to titles, data and lifecycle, is abstract, so each style decides how it
 * builds, fills and scrolls its pages.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The carousel component as its hosts see it (CompUtil.getSliderImage gives a style of it):
 * setAttr, titles, items, images, show.
 */
public abstract class SliderImageViewBase extends RelativeLayout {
    protected Map<String, String> module_data;
    protected int width;
    protected int height;
    // set while something else handles the touches: auto-scroll skips its ticks
    protected boolean forbitScroll;
    /**
     * Defaults to true; userRoundedImageView is the only setter declared here.
     */
    protected boolean roundedImageView = true;

    public SliderImageViewBase(Context context) {
        super(context);
    }

    /**
     * Keeps the module's configuration and the carousel's size in pixels.
     */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        // The map reference is stored as given, so later changes to the same map are visible to
        // the style.
        this.module_data = module_data;
        // Nothing in this class reads width or height; subclasses get them through these protected
        // fields.
        this.width = width;
        this.height = height;
    }

    public void userRoundedImageView(boolean userRoundedImageView) {
        this.roundedImageView = userRoundedImageView;
    }

    public abstract void initPageIndicator();

    public abstract void setPageIndicator(int position);

    public abstract void initTitleLayout();

    public abstract void initModuleData();

    public abstract void initBaseView();

    public abstract void initViewPagerScroll();

    public abstract ViewPager getPager();

    public abstract int getCurrentPos();

    public abstract void setPageStart(Context context);

    public abstract void setPageStop();

    public abstract void destoryView();

    public abstract void setScollTime(int time);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setTitles(List<String> titles);

    public abstract void setTimes(List<String> times);

    public abstract void setSlidesMainColor(ArrayList<Integer> sliderMainColors, String changeColorForModuleSign);

    /**
     * A raw List, so the element type is left to each style.
     */
    public abstract void setHeadItems(List headItems);

    public abstract void setSliderData(List<SliderDataBean> sliderDatas, List<SliderDataBean> adList);

    public abstract List<SliderDataBean> getSliderData();

    public abstract List<String> getTitles();

    public abstract void setImages(int count, LoadImageCallback imageCallback);

    public abstract void removeItemImage(View view);

    public abstract void show(Context context);

    public abstract void setTitlelayoutBackground(int color);

    public abstract void setPageSelectListener(OnPageSelectListener pageSelectListener);

    public abstract void changPinctureText();

    public abstract void setSliderImageLoadListener(SliderImageLoadListener sliderImageLoadListener);
}
