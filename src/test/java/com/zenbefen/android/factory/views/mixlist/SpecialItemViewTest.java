/*
 * Binds SpecialContent rows into list cell views and checks what the cells show. bind runs the
 * same set-up sequence for every cell class, so each case differs only by cell, module and bean.
 * The first test checks the title and formatted time in SpecialItemView and the image box sizes of
 * the two waterfall cells. The second shows that a module entry under key "20" decides the time's
 * visibility over attrs.
 */
package com.zenbefen.android.factory.views.mixlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpecialItemViewTest {

    private ListViewHolder bind(BaseItemView view, Map<String, String> module, SpecialContent bean) {
        ListViewHolder holder = new ListViewHolder(view);
        // Holder creation, initView, module data, image size, reset, tag, data and position run in
        // this fixed order for each cell.
        view.initView(holder, view, null);
        view.setModuleData(module, null);
        view.setImageSize();
        view.resetView(holder, view);
        view.setTag(holder);
        view.setData(holder, bean);
        view.setPosition(0);
        return holder;
    }

    @Test
    public void cellsShowTheRowData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Variable.WIDTH is static screen width; the waterfall tile sizes below are derived from
        // 1080.
        Variable.WIDTH = 1080;
        Map<String, String> module = new HashMap<>();
        module.put("attrs", "{\"showTitle\":\"1\",\"showTime\":\"1\"}");
        SpecialContent bean = new SpecialContent();
        bean.setTitle("Flood relief");
        // publish_time is epoch seconds; the cell shows it as year/month/day joined by slashes.
        bean.setPublish_time("1500000000");
        ListViewHolder holder = bind(SpecialItemView.getInstance(activity), module, bean);
        assertEquals("Flood relief", holder.title_tv.getText().toString());
        assertEquals(View.VISIBLE, holder.time_tv.getVisibility());
        assertEquals("2017/07/14", holder.time_tv.getText().toString());

        WaterfallFlowView tile = WaterfallFlowView.getInstance(activity);
        holder = bind(tile, null, bean);
        assertEquals("Flood relief", holder.title_tv.getText().toString());
        ViewGroup.LayoutParams size = holder.index_layout.getLayoutParams();
        // The tile width is 1080 less 30 dp, halved. WaterfallFlowView is 1.367 times as tall as
        // wide and WaterfallFlowView2 0.68 times as tall, each cast to int.
        assertEquals((1080 - Util.toDip(30)) / 2, size.width);
        assertEquals((int) (size.width * 1.367), size.height);
        holder = bind(WaterfallFlowView2.getInstance(activity), null, bean);
        assertEquals((int) (size.width * 0.68), holder.index_layout.getLayoutParams().height);
    }

    @Test
    public void timeFollowsItsOwnStyleKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> module = new HashMap<>();
        module.put("attrs", "{\"showTitle\":\"1\",\"showTime\":\"1\"}");
        // attrs says showTime 1 but the "20" entry says 0, and the time ends up hidden while the
        // title layout stays visible.
        module.put("20", "{\"showTitle\":\"1\",\"showTime\":\"0\"}");
        SpecialContent bean = new SpecialContent();
        bean.setTitle("Flood relief");
        bean.setPublish_time("1500000000");
        ListViewHolder holder = bind(SpecialItemView.getInstance(activity), module, bean);
        assertEquals(View.VISIBLE, holder.item_title_layout.getVisibility());
        assertEquals(View.GONE, holder.time_tv.getVisibility());
    }
}
