/*
 * A base fragment that builds a full-screen RelativeLayout holding a configurable action bar and
 * an optional content view supplied by subclasses. Every setting is looked up by the "sign"
 * argument, from per-module data first and then from the global config map. onCreateView runs
 * getModuleData, builds either a MultiAppsActionBar or a HogeActionBar, sets up status bar
 * tinting, places content below the bar or below a notch spacer, and then initActionBar fills in
 * menus, logo, title and colours. Taps come back through onMenuClick and onBackLongClick and are
 * routed to configured actions or to the host's HomeEvent callbacks. The weather view loads
 * asynchronously, and the weatherIsLoad flag it shares with onMenuClick decides whether a tap
 * retries the load or opens the weather module.
 */
package com.zenbefen.android.factory.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the bar's menu-click and back-long-click listener. Subclasses customise it
 * through getContentView, notchAuto, isBelowActionBar, onNavRightAction and setTintManager.
 */
public class HogeActionBarFragment extends Fragment implements
        HogeActionBar.OnMenuClickListener, HogeActionBar.OnBackLongClickListener {

    /**
     * Edge length in dp of left and right menu icons; the circular avatar icon uses 32 instead.
     */
    public static final int ACTION_ICON_SIZE = 38;
    private static final String TAG = "HogeActionBarFragment";
    /**
     * View id given to whichever bar is built, so that content and the progress bar can use
     * RelativeLayout.BELOW rules against it.
     */
    protected final int ACTIONBAR_ID = 1;
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    /**
     * In the multi-app branch this bar is created but never added to the layout, yet onResume
     * still reads its menus.
     */
    protected HogeActionBar actionBar;
    protected MultiAppsActionBar multiAppsActionBar;
    /**
     * Status bar height in pixels, read in onCreate and used as the notch spacer's height.
     */
    protected int barHeight;
    /**
     * The navigate_* action strings come from module attrs in getModuleData and are empty when not
     * configured; they stay null when the fragment has no arguments.
     */
    protected String navigate_left_action;
    protected String navigate_right_action_2;
    protected String navigate_right_action_3;
    /**
     * Menu ids passed to actionBar.addMenu and matched again in onMenuClick.
     */
    protected final int MENU_INFO = 1;
    protected final int MENU_INFO_2 = 11;
    protected final int MENU_INFO_3 = 111;
    /**
     * May be null when there are no arguments; api_data is then null too.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    /**
     * Parsed from the "HIDE_ACTIONBAR" argument with ConvertUtils.toBoolean, while
     * isBelowActionBar compares the same argument to "1" directly.
     */
    protected boolean hide_actionBar;
    /**
     * Chooses dark versus light status bar mode in onResume and setUserVisibleHint.
     */
    protected boolean moduleBatteryBar;
    protected String navigate_right_action;
    protected SystemBarTintManager tintManager = null;
    protected RelativeLayout rootLayout = null;
    /**
     * Module key from the arguments, used for every config lookup and navigation call; it stays
     * null until getModuleData finds arguments.
     */
    protected String sign = null;
    private ImageView weather_icon_iv;
    private TextView weather_info, weather_icon_tv;
    /**
     * weatherIsLoad becomes true after a non-null weather response and false after a failure or an
     * empty payload; it blocks repeat requests and decides what a tap on the weather view does.
     */
    private boolean isCloudServicesWeather = false, weatherIsLoad = false;

    /**
     * Read once when the field is initialised; onMenuClick compares it with sign to decide whether
     * drawerList right taps open the user centre.
     */
    private String mainModule = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "mainModule", "");
    /**
     * Must be set before onCreateView, because addTitleView reads it during initActionBar to show
     * a loading title instead of the configured one.
     */
    protected boolean isH5Web = false;
    /**
     * Computed in initActionBar before initOldActionBar reads it, and forced false for the
     * "weather" module.
     */
    private boolean globalShouldShowNavLogo;
    /**
     * Id of the notch spacer view; it differs from ACTIONBAR_ID so that content can be anchored
     * below the spacer.
     */
    private final int NOTCH_AUTO_ID = 2;
    private View notchAutoView = null;
    /**
     * True while the spacer takes barHeight; onConfigurationChanged only changes the spacer's
     * visibility in that state.
     */
    private boolean showNotchSpace = false;

    /**
     * Incremented once for each left or right item that initOldActionBar adds; nothing here resets
     * them.
     */
    protected int leftMenuCount = 0, rightMenuCount = 0;

    /**
     * mContext and mActivity both point at the host activity and are captured here because view
     * building and click handling need them before and after the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
        mLayoutInflater = LayoutInflater.from(mContext);
        barHeight = ScreenUtil.getStatusBarHeight(mActivity);
    }

    /**
     * The layout is built only while rootLayout is null, so getContentView and initActionBar run
     * once per fragment instance, and later view re-creations return the same tree.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(mContext);
            rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            getModuleData();
            // Created before the branch so that actionBar is non-null in multi-app mode as well;
            // the else branch replaces it with a fresh instance.
            actionBar = new HogeActionBar(mContext, null);
            // Multi-app mode uses the MultiAppsActionBar only for the main module's sign; every
            // other module gets the regular bar.
            if (ConfigureUtils.isMultiAppModle() && TextUtils.equals(sign, Variable.MainModuleSign)) {
                multiAppsActionBar = new MultiAppsActionBar(mContext, null);
                multiAppsActionBar.setModule_data(module_data);
                multiAppsActionBar.setHide_actionBar(hide_actionBar);
                // The tint manager is wired to the multi-app bar here, while the other branch goes
                // through the overridable setTintManager.
                tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, rootLayout
                        , module_data, multiAppsActionBar);
                multiAppsActionBar.setId(ACTIONBAR_ID);
                LayoutParams actionBar_params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                // With the bar shown, content is anchored below ACTIONBAR_ID; otherwise it starts
                // at the top and is overlapped by the bar, unless a notch spacer pushes it down.
                if (isBelowActionBar()) {
                    actionBar_params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
                } else {
                    if (NotchScreenUtil.hasNotch(mContext)) {
//                    全面屏处理
                        initNotchView();
                        actionBar_params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
                    }
                }
                View contentView = getContentView(mLayoutInflater);
                // Content is added before the bar, and RelativeLayout draws children in the order
                // they are added, so the bar is painted over any overlapping content.
                if (contentView != null) rootLayout.addView(contentView, actionBar_params);
                rootLayout.addView(multiAppsActionBar);
            } else {
                // Replaces the instance created above, so only this bar gets the listeners and the
                // configuration.
                actionBar = new HogeActionBar(mContext, null);
                actionBar.setModule_data(module_data);
                actionBar.setHide_actionBar(hide_actionBar);
                setTintManager();

                actionBar.setMenuClickListener(this);
                actionBar.setOnBackLongClickListener(this);

                actionBar.setId(ACTIONBAR_ID);
                // Tells the bar which layout mode the content uses, matching the rule applied to
                // actionBar_params below.
                actionBar.setBelowActionBar(isBelowActionBar());
                LayoutParams actionBar_params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                if (isBelowActionBar()) {
                    actionBar_params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
                } else {
                    if (NotchScreenUtil.hasNotch(mContext)) {
//                    全面屏处理
                        initNotchView();
                        actionBar_params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
                    }
                }
                View contentView = getContentView(mLayoutInflater);
                if (contentView != null) rootLayout.addView(contentView, actionBar_params);
                rootLayout.addView(actionBar);
                // initActionBar runs after the bar is attached to rootLayout, and
                // initActionBarProgressBar relies on the same parent to resolve the BELOW rule
                // against ACTIONBAR_ID.
                initActionBar();
            }

        }
        // A reused rootLayout may still be attached to the container of an earlier view; detaching
        // it first lets the framework add it to the new container without a "child already has a
        // parent" error.
        ViewGroup parent = (ViewGroup) rootLayout.getParent();
        if (parent != null) {
            parent.removeView(rootLayout);
        }
        return rootLayout;

    }

    /**
     * The spacer starts at zero height with a black background and is added before the content
     * view, so the content's BELOW rule can resolve against it. It only takes barHeight when the
     * subclass hook notchAuto() returns true.
     */
    private void initNotchView() {
        if (NotchScreenUtil.hasNotch(mContext)) {
            notchAutoView = new View(mContext);
            notchAutoView.setId(NOTCH_AUTO_ID);
            notchAutoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
            rootLayout.addView(notchAutoView);
        }
        showNotchSpace = notchAuto();
        if (showNotchSpace && notchAutoView != null && notchAutoView.getLayoutParams() != null) {
            notchAutoView.getLayoutParams().height = barHeight;
        }
    }

    /**
     * Lets subclasses switch the spacer between barHeight and zero after creation. Nothing happens
     * when the device has no notch or when no spacer was created, for example because content sits
     * below the bar.
     */
    protected void resetNotch(boolean state) {
        if (NotchScreenUtil.hasNotch(mContext)) {
            if (notchAutoView != null) {
                showNotchSpace = state;
                if (showNotchSpace) {
                    notchAutoView.getLayoutParams().height = barHeight;
                } else {
                    notchAutoView.getLayoutParams().height = 0;
                }
            }
        }
    }

    /**
     * When the spacer is in use it is hidden in landscape and shown again in any other
     * orientation; otherwise configuration changes are ignored here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (notchAutoView != null && NotchScreenUtil.hasNotch(mContext)) {
            if (!showNotchSpace) {
                return;
            }

            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                notchAutoView.setVisibility(View.GONE);
            } else {
                notchAutoView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Overridable hook that initialises status bar tinting against the regular bar and rootLayout.
     */
    protected void setTintManager() {
//        actionBar之后执行
        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, rootLayout
                , module_data, actionBar);
    }

    /**
     * The status bar mode is applied only for the listed hosts; WebActivity is matched by class
     * name. Avatar menus are then refreshed on every resume so that a login or logout elsewhere
     * shows up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            String activityName = "";
            if (mActivity.getComponentName() != null) {
                activityName = mActivity.getComponentName().getClassName();
            }
            if (mActivity instanceof MainActivity || mActivity instanceof ModuleActivity
                    || TextUtils.equals(activityName, "com.zenbefen.android.factory.WebActivity")
                    || mActivity instanceof BaseActivity) {
                if (moduleBatteryBar) {
                    SystemBarTintUtil.StatusBarDarkMode(mActivity);
                } else {
                    SystemBarTintUtil.StatusBarLightMode(mActivity);
                }
            }
        }
        // For example, navigate_right_action "x?updateAvatar=1" makes the MENU_INFO view refresh,
        // using the configured navigate_right_action_icon as its fallback image.
        if (!TextUtils.isEmpty(navigate_right_action) && navigate_right_action.contains("updateAvatar=1")) {
            String avatarString = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");
            View imageView = actionBar.getMenu(MENU_INFO);
            updateUserAvatar(imageView, avatarString);
        }
        if (!TextUtils.isEmpty(navigate_right_action_2) && navigate_right_action_2.contains("updateAvatar=1")) {
            String avatarString = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action_icon", "");
            View imageView = actionBar.getMenu(MENU_INFO_2);
            updateUserAvatar(imageView, avatarString);
        }
        if (!TextUtils.isEmpty(navigate_right_action_3) && navigate_right_action_3.contains("updateAvatar=1")) {
            String avatarString = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action_icon", "");
            View imageView = actionBar.getMenu(MENU_INFO_3);
            updateUserAvatar(imageView, avatarString);
        }
    }

    /**
     * Only CircleImageView menus are updated; those come from getRightMenuView for avatar actions.
     * A logged-in user with a saved avatar URL gets that image, with the configured icon's
     * resource id as placeholder. In all other cases the configured drawable is used when it
     * resolves, and otherwise the current image is kept.
     */
    private void updateUserAvatar(View avatarImageView, String avatarString) {
        if (avatarImageView instanceof CircleImageView) {
            CircleImageView imageView = (CircleImageView) avatarImageView;
            Drawable drawable = ThemeUtil.getDrawable(avatarString);
            int avatarDefaultImg = ThemeUtil.getImageRid(avatarString);
            if (MemberManager.isUserLogin()) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_AVATAR)) {
                    ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, imageView, avatarDefaultImg);
                } else if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            } else {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }


    /**
     * Subclass hook for the page content; returning null leaves only the bar and the spacer in the
     * layout.
     */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Without arguments every field keeps its default, so sign and module_data stay null and both
     * booleans stay false. moduleBatteryBar looks at the module attr first, then the global attr,
     * then "1".
     */
    protected void getModuleData() {
        if (getArguments() == null) {
            return;
        }
        sign = getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        hide_actionBar = ConvertUtils.toBoolean(getArguments().getString("HIDE_ACTIONBAR"));
        moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));
        navigate_left_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
        navigate_right_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
        navigate_right_action_2 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", "");
        navigate_right_action_3 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action", "");
    }

    /**
     * Asks the bar for its progress bar and adds it to rootLayout below ACTIONBAR_ID. It is
     * skipped when the bar returns no layout params, and it needs onCreateView to have built
     * rootLayout and given the bar its id.
     */
    protected void initActionBarProgressBar() {
        ProgressBar progressBar = actionBar.initActionBarProgressBar();
        LayoutParams progressBar_params = (LayoutParams) progressBar.getLayoutParams();
        if (progressBar_params != null) {
            progressBar_params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            progressBar.setLayoutParams(progressBar_params);
            rootLayout.addView(progressBar);
        }
    }

    /**
     * Exits early without arguments. A hidden bar is set to GONE and gets no setup. Under the
     * drawerRight UI, a module present in mAppMap, or one that is not a "more" module, gets an
     * INVISIBLE bar that still takes its space.
     */
    protected void initActionBar() {
        if (getArguments() == null) {
            return;
        }
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
            return;
        }

//        抽屉综合模块显示为空
        if (ConfigureUtils.getMainUI() == MainUI.drawerRight) {
            if (ConfigureUtils.mAppMap.get(sign) != null || !ConfigureUtils.isMoreModule(sign)) {
                actionBar.setVisibility(View.INVISIBLE);
                return;
            }
        }

        // Must be set before initOldActionBar, which reads it to decide whether the global logo is
        // shown.
        globalShouldShowNavLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalShouldShowNavLogo", "0"))
                && !TextUtils.equals("weather", sign);
        initOldActionBar(module_data);
        // The divider colour prefers firstNavbarDividerColor, then navbarDividerColor, then
        // "#333333".
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarDividerColor", ConfigureUtils.getMultiValue(module_data, "attrs/navbarDividerColor", "#333333")));
        // A background image wins over colours; the module's navBarBackgroundImage is tried first
        // and then the global one.
        Drawable navBarDrawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "")));
        if (navBarDrawable != null) {
            actionBar.setBackground(navBarDrawable);
        } else {
            // firstNavbarBackground is only consulted when the module also sets navBarBackground;
            // otherwise the global navBarBackground colour is used.
            if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", ""))) {
                actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", ""));
            } else {
                actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "")));
            }
        }
        // Title colour order: module firstTitleColor, then module navBarTitleColor, then global
        // navBarTitleColor, then "#ffffff".
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));
        float navTitleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        // A configured size of 0, or none at all, keeps the bar's default title size.
        if (navTitleSize != 0) {
            actionBar.setTitleTextSize(navTitleSize);
        }
    }

    /**
     * 老项目按风格特性设置
     */
    private void initOldActionBar(Map<String, String> moduleData) {
        // Left and right items depend on the app-wide main UI style, and the logo and the title
        // are added afterwards for every style.
        String leftActionIcon = ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_left_action_icon", "");
        String rightActionIcon = ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_right_action_icon", "");

        switch (ConfigureUtils.getMainUI()) {
            // Left slot priority: the weather view (not a "more" module, showWeather on,
            // showWeatherRight off), then a custom left icon, then a back arrow under the listed
            // conditions. Right items are added in the order third, second, info, then right-hand
            // weather.
            case tabbed:
                if (!ConfigureUtils.isMoreModule(sign) && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/showWeather", ""), false)
                        && !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/showWeatherRight", ""))) {
                    addWeatherView(moduleData);
                    leftMenuCount++;
                } else if (!TextUtils.isEmpty(leftActionIcon)) {
                    addLeftMenu(leftActionIcon);
                    leftMenuCount++;
                } else {
                    // 返回按钮:无模块数据、综合模块或配置了 tabar_navi 时显示
                    if (moduleData == null || ConfigureUtils.isMoreModule(sign) || ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/tabar_navi", "0"))) {
                        actionBar.setBackView(R.drawable.nav_back_selector);
                        leftMenuCount++;
                    }
                }
                //右侧自定义按钮
                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_right_3_action", ""))) {
                    addRightMenu(MENU_INFO_3, ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_right_3_action_icon", ""), navigate_right_action_3);
                    rightMenuCount++;
                }
                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_right_2_action", ""))) {
                    addRightMenu(MENU_INFO_2, ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_right_2_action_icon", ""), navigate_right_action_2);
                    rightMenuCount++;
                }
                //右侧info
                if (!TextUtils.isEmpty(rightActionIcon)) {
                    addRightMenu(MENU_INFO, rightActionIcon, navigate_right_action);
                    rightMenuCount++;
                }

                // This is the right-hand counterpart of the left weather check, except that "more"
                // modules are not excluded here.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/showWeather", ""), false)
                        && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/showWeatherRight", ""))) {
                    addWeatherView(moduleData);
                    rightMenuCount++;
                }

                break;
            // A level-2 module always gets a back arrow. A top-level module inside a sliding,
            // module or main activity gets the module-switch icon and a right info menu, which is
            // the default info icon when no right action is configured. Any other host gets a back
            // arrow and no right menu.
            case drawer:
            case drawerList:
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/moduleIsLevel2", ""))) {
//                    二级页面
                    actionBar.setBackView(R.drawable.nav_back_selector);
                    leftMenuCount++;
                } else {
                    if (mContext instanceof BaseSlidingActivity ||
                            mContext instanceof ModuleActivity || mContext instanceof MainActivity) {
                        actionBar.setBackView(R.drawable.navbar_icon_modules_selector);
                        leftMenuCount++;
                    } else {
                        actionBar.setBackView(R.drawable.nav_back_selector);
                        leftMenuCount++;
                    }
                }
                //右侧自定义按钮
                if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/moduleIsLevel2", ""))) {
                    if (mContext instanceof BaseSlidingActivity ||
                            mContext instanceof ModuleActivity || mContext instanceof MainActivity) {
                        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_right_action", ""))) {
                            actionBar.addMenu(MENU_INFO, R.drawable.navbar_icon_info_selector);
                            rightMenuCount++;
                        } else {
                            addRightMenu(MENU_INFO, ConfigureUtils.getMultiValue(moduleData, "attrs/navigate_right_action_icon", ""), navigate_right_action);
                            rightMenuCount++;
                        }
                    }
                }

                break;
            // Other UI styles add no menu items, but they still get the logo and title logic
            // below.
            default:
                break;

        }

        // Logo placement is read from the global config as "left", "right" or anything else, which
        // addLogoView treats as centre. The global logo flag overrides the module flag, and the
        // global logo is never drawn for "more" modules.
        String navigateIconLocation = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_left", "left");
        boolean shouldShowNavLogo = globalShouldShowNavLogo;
        boolean shouldShowNavLogoModule = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/shouldShowNavLogo", "0"));
        String navigationSearchLink = ConfigureUtils.getMultiValue(moduleData, "attrs/navigationSearchLink", "");
        if (shouldShowNavLogo) {
            if (!ConfigureUtils.isMoreModule(sign)) {
                addLogoView(navigateIconLocation);
            }
        } else if (shouldShowNavLogoModule) {
            addMoudleLogoView(moduleData, navigateIconLocation);
        }
        // The title is skipped only when a logo is centred, since that would take the title's
        // spot, or when a search link is configured. A "more" module has no logo, so it keeps it.
        if (!(shouldShowNavLogo ? !ConfigureUtils.isMoreModule(sign) : shouldShowNavLogoModule) || !TextUtils.equals(navigateIconLocation, "center")) {
            if (TextUtils.isEmpty(navigationSearchLink)) {
                addTitleView();
            }
        }

    }

    /**
     * The logo is Util.toDip(40) high and that value times navigate_magin_percent wide, so the
     * default "4" makes it four times as wide as it is high. For left or right placement the
     * centre layout is widened to the whole bar so that the ALIGN_PARENT rules reach the bar's
     * edges.
     */
    private void addLogoView(String position) {

        String navigate_icon_percent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_percent", "4");
        float percent = Float.valueOf(navigate_icon_percent);
        LayoutParams params = new LayoutParams((int) (Util.toDip(40) * percent), Util.toDip(40));
        if (!"center".equals(position)) {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(llp);
        }

        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if ("right".equals(position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(params);
        ThemeUtil.setImageResource(imageView, R.drawable.app_left_log);
        actionBar.setTitleView(imageView);

    }


    /**
     * Sized and placed like addLogoView, and left placement also adds moduleLogoLeftDistance as a
     * left margin. The module's moduleLogoImage is used when it resolves to a drawable; otherwise
     * the app logo resource is shown.
     */
    private void addMoudleLogoView(Map<String, String> moudleData, String position) {
        String moduleLogo = ConfigureUtils.getMultiValue(moudleData, "attrs/moduleLogoImage", "");
        String navigate_icon_percent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_percent", "4");
        float percent = Float.valueOf(navigate_icon_percent);
        float moduleLeftDis = Float.valueOf(ConfigureUtils.getMultiValue(moudleData, "attrs/moduleLogoLeftDistance", "0"));
        LayoutParams params = new LayoutParams((int) (Util.toDip(40) * percent), Util.toDip(40));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (!"center".equals(position)) {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(llp);
        }
        if ("right".equals(position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(position)) {
            params.leftMargin = Util.toDip(moduleLeftDis);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(params);
        if (!TextUtils.isEmpty(moduleLogo)) {
            Drawable drawable = ThemeUtil.getDrawable(moduleLogo);
            if(drawable!=null){
                imageView.setImageDrawable(drawable);
            }else{
                ThemeUtil.setImageResource(imageView, R.drawable.app_left_log);
            }
            actionBar.setTitleView(imageView);
        } else {
            ThemeUtil.setImageResource(imageView, R.drawable.app_left_log);
            actionBar.setTitleView(imageView);
        }
    }

    /**
     * For native pages the title is given, in priority order, the navBarTitle entry for the
     * current app language (after splitting navBarTitle on ";"), the raw navBarTitle, and the
     * module name; exceptions there are printed and leave the title unset. Web pages show a
     * loading string, but only once the fragment is added, because getString needs it.
     * navBarTitlePosition 1 aligns the title left, 2 aligns it right, and anything else centres
     * it.
     */
    private void addTitleView() {
        if (!isH5Web) {
            try {
                String navBarTitle = ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", "");
                Map<String, String> map = Util.getSplitMap(navBarTitle, ";");
                String navBarTitleLang = "";
                if (map != null) navBarTitleLang = map.get(Variable.APP_LANGUAGE);

                String moduleNameTemp = ConfigureUtils.getMultiValue(module_data, "name", "");
                actionBar.setTitle(ConvertUtils.outFirstNotEmpty(navBarTitleLang, navBarTitle, moduleNameTemp));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (isAdded()) actionBar.setTitle(getString(R.string.base_web_loading));
        }
        View titleView = actionBar.getTitleView();
        int titlePosition = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/navBarTitlePosition", 0);
        if (titlePosition != 0) {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(llp);
        }
        // Assumes the bar's title view already carries RelativeLayout params; the rule is added to
        // them and they are set back on the view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        switch (titlePosition) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
        }
        titleView.setLayoutParams(params);
    }

    /**
     * The cloud variant shows an icon-font glyph in the global weatherFontTextColor and fetches at
     * once. The other variant shows an image icon in the title colour and fetches after 1500 ms.
     * The 55-wide view is registered under WEATHER_ICON_MID on the right or the left, so taps
     * reach onMenuClick.
     */
    private void addWeatherView(Map<String, String> moudleData) {
        isCloudServicesWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isCloudServicesWeather", ""));

        int navBarTitleColor = ConfigureUtils.getMultiColor(moudleData, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        int weatherFontTextColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/weatherFontTextColor", "#ffffff");

        View view;
        if (isCloudServicesWeather) {
            view = LayoutInflater.from(mContext).inflate(R.layout.nav_weather_layout2, null);
            weather_icon_tv = (TextView) view.findViewById(R.id.weather_icon);
            weather_info = (TextView) view.findViewById(R.id.weather_info);

            // The icon font is loaded from assets on each call, and the glyphs set later depend on
            // it.
            Typeface iconfont = Typeface.createFromAsset(mContext.getAssets(), "fonts/weathericons-regular-webfont.ttf");
            weather_icon_tv.setTypeface(iconfont);

            weather_icon_tv.setTextColor(weatherFontTextColor);
            weather_info.setTextColor(weatherFontTextColor);

            getWeatherCloudInfo(moudleData);

        } else {

            view = LayoutInflater.from(mContext).inflate(R.layout.nav_weather_layout, null);
            weather_icon_iv = (ImageView) view.findViewById(R.id.weather_icon);
            weather_info = (TextView) view.findViewById(R.id.weather_info);
            weather_info.setTextColor(navBarTitleColor);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWeatherInfo(moudleData);
                }
            }, 1500);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.toDip(55), LayoutParams.MATCH_PARENT));
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeatherRight", ""))) {
            actionBar.addMenu(WEATHER_ICON_MID, view, false);
        } else {
            actionBar.addLeftView(WEATHER_ICON_MID, view, false);
        }
    }

    /**
     * Id shared by the weather view's registration and the WEATHER_ICON_MID case in onMenuClick.
     */
    public static final int WEATHER_ICON_MID = 10042;

    /**
     * Does nothing once weather has loaded. SUCCESS and NEW are handled the same way, using the
     * first bean only. The text is cur_temp plus " ℃" when present, for example "23" becomes "23
     * ℃", and the temperature range otherwise. The flag is set true even when the list is empty.
     */
    @SuppressLint("HandlerLeak")
    private void getWeatherInfo(final Map<String, String> moudleData) {
        if (!weatherIsLoad) {
            WeatherProcessor processor = new WeatherProcessor();
            processor.getWeather(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WeatherProcessor.SUCCESS:
                        case WeatherProcessor.NEW:
                            if (msg.obj == null) {
                                weatherIsLoad = false;
                                return;
                            }
                            List<WeatherBean> list = (List<WeatherBean>) msg.obj;
                            if (list != null && list.size() > 0) {
                                WeatherBean bean = list.get(0);
                                if (weather_icon_tv != null) {
                                    String typeface = bean.getWeather_font();
                                    if (TextUtils.isEmpty(typeface)) {
                                        // An empty font code falls back to a fixed glyph.
                                        // Otherwise the code is wrapped as an HTML hex entity, for
                                        // example "f00d" becomes "&#xf00d;".
                                        weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                    } else {
                                        weather_icon_tv.setText(Html.fromHtml("&#x" + typeface + ";"));
                                    }
                                }
                                // The image URL is only used by the non-cloud layout, which is the
                                // only one that creates weather_icon_iv.
                                if (weather_icon_iv != null && bean.getImage_url_list() != null && bean.getImage_url_list().size() > 0) {
                                    ImageLoaderUtil.loadingImg(mContext, bean.getImage_url_list().get(0), weather_icon_iv, R.drawable.icon_weather);
                                }
                                if(!TextUtils.isEmpty(bean.getCur_temp())){
                                    weather_info.setText(bean.getCur_temp() + " ℃");
                                }else{
                                    weather_info.setText(bean.getTemp_range());
                                }
                            }
                            weatherIsLoad = true;
                            break;
                        case WeatherProcessor.FAIL:
                            weatherIsLoad = false;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Same flow for the cloud provider. A null payload shows the fallback glyph and an
     * unknown-text string, and keeps the flag false so that the next tap retries. With a daily
     * forecast the first day is shown as a range, for example min 12 and max 20 give "12°C~20°C";
     * without one, the current temperature plus "°C" or a fixed placeholder is shown.
     */
    @SuppressLint("HandlerLeak")
    private void getWeatherCloudInfo(final Map<String, String> moudleData) {
        if (!weatherIsLoad) {
            WeatherProcessor processor = new WeatherProcessor();
            processor.getCloudWeather(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WeatherProcessor.SUCCESS:
                        case WeatherProcessor.NEW:
                            if (msg.obj == null) {
                                weatherIsLoad = false;
                                weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                weather_info.setText(Util.getString(R.string.unknow));
                                return;
                            }
                            WeatherCloudBean bean = (WeatherCloudBean) msg.obj;
                            if (bean != null) {
                                if (weather_icon_tv != null) {
                                    String typeface = bean.getTypeface();
                                    if (TextUtils.isEmpty(typeface)) {
                                        weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                    } else {
                                        weather_icon_tv.setText(Html.fromHtml("&#x" + typeface + ";"));
                                    }
                                }
                                if (bean.getDailyBean() != null && bean.getDailyBean().size() > 0) {
                                    WeatherCloudDayBean today = bean.getDailyBean().get(0);
                                    if (today != null) {
                                        weather_info.setText(today.getTmpMin() + "°C~" + today.getTmpMax() + "°C");
                                    }
                                } else {
                                    weather_info.setText(Util.isEmpty(bean.getNow_tmp())?"未知":bean.getNow_tmp() + "°C");
                                }
                            }
                            weatherIsLoad = true;
                            break;
                        case WeatherProcessor.FAIL:
                            weatherIsLoad = false;
                            break;
                    }
                }
            });
        }
    }


    //    左菜单
    private void addLeftMenu(String imageName) {
        // When the configured icon name does not resolve to a drawable, the app logo resource is
        // used as the back view.
        Drawable iconDrawable = ThemeUtil.getDrawable(imageName);
        if (iconDrawable != null) {
            ImageView img = getLeftMenuView();
            img.setImageDrawable(iconDrawable);
            actionBar.setBackView(img);
        } else {
            actionBar.setBackView(R.drawable.app_left_log, false);
        }
    }

    /**
     * A square ACTION_ICON_SIZE-dp image whose left margin comes from navigate_left_action_space,
     * which defaults to 0 dp.
     */
    private ImageView getLeftMenuView() {
        int spaceDP = ConfigureUtils.getMultiNum(module_data, "attrs/navigate_left_action_space", 0);
        int spaceWidth = SizeUtils.dp2px(spaceDP);
        LayoutParams params = new LayoutParams(SizeUtils.dp2px(ACTION_ICON_SIZE), SizeUtils.dp2px(ACTION_ICON_SIZE));
        params.leftMargin = spaceWidth;
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(params);
        return view;
    }

    //    右menu
    private void addRightMenu(int menuId, String imageName, String action) {
        // When the icon name does not resolve, the default settings resource is used and no
        // CircleImageView is created, so onResume's avatar refresh skips that menu.
        Drawable iconDrawable = ThemeUtil.getDrawable(imageName);
        if (iconDrawable != null) {
            ImageView img = getRightMenuView(action);
            img.setImageDrawable(iconDrawable);
            actionBar.addMenu(menuId, img);
        } else {
            actionBar.addMenu(menuId, R.drawable.navbar_icon_rightsetting);
        }

    }

    /**
     * The right margin comes from navigate_right_action_space, which defaults to 10 dp. Avatar
     * actions get a 32-wide CircleImageView; all other actions get a plain ACTION_ICON_SIZE
     * square.
     */
    private ImageView getRightMenuView(String action) {
        int spaceDP = ConfigureUtils.getMultiNum(module_data, "attrs/navigate_right_action_space", 10);
        int spaceWidth = SizeUtils.dp2px(spaceDP);
        ImageView view = new ImageView(mContext);
        if (!TextUtils.isEmpty(action) && action.contains("updateAvatar=1")) {
            view = new CircleImageView(mContext);
            LayoutParams params = new LayoutParams(Util.toDip(32), Util.toDip(32));
            params.rightMargin = spaceWidth;
            view.setLayoutParams(params);
        } else {
            LayoutParams params = new LayoutParams(Util.toDip(ACTION_ICON_SIZE), Util.toDip(ACTION_ICON_SIZE));
            params.rightMargin = spaceWidth;
            view.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Subclass hook deciding whether the notch spacer takes the status bar height; the default
     * false keeps it at zero height.
     */
    protected boolean notchAuto() {
//      抽屉需自定义
        return false;
    }

    /**
     * Indicates whether the content is laid out below the action bar
     *
     * @return true if below the action bar, false otherwise
     */
    protected boolean isBelowActionBar() {
        // Without arguments content goes below the bar. Only the exact argument "1" means "not
        // below", so "1" returns false and anything else returns true.
        if (getArguments() == null) {
            return true;
        }
        String hideRuler = getArguments().getString("HIDE_ACTIONBAR");
        return !TextUtils.equals("1", hideRuler);
    }


    /**
     * Module data is fetched again by sign only to retry the weather load. Where a right action is
     * empty and the UI is not drawerList (or this is the main module), the host is cast to
     * HomeEvent without a check, so the host must implement it.
     */
    @Override
    public void onMenuClick(int menuId, View v) {

        Map<String, String> moudleData = ConfigureUtils.getModuleData(sign);
        switch (menuId) {
            case HogeActionBar.BACK_ID:
                // A configured left action is followed only when it is non-numeric; an empty or
                // numeric value sends a HomeEvent host to its home page.
                if (!TextUtils.isEmpty(navigate_left_action) && !Util.isNumeric(navigate_left_action)) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_left_action, "", null);
                } else {
                    if (mContext instanceof HomeEvent) {
                        ((HomeEvent) mContext).toHome();
                    }
                }
                break;
            case MENU_INFO:
                onNavRightAction(navigate_right_action);
                break;
            case MENU_INFO_2:
                if (!TextUtils.isEmpty(navigate_right_action_2)) {
                    // "goSign" is a reserved value that runs the module check-in instead of
                    // navigating.
                    if ("goSign".equals(navigate_right_action_2)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_2, "", null);
                    }
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            case MENU_INFO_3:
                if (!TextUtils.isEmpty(navigate_right_action_3)) {
                    if ("goSign".equals(navigate_right_action_3)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_3, "", null);
                    }
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            // An unloaded weather view retries the fetch with the same provider used when the view
            // was built; a loaded one opens the "weather" module.
            case WEATHER_ICON_MID:
                if (!weatherIsLoad) {
                    if (isCloudServicesWeather) {
                        getWeatherCloudInfo(moudleData);
                    } else {
                        getWeatherInfo(moudleData);
                    }
                } else {
                    Go2Util.goTo(mContext, "", "weather", "", null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * SpecialGo2Util is tried first, and a true result means it handled the action. An empty
     * action falls back to the user centre or to the host's rightClick, as in onMenuClick.
     */
    protected void onNavRightAction(String navigate_right_action) {
        if (!TextUtils.isEmpty(navigate_right_action)) {
            if (SpecialGo2Util.actionBarRightAction(mContext, sign, navigate_right_action)) {
                return;
            }
            Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action, "", null);
        } else {
            if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                Go2Util.goUserCenterActivity(mContext, sign);
            } else {
                ((HomeEvent) mContext).rightClick();
            }
        }
    }

    /**
     * HogeActionBar
     *
     * @param id   -2
     *             back view  btn
     * @param view
     */
    @Override
    public void onBackLongClick(int id, View view) {
        // A long press on the back view clears the second-level and module activity stacks, then
        // posts a broadcast event so that other components can react.
        if (HogeActionBar.BACK_ID == id) {
            Go2Util.clearAllSecondActivity(mContext);
            Go2Util.clearAllModuleActivity(mContext);
            EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
        }
    }

    /**
     * Searches only this fragment's root layout, so it needs onCreateView to have run.
     */
    protected View findViewById(int id) {
        return rootLayout.findViewById(id);
    }


    /**
     * Results are forwarded to EasyPermissions with the host activity as receiver, and any
     * exception it throws is swallowed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
//        Fragment中 传递到Activity中
        try {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
        } catch (Exception e) {
        }
    }

    /**
     * Only a BaseFragmentActivity host can run the request; with any other host nothing happens
     * and the callback is never called.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
//        Fragment中 传递到Activity中
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).requestPermission(requestCode, permissions, callBack);
        }
    }

    /**
     * Applies the same dark or light status bar choice as onResume, but only for the main tab host
     * matched by class name, and only once the fragment becomes visible in it. It returns early
     * when onCreate has not yet captured the activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String activityName = "";
            if (mActivity == null) {
                return;
            }
//            主应用隔一层  mainTab
            if (mActivity.getComponentName() != null) {
                activityName = mActivity.getComponentName().getClassName();
            }
            if (TextUtils.equals(activityName, "com.zenbefen.android.factory.main.MainTabActivity")) {
                if (moduleBatteryBar) {
                    SystemBarTintUtil.StatusBarDarkMode(mActivity);
                } else {
                    SystemBarTintUtil.StatusBarLightMode(mActivity);
                }
            }
        }
    }

}
