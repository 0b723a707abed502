package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.actionbar.HogeActionBarFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

/**
 * Shows the module whose sign comes in the Intent's "extra" bundle: the module's own fragment class
 * (module key "fragment", a class name under com.zenbefen.android.factory or a full name), else a
 * HogeActionBarFragment with the module's configured bar. The fragment gets the extra bundle as its
 * arguments.
 */
public class ModuleActivity extends BaseFragmentActivity implements HomeEvent {

    protected String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContent(this));
        Bundle extra = getIntent().getBundleExtra("extra");
        sign = extra != null ? extra.getString("sign") : null;
        if (savedInstanceState == null) {
            showModule(this, sign, extra);
        }
    }

    static FrameLayout createContent(FragmentActivity activity) {
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.module_content);
        return content;
    }

    static void showModule(FragmentActivity activity, String sign, Bundle extra) {
        Bundle args = extra != null ? new Bundle(extra) : new Bundle();
        args.putString("sign", sign);
        String fragmentName = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "fragment", "");
        Fragment fragment;
        try {
            if (!TextUtils.isEmpty(fragmentName) && !fragmentName.contains(".")) {
                fragmentName = "com.zenbefen.android.factory." + fragmentName;
            }
            fragment = TextUtils.isEmpty(fragmentName) ? new HogeActionBarFragment()
                    : (Fragment) Class.forName(fragmentName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            fragment = new HogeActionBarFragment();
        }
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.module_content, fragment).commitAllowingStateLoss();
    }

    /**
     * The bar's back view leaves the module.
     */
    @Override
    public void toHome() {
        finish();
    }

    @Override
    public void rightClick() {
        Go2Util.goUserCenterActivity(this, sign);
    }
}
