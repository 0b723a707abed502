/*
 * Tests CompColumnBarBaseView, the column tab bar. The first test wires it to a three-page
 * ViewPager and an item factory. It checks that clicking a tab selects that tab alone, moves the
 * pager and reports the page. It also checks that a tab with a link URL is flagged as an outside
 * link, after which the selection returns to the first tab. The second test serves a navigation
 * file from a temporary folder. It checks that initNavigatorData reads the URL for a key from the
 * module's api JSON, adds the extra query and passes the raw JSON to the listener.
 */
package com.zenbefen.android.factory.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompColumnBarBaseViewTest {
    /**
     * Holds the files the server answers with; it is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Only the navigation test starts a server, so stop() checks for null.
     */
    private ApiStandInServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds a tab whose TagBean gets the title for both constructor arguments; an empty link
     * marks an ordinary column and a non-empty link an outside one.
     */
    private TabData tab(String title, String link) {
        TabData tab = new TabData();
        tab.setTitle(title);
        TagBean tag = new TagBean(title, title);
        tag.setLinkUrl(link);
        tab.setTag(tag);
        return tab;
    }

    @Test
    public void tabsSelectAndDriveThePager() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Variable.WIDTH is global state, so it is set before the bar is built.
        Variable.WIDTH = 1080;
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter with three plain pages, one per tab, so the bar can move the pager to
        // any tab index.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        final List<Integer> selected = new ArrayList<>();
        ArrayList<TabData> tabs = new ArrayList<>();
        tabs.add(tab("News", ""));
        tabs.add(tab("Sport", ""));
        tabs.add(tab("Shop", "http://shop/?from=app"));
        CompColumnBarBaseView bar = CompColumnBarBaseView.getInstance(activity);
        final List<TextView> items = new ArrayList<>();
        // The bar gets an empty module map, which leaves it with no module configuration.
        bar.setModule_data(new HashMap<String, String>());
        // The setters return the bar so they chain; tags, pager, item factory and page listener
        // are all set before showColunmBar builds the items.
        bar.setTagsList(tabs).setViewPager(pager).setIColumnBarItem(new CompColumnBarBase.IColumnBarItem() {
            @Override
            public View getItemView(int position, TabData bean) {
                TextView item = new TextView(activity);
                item.setText(bean.getTitle());
                items.add(item);
                return item;
            }
        }).setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                selected.add(position);
            }
        });
        bar.showColunmBar();
        activity.setContentView(bar);
        // The bar builds its items on the main looper; idling 400 ms must leave three items with
        // the first one selected.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(3, items.size());
        assertTrue(items.get(0).isSelected());

        // Clicking the second tab must select it, clear the first, move the pager to page 1 and
        // pass 1 to the listener last.
        items.get(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(items.get(1).isSelected());
        assertFalse(items.get(0).isSelected());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Integer.valueOf(1), selected.get(selected.size() - 1));

        // The third tab has a link URL, so the bar flags it as an outside link; after about 1.1 s
        // of looper time the selection is expected back on the first tab.
        items.get(2).performClick();
        assertTrue(bar.isOutLinkTag());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(items.get(0).isSelected());
    }

    @Test
    public void navigationDataComesFromTheApiWithSortBy() throws Exception {
        // The file name nav.json matches the /nav path of the URL in the module's api entry.
        Files.write(new File(folder.getRoot(), "nav.json").toPath(),
                "[{\"id\":\"1\",\"name\":\"News\",\"linkurl\":\"\"}]".getBytes("UTF-8"));
        // DEFAULT_PORT must match the port in the module's api URL.
        server = new ApiStandInServer(folder.getRoot(), ApiStandInServer.DEFAULT_PORT).start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> module = new HashMap<>();
        // The api entry is a JSON object from keys to URLs, and initNavigatorData is given the key
        // "nav".
        module.put("api", "{\"nav\":\"http://127.0.0.1:8765/nav\"}");
        final String[] answer = new String[1];
        CompColumnBarBaseView bar = CompColumnBarBaseView.getInstance(activity);
        bar.setModule_data(module);
        bar.initNavigatorData(activity, "nav", "&sort=hot", new CompColumnBarBase.IColumnNavigatorListener() {
            @Override
            public void success(NavBean navBean, String json) {
                answer[0] = json;
            }

            @Override
            public void error() {
                answer[0] = "error";
            }
        });
        // The answer comes back asynchronously. The loop sleeps 20 ms and idles the main looper up
        // to 250 times, about five seconds, until a callback fills answer[0].
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertEquals("[{\"id\":\"1\",\"name\":\"News\",\"linkurl\":\"\"}]", answer[0]);
        ApiStandInServer.Request request = server.getRequests().get(0);
        assertEquals("/nav", request.path);
        // The extra "&sort=hot" must have been added to the request's query.
        assertTrue(request.query.contains("sort=hot"));
    }
}
