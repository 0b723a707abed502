/*
 * Shows a share panel with a grid of share platforms and an optional row of function items,
 * configured from the "extra" bundle of the launching intent. onCreate runs a fixed chain of
 * overridable hooks: config, intent values, icon map, parameters, views, window, function items,
 * listeners. The platform the user taps is kept in iShare by the share view's callback. Results
 * come back through onNewIntent (Weibo), onActivityResult (QQ, Qzone, Weibo, Facebook) or
 * event-bus messages (WeChat, DingTalk), each forwarding to iShare and sending the prepared
 * statistics. Closing the page posts a finish event keyed by sign and leaves the event bus.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.Report;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ReflectUtil;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompShareBaseActivity extends Activity {
    protected LinearLayout mShareLayout;
    protected CompShareView mShareView;
    protected CompShareFuncView mShareFuncView;
    protected RelativeLayout mShareRootLayout;
    protected TextView mCancleTv;
    /**
     * Intent "extra" bundle; null when the intent has none, in which case initParams returns at
     * once and every default below is kept.
     */
    protected Bundle bundle;
    /**
     * Read from the extra bundle; sign is posted with the finish event and put into the function
     * view's data, and id goes to the collection item and the user share reports.
     */
    protected String sign, id;
    protected String share_column_num;

    protected String showOtherMenu = "";
    /**
     * Null until initFuncPlats runs, and stays null for full-screen video, which makes
     * setViewListener hide the function view.
     */
    protected ArrayList<IShare> mFuncPlats;//定制菜单

    protected boolean isNightMode;
    /**
     * Sizes passed to the share and function views; any of these not set by initIconSize or the
     * full-video branch stays 0 unless a subclass assigns it.
     */
    protected int itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding;
    protected String isFullVideo = "";
    protected String collectState = "";//收藏状态
    /**
     * Platform key to drawable id, filled by initIconResMap; initFuncPlats may later overwrite
     * single keys to show an alternate state icon, so the map must be filled first.
     */
    protected HashMap<String, Integer> iconResMap = new HashMap<String, Integer>();

    private String module = "";

    protected String isFromPhoto, newReportLink, showCopyLink;

    private WbShareHandler shareHandler;
    /**
     * Platform last tapped in the share view; each result handler acts only when it is set and of
     * the matching type.
     */
    protected IShare iShare;
    /**
     * Statistics payload built once in initParams and sent on each reported share result; stays
     * empty if the bundle had no statistics bean.
     */
    private HashMap<String, Object> statisticsDataMap = new HashMap<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the app's language setting before anything else uses it, so
        // resources resolve in that language.
        newBase = AppLanguageUtils.attachBaseContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareCommonUtil.initScreenSize();
        // Registered here and unregistered in finish() and onDestroy, so WeChat and DingTalk results
        // arrive while the page is open.
        EventUtil.getInstance().register(this);
        // The hook order matters: initParams needs the bundle from getModuleData, initView needs
        // isFullVideo and isNightMode from initParams, initWindow needs the root layout found by
        // initView, and initFuncPlats may overwrite icons already put by initIconResMap.
        getConfigureData();
        getModuleData();
        initIconResMap();
        initParams();
        initView();
        initWindow();
        // Full-screen video gets no function items, so mFuncPlats stays null.
        if (!"1".equals(isFullVideo)) {
            initFuncPlats();
        }
        // Runs last because it needs the views, icon map and function items made by the earlier
        // hooks.
        setViewListener();
    }

    protected void getConfigureData() {//设置配置文件中的参数
        // Falls back to "4" when the configuration has no value.
        share_column_num = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "attrs/share_column_num", "4");
    }

    protected void getModuleData() {//获取前段传过来的值
        // Set before the early return so mActivity is available even when the intent carries no
        // bundle.
        mActivity = this;
        Bundle bundle = getIntent().getBundleExtra("extra");
        // Without an "extra" bundle the method returns here, leaving bundle, sign and id null.
        if (!(bundle instanceof Bundle)) {
            return;
        }
        this.bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        id = bundle != null ? bundle.getString("id") : "";
    }

    protected void initWindow() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Full-screen video slides in from the right, hides the status bar and sizes the root to
        // Variable.HEIGHT; if the root layout was not found, the window keeps its defaults.
        if (TextUtils.equals("1", isFullVideo)) {
            if (mShareRootLayout != null) {
                lp.windowAnimations = R.style.AnimRight;
                this.getWindow().setAttributes(lp);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mShareRootLayout.getLayoutParams().width = Variable.HEIGHT;
            }
        } else {
            // Normal mode slides up from the bottom at the width held in Variable.WIDTH.
            lp.windowAnimations = R.style.AnimBottom;
            lp.width = Variable.WIDTH;
            getWindow().setAttributes(lp);
        }
    }

    protected void initIconResMap() {
        //key与平台中定义的key一致
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.sharestyle5_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.sharestyle5_qq_friend);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.sharestyle5_wechat_friend);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.sharestyle5_wechat_circle);
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_DELETE, R.drawable.share_favor_delete);
        iconResMap.put(SharePlatform.SHARE_REPORT, R.drawable.share_favor_jubao);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_collect);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
    }

    protected int getResLayoutId() {
        // Default layout; subclasses return their own, used unless the page is in full-video mode.
        return R.layout.share_common_layout;
    }

    protected void initView() {
        // Full-screen video always uses its own layout and ignores getResLayoutId.
        if ("1".equals(isFullVideo)) {
            setContentView(R.layout.share_common_full_layout);
        } else {
            setContentView(getResLayoutId());
        }
        // Views absent from the chosen layout come back null; the later null checks cover all of
        // these except mShareView, which every layout must therefore contain.
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mShareView = (CompShareView) findViewById(R.id.share_view);
        mShareFuncView = (CompShareFuncView) findViewById(R.id.func_view);
        mCancleTv = (TextView) findViewById(R.id.share_cancel_tv);
        mShareRootLayout = (RelativeLayout) findViewById(R.id.share_root_layout);
        if ("1".equals(isFullVideo)) {
            mShareView.getLayoutParams().width = Variable.HEIGHT;
        }
        // isNightMode is already known here because initParams runs before initView.
        if (isNightMode) {
            setNightMode();
        }
    }

    protected void setNightMode() {
        if (mShareLayout != null) {
            // Night mode gives the panel a dark background and the cancel button grey text and a
            // night selector.
            mShareLayout.setBackgroundColor(0xf2333333);
        }
        if (mCancleTv != null) {
            mCancleTv.setTextColor(0xff666666);
            mCancleTv.setBackgroundResource(R.drawable.share_to_plats_canclebtn_selector_night);
        }
    }

    //所有定制菜单
    protected Activity mActivity;

    private void initAllFuncPlats() {
        // Items are added in a fixed order that the function view receives: delete, report, night
        // mode, collection, font, copy link, picture share.
        mFuncPlats = new ArrayList<>();
        mFuncPlats.add(new Delete(mActivity));
        mFuncPlats.add(new Report(mActivity));
        NightMode nightMode = new NightMode(mActivity);
        if (isNightMode) {
            nightMode.setPlatName(getString(R.string.share_style_night));
            iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
        }
        mFuncPlats.add(nightMode);
        ShareCollection collection = new ShareCollection(mActivity, id);
        // When collectState is "1" the item is relabelled as cancel and its icon swapped in
        // iconResMap, so the view shows the current state.
        if ("1".equals(collectState)) {
            collection.setPlatName(getString(R.string.share_function_cancel_collection));
            iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
        }
        mFuncPlats.add(collection);
        mFuncPlats.add(new Font(mActivity));
        mFuncPlats.add(new CopyLink(mActivity));
        mFuncPlats.add(new PicShare(mActivity));
    }

    /**
     * Hook for subclasses; the base version offers every function item.
     */
    protected void initFuncPlats() {
        initAllFuncPlats();
    }

    protected void initIconSize() {
        // Example: if ShareVariable.WIDTH is 1080 and toDip(40.0F) returns 120, each icon is 1080
        // / 4 - 120 = 150 wide.
        itemPadding = ShareCommonUtil.toDip(20.0F);
        iconWidth = ShareVariable.WIDTH / 4 - ShareCommonUtil.toDip(40.0F);
        itemTopPadding = ShareCommonUtil.toDip(15.0F);
    }

    protected ArrayList<IShare> getSharePlats() {
        // Overridable source of the share platforms shown in the grid.
        return ShareUtils.getSharePlats(mActivity);
    }

    protected void setViewListener() {
        if ("1".equals(isFullVideo)) {
            // Full-screen video uses a fixed small icon and leaves the paddings at 0.
            iconWidth = ShareCommonUtil.toDip(40.0F);
        } else {
            initIconSize();
        }
        mShareView.setData(this, iconResMap, getSharePlats(), bundle, "1".equals(isFullVideo));
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        // Remembers the tapped platform so the result callbacks below can forward to it.
        mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
            @Override
            public void next(IShare share) {
                iShare = share;
            }
        });

        if (mShareFuncView != null) {
            // A null or empty list hides the function view instead of showing an empty row.
            if (mFuncPlats != null && mFuncPlats.size() != 0) {
                Bundle data = bundle;
                // When the intent had a bundle, data is that same object, so the night-mode flag
                // and sign are written into this.bundle too.
                if (data == null) {
                    data = new Bundle();
                }
                data.putBoolean("news_change_nightmode", isNightMode);
                data.putString("sign", sign);
                mShareFuncView.setData(iconResMap, data, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                // mFuncListener must be assigned before this point, near the end of onCreate, or
                // it is never attached.
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            } else {
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            }
        }
        if (mCancleTv != null) {
            // Both the cancel text and a tap on the root outside the panel close the page.
            mCancleTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (mShareRootLayout != null) {
            mShareRootLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (mShareLayout != null) {
            // consume clicks so they don't reach the root layout and close the page
            mShareLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    protected void initParams() {
        if (bundle == null) {
            return;
        }
        // Missing keys give "" or false, so the "1".equals checks elsewhere stay false by default.
        module = bundle.getString("module", "");
        isNightMode = bundle.getBoolean("is_night_mode");

        showOtherMenu = bundle.getString("show_other_menu", "");
        newReportLink = bundle.getString("newReportLink", "");
        isFullVideo = bundle.getString("from_full_video", "");
        collectState = bundle.getString("share_collect_state", "");

        // These two have no default and may be null.
        isFromPhoto = bundle.getString("from_full_photo");
        showCopyLink = bundle.getString("show_copylink");

        CloudStatisticsShareBean cloudStatisticsbean = (CloudStatisticsShareBean) bundle.getSerializable("CloudStatisticsbean");

        if (cloudStatisticsbean != null) {
            // mActivity is already set here by getModuleData.
            HashMap<String, Object> dataLog = NewsReportDataUtil.getContentDataParams(
                    mActivity, cloudStatisticsbean, String.valueOf(StatsEventType.share));
            // The caller's extra statistics are merged over the content fields, so keys present in
            // both take the caller's value; the shared map is replaced, not appended to.
            if (dataLog != null) {
                HashMap<String, Object> extra = (HashMap<String, Object>) bundle
                        .getSerializable("Statitics_data_extras");
                if (extra != null) {
                    dataLog.putAll(extra);
                }
                statisticsDataMap.clear();
                statisticsDataMap.putAll(dataLog);
            }
        }
    }

    /**
     * Optional listener for function-item taps; it is read only in setViewListener.
     */
    protected CompShareFuncView.IShareFuncCallBack mFuncListener;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo can deliver its share result as a new intent to this activity; it goes to the
        // Weibo handler with the chosen platform as callback, and the content report is sent
        // whether or not a handler was obtained.
        if (iShare != null && iShare instanceof SinaWeibo) {

            shareHandler = SinaWeibo.getShareHandler(this);

            if (shareHandler != null) {
                shareHandler.doResultIntent(intent, (SinaWeibo) iShare);
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        // WeChat and DingTalk results arrive as bus events; success notifies the platform's
        // listener and sends both the content report and a user report, failure only notifies the
        // listener.
        if (EventUtil.isEvent(eventBean, "weixin", "weixin_share_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareSuccess();
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
                HGLNewsReport.sendNewsReportByPlat(
                        "YiChun_statistics",
                        NewsReportExtraUtil.getNewYiChunUserInfoParams(
                                "share",
                                System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id, "", "", "",""));
            }
        } else if(EventUtil.isEvent(eventBean, "dingtalk", "dingtalk_share_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareSuccess();
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                HGLNewsReport.sendNewsReportByPlat(
                        "YiChun_statistics",
                        NewsReportExtraUtil.getNewYiChunUserInfoParams(
                                "share",
                                System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id, "", "", "",""));
            }
        } else if (EventUtil.isEvent(eventBean, "weixin", "weixin_share_fail_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareFail();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 turns off the exit animation.
        overridePendingTransition(0, 0);
        // Tells the launching side, keyed by sign, that the panel has closed.
        EventUtil.getInstance().post(sign, "share_action_page_finished", "finish");
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results go to the QQ object and Qzone results to its inner hgqqShare when that
        // exists; either way both reports are sent.
        if (iShare != null && iShare instanceof QQ || iShare instanceof QQZone) {

            if (iShare instanceof QQ) {
                ((QQ) iShare).onActivityResultAction(requestCode, resultCode, data);
            } else if (((QQZone) iShare).hgqqShare != null) {
                ((QQZone) iShare).hgqqShare.onActivityResultAction(requestCode, resultCode, data);
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
            HGLNewsReport.sendNewsReportByPlat(
                    "YiChun_statistics",
                    NewsReportExtraUtil.getNewYiChunUserInfoParams(
                            "share",
                            System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id, "", "", "",""));
        }

        // Weibo results can also come back here; the returned data goes to the same handler used
        // in onNewIntent.
        if (iShare != null && iShare instanceof SinaWeibo) {

            shareHandler = SinaWeibo.getShareHandler(this);

            if (shareHandler != null) {
                if (iShare != null && iShare instanceof SinaWeibo) {
                    shareHandler.doResultIntent(data, (SinaWeibo) iShare);
                }
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
            HGLNewsReport.sendNewsReportByPlat(
                    "YiChun_statistics",
                    NewsReportExtraUtil.getNewYiChunUserInfoParams(
                            "share",
                            System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id, "", "", "",""));
        }

        if (iShare != null && iShare instanceof FaceBook) {
            try {
                // The Facebook helper is reached by class name through reflection; any failure,
                // such as the class or method being absent, is printed and the two reports are
                // skipped.
                Object objFaceBook = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.FaceBookUtil", "getInstance",
                        new Class[]{Activity.class}, new Object[]{mActivity});
                objFaceBook.getClass().getDeclaredMethod("faceBookCallBackData", Integer.class, Integer.class, Intent.class)
                        .invoke(objFaceBook, requestCode, resultCode, data);

                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                HGLNewsReport.sendNewsReportByPlat(
                        "YiChun_statistics",
                        NewsReportExtraUtil.getNewYiChunUserInfoParams(
                                "share",
                                System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id, "", "", "",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page destroyed without finish(), e.g. on rotation, leaves the bus here too.
        EventUtil.getInstance().unregister(this);
        // Tears down the Weibo helper through its static destroy call when the page goes away.
        SinaWeibo.destroySinaWeibo();
    }
}
