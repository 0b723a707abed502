package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;

/**
 * A module screen with the module's action bar over its content. Subclasses call
 * setContentView(view, belowActionBar), then initActionBar; the bar's menu taps come to
 * onMenuClick, and its back view closes the screen.
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.OnMenuClickListener {
    protected LayoutInflater mLayoutInflater;
    protected HogeActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
    }

    /**
     * Puts the action bar on top of the content; with belowActionBar the content starts under the
     * bar, otherwise it fills the screen behind it.
     */
    public void setContentView(View content, boolean belowActionBar) {
        RelativeLayout root = new RelativeLayout(this);
        actionBar = new HogeActionBar(this, null);
        actionBar.setModule_data(module_data);
        actionBar.setMenuClickListener(this);
        actionBar.setId(View.generateViewId());
        actionBar.setBelowActionBar(belowActionBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (belowActionBar) {
            params.addRule(RelativeLayout.BELOW, actionBar.getId());
        }
        root.addView(content, params);
        root.addView(actionBar);
        setContentView(root);
    }

    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_selector);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        if (menuId == HogeActionBar.BACK_ID) {
            finish();
        }
    }
}
