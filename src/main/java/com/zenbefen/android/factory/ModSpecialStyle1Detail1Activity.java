/*
 * Shows a special-topic detail screen: a list whose header is either an image slider or a single
 * theme image with brief text, followed by content rows and, optionally, a grid of columns.
 * onCreate reads configuration and intent extras, builds the list and header, then asks
 * SpecialPresenter1 for the topic detail. Both specialDetailSuccess and specialDetailError start a
 * pull-down content load through onLoadMore, and the presenter's content callbacks refill the
 * adapter through resetContentData. When ColumnShortCut is 1, the column grid is inflated twice,
 * once as a list header and once as a floating copy over the list; both share one adapter, and a
 * scroll listener swaps which one is visible. An event-bus subscription, registered in onCreate
 * and removed in onDestroy, turns column taps into a link jump or a scroll to that column's rows.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SpecialDetailAdapter;
import com.zenbefen.android.factory.adapter.SpecialDetailGridStyle1Type1Adapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.drag.OtherGridView;
import com.zenbefen.android.factory.vp.ISpecialView1;
import com.zenbefen.android.factory.vp.SpecialPresenter1;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 专题详情页
 */
public class ModSpecialStyle1Detail1Activity extends BaseSimpleActivity implements  DataLoadListener, ISpecialView1{
    /**
     * Root view. The list layout is inserted at child index 0 and the floating column bar at index
     * 1, so the floating bar draws above the list.
     */
    private RelativeLayout mContentView;
    private ListViewLayout listViewLayout;

    /**
     * Controls only the inline column grid inside the list header; the floating copy ignores it.
     * The configured default is "1", so the grid is on unless turned off.
     */
    private boolean openLocationColumn;

    /**
     * Taken from the extras, or from statisticsShareBean when the extras lack it. During sharing
     * it replaces a comma-separated column id on the share bean.
     */
    private String column_id;
    private String specialId;
    private String specialDetailId;
    private String platformType;
    private String title;
    private String column_name;
    /**
     * First entry of slideBean's list, or null when the list is empty. It supplies the header
     * title, image and brief, and the share content.
     */
    private SpecialBean mSpecialBean;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Latest detail result. The share menu does nothing until this holds a non-empty list.
     */
    private SpecialSlideBean slideBean;

    private boolean isShowAbstract;
    /**
     * Height-to-width ratio of a non-GIF theme image, with a default of 0.25; a width of 1080
     * gives a height of 270.
     */
    private float speicialTopImageScale;

    //是否显示专题首页图片
    private boolean mIsShowIndexPic;

    /**
     * Passed to both the adapter and the presenter. A value of 2 keeps pull-loading disabled in
     * resetContentData.
     */
    private int limitColumnNum = 0;

    /**
     * Read as an integer, and only the value 1 builds the column grid and enables the scroll
     * listener that swaps the floating bar.
     */
    private int ColumnShortCut = 0; // 是否有滚动时就固定的栏目
    /**
     * Inline copy of the column bar. It stays null until addColumn runs, which is why the event
     * handler checks it before scrolling.
     */
    private View columView;
    private OtherGridView gridView;
    private SpecialDetailGridStyle1Type1Adapter gridAdpater;
    /**
     * Floating copy of the column bar, laid over the list and hidden until the list scrolls past
     * the headers.
     */
    private View floatView;
    //头部图片
    private ImageView themeImageView;
    //头部标题
    private TextView themeBriefView;
    //头部摘要
    private TextView themeAbstractView;
    //轮播
    private SliderImageViewBase slideImageView;
    private LinearLayout themeSlideLayout;
    //头部
    private View themeView;
    //三级属性
    private Map<String, String> list_data;
    /**
     * Overwritten in initParams from the slider aspect-ratio config (default 0.563). The slider
     * height is width times this value, so 1080 gives 608.
     */
    private float cardScale = 0.506F;
    /**
     * Set once the column grid has been built, so later content loads do not add a second column
     * header or floating bar.
     */
    private boolean isSetGrid = false;

    private SpecialDetailAdapter adapter;
    private SpecialPresenter1 presenter;

    /**
     * Menu id of the share button, matched in onMenuClick.
     */
    private static final int SHARE_MENU = 1;

    private RelativeLayout special_theme_brief_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = (RelativeLayout)mLayoutInflater.inflate(R.layout.main_layout, null);
        setContentView(mContentView, true);
        // Hides the status-bar spacer in the inflated layout.
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);//移除状态栏占位
        // Registration lets onEventMainThread receive column-tap events; onDestroy undoes it.
        EventUtil.getInstance().register(this);
        mIsShowIndexPic = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowIndexPic", "0"));

        // The order matters: initParams fills title, limitColumnNum, list_data and platformType
        // before initActionBar and initView use them, and initView creates listViewLayout, which
        // initHeaderView and initListener need.
        initBaseViews(mContentView);
        initParams();
        initActionBar();
        initView();
        initHeaderView();
        initListener();
        SpecialListJsonUtil.setShowColumn(true);

        // The presenter is created after the views exist, because its callbacks write into the
        // adapter and listViewLayout.
        presenter = new SpecialPresenter1(this, fdb, mDataRequestUtil, mContext, api_data);
        //获取专题列表详情
        presenter.getSpecialDetail(specialId);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A title from the extras wins, then the string resource. specialDetailSuccess may later
        // replace it with the detail's own title.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(getString(R.string.special_detail));
        }

        // The share button is added only when isOpenShare is configured true; the default "0"
        // leaves it out.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"))) {
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(Util.toDip(0), 0, Util.toDip(0), 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ThemeUtil.setImageResource(imageView, R.drawable.special_share_selected);
            actionBar.addMenu(SHARE_MENU, imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HGLNewsReport.onPageStart("专题详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end report carries specialDetailId as data_content_id and uses the same page
        // name as onPageStart in onResume.
        HashMap<String, Object> extras = NewsReportExtraUtil.getTRSExtraParams("专题详情页", "", "", "C01");
        extras.put("data_content_id", specialDetailId);
        HGLNewsReport.onPageEnd("专题详情页", extras);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        switch (menuId) {
            case SHARE_MENU://分享
                // Every share value and the statistics bean come from list entry 0, so sharing
                // needs at least one entry.
                if (slideBean != null && slideBean.getList() != null && slideBean.getList().size() > 0) {
                    String url = slideBean.getList().get(0).getContent_url();
                    String shareUrl;
                    String shareTitle = "";
                    String content = "";
                    String image = "";

                    // With no default share link configured, the entry's own URL is used. A URL
                    // that already holds "?" gets "&_hgOutLink=special/specialDetail&id=<entry
                    // id>" appended; one without gets the same text starting with "?".
                    if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                        if (!Util.isEmpty(url)) {
                            if (url.contains("?")) {
                                shareUrl = url + "&_hgOutLink=special/specialDetail&id=" + slideBean.getList().get(0).getId();
                            } else {
                                shareUrl = url + "?_hgOutLink=special/specialDetail&id=" + slideBean.getList().get(0).getId();
                            }
                            shareTitle = slideBean.getList().get(0).getTitle();
                            content = slideBean.getList().get(0).getBrief();
                            image = slideBean.getList().get(0).getImgUrl();
                        } else {
                            // The entry has no URL, so the default share URL is used with the page
                            // title and the topic's brief and image.
                            shareUrl = Variable.SHARE_URL_DEFAULT;
                            shareTitle = title;
                            if (mSpecialBean != null) {
                                content = mSpecialBean.getBrief();
                                image = mSpecialBean.getImgUrl();
                            }
                        }
                    } else {
                        // With a default share link configured, the link is built from it and
                        // specialId, and the entry URL is ignored.
                        shareUrl = Variable.SHARE_Default_Link + "pages/special/index.html?id=" + specialId;
                        shareTitle = title;
                        if (mSpecialBean != null) {
                            content = mSpecialBean.getBrief();
                            image = mSpecialBean.getImgUrl();
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("title", shareTitle);
                    bundle.putString("content", content);
                    bundle.putString("module", sign);

                    bundle.putString("content_url", shareUrl);
                    bundle.putString("pic_url", image);
                    // The statistics bean is built from entry 0 and the final share URL.
                    CloudStatisticsShareBean shareBean = SpecialDataUtil.getCloudShareBean(slideBean.getList().get(0),shareUrl);
                    // When the bean's column id lists several ids separated by commas and this
                    // page has its own column id, the bean is narrowed to this page's id.
                    if(!TextUtils.isEmpty(column_id)&&!TextUtils.isEmpty(shareBean.getColumn_id())&&shareBean.getColumn_id().contains(",")) {
                        shareBean.setColumn_id(column_id);
                    }
                    bundle.putSerializable("CloudStatisticsbean", shareBean);
                    HashMap<String, Object> extras = NewsReportExtraUtil.getTRSExtraParams("专题详情页", "点击分享标识",
                            "", "C01");
                    // The same extras object goes to the share screen and is also set as report
                    // extras before the share report is sent.
                    bundle.putSerializable("Statitics_data_extras", extras);
                    Go2Util.goShareActivity(ModSpecialStyle1Detail1Activity.this, sign, bundle,null);
                    // TRS用
                    HGLNewsReport.setExtraDatas(extras);
                    HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                            NewsReportDataUtil.getContentDataByCode(mContext, "300001", shareBean,
                                    String.valueOf(StatsEventType.share)));
                }
                break;

            default:
                break;
        }
    }
    private void initParams() {
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        specialId = bundle.getString("id");
        specialDetailId = bundle.getString(Constants.SPECIAL_DETAIL_ID);
        platformType = bundle.getString("platformType");
        title = bundle.getString("title");
        column_id = bundle.getString("column_id");
        column_name = bundle.getString("column_name");
        // Present when the page is opened from shared content. It is used for a click report and
        // as a source of the column id.
        statisticsShareBean = (CloudStatisticsShareBean) bundle.get("CloudStatisticsbean");
        //分享内容统计之后跳转具体页面打点
        if (statisticsShareBean != null && TextUtils.isEmpty(column_id)) { // 选择栏目时不发点击事件
            column_id = statisticsShareBean.getColumn_id();
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams
                    (mContext, statisticsShareBean, String.valueOf(StatsEventType.click)));
        }
        limitColumnNum = ConfigureUtils.getMultiNum(module_data, "attrs/specialColumnLimit", 0);
        ColumnShortCut = ConfigureUtils.getMultiNum(module_data, "attrs/SpecialColumnShortCut", 0);
        openLocationColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openLocationColumn", "1"));
        isShowAbstract = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowAbstract", "0"));
        speicialTopImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/speicialTopImageScale", "0.25"));
        String sliderAspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // Float.parseFloat throws NumberFormatException if the configured ratio is not numeric, so
        // a bad value stops onCreate.
        cardScale = Float.parseFloat(sliderAspectRatio);
    }

    private void initView() {
        // The base request and failure layouts are hidden so that the list is the visible content.
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        listViewLayout = new ListViewLayout(mContext, null);
        listViewLayout.setListLoadCall(this);
        adapter = new SpecialDetailAdapter(mContext, limitColumnNum, sign, list_data, fdb, platformType);
        listViewLayout.setAdapter(adapter);
        // Pull-loading starts disabled; resetContentData decides it once content arrives.
        listViewLayout.setPullLoadEnable(false);
        // Index 0 keeps the list beneath any view added later, such as the floating column bar.
        mContentView.addView(listViewLayout, 0);
    }

    /**
     * 初始化头部信息布局
     */
    private void initHeaderView() {
        themeView = LayoutInflater.from(mContext).inflate(R.layout.special_detail_header, null);
        themeImageView = themeView.findViewById(R.id.special_theme_img);
        themeBriefView = themeView.findViewById(R.id.special_theme_brief);
        themeAbstractView = themeView.findViewById(R.id.special_theme_abstract);
        themeSlideLayout = themeView.findViewById(R.id.special_slide_layout);
        special_theme_brief_layout = themeView.findViewById(R.id.special_theme_brief_layout);

        // The theme header is added first, so it stays above the column-grid header that addColumn
        // adds later.
        listViewLayout.setHeaderView(themeView);
    }

    private void initListener() {
        // Tapping the action-bar title scrolls the list back to its first row.
        if (actionBar.getTitleView() != null) {
            actionBar.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listViewLayout != null) {
                        listViewLayout.getListView().setSelection(0);
                    }
                }
            });
        }
        // Retry requests the detail and the content again.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // 请求列表
                presenter.getSpecialDetail(specialId);
                // 请求拉去数据
                onLoadMore(listViewLayout, true);
            }
        });
        // 滑过头部后显示浮动栏目栏
        if (listViewLayout != null && ColumnShortCut == 1) {
            listViewLayout.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // firstVisibleItem counts header views too, so from position 3 onward the
                    // floating bar shows and the inline bar hides. Below 3 the reverse holds.
                    if (firstVisibleItem >= 3) {
                        Util.setVisibility(floatView, View.VISIBLE);
                        Util.setVisibility(columView, View.GONE);
                    } else {
                        Util.setVisibility(floatView, View.GONE);
                        Util.setVisibility(columView, View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore(DataListView xListView, boolean isPullDown) {
        // A pull-down requests content from offset 0, with 1 as the third argument.
        if (isPullDown) {
            // 请求新数据
            presenter.getSpecialContent(specialId, 0, 1, limitColumnNum);
            return;
        }
        // 获得当前已加载数据集合
        Set<String> sets = presenter.specialMap.keySet();
        final Iterator it = sets.iterator();
        // 遍历求和
        int total = 0;
        while (it.hasNext()) {
            total += presenter.specialMap.get(it.next()).size();
        }
        presenter.getSpecialContent(specialId, total, 2, limitColumnNum);
    }

    @Override
    public void specialDetailSuccess(SpecialSlideBean bean) {
        // A null bean leaves the header untouched and, unlike the error path, requests no content.
        if(bean == null){
            return;
        }
        // 专题请求成功 加载数据
        onLoadMore(listViewLayout, true);
        slideBean = bean;

        // Both slide images and a single theme image read from the first list entry, when the list
        // has one.
        mSpecialBean = null;
        List<Summary> slideLists = slideBean.getSlideImgs();
        if (slideBean.getList() != null && slideBean.getList().size() > 0) {
            mSpecialBean = slideBean.getList().get(0);
        }
        // Slides take precedence over the single theme image. With neither slides nor an entry,
        // the header stays as it was.
        if (slideLists != null && slideLists.size() > 0) {
            createHeaderViews(slideLists);
        } else {
            if (mSpecialBean != null) {
                Util.setVisibility(themeSlideLayout, View.GONE);
                Util.setVisibility(themeImageView, View.VISIBLE);
                // The entry's title also becomes the share title used by onMenuClick.
                title = mSpecialBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
                // The isShowIndexPic config selects the index picture instead of the image URL.
                if (mIsShowIndexPic) {
                    showThemeImage(mSpecialBean.getIndexpic());
                } else {
                    showThemeImage(mSpecialBean.getImgUrl());
                }
                String brief = mSpecialBean.getBrief();
                if (!Util.isEmpty(brief)) {
                    // Newlines are stripped so the brief renders as one run of text.
                    if (brief.contains("\n"))
                        brief = brief.replace("\n", "");
                }
                // An empty brief hides the whole brief layout. Otherwise, a visible abstract view
                // means the brief gets a leading run of spaces.
                if (!Util.isEmpty(brief)) {
                    Util.setVisibility(special_theme_brief_layout, View.VISIBLE);
                    if (isShowAbstract) {
                        Util.setVisibility(themeAbstractView, View.VISIBLE);
                        themeBriefView.setText("           " + brief);
                    } else {
                        Util.setVisibility(themeAbstractView, View.GONE);
                        themeBriefView.setText(brief);
                    }
                } else {
                    Util.setVisibility(special_theme_brief_layout, View.GONE);
                }
            }
        }
    }

    private void showThemeImage(String url) {
        // An empty URL leaves the image view's size and content unchanged.
        if (!Util.isEmpty(url)) {
            // GIF URLs use a fixed width/1.9 ratio, so a width of 1080 gives a height of 568;
            // other images use speicialTopImageScale.
            if (url.contains(".gif")) {
                int width = Variable.WIDTH;
                int height = (int) (width / 1.9);
                // The cast requires the theme image's parent in the header layout to give it
                // LinearLayout parameters.
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) themeImageView.getLayoutParams();
                lp2.width = width;
                lp2.height = height;
                themeImageView.setLayoutParams(lp2);
                ImageLoaderUtil.loadingImg(mContext, url, themeImageView, width, height);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) themeImageView.getLayoutParams();
                lp.width = Variable.WIDTH;
                lp.height = (int) (Variable.WIDTH * speicialTopImageScale);
                themeImageView.setLayoutParams(lp);
                ImageLoaderUtil.loadingImg(mContext, url, themeImageView, Variable.WIDTH, (int)(Variable.WIDTH * speicialTopImageScale));
            }
        }
    }

    @Override
    public void specialDetailError() {
        // 加载数据
        onLoadMore(listViewLayout, true);
    }

    /**
     * 专题正文数据请求
     *
     * @param contentBeans
     * @param columnsBeans
     */
    @Override
    public void specialContentSuccess(ArrayList<SpecialContent> contentBeans, List<SpecialFloatColumnBean> columnsBeans) {
        // Both content callbacks clear the adapter before appending, so it shows exactly the list
        // passed in.
        adapter.clearData();
        resetContentData(contentBeans, columnsBeans);
    }

    /**
     * 加载更多
     *
     * @param contentBeans
     * @param columnsBeans
     */
    @Override
    public void specialMoreContentSuceess(ArrayList<SpecialContent> contentBeans, List<SpecialFloatColumnBean> columnsBeans) {
        adapter.clearData();
        resetContentData(contentBeans, columnsBeans);
    }

    @Override
    public void specialContentError() {
        // Ends the loading state and shows whatever rows the adapter already holds.
        listViewLayout.showData(true);
    }

    private void resetContentData(ArrayList<SpecialContent> contentBeans, List<SpecialFloatColumnBean> columnsBeans) {
        // 赋值 加载完毕
        adapter.appendData(contentBeans);
        // The column grid is built only when ColumnShortCut is 1.
        if (ColumnShortCut == 1) {
            addColumn(columnsBeans);
        }
        // Pull-loading stays off when limitColumnNum is 2 or any column bean came back. Otherwise
        // it is enabled, so a column-less topic can load more.
        if (limitColumnNum == 2 || (columnsBeans != null && columnsBeans.size() > 0)) {
            listViewLayout.setPullLoadEnable(false);
        } else {
            listViewLayout.setPullLoadEnable(true);
        }
        adapter.notifyDataSetChanged();
        listViewLayout.showData(true);
    }

    @SuppressLint("NewApi")
    public void addColumn(List<SpecialFloatColumnBean> beans) {
        // Only the first non-empty column list builds the grid; later calls are ignored even if
        // the columns differ.
        if (!isSetGrid && beans != null && beans.size() > 0) {
            isSetGrid = true;// 表示头部不再加载
            columView = LayoutInflater.from(mContext).inflate(R.layout.specail_detail_column_title, null);
            // 设置栏目数据
            gridView = columView.findViewById(R.id.special_column_grid);
            gridAdpater = new SpecialDetailGridStyle1Type1Adapter(mContext, sign);
            gridAdpater.setData(beans);
            gridView.setAdapter(gridAdpater);
            gridView.setBackgroundColor(Color.parseColor("#ffffff"));
            // The inline grid becomes the second list header, after themeView.
            listViewLayout.setHeaderView(columView);
            // openLocationColumn hides only the grid inside columView; the header view itself
            // stays in the list.
            gridView.setVisibility(openLocationColumn ? View.VISIBLE : View.GONE);
            // 添加浮动空间
            floatView = LayoutInflater.from(mContext).inflate(R.layout.specail_detail_column_title, null);
            OtherGridView floatGrid = floatView.findViewById(R.id.special_column_grid);
            // Both grids share gridAdpater, so one notifyDataSetChanged refreshes both.
            floatGrid.setAdapter(gridAdpater);
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            floatView.setLayoutParams(layout);
            Util.setVisibility(floatView, View.GONE);
            // Index 1 places the floating bar above the list at index 0.
            mContentView.addView(floatView, 1);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Reacts only to events tagged with this module's sign and "special_refsh"; the event's
        // object is expected to be a SpecialFloatColumnBean.
        if (EventUtil.isEvent(eventBean, sign, "special_refsh")) { // 更新专题
            gridAdpater.notifyDataSetChanged();
            SpecialFloatColumnBean floatColumnBean = (SpecialFloatColumnBean) eventBean.object;
            // A column with its own URL opens that link; otherwise the list scrolls to the
            // column's rows.
            if (!TextUtils.isEmpty(floatColumnBean.getSpecial_column_url())) {
                Go2Util.goTo(mContext, "", floatColumnBean.getSpecial_column_url(), "", null);
            } else {
                if (columView != null) {
                    // The jump target is the row of the item at the count for the key plus the number of headers. The
                    // offset by the column view height keeps the target below the inline grid.
                    listViewLayout.getListView().setSelectionFromTop(adapter.getRow(presenter.getComparisonKeyCount(
                            floatColumnBean.getKey())) + listViewLayout.getListView().getHeaderViewsCount(), columView.getHeight());
                }
            }
        }
    }

    /**
     * 创建轮播
     *
     * @param slideLists
     */
    private void createHeaderViews(final List<Summary> slideLists) {
        // The slider replaces the single theme image in the header.
        Util.setVisibility(themeSlideLayout, View.VISIBLE);
        Util.setVisibility(themeImageView, View.GONE);
        // Clearing first keeps repeated detail results from stacking sliders.
        themeSlideLayout.removeAllViews();
        int size = slideLists.size();
        final List<String> titles = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            titles.add(slideLists.get(i).getTitle());
        }
        // The slider view is created once and reused on later detail results.
        if (slideImageView == null) {
            slideImageView = CompUtil.getSliderImage(mContext, module_data);
        }
        if (slideImageView != null) {
            // The width term subtracts zero times DESITY, so the slider is Variable.WIDTH wide and
            // WIDTH times cardScale tall.
            slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - 0 * Variable.DESITY), (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
            slideImageView.setPageIndicator(0);
            slideImageView.setTitles(titles);
            slideImageView.setHeadItems(slideLists);
            // Images are loaded per index when the slider asks for them, through initImageView.
            slideImageView.setImages(size, new LoadImageCallback() {

                @Override
                public void loadImage(final int index, SliderImageViewItem slideItem) {
                    initImageView(slideLists, index, slideItem);
                }
            });
            slideImageView.show(mContext);
            themeSlideLayout.addView(slideImageView);
        }

    }

    /**
     * 初始化数据
     *
     * @param slideLists
     * @param index
     * @param slideItem
     */
    private void initImageView(final List<Summary> slideLists, int index, SliderImageViewItem slideItem) {
        final Summary summary = slideLists.get(index);
        ImageView imageView = slideItem.getImageView();
        // The slide image URL comes from the summary's content and is resized to the slider's
        // width and height.
        String imgUrlSlide = summary.getContent();
        imgUrlSlide = Util.getImageUrlByWidthHeight(imgUrlSlide, Variable.WIDTH, (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
        ImageLoaderUtil.loadingImg(mContext, imgUrlSlide, imageView, ImageLoaderUtil.loading_400);
        imageView.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                if (summary != null) {
                    Map<String, String> arguments = new HashMap<>();
                    arguments.put("id", summary.getId());
                    arguments.put("title", summary.getTitle());
                    // A tap opens the target built from the summary's module id, with its id and
                    // title as arguments, and passes its out-link alongside.
                    Go2Util.goTo(mContext, Go2Util.join(summary.getModuleId(), "", arguments), summary.getOutLink(), "", null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed activity no longer receives column
        // events.
        EventUtil.getInstance().unregister(this);
    }

}
