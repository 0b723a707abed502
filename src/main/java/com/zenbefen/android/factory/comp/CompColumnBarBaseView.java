/*
 * Builds a horizontally scrolling tab bar whose item views come from an IColumnBarItem and whose
 * moving indicator comes from an IColumnBarCursor, and keeps it in step with an optional ViewPager
 * and OnPageSelectListener. The fluent setters only store state: setModule_data turns
 * configuration entries into sizes and colors, and setTagsList supplies the tabs, so both must run
 * before showColunmBar. showColunmBar creates one view per tab and places them in a LinearLayout
 * inside a RelativeLayout inside the scroll view, then selects the stored position once the views
 * are laid out. updatePosition changes the selected state, moves and resizes the indicator,
 * scrolls the chosen tab toward the screen center and may open a tab's link, while move slides the
 * indicator during a page drag. The cursor provider must be set before the first showColunmBar,
 * because the indicator view is added only when the item layout is first built.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.views.ColumnHorizontalScrollView;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.TabPagerView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 基类：标签栏组件ＵＩ基类
 */
public class CompColumnBarBaseView extends CompColumnBarBase {
    protected Context mContext;
    /**
     * TextView的width Map
     **/
    protected HashMap<String, Integer> cursorWidthMap = new HashMap<String, Integer>();
    /**
     * Filled by initTagWidth with either an equal share of the screen width or WRAP_CONTENT, which
     * is negative, so only a positive value is used as a fixed item width.
     */
    protected int itemWidth = 0;
    protected boolean isColumnItemZoom = false;
    /**
     * 标签是否均分
     **/
    protected boolean columnAverage = true;
    /**
     * 配置：标签栏可拖动排序
     */
    protected boolean openColumnSort = false;
    /**
     * Raw configuration read by setModule_data, getColumnTextColor and the background setup in
     * addColumnBarTagLayout.
     */
    protected Map<String, String> module_data;
    protected OnPageSelectListener pageSelectListener;
    /**
     * Indicator view from iColumnBarCursor; its leftMargin and width are rewritten by
     * updatePosition and move.
     */
    protected View mCursorView;
    protected LinearLayout mColumnBarlItemLayout;//标签Layout
    protected ColumnHorizontalScrollView mScrollLayout;//滚动view
    /**
     * 顶部标签栏layout
     **/
    protected RelativeLayout mColumnBarLayout;
    /**
     * 指示条
     */
    protected View mCursorLine;
    /**
     * 标签栏背景
     **/
    protected RelativeLayout mColumnCursorLayout;
    /**
     * 具体每个标签布局
     **/
    protected View mColumnItem;
    /**
     * 标签字体
     **/
    protected ColorStateList columeFontStateList;
    /**
     * 标签内间距
     **/
    protected int tagPading = Util.toDip(12);
    /**
     * 额外的width
     **/
    protected int extraWidthPixels;
    /**
     * Supplies one view per tab; showColunmBar stops before building anything when it is null.
     */
    protected CompColumnBarBaseView.IColumnBarItem iColumnBarItem;
    /**
     * Supplies the indicator view, which is attached only on the first call to
     * addColumnBarTagLayout.
     */
    protected CompColumnBarBaseView.IColumnBarCursor iColumnBarCursor;
    /**
     * 底部长线
     **/
    protected View mDriverView;
    /**
     * Tab是否为外链
     **/
    protected boolean isOutLinkTag;
    /**
     * tab字体大小
     **/
    protected float columnFontSize = 15;
    /**
     * 选中Tab的背景颜色
     **/
    protected int cursorBackground = 0;
    /**
     * 选中Tab的指示线颜色
     **/
    protected int cursorLineColor = 0;
    /**
     * 选中Tab的指示线高度
     **/
    protected int cursorLineHeight = Util.dip2px(1.5f);
    /**
     * 选中Tab的指示线的宽度
     **/
    protected int columnLineWidth = 0;
    /**
     * 选中Tab的指示线的圆角
     **/
    protected int columnLineCorner = 0;
    /**
     * 底部长线的高度
     **/
    protected String columnBottomLineHeight = "0.5";
    /**
     * 底部长线的颜色
     **/
    protected int columnBottomLineColor = Color.LTGRAY;
    /**
     * 底部长线距离底部的距离
     **/
    protected int columnBottomLineDistance = 0;
    /**
     * 当前点击Tab的位置
     **/
    protected int position = 0;
    /**
     * Stored by setMaxCount; the shown code does not read it again.
     */
    protected int maxCount = 5;
    /**
     * 是否需要显示渐现效果
     **/
    protected boolean isHasFadeView;
    private ViewPager viewPager;
    protected ImageView mFadeLeftView;
    protected ImageView mFadeRightView;
    /**
     * Kept as fields so addColumnBarTagLayout can later add the right margin that openColumnSort
     * needs.
     */
    private RelativeLayout.LayoutParams fadeleftpar;
    private RelativeLayout.LayoutParams faderightpar;
    protected RelativeLayout.LayoutParams cursorview_par;
    protected RelativeLayout.LayoutParams cursorLine_par;
    private Animation scaleAnimation;
    private Animation reconeryScaleAnimation;
    /**
     * 标签Tag
     **/
    protected ArrayList<TabData> tagsList;
    /**
     * Tab的颜色
     **/
    protected int columnTextColorBg;
    protected HogeActionBar actionBar;
    protected TabPagerView tagPagerView;
    protected RelativeLayout tabLayout;
    protected int totalHeight;
    /**
     * 标签是否为主TAB
     **/
    private boolean isMainTab = false;
    /**
     * 是否显示底部的分割线
     **/
    private boolean isShowDriver = true;
    /**
     * When true, tapping the already selected text tab sets its selected state again instead of
     * leaving it unchanged.
     */
    private boolean isCurrentSelect = false;
    /**
     * Tab views in tagsList order; each view's tag holds its index, which the click handler reads
     * back.
     */
    protected ArrayList<View> tagViews;
    /**
     * 默认显示Tab的数量
     **/
    protected static final int DEFAULT_COUNT = 5;
    private int cursorWidth = 0;


    public CompColumnBarBaseView(Context context) {
        super(context);

        // All child views are built here, so a subclass overriding initView must also create the
        // scroll view and the item container.
        initView(context);
    }

    public static CompColumnBarBaseView getInstance(Context context) {
        return new CompColumnBarBaseView(context);
    }

    protected void initView(final Context mContext) {
        this.mContext = mContext;
        mScrollLayout = new ColumnHorizontalScrollView(this.mContext);
        mScrollLayout.setHorizontalScrollBarEnabled(false);
        mScrollLayout.setScrollbarFadingEnabled(false);
        mScrollLayout.setFadingEdgeLength(0);
        mScrollLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Fade edges follow the scroll position: at the left end only the right fade shows, at the
        // right end only the left fade, and both show in between, but only when initTagWidth chose
        // scrolling tabs.
        mScrollLayout.setOnScrollListener(new ColumnHorizontalScrollView.OnScrollListener() {
            @Override
            public void onRight() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.VISIBLE);
                    Util.setVisibility(mFadeRightView, View.GONE);
                }
            }

            @Override
            public void onMiddle() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.VISIBLE);
                    Util.setVisibility(mFadeRightView, View.VISIBLE);
                }
            }

            @Override
            public void onLeft() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.GONE);
                    Util.setVisibility(mFadeRightView, View.VISIBLE);
                }
            }
        });
        RelativeLayout.LayoutParams layputpar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The scroll view is added before the fade images and the divider, so those are drawn over
        // the tabs.
        addView(mScrollLayout, layputpar);
        mColumnBarLayout = new RelativeLayout(this.mContext);
        mScrollLayout.addView(mColumnBarLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initFadeView();
        scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.textview_scale);
        reconeryScaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.textview_recovery_scale);
    }

    /**
     * 初始化导航栏渐现控件
     **/
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            fadeleftpar = new RelativeLayout.LayoutParams(Util.toDip(10), LayoutParams.MATCH_PARENT);
            fadeleftpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(mFadeLeftView, fadeleftpar);
        }
        if (mFadeRightView == null) {
            mFadeRightView = new ImageView(mContext);
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            faderightpar = new RelativeLayout.LayoutParams(Util.toDip(10), LayoutParams.MATCH_PARENT);
            faderightpar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(mFadeRightView, faderightpar);
        }
    }

    @Override
    public CompColumnBarBase setTagsList(ArrayList<TabData> tagsList) {
        // An empty tab list is refused at once, so showColunmBar and updatePosition can index
        // tagsList without further checks.
        if (tagsList == null || tagsList.size() == 0) {
            throw new RuntimeException("标签数不能为0");
        }
        this.tagsList = tagsList;
        return this;
    }

    /**
     * Builds the item container only on the first call; later calls only remove the old tab views,
     * so the cursor, background, padding and divider keep their first settings.
     */
    private void addColumnBarTagLayout() {
        if (mColumnBarlItemLayout != null) {
            mColumnBarlItemLayout.removeAllViews();
        } else {
            if (iColumnBarCursor != null) {
                mCursorView = iColumnBarCursor.getCursorView();
                mColumnBarLayout.addView(mCursorView);
            }

            mColumnBarlItemLayout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams layoutpar = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mColumnBarlItemLayout.setGravity(Gravity.CENTER);
            layoutpar.addRule(RelativeLayout.CENTER_VERTICAL);
            mColumnBarLayout.addView(mColumnBarlItemLayout, layoutpar);
            // A main tab uses the global menu background color only when no "menu_picture"
            // drawable resource is found; otherwise the background is left unchanged.
            if (isMainTab) {
                if (ReflectResourceUtil.getDrawableId(mContext, "menu_picture") == 0) {
                    mColumnBarLayout.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuBackgroundColor", "#ffffff")));
                }
            } else {
                mColumnBarLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
            }
            if (faderightpar != null) {
                // With openColumnSort on, 45 dp on the right is reserved for the scroll padding
                // and the right fade margin, so the tabs do not run under whatever sits at that
                // edge.
                faderightpar.setMargins(0, 0, openColumnSort ? Util.toDip(45) : 0, 0);
                mFadeRightView.setLayoutParams(faderightpar);
            }
            mScrollLayout.setPadding(0, 0, openColumnSort ? Util.toDip(45) : 0, 0);
            // The divider is created once and attached to this view rather than the scroll layout,
            // so it stays still while the tabs scroll.
            if (isShowDriver) {
                if (mDriverView == null) {
                    mDriverView = new View(mContext);
                    mDriverView.setBackgroundColor(columnBottomLineColor);
                    RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)));
                    pa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    addView(mDriverView, pa);
                }
            }
        }
    }

    @Override
    public CompColumnBarBase setModule_data(Map<String, String> module_data) {
        // Configuration defaults can differ from the field defaults: columnAverage falls back to
        // "0", so after this call tabs are no longer averaged unless the entry says so.
        this.module_data = module_data;
        // 标签UI配置
        this.columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        this.columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnAverage", "0"));
        // The configured space is split between both sides of a tab: the default of 30 gives a
        // padding of dip2px(15) on each side.
        this.tagPading = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpace", 30) * 0.5f);
        this.cursorBackground = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        this.cursorLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#00000000");
        this.cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        // A non-zero configured width switches the indicator to fixed-width mode in updatePosition
        // and move, centered under the tab instead of spanning it.
        this.columnLineWidth = Util.toDip(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineWidth", "0")));
        this.columnLineCorner = Util.toDip(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        this.columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineDistance", "0")));
        this.columnBottomLineHeight = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineHeight", "1");
        this.columnBottomLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBottomLineColor", "#cccccc");
        this.openColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumnSort", "0"));
        return this;
    }

    @Override
    public CompColumnBarBase initNavigatorData(final Context mContext, String url_suffix, final IColumnNavigatorListener mIColumnNavigatorListener) {
        // The context is cast to Activity inside the callbacks so the listener always runs on the
        // UI thread; a non-Activity context fails there with a ClassCastException.
        NavigatorUtil.getNavigatorData(mContext, module_data, url_suffix, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public CompColumnBarBase initNavigatorData(final Context mContext, String url_suffix, String sortBy, final IColumnNavigatorListener mIColumnNavigatorListener) {
        // Same as the overload above, but passes sortBy on to the navigator request.
        NavigatorUtil.getNavigatorData(mContext, module_data, url_suffix, "/CompColumnBar", sortBy, new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public CompColumnBarBase isMainTab(boolean isMainTab) {
        this.isMainTab = isMainTab;
        return this;
    }

    @Override
    public CompColumnBarBase showDriver(boolean isShowDriver) {
        this.isShowDriver = isShowDriver;
        return this;
    }

    @Override
    public CompColumnBarBase setParentLayout(RelativeLayout tabLayout, int totalHeight) {
        this.tabLayout = tabLayout;
        this.totalHeight = totalHeight;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnItemZoom(boolean isColumnItemZoom) {
        this.isColumnItemZoom = isColumnItemZoom;
        return this;
    }

    @Override
    public CompColumnBarBase setExtraWidthPixels(int extraWidthPixels) {
        this.extraWidthPixels = extraWidthPixels;
        return this;
    }

    /**
     * @return 是否为外链标签
     */
    @Override
    public boolean isOutLinkTag() {
        return isOutLinkTag;
    }

    @Override
    public CompColumnBarBase setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnAverage(boolean columnAverage) {
        this.columnAverage = columnAverage;
        return this;
    }

    @Override
    public void showColunmBar() {
        // With no tags nothing is built and tagViews keeps any earlier content.
        if (getTagSize() == 0) return;
        initTagWidth();
        if (tagViews == null) {
            tagViews = new ArrayList<>();
        } else {
            tagViews.clear();
        }
        // When no provider has been set, these fall back to the getters, which return the same
        // fields, so a subclass can supply the providers by overriding the getters.
        if (iColumnBarCursor == null) {
            iColumnBarCursor = getiColumnBarCursor();
        }
        if (iColumnBarItem == null) {
            iColumnBarItem = getiColumnBarItem();
        }
        if (iColumnBarItem == null) return;

        int size = tagsList.size();
        for (int i = 0; i < size; i++) {
            TabData bean = tagsList.get(i);
            View itemView = this.iColumnBarItem.getItemView(i, bean);
            // A text tab goes through setCurrentIndex and ignores a tap on the current tab; any
            // other view type only tells the page listener, so its selected state and indicator
            // are not changed here.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        if (position == (int) v.getTag()) {
                            return;
                        }
                        setCurrentIndex((int) v.getTag());
                    } else {
                        if (pageSelectListener != null) {
                            pageSelectListener.onPageSelect((int) v.getTag());
                        }
                    }
                }
            });
            itemView.setTag(i);
            tagViews.add(itemView);
            // Layout params set by the item provider are kept; otherwise the tab gets the width
            // from initTagWidth and the full bar height.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        // Runs after the item views exist, because it may add the cursor and must clear any old
        // tabs before the new ones are added below.
        addColumnBarTagLayout();

        for (View v : tagViews) {
            mColumnBarlItemLayout.addView(v);
        }
        // 标签选中指示条位置
        post(new Runnable() {
            @Override
            public void run() {
                View view = tagViews.get(0);
                if (view != null && !(view instanceof TextView)) {
                    setCurrentIndex(position);
                } else {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentIndex(position);
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    public CompColumnBarBase setCurrentSelect(boolean isCurrentSelect) {
        this.isCurrentSelect = isCurrentSelect;
        return this;
    }

    /**
     * 初始化标签宽度
     **/
    protected void initTagWidth() {
        boolean average = tagsList.size() <= 4 ? true : columnAverage;
        if (average) {
            itemWidth = (Variable.WIDTH - extraWidthPixels) / tagsList.size();
            isHasFadeView = false;
        } else {
            itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    /**
     * 选中颜色
     **/
    protected ColorStateList getColumnTextColor() {
        // Built once and cached, so later changes to module_data do not change the colors. The
        // selected color falls back from the module's button color to the global color scheme.
        if (columeFontStateList == null) {
            int pressColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
            int normalColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_selected},
                    new int[]{android.R.attr.state_selected},
            };
            int[] colors = new int[]{
                    normalColor,
                    pressColor};
            columeFontStateList = new ColorStateList(states, colors);
        }
        return columeFontStateList;
    }

    /**
     * 改变指示条及选中tab的状态
     * @param position tab位置
     * @param smoothScroll 指示条是否需要拖动
     * */
    @Override
    public CompColumnBarBase updatePosition(int position, boolean smoothScroll) {
        // The index that was selected before is kept in this.position; when it is past the end of
        // tagViews, tab 0 is treated as the old view.
        if (tagViews == null || tagViews.size() == 0) {
            return this;
        }
        View oldView;
        if (this.position < tagViews.size()) {
            oldView = tagViews.get(this.position);
        } else {
            oldView = tagViews.get(0);
        }

        // A negative position only clears the old selection and leaves this.position unchanged.
        if (position < 0) {
            oldView.setSelected(false);
            return this;
        }

        final View locateView;
        // A position past the end of tagViews selects tab 0, but this.position still stores the
        // raw value.
        if (position < tagViews.size()) {
            locateView = tagViews.get(position);
        } else {
            locateView = tagViews.get(0);
        }

        this.position = position;
        //相同时,重复点击
        if (locateView == oldView && oldView instanceof TextView && position != 0) {
            if (isCurrentSelect) {
                oldView.setSelected(true);
            }
            return this;
        }

        if (isColumnItemZoom) {
            if (locateView instanceof TextView) {
                ((TextView) oldView).startAnimation(reconeryScaleAnimation);
                ((TextView) locateView).startAnimation(scaleAnimation);
            }
        }

        oldView.setSelected(false);
        locateView.setSelected(true);


        // In fixed-width mode the cursor keeps its current width and is centered under the tab: a
        // tab at left 200 and width 120 with a 40 px cursor gives leftMargin (120 - 40) / 2 + 200
        // = 240.
        if (mCursorView != null && smoothScroll) {
            int width = locateView.getWidth();
            int left = locateView.getLeft();
            cursorview_par = (RelativeLayout.LayoutParams) mCursorView.getLayoutParams();
            if (columnLineWidth != 0) {
                cursorview_par.width = mCursorView.getRight() - mCursorView.getLeft();
                cursorview_par.leftMargin = (width - cursorview_par.width) / 2 + left;
            } else {
                cursorview_par.width = width;
                cursorview_par.leftMargin = left;
            }
            mCursorView.setLayoutParams(cursorview_par);
            mCursorView.invalidate();
        }

        // The line width is the text's measured bounds plus Util.toDip(10), so it follows the
        // label length rather than the tab width.
        if (mCursorLine != null) {
            if (locateView instanceof TextView) {
                String key = ((TextView) locateView).getText().toString();
                int width;
                if (cursorWidthMap.containsKey(key)) {
                    width = cursorWidthMap.get(key);
                } else {
                    Rect rect = new Rect();
                    String txt = ((TextView) locateView).getText().toString();
                    ((TextView) locateView).getPaint().getTextBounds(txt, 0, txt.length(), rect);
                    width = rect.width() + Util.toDip(10);
                    cursorWidthMap.put(key, width);
                }
                cursorWidth = width;
                cursorLine_par = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
                cursorLine_par.width = cursorWidth;
                mCursorLine.setLayoutParams(cursorLine_par);
            }
        }

        // Scrolls by the gap between the tab center and the screen center: a 120 px tab at screen
        // x 900 on a 1080 px screen has center 960, so the bar scrolls by 900 - 540 + 60 = 420.
        int[] array = new int[2];
        locateView.getLocationOnScreen(array);
        if ((array[0] + locateView.getWidth() / 2) != (Variable.WIDTH / 2)) {
            mScrollLayout.smoothScrollBy(array[0] - Variable.WIDTH / 2 + locateView.getWidth() / 2, 0);
        }

        isOutLinkTag = false;
        if (tagsList.get(position).getTag() instanceof TagBean) {
            String outLink = ((TagBean) tagsList.get(position).getTag()).getLinkUrl();
            if (!TextUtils.isEmpty(outLink)
                    && !outLink.startsWith("mxuinner://")
                    && outLink.contains("?") && !outLink.endsWith("?")) {
                isOutLinkTag = true;
                Go2Util.goTo(mContext, "", outLink, "", null);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentIndex(0);
                    }
                }, 1000);
            }
        }

        return this;
    }

    /**
     * Called while a page is dragged. It blends the edges of the current tab and the next one by
     * positionOffset: a tab spanning 100 to 200 followed by one spanning 200 to 320 at offset 0.25
     * gives a cursor from 125 to 230.
     */
    @Override
    public CompColumnBarBase move(int position, float positionOffset) {
        if (mColumnBarlItemLayout == null) return this;
        View locateView = mColumnBarlItemLayout.getChildAt(position);
        if (locateView == null) return this;
        float startX = locateView.getLeft();
        float endX = locateView.getRight();

        // The last tab has no next tab, so there the cursor stays on that tab's own edges.
        if (positionOffset > 0.0 && position < tagsList.size() - 1) {
            View nextTag = mColumnBarlItemLayout.getChildAt(position + 1);
            final float nextTagLeft = nextTag.getLeft();
            final float nextTagRight = nextTag.getRight();
            startX = (nextTagLeft * positionOffset + startX * (1.0f - positionOffset));
            endX = (nextTagRight * positionOffset + endX * (1.0f - positionOffset));
        }

        if (mCursorView != null) {
            cursorview_par = (RelativeLayout.LayoutParams) mCursorView.getLayoutParams();
            if (columnLineWidth != 0) {
                cursorview_par.width = mCursorView.getRight() - mCursorView.getLeft();
                cursorview_par.leftMargin = (int) startX + (int) (endX - startX - cursorview_par.width) / 2;
            } else {
                cursorview_par.width = (int) (endX - startX);
                cursorview_par.leftMargin = (int) startX;
            }
            mCursorView.setLayoutParams(cursorview_par);
            mCursorView.invalidate();
        }
        return this;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Updates the bar, moves the pager and then tells the page listener, so a listener that calls
     * back in here would repeat the work.
     */
    @Override
    public CompColumnBarBase setCurrentIndex(int position) {
        updatePosition(position, true);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
        return this;
    }

    /**
     * Like setCurrentIndex, but the page listener is not told about the change.
     */
    @Override
    public CompColumnBarBase setApngCurrentIndex(int position) {
        updatePosition(position, true);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        }
        return this;
    }

    @Override
    public CompColumnBarBase setTagPagerView(TabPagerView tagPagerView) {
        this.tagPagerView = tagPagerView;
        // The pager is taken from the tab pager view, so this replaces any pager given earlier to
        // setViewPager.
        this.viewPager = tagPagerView.getViewPager();
        return this;
    }

    @Override
    public CompColumnBarBase setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    @Override
    public CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
        return this;
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        this.iColumnBarCursor = iColumnBarCursor;
        return this;
    }

    public IColumnBarCursor getiColumnBarCursor() {
        return iColumnBarCursor;
    }

    @Override
    public CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem) {
        this.iColumnBarItem = iColumnBarItem;
        return this;
    }

    public IColumnBarItem getiColumnBarItem() {
        return iColumnBarItem;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public ArrayList<TabData> getTagsList() {
        return tagsList;
    }

    @Override
    public int getTagSize() {
        // Returns 0 before setTagsList is called, which showColunmBar uses to do nothing.
        return tagsList == null ? 0 : tagsList.size();
    }

    @Override
    public CompColumnBarBase setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnBarItemBg(int columnTextColorBg) {
        this.columnTextColorBg = columnTextColorBg;
        return this;
    }

    @Override
    public CompColumnBarBase hideFadeView(boolean isHide) {
        // Passing false does not show the fade edges again; the scroll listener shows them as the
        // bar scrolls.
        if (isHide) {
            Util.setVisibility(mFadeRightView, View.GONE);
            Util.setVisibility(mFadeLeftView, View.GONE);
        }
        return this;
    }
}
