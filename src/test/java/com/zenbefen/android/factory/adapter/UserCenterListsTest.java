/*
 * Drives the user centre's history and comment adapters under Robolectric. The history test saves
 * one BrowseHistoryBean in the FinalDb and appends one CloudHistoryBean. It binds both into the
 * same view holder to check that a reused row clears the photo-set count, then clicks the row and
 * its more button and reads the started activities. The comment test renders one MyCommentBean
 * through a ListView adapter, checks each text field, and checks the intent fired by tapping the
 * original-content line. Both tests read started intents through next(), which takes them in start
 * order.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user centre's browse history (local DB rows and cloud rows) and my comments: rows, open
 * the item, share.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterListsTest {

	/**
	 * Takes the next intent recorded by the shadow application; each call consumes one, so calls
	 * must follow the order in which the clicks started activities.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void browseHistoryLocalAndCloud() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FinalDb fdb = Util.getFinalDb();
		BrowseHistoryBean local = new BrowseHistoryBean();
		local.setId("11");
		local.setTitle("Opened news");
		local.setModule_id("news");
		local.setSaveTime(System.currentTimeMillis());
		// The local row is saved and read back with findAll, and it is appended first, so it is
		// position 0 and the cloud row is position 1.
		fdb.save(local);
		CloudHistoryBean cloud = new CloudHistoryBean();
		cloud.setId("12");
		cloud.setTitle("Photo set");
		cloud.setModule_id("tuji");
		cloud.setChild_num("6");
		// A seconds timestamp; when position 1 is bound, the row is expected to show it as
		// year/month/day with slashes.
		cloud.setCreate_time("1500040000");
		cloud.setIndexpicBean(new IndexPicBean());

		ModUserCenterStyle11HistoryAdapter adapter = new ModUserCenterStyle11HistoryAdapter(activity, "usercenter", fdb);
		adapter.appendData(fdb.findAll(BrowseHistoryBean.class));
		adapter.appendData(Collections.singletonList(cloud));
		// One holder is created and reused for both positions, and its ListViewHolder tag gives
		// direct access to the row's views.
		RVBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
		ListViewHolder row = (ListViewHolder) holder.itemView.getTag();
		adapter.onBindViewHolder(holder, 1);
		assertEquals("Photo set", row.title_tv.getText().toString());
		assertEquals("2017/07/14", row.time_tv.getText().toString());
		// A "tuji" row shows its child_num in history_tuji_num.
		assertEquals(View.VISIBLE, row.history_tuji_num.getVisibility());
		assertEquals("6", row.history_tuji_num.getText().toString());

		// a recycled row drops the photo count of the previous item
		adapter.onBindViewHolder(holder, 0);
		assertEquals("Opened news", row.title_tv.getText().toString());
		// The local save time is the current moment, so only the text length is checked: the
		// adapter is expected to print a five-character form for it.
		assertEquals(5, row.time_tv.getText().length());
		assertEquals(View.GONE, row.history_tuji_num.getVisibility());

		// Clicking the item starts an activity whose extra bundle carries the module id as sign
		// and the item id as id.
		holder.itemView.performClick();
		Bundle extra = next().getBundleExtra("extra");
		assertEquals("news", extra.getString("sign"));
		assertEquals("11", extra.getString("id"));
		// The more button starts CompShareStyle1Activity with the item's title in its extra
		// bundle.
		row.action_more.performClick();
		Intent share = next();
		assertEquals("com.zenbefen.android.factory.CompShareStyle1Activity", share.getComponent().getClassName());
		assertEquals("Opened news", share.getBundleExtra("extra").getString("title"));
	}

	@Test
	public void myComments() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyCommentBean bean = new MyCommentBean();
		bean.setUsername("Ann");
		bean.setPub_time("1500040000");
		bean.setOri_username("Bob");
		bean.setOri_content("first");
		bean.setContent("reply");
		bean.setContent_title("Flood news");
		bean.setMod_uniqueid("news");
		bean.setCmid("31");
		ModUserCenterDefaultMyCommentAdapter adapter = new ModUserCenterDefaultMyCommentAdapter(activity, "usercenter");
		adapter.appendData(new ArrayList<>(Collections.singletonList(bean)));
		View row = adapter.getView(0, null, new ListView(activity));
		assertEquals("Ann", text(row, R.id.mycomment_item_name));
		// Only the leading year-month-day part is compared, and anything the adapter prints after
		// it is ignored.
		assertEquals("2017-07-14", text(row, R.id.mycomment_item_time).substring(0, 10));
		// The quoted comment shows the original user name and content joined by a colon.
		assertEquals("Bob:first", text(row, R.id.mycomment_item_pre));
		assertEquals("reply", text(row, R.id.mycomment_item_mycomment));
		assertEquals("原文：Flood news", text(row, R.id.mycomment_item_orcontant));

		// Tapping the original-content line opens the commented item, with mod_uniqueid passed as
		// sign and cmid as id.
		row.findViewById(R.id.mycomment_item_orcontant).performClick();
		Bundle extra = next().getBundleExtra("extra");
		assertEquals("news", extra.getString("sign"));
		assertEquals("31", extra.getString("id"));
	}

	/**
	 * Returns the text of the TextView with the given id inside a row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
