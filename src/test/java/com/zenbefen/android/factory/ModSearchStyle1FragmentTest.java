package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBarFragmentTest;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search module's page keeps the searched keywords, deletes one, searches again from the
 * history and shows the results of the search api.
 */
@RunWith(RobolectricTestRunner.class)
public class ModSearchStyle1FragmentTest {

	@Test
	public void searchHistoryAndResults() throws Exception {
		ApiStandInServer server = StandIn.serve("search/search",
				"[{\"id\":\"7\",\"title\":\"Flood news\",\"module_id\":\"news\"},{\"id\":\"8\",\"title\":\"Flood photos\"}]");
		try {
			// opened from the main page's third right menu, on a screen not measured before
			Variable.WIDTH = 0;
			MainActivity main = HogeActionBarFragmentTest.launchAgreed();
			((HogeActionBar) main.findViewById(1)).getMenu(111).performClick();
			ModuleActivity activity = Robolectric.buildActivity(ModuleActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			EditText edit = activity.findViewById(R.id.search_edit);
			ListView history = activity.findViewById(R.id.search_history_list);
			final ListView results = activity.findViewById(R.id.search_result_list);

			edit.setText("flood");
			activity.findViewById(R.id.search_go).performClick();
			StandIn.await(() -> results.getAdapter().getCount() == 2);
			assertEquals(View.VISIBLE, results.getVisibility());
			assertEquals("Flood news", results.getAdapter().getItem(0));
			// The typed word is sent as the key query parameter.
			assertTrue(server.getRequests().get(0).query.contains("key=flood"));

			// The second search adds "storm" to the history. Emptying the box afterwards brings
			// the history list back into view.
			edit.setText("");
			edit.setText("storm");
			activity.findViewById(R.id.search_go).performClick();
			edit.setText("");
			assertEquals(View.VISIBLE, history.getVisibility());
			// There are two keywords with the newest first, so "flood" sits at position 1.
			assertEquals(2, history.getAdapter().getCount());
			// Idling lets the list lay out its rows so that getChildAt and getWidth return real
			// values. The row must span the full display width.
			shadowOf(Looper.getMainLooper()).idle();
			View row = history.getChildAt(1);
			assertEquals(activity.getResources().getDisplayMetrics().widthPixels, row.getWidth());
			assertEquals("flood", ((TextView) row.findViewById(R.id.search_history_list_item_title)).getText().toString());

			// Tapping a history row fills the box and searches again. That makes three requests:
			// flood, storm and the rerun of flood.
			row.performClick();
			assertEquals("flood", edit.getText().toString());
			StandIn.await(() -> server.getRequests().size() == 3);
			edit.setText("");
			// After the rerun, "flood" moves to the top of the history.
			assertEquals("flood", ((TextView) history.getAdapter().getView(0, null, history)
					.findViewById(R.id.search_history_list_item_title)).getText().toString());

			// getView builds a fresh row for position 0. Its delete button removes that keyword
			// and leaves one.
			history.getAdapter().getView(0, null, history).findViewById(R.id.search_history_list_item_delete).performClick();
			assertEquals(1, history.getAdapter().getCount());
		} finally {
			server.stop();
		}
	}

	@Test
	public void hotWordsAndFilters() {
		// A hot word is an object in a JSON array, and its name becomes the entry's name.
		assertEquals("rain", SearchParseJson.getHotList("[{\"name\":\"rain\"}]").get(0).getName());
		// Filters are parsed from the type and time arrays into separate lists, with bundle_id and
		// day kept as strings.
		SearchFliterBaseBean filters = SearchParseJson.getFliterList(
				"{\"type\":[{\"title\":\"Video\",\"bundle_id\":\"vod\"}],\"time\":[{\"title\":\"Week\",\"day\":\"7\"}]}");
		assertEquals("vod", filters.getType().get(0).getBundle_id());
		assertEquals("7", filters.getTime().get(0).getDay());
	}
}
