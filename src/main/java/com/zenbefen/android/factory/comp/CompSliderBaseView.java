/*
 * Drives an endlessly looping image carousel on a ViewPager, built from slider data with ads
 * inserted by their configured positions. setSliderData builds the item list, setHeadItems pads it
 * and the title and time lists with a copy of the last item in front and of the first at the end,
 * and setImages makes one page view per padded slot. show attaches the adapter on page 1, the
 * first real item. onPageScrollStateChanged silently jumps off either padding page, and
 * getRealPosition maps adapter indices back to real ones. A scheduled task advances the pager
 * while the window is visible, and page scrolls can blend per-slide colours into an event for the
 * action bar.
 */
package com.zenbefen.android.factory.comp;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.comp.adapter.SliderImageViewPager;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.slider.R;
import com.zenbefen.android.factory.slider.transforms.DefaultTransformer;
import com.zenbefen.android.factory.ui.util.ViewPagerScroller;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements the page-change callbacks for its own pager and registers itself as that pager's
 * touch-dispatch listener in initBaseView.
 */
public class CompSliderBaseView extends SliderImageViewBase implements ViewPager.OnPageChangeListener, SlideViewPager.OnDispatchTouchEventListener {
    /**
     * Reset to 1 by show, then holds the real index returned by getRealPosition after each
     * selection.
     */
    protected int currentPos = 0;
    protected SliderImageViewPager adapter;
    /**
     * Number of adapter pages, including the two padding copies whenever there is more than one
     * image (3 images give 5); removeItemImage resets it to the remaining view count.
     */
    protected int mCount;// 图片数量
    /**
     * One SliderImageViewItem per padded slot, in adapter order; null before setImages and after
     * destoryView.
     */
    protected List<View> views;
    /**
     * After setSliderData this is the same list object as sliderDatas, so padding it also pads
     * sliderDatas.
     */
    protected List<Object> headItems;

    /**
     * Holds the articles with ads merged in, plus the two padding copies added by setHeadItems.
     */
    protected List<SliderDataBean> sliderDatas;// 携带一些其他参数


    protected List<String> titles;
    protected List<String> times;

    protected String slider_aspect_ratio;
    protected String slider_horizontal_margin;
    protected int title_textColor;
    protected int title_font_size;
    protected int title_lines;
    protected String title_show_status;
    protected int title_bg_color;

    protected int indicatorStyle;
    /**
     * Auto-scroll period in milliseconds; 0 or less keeps setPageStart from scheduling anything.
     */
    protected int scrollingTime;
    protected boolean showTitle;
    protected int adBackgroundCorner;
    protected int adTextColor;
    protected int adBackgroundColor;
    protected int adTextFontSize;
    protected boolean isShowtitleBackground;
    protected String titleShadowImage;

    protected boolean isFontBold = false;

    protected SlideViewPager viewPager;

    protected View slideView;
    protected RelativeLayout titlelayout;

    protected Context context;

    /**
     * Non-null only while auto-scroll runs; setPageStop nulls it so the next setPageStart builds a
     * new one.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private ArgbEvaluator mArgbEvaluator;

    /**
     * Event key used when posting blended colours; when empty no colour is posted.
     */
    protected String changeColorForModuleSign;

    /**
     * True only while the window is visible, so hidden carousels post no colours.
     */
    protected boolean isChangeColor;

    protected OnPageSelectListener pageSelectListener;
    public boolean userRoundedImageView=true;

    /**
     * Colour per real slide, indexed modulo its size so a shorter list repeats.
     */
    private ArrayList<Integer> sliderMainColors;

    /**
     * A value of 0 gives each page the background colour resource instead of a transparent
     * background.
     */
    protected int slider_item_image_corner;
    private SliderImageLoadListener sliderImageLoadListener;

    public CompSliderBaseView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs on the scheduler thread and hops to the UI thread, which is why setPageStart only
     * schedules it for an Activity context.
     */
    private class MyTimeTask implements Runnable {
        private Context context;

        public MyTimeTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (views != null && views.size() > 0) {
                        // A set forbitScroll pauses auto-scroll without cancelling the schedule.
                        if (forbitScroll) {
                            return;
                        }
                        // Moving one page forward can land on the trailing padding copy;
                        // onPageScrollStateChanged then jumps back to page 1 once scrolling is
                        // idle.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
            });
        }
    }

    @Override
    public void initPageIndicator() {

    }

    @Override
    public void setPageIndicator(int position) {

    }

    @Override
    public void initTitleLayout() {

    }

    /**
     * Order matters: initData reads module_data before initBaseView builds the pager from
     * slideView with the width and height.
     */
    @Override
    public void setAttr(Context context, Map<String, String> data, int width, int height) {
        super.setAttr(context, data, width, height);
        initData();
        initBaseView();
        // Overrides the showTitle value initModuleData read from module_data with the same key
        // read from the data argument.
        setShowTitle(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(data, "attrs/shouldShowSlideTitle", "1")));
    }


    public void initData() {
        initModuleData();
        // Adds this view to a shared static list, once for each call.
        Variable.COMP_SLIDE_LAYOUT_LIST.add(this);
    }

    @Override
    public void initModuleData() {
        showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1"));
        isFontBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/slideTitleBold", "0"));
        adBackgroundCorner = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adBackgroundCorner", "5"));
        adTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adTextColor", "#ffffffff");
        adBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adBackgroundColor", "#ffd9d9d9");
        adTextFontSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adTextFontSize", "12"));
        indicatorStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicatorStyle", "0"));
        isShowtitleBackground = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/titleBackgroundShowStatus", "1"));
        titleShadowImage = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/titleShadowImage", "");
        // The configured value is in seconds; 3 becomes 3000 ms, and the default 0 turns
        // auto-scroll off.
        scrollingTime = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/scrollingTime", 0) * 1000;

        slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        slider_horizontal_margin = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_horizontal_margin", "3");
        title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor", "#000000");
        title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 15);
        title_lines = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_number_lines", 1);
        title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "1");
        title_bg_color = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_bg_color", "#ffffff");
        slider_item_image_corner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6);
    }

    @Override
    public void initBaseView() {
        // slideView must already be inflated here, or these lookups fail.
        viewPager = slideView.findViewById(R.id.viewpager);
        titlelayout = slideView.findViewById(R.id.slider_title_layout);
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageTransformer(true, new DefaultTransformer());
        viewPager.setOnDispatchTouchEventListener(this);
        mArgbEvaluator = new ArgbEvaluator();
        initViewPagerScroll();
    }

    /**
     * Swaps ViewPager's private mScroller field for a ViewPagerScroller via reflection; if the
     * field is missing or inaccessible the stack trace is printed and the default scroller stays.
     */
    @Override
    public void initViewPagerScroll() {
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewPager getPager() {
        return viewPager;
    }

    /**
     * Returns the live real index from the pager rather than the stored currentPos.
     */
    @Override
    public int getCurrentPos() {
        return getRealPosition();
    }

    /**
     * Needs more than one page and a positive period; the same period is used as the initial
     * delay, so the first move comes one period after starting.
     */
    @Override
    public void setPageStart(Context context) {
        if (mCount > 1 && scrollingTime > 0) {
            // Stopping first ensures only one scheduler runs, even when show, attach and
            // visibility changes all call this.
            setPageStop();
            if (scheduledExecutorService == null) {
                if (context instanceof Activity) {
                    MyTimeTask task = new MyTimeTask(context);
                    scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(task, scrollingTime, scrollingTime);
                }
            }
        }
    }

    @Override
    public void setPageStop() {
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
        }
    }

    /**
     * Stops auto-scroll, drops listeners and the adapter, then empties and releases the page
     * views.
     */
    @Override
    public void destoryView() {
        setPageStop();
        viewPager.setOnPageChangeListener(null);
        pageSelectListener = null;
        viewPager.setAdapter(null);
        if (views != null) {
            views.clear();
            views = null;
        }

    }

    @Override
    public void setScollTime(int time) {
        this.scrollingTime = time;
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Null or empty input becomes a one-element list holding an empty title; the caller's list is
     * stored as is and later grown by setHeadItems, so call this before setSliderData.
     */
    @Override
    public void setTitles(List<String> titles) {
        if (titles == null) {
            titles = new ArrayList<String>();
        }
        if (titles.size() == 0) {
            titles.add("");
        }
        this.titles = titles;
    }

    @Override
    public void setTimes(List<String> times) {
        if (times == null) {
            times = new ArrayList<String>();
        }
        if (times.size() == 0) {
            times.add("");
        }
        this.times = times;
    }

    @Override
    public void setSlidesMainColor(ArrayList<Integer> sliderMainColors, String changeColorForModuleSign) {
        this.sliderMainColors = sliderMainColors;
        this.changeColorForModuleSign = changeColorForModuleSign;
    }

    /**
     * Pads each list in place for looping: [A, B, C] becomes [C, A, B, C, A].
     */
    @Override
    public void setHeadItems(List headItems) {
        this.headItems = headItems;
        // A single item is not padded, and neither are the titles and times.
        if (headItems != null && headItems.size() == 1)
            return;
        if (headItems != null && headItems.size() > 0) {
            headItems.add(0, headItems.get(headItems.size() - 1));
            // After the front insert, index 1 holds the original first item, so this appends the
            // copy of the first.
            headItems.add(headItems.get(1));
        }
        if (titles != null && titles.size() > 0) {
            titles.add(0, titles.get(titles.size() - 1));
            titles.add(titles.get(1));
        }
        if (times != null && times.size() > 0) {
            times.add(0, times.get(times.size() - 1));
            times.add(times.get(1));
        }
    }

    public List<Object> getHeadItems() {
        return headItems;
    }

    /**
     * Copies the articles, merges ads sorted by ascending adPosition, and pads the result; with no
     * articles the ads alone are used, and with neither the list is just cleared.
     */
    @Override
    public void setSliderData(List<SliderDataBean> sliderDatas, List<SliderDataBean> adList) {
        if (sliderDatas != null && sliderDatas.size() > 0) {
            if (this.sliderDatas != null)
                this.sliderDatas.clear();
            else
                this.sliderDatas = new ArrayList<>();

            for (int i = 0; i < sliderDatas.size(); i++) {
                this.sliderDatas.add(sliderDatas.get(i));
            }


            if (adList != null && adList.size() > 0) {//广告
                Collections.sort(adList, new Comparator<SliderDataBean>() {
                    @Override
                    public int compare(SliderDataBean sliderDataBean, SliderDataBean sliderDataBean2) {
                        return sliderDataBean.getAdPosition() - sliderDataBean2.getAdPosition();
                    }
                });
                for (int i = 0; i < adList.size(); i++) {//按位置插入广告

                    SliderDataBean adDataBean = adList.get(i);
                    int adPosition = adDataBean.getAdPosition();

                    // The bound uses the original article count, but the insert index falls in the
                    // list already grown by earlier ads: with [A, B, C], an ad at 2 goes to index
                    // 1 giving [A, X, B, C], while an ad at 3 or more is appended.
                    if (adPosition > 0 && adPosition < sliderDatas.size()) {
                        this.sliderDatas.add(adPosition - 1, adDataBean);
                    } else if (adPosition < 1) {
                        this.sliderDatas.add(0, adDataBean);
                    } else {
                        this.sliderDatas.add(adDataBean);
                    }
                }
            }
        } else {
            if (adList != null && adList.size() > 0) {
                if (this.sliderDatas != null)
                    this.sliderDatas.clear();
                else
                    this.sliderDatas = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    this.sliderDatas.add(adList.get(i));
                }
            } else if (this.sliderDatas != null) {
                this.sliderDatas.clear();
            }
        }
        // Pads this.sliderDatas itself, since headItems becomes that same list.
        setHeadItems(this.sliderDatas);
    }

    @Override
    public List<SliderDataBean> getSliderData() {
        return sliderDatas;
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    /**
     * One image stays unpadded; any other count gains two padding pages, so 3 images create 5
     * views and callback indices 0 to 4.
     */
    @Override
    public void setImages(int count, LoadImageCallback imageCallback) {
        if (count != 1) {
            count = count + 2;
        }
        this.mCount = count;
        views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SliderImageViewItem iv = new SliderImageViewItem(getContext(), module_data);
            iv.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            if (slider_item_image_corner == 0) {
                iv.setBackgroundColor(ResourceUtils.getColor(R.color.background));
            }else {
                iv.setBackgroundColor(Color.TRANSPARENT);
            }
            // The callback receives the adapter slot index, not the real index, so it must map the
            // padding slots itself.
            imageCallback.loadImage(i, iv);
            views.add(iv);
        }
        // Keeping every page offscreen-alive stops the padding copies from being rebuilt during
        // the silent jumps.
        viewPager.setOffscreenPageLimit(count);

    }

    /**
     * Removes the view and refreshes the indicator and adapter; mCount then counts the remaining
     * views directly.
     */
    @Override
    public void removeItemImage(View view) {
        if (views != null) {
            views.remove(view);
            mCount = views.size();
            initPageIndicator();
        }


        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Page indicator and title layout are built even when there are no views; the adapter and
     * auto-scroll start only when views exist.
     */
    @Override
    public void show(final Context context) {
        currentPos = 1;
        initPageIndicator();
        initTitleLayout();
        if (views == null || views.size() == 0) {
            return;
        }
        adapter = new SliderImageViewPager(views);
        viewPager.setAdapter(adapter);
        // Reports an impression for the first page, since no page-selected callback fires for the
        // initial position.
        changPinctureText();
        viewPager.setId(1);
        // Starts on page 1, the first real item, without animation so the leading padding copy is
        // never shown.
        viewPager.setCurrentItem(1, false);
        setPageStart(context);
    }


    @Override
    public void setVisibility(int visibility) {
        if (null != slideView) {
            slideView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    @Override
    public void setTitlelayoutBackground(int color) {
        if (titlelayout == null)
            return;
        titlelayout.setBackgroundColor(color);
    }

    @Override
    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public void userRoundedImageView(boolean userRoundedImageView) {
        super.userRoundedImageView(userRoundedImageView);
        this.userRoundedImageView=userRoundedImageView;
    }

    /**
     * Only ads with a non-empty impression tracker are reported, on each selection, so revisiting
     * an ad reports it again.
     */
    @Override
    public void changPinctureText() {
        int currentPosition = getRealPosition();
        if (sliderDatas != null && sliderDatas.size() > 0) {
            // sliderDatas carries the wrap copies, so the real page k is its item k + 1
            SliderDataBean data = sliderDatas.get(sliderDatas.size() > 1 ? currentPosition + 1 : currentPosition);
            if (data != null && data.isAd() && !TextUtils.isEmpty(data.getImptracker())) {
                Util.customADStatistics(BaseApplication.getInstance(), "1", data.getOutlink(), data.getAd_id(),
                        data.getTitle(), data.getImptracker());
                // 兼容现有方法 只传重要字段
                NewsReportDataUtil.adStatistic(context, "1", data.getAd_id(), "", "", data.getTitle(), "", data.getTitle());
            }
        }
    }

    /**
     * position is the adapter index of the left page and positionOffset runs 0 to 1 toward the
     * next one; the two slide colours are blended by that offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(sliderImageLoadListener!=null){
            sliderImageLoadListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (!TextUtils.isEmpty(changeColorForModuleSign) && isChangeColor && sliderMainColors != null && sliderMainColors.size() > 0) {
            int count = adapter.getCount();
            int color1;
            int color2;
            // Page 0 is the padding copy of the last slide: with 5 pages and 3 colours, color1 is
            // colour 2 and color2 is colour (5 - 2) % 3 = 0, the first slide's.
            if (position - 1 < 0) {
                color1 = sliderMainColors.get(sliderMainColors.size() - 1);
                color2 = sliderMainColors.get((count - 2) % sliderMainColors.size());
            } else {
                // Adapter page p shows real slide p - 1, so position 2 blends colour 1 into colour
                // 2.
                color1 = sliderMainColors.get((position - 1) % (sliderMainColors.size()));
                color2 = sliderMainColors.get(position % sliderMainColors.size());
            }

            if (sliderMainColors != null && sliderMainColors.size() > 0) {

                try {
                    // Any exception from evaluation or posting is printed and that colour update
                    // skipped.
                    int color = (int) mArgbEvaluator.evaluate(positionOffset, color1, color2);
                    EventUtil.getInstance().post(changeColorForModuleSign, Constants.CHANGE_ACTIONBAR_COLOR, color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
        // currentPos and the listener get the real index. sliderImageLoadListener gets the raw
        // adapter index, position.
        currentPos = getRealPosition();
        changPinctureText();
        if (pageSelectListener != null && views != null) {
            pageSelectListener.onPageSelect(getRealPosition());
        }
        if(sliderImageLoadListener!=null){
            sliderImageLoadListener.onPageSelected(position);
        }
        // Posts a stopSlide event on every selection.
        EventUtil.getInstance().post(new EventBean("", "stopSlide", null));

        // position is an adapter index. In the wrapped sliderDatas list, size-2 is the last real item.
        if(sliderDatas != null && position >= 0 && position == sliderDatas.size()-2 &&
                sliderDatas.get(position).isAd() && Variable.IS_OPEN_ADHUB && sliderDatas.get(position).getResponse() != null){
            Util.AdHubTrankEvent(sliderDatas.get(position).getResponse());
        }
    }


    /**
     * On idle or drag, a pager resting on a padding page jumps without animation to the real page
     * it copies: with 5 pages, 0 goes to 3 and 4 goes to 1.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        int count = adapter.getCount();
        int currentItem = viewPager.getCurrentItem();
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // A single unpadded page has nothing to wrap to.
                if (mCount != 1) {
                    if (currentItem == 0) {
                        viewPager.setCurrentItem(count - 2, false);
                    } else if (currentItem == count - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (mCount != 1) {
                    if (currentItem == 0) {
                        viewPager.setCurrentItem(count - 2, false);
                    } else if (currentItem == count - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    /**
     * Maps the pager's adapter index to the real item index; before show sets the adapter it
     * returns 0.
     */
    public int getRealPosition() {
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        int currentItem = viewPager.getCurrentItem();
        // A lone page is unpadded, so its index is already real.
        if (count == 1) {
            return currentItem;
        }
        // With 5 pages, page 0 maps to 2, page 4 to 0, and pages 1 to 3 to 0 to 2.
        if (currentItem == 0) {
            return count - 3;
        } else if (currentItem == count - 1) {
            return 0;
        } else {
            return currentItem - 1;
        }
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchUp() {
    }

    /**
     * Starts auto-scroll and colour posting when the window becomes visible and stops both
     * otherwise.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            setPageStart(context);
            isChangeColor = true;
        } else {
            setPageStop();
            isChangeColor = false;
        }
    }

    /**
     * Resumes auto-scroll on attach; detaching stops it so the scheduler does not outlive the
     * view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPageStart(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPageStop();
    }

    @Override
    public void setSliderImageLoadListener(SliderImageLoadListener sliderImageLoadListener) {
        this.sliderImageLoadListener=sliderImageLoadListener;
    }
}
