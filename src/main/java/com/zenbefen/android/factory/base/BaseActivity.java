/*
 * Base screen for the app's activities. onCreate reads the module configuration named by the
 * "sign" in the "extra" bundle, prepares the database, preferences and request helper, and listens
 * for connectivity changes until onDestroy. initBaseViews must run after the layout is set and
 * before showContentView, showProgressView or showLoadingFailureContainer; otherwise the loading
 * and failure layers stay null and those methods only act on the view passed in.
 * dispatchTouchEvent turns near-straight swipes into the empty direction hooks that subclasses
 * override, and getResources keeps text from following the system font size.
 */
package com.zenbefen.android.factory.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatSupportable;

@SuppressWarnings("deprecation")
public class BaseActivity extends BaseFragmentActivity implements SkinCompatSupportable {
    /**
     * Written only by netChangeListener, so it holds the state seen at the last connectivity
     * broadcast and stays null until one arrives.
     */
    protected NetworkInfo networkInfo;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity; the action check keeps other broadcasts from reaching netChangeListener.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                netChangeListener();
            }
        }
    };

    public static final int LOAD_DATA_SUCCESS = 0;
    public static final int LOAD_DATA_FAILED = 1;

    protected LinearLayout mRequestLayout;
    protected LinearLayout mLoadingFailureLayout;
    protected ImageView mRequestLoadingIv;
    protected TextView mFailureRetryText;
    /**
     * These flags gate only the horizontal swipe hooks in dispatchTouchEvent; the vertical hooks
     * have no such switch.
     */
    protected boolean mCanR2L = true;
    protected boolean mCanL2R = true;
    protected SharedPreferenceService mSharedPreferenceService = null;


    protected Bundle bundle;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected String sign;
    protected Map<String,String> module_data;
    protected Map<String,String> api_data;
    protected boolean moduleBatteryBar;

    /**
     * Each value falls back in turn. With no "extra" bundle the sign is the empty string, and when
     * no module data is found api_data is null too. moduleBatteryBar takes the module's own
     * attribute, then the global config attribute, then "1".
     */
    protected void getModuleData(){
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // For example, a module with no moduleBatteryBar attribute and a global config set to "0"
        // gives false; if neither defines it, "1" is converted instead.
        moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/moduleBatteryBar",ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/moduleBatteryBar","1")));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs straight after super so that subclasses, whose own onCreate follows, already see
        // sign, module_data and api_data.
        getModuleData();
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // Every registration here must be matched by the unregisterReceiver call in onDestroy,
        // which runs unconditionally.
        registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void applySkin() {
    }

    /**
     * Looks the views up in the activity's own layout, so it must be called after the content view
     * is set. The overload below does the same inside a given container.
     */
    public void initBaseViews() {
        try {
            // 请求中
            mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
            mRequestLoadingIv = (ImageView) findViewById(R.id.request_loading_iv);
            // If the layout has no request_loading_iv, the call throws, and the catch below skips
            // the background colour and the failure layout setup.
            startRequestLoadingAnimation(mRequestLoadingIv);

            // 失败
            mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);

            // Both layers get the same global background colour, with "#ffffff" as the default
            // when the config has none.
            int bgColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (mRequestLayout != null)
                mRequestLayout.setBackgroundColor(bgColor);
            if (mLoadingFailureLayout != null) {
                mLoadingFailureLayout.setBackgroundColor(bgColor);
                initFailureLayout(mLoadingFailureLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For layouts that are not part of the activity's own view tree; a null container leaves every
     * field unchanged.
     */
    public void initBaseViews(View container) {
        if (container == null)
            return;
        try {
            //请求中
            mRequestLayout = (LinearLayout) container.findViewById(R.id.request_layout);
            mRequestLoadingIv = (ImageView) container.findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(mRequestLoadingIv);

            //失败
            mLoadingFailureLayout = (LinearLayout) container.findViewById(R.id.loading_failure_layout);

            int bgColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (mRequestLayout != null)
                mRequestLayout.setBackgroundColor(bgColor);
            if (mLoadingFailureLayout != null) {
                mLoadingFailureLayout.setBackgroundColor(bgColor);
                initFailureLayout(mLoadingFailureLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("ResourceType")
    private void startRequestLoadingAnimation(ImageView v) {
        // Loads the loading indicator from the request_loading resource as an animated PNG
        // drawable.
        v.setImageDrawable(APNGDrawable.fromResource(mContext, R.drawable.request_loading));
    }

    /**
     * Called only when a failure layout was found, so the loading layer is set to consume touches
     * only in that case; this keeps taps from reaching the content beneath it.
     */
    private void initFailureLayout(View failureLayout) {
        if (failureLayout == null)
            return;
        mFailureRetryText = (TextView) failureLayout.findViewById(R.id.failure_retry_text);

        if (mRequestLayout != null) {
            // Swallow touches while the loading layer is shown
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through goBack, so a subclass can override goBack to intercept Back. The
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        return false;
    }

    /**
     * These start helpers call the superclass method directly, which skips any startActivity or
     * startActivityForResult override in subclasses of this class.
     */
    public void startActivityForResult2(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivitySR_FO(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivityB2T(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Each goBack variant simply finishes the activity; subclasses override the one they need.
     */
    public void goBack() {
        finish();
    }

    public void goBackT2B() {
        finish();
    }

    public void goBackFI_SR() {
        finish();
    }

    /**
     * Empty hooks that dispatchTouchEvent calls when it recognises a swipe; subclasses override
     * the directions they handle.
     */
    public void right2Left() {
    }

    public void left2Right() {
    }

    public void up2down() {
    }

    public void down2up() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdStatisticsUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    /**
     * Pending network requests and the handler messages posted with this activity as token are
     * cancelled so nothing calls back into this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDataRequestUtil != null) {
            mDataRequestUtil.cancel(mContext);
        }
        unregisterReceiver(mBroadcastReceiver);
        // The handler is shared, so only this activity's token is removed; work that other pages
        // posted still runs.
        Util.getHandler(mContext).removeCallbacksAndMessages(this);
        mSharedPreferenceService = null;
        fdb = null;

    }

    /**
     * The overloads without type pass 0 as the third argument and the given length as the fourth.
     */
    public void showToast(String text, int length) {
        CustomToast.showToast(mContext, text, 0, length);
    }

    public void showToast(String text, int type, int length) {
        CustomToast.showToast(mContext, text, type, length);
    }

    public void showToast(int resId, int length) {
        CustomToast.showToast(mContext, resId, 0, length);
    }

    public void showToast(int resId, int type, int length) {
        CustomToast.showToast(mContext, resId, type, length);
    }

    /**
     * The DOWN coordinates persist between events, so an UP whose DOWN was not seen is measured
     * from the previous gesture's start point.
     */
    int x1 = 0;
    int x2 = 0;
    int y1 = 0;
    int y2 = 0;

    /**
     * Detects swipes from the DOWN and UP points only and never consumes the event. Example: DOWN
     * at (300, 200) and UP at (100, 230) gives disX 200 and disY 30, a ratio of 0.15 below tan
     * 15°, so x1 > x2 selects right2Left, provided 200 exceeds LEFT_RIGHT_DISTANCE and mCanR2L is
     * set.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = (int) event.getX();
                y1 = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = (int) event.getX();
                y2 = (int) event.getY();
                int disY = Math.abs(y1 - y2);
                int disX = Math.abs(x1 - x2);
                double angle = Math.toRadians(15);
                if (disX > Variable.LEFT_RIGHT_DISTANCE) {
                    // The ratio is taken in double, so only gestures within 15 degrees of the
                    // axis pass the tan(15°) ≈ 0.268 test, e.g. disX 100, disY 90 gives 0.9.
                    if (((double) disY / disX) < Math.tan(angle)) {
                        if (x1 > x2) {
                            if (mCanR2L) {
                                right2Left();
                            }
                        } else if (mCanL2R) {
                            left2Right();
                        }
                    }
                } else if (disY > Variable.LEFT_RIGHT_DISTANCE) {
                    // Same 15 degree limit as the horizontal case, measured from the vertical axis.
                    if (((double) disX / disY) < Math.tan(angle)) {
                        if (y1 > y2) {
                            down2up();
                        } else {
                            up2down();
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Normal dispatch always follows the gesture check. An exception thrown while children
        // handle the event is printed and reported as not handled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dispatches the event without the swipe detection above.
     */
    public boolean myDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Overriders should call super so that networkInfo stays current; it is null when no network
     * is active.
     */
    protected void netChangeListener() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = cm.getActiveNetworkInfo();
    }

    /**
     * Builds a square 45 dp icon view with 7 dp padding on each side, which leaves 31 dp for the
     * image.
     */
    public View getActionView(int resId) {
        ImageView view = new ImageView(this);
        ThemeUtil.setImageResource(mContext, view, resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(45), Util.toDip(45));
        int padding = Util.toDip(7);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(params);

        return view;
    }

    /**
     * Hides whichever of the loading and failure layers is visible and reveals startView. Only a
     * GONE startView is changed, so an INVISIBLE one stays hidden.
     */
    protected void showContentView(boolean hasAnimation, View startView) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_out);
                mRequestLayout.startAnimation(anim);
            }
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_out);
                mLoadingFailureLayout.startAnimation(anim);
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (startView != null) {
            if (startView.getVisibility() == View.GONE) {
                if (hasAnimation) {
                    Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_in);
                    startView.startAnimation(anim);
                }
                startView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the loading layer only if it is GONE; an INVISIBLE loading layer is left as it is. The
     * failure layer and pendingView are hidden when visible.
     */
    protected void showProgressView(boolean hasAnimation, View pendingView) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_in);
                mRequestLayout.startAnimation(anim);
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_out);
                mLoadingFailureLayout.startAnimation(anim);
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (pendingView != null && pendingView.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_out);
                pendingView.startAnimation(anim);
            }
            pendingView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors showProgressView: the loading layer and pendingView fade out, and the failure layer
     * appears only if it was GONE.
     */
    protected void showLoadingFailureContainer(boolean hasAnimation, View pendingView) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_out);
                mRequestLayout.startAnimation(anim);
            }
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_in);
                mLoadingFailureLayout.startAnimation(anim);
            }
            mLoadingFailureLayout.setVisibility(View.VISIBLE);
        }
        if (pendingView != null && pendingView.getVisibility() == View.VISIBLE) {
            if (hasAnimation) {
                Animation anim = AnimationUtils.loadAnimation(BaseActivity.this, android.R.anim.fade_out);
                pendingView.startAnimation(anim);
            }
            pendingView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty main thread handler for general events that subclasses can override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // The event is forwarded only when its action equals this activity's fully qualified class
        // name, so other open activities ignore login results not meant for them.
        if (getClass().getName().equals(event.action))
            LoginUtil.getInstance(mContext).onEventMainThread(event);
    }

    /**
     * On every call the resources are reset to a default configuration, which, among other things,
     * puts the font scale back to 1 so system font size settings do not resize text. This is
     * skipped when OPEN_FONT_SIZE is set or when the system density is 1.5 or lower. For example,
     * density 3.0 with OPEN_FONT_SIZE false triggers the reset, while density 1.5 does not.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        boolean lowDensity = dm.density <= 1.5;

        // Reset to the default configuration unless custom font size is on or the screen density is low
        if (!Variable.OPEN_FONT_SIZE && !lowDensity) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
