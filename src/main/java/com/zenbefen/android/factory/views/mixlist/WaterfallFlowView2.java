/*
 * A two-column waterfall card like WaterfallFlowView, but with a wide picture that is 0.68 times
 * as high as it is wide.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * 瀑布流样式
 */

public class WaterfallFlowView2 extends BaseItemView {

    public WaterfallFlowView2(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.waterfall_view, null, false);
        addView(v);
        // White title text, no inner spacing, and a 10 top by 5 side outer margin.
        default_title_color = "#fffFFF";
        default_sideDistance = 0;
        default_topDistance = 0;
        default_out_topDiatance = 10;
        default_out_sideDiatance = 5;
        cornerPicLocationInt = 3;
    }

    public static WaterfallFlowView2 getInstance(Context context) {
        return new WaterfallFlowView2(context);
    }

    @Override
    public void setImageSize() {
        // Each column is half of the screen width minus Util.toDip(30). With a width of 1080 and
        // Util.toDip(30) at 90, the card is 495 wide and (int)(495 * 0.68) = 336 high.
        index_pic_width = (Variable.WIDTH - Util.toDip(30)) / 2;
        index_pic_height = (int) (index_pic_width * 0.68);// 0.68 高宽比
    }

    @Override
    protected String getFormatTime(String originalTime){
        // Always returns an empty string, so no time is shown.
        return "";
    }

    @Override
    public String getConfigData(String key, String defaultValue) {
        // Ignores the key and always returns the caller's default.
        return defaultValue;
    }
}
