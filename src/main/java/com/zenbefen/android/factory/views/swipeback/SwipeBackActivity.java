package com.zenbefen.android.factory.views.swipeback;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * A module screen that a left-to-right swipe closes. Subclasses that must not close on a swipe
 * override left2Right.
 */
public class SwipeBackActivity extends BaseSimpleActivity {
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * Shows the layout with the module's action bar over it; with belowActionBar the layout starts
     * under the bar.
     */
    public void setContentView(int layoutResID, boolean belowActionBar) {
        setContentView(mLayoutInflater.inflate(layoutResID, null), belowActionBar);
    }

    @Override
    public void left2Right() {
        goBack();
    }
}
