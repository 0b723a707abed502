/*
 * Checks that ReportReasonAdapter renders each ReportReason as a row with its text and a radio
 * icon. Clicking a row must report its position to the listener and move the selected icon to that
 * row alone. CompReportApi must build the reason and create URLs from ConfigureUtils.api_map.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;
import com.zenbefen.android.factory.constants.CompReportApi;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Report reasons as radio rows with one selection; the report URLs come from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReasonAdapterTest {

	/**
	 * Reads the drawable resource id that Robolectric recorded for the row's select icon, so the
	 * checks compare resource ids rather than drawable instances.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.report_reason_select_iv)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void singleChoiceOfReasons() {
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		ReportReasonAdapter adapter = new ReportReasonAdapter(RuntimeEnvironment.getApplication());
		// A one-slot array lets the lambda store the clicked position; -1 means no click has
		// arrived yet.
		final int[] told = {-1};
		adapter.setOnItemClickListener(position -> told[0] = position);
		ArrayList<ReportReason> reasons = new ArrayList<>();
		for (String text : new String[]{"Spam", "Fraud"}) {
			ReportReason reason = new ReportReason();
			reason.setReason(text);
			reasons.add(reason);
		}
		adapter.appendData(reasons);
		// convertView is null, so the adapter builds a new row for position 1, the "Fraud" reason.
		View row = adapter.getView(1, null, list);
		assertEquals("Fraud", ((TextView) row.findViewById(R.id.report_reason_tv)).getText().toString());
		assertEquals(R.drawable.radio_unselected, icon(row));

		row.performClick();
		assertEquals(1, told[0]);
		// The selection is read back through newly built rows: position 1 shows the selected radio
		// and position 0 keeps the unselected one, so only one reason is selected at a time.
		assertEquals(R.drawable.radio_selected, icon(adapter.getView(1, null, list)));
		assertEquals(R.drawable.radio_unselected, icon(adapter.getView(0, null, list)));

		// Both URLs must begin with the configured host's publish path, and the create URL must
		// also carry reason_id=2 from the map passed in.
		assertTrue(CompReportApi.getReportReason(ConfigureUtils.api_map)
				.startsWith("http://127.0.0.1:8765/publish/report_reason?"));
		String create = CompReportApi.getReportCreate(ConfigureUtils.api_map, Collections.singletonMap("reason_id", "2"));
		assertTrue(create, create.startsWith("http://127.0.0.1:8765/publish/report_create?") && create.contains("reason_id=2"));
	}
}
