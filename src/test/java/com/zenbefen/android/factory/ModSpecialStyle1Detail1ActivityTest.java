/*
 * Runs ModSpecialStyle1Detail1Activity under Robolectric against a local ApiStandInServer that
 * answers each request path with a JSON file written into a temporary folder. Each test first
 * writes its replies with serve, then calls open, which starts the server and builds the activity.
 * It then polls with waitFor until the list has loaded, and checks the carousel, the grouped rows,
 * the column grid, the footer and the action bar. The server field is shared: stop shuts it down
 * after each test, and contentRequests reads the requests it recorded.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.mixlist.SpecialItemView;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ModSpecialStyle1Detail1ActivityTest {
    /**
     * Image entry used as the indexpic of every item and slide; it points at img/p.png on the
     * local server, which only the first test writes.
     */
    static final String PIC = "{\"host\":\"http://127.0.0.1:8765/\",\"dir\":\"img/\",\"filepath\":\"\",\"filename\":\"p.png\"}";
    /**
     * A fresh folder for each test; its root is the directory the server answers from, so one
     * test's replies never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by open and read by stop and contentRequests; it stays null if a test fails before open.
     */
    private ApiStandInServer server;

    @After
    public void stop() {
        // Runs after each test, pass or fail, so the port is free for the next server; the null
        // check covers tests that never reached open.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Writes json as UTF-8 to <root>/<path>.json, creating the folders. For example,
     * serve("special/detail", ...) writes special/detail.json, which answers requests for
     * /special/detail. It must run before open so the first load finds it.
     */
    private void serve(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    /**
     * Starts the server on the temp folder and builds the activity through setup(), so it is
     * created, started and resumed. The extras are a Bundle under "extra" with sign "special", id
     * "7" and the given title, which may be null. Each call replaces server, so call it once per
     * test.
     */
    private ModSpecialStyle1Detail1Activity open(String title) throws Exception {
        server = new ApiStandInServer(folder.getRoot(), ApiStandInServer.DEFAULT_PORT).start();
        Bundle extra = new Bundle();
        extra.putString("sign", "special");
        extra.putString("id", "7");
        extra.putString("title", title);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("extra", extra);
        intent.setClassName("com.zenbefen.android.app4x", ModSpecialStyle1Detail1Activity.class.getName());
        return Robolectric.buildActivity(ModSpecialStyle1Detail1Activity.class, intent).setup().get();
    }

    /**
     * Depth-first search of the view tree for the first HogeActionBar, returning null if there is
     * none; the loop condition ends at once for views that are not ViewGroups.
     */
    private static HogeActionBar actionBar(View view) {
        if (view instanceof HogeActionBar) {
            return (HogeActionBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HogeActionBar bar = actionBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    private static String title(ModSpecialStyle1Detail1Activity activity) {
        // Throws NullPointerException if the window holds no HogeActionBar.
        return ((TextView) actionBar(activity.getWindow().getDecorView()).getTitleView()).getText().toString();
    }

    /**
     * Polls up to 250 times, sleeping 20 ms before each drain of the main looper, which gives
     * background loads about 5 seconds to post their results. The final assertTrue fails the test
     * if the condition still does not hold.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private List<ApiStandInServer.Request> contentRequests() {
        List<ApiStandInServer.Request> requests = new ArrayList<>();
        for (ApiStandInServer.Request request : server.getRequests()) {
            // Matches the path exactly, so the query string (such as offset) plays no part; used
            // to count refreshes and to read the last paging query.
            if (request.path.equals("/special/content")) {
                requests.add(request);
            }
        }
        return requests;
    }

    private static String item(String id, String title, String column) {
        // Builds one content entry with cssid "20" and the given column; an empty column gives an
        // item with no header of its own. Tests edit the text with replace, for example "20" to
        // "21" or column_num inserted before cssid.
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"cssid\":\"20\",\"publish_time\":\"1500000000\","
                + "\"special_content_column\":\"" + column + "\",\"module_id\":\"news\",\"indexpic\":" + PIC + "}";
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void carouselColumnsQuickNavRefreshAndShare() throws Exception {
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // The RGB image stores the colour without alpha; the bitmap the app decodes reports it
        // fully opaque, hence the 0xff prefix in the check below.
        picture.setRGB(4, 4, 0x1e5ac8);
        new File(folder.getRoot(), "img").mkdirs();
        ImageIO.write(picture, "png", new File(folder.getRoot(), "img/p.png"));
        // Object reply with a slide array and a detail array; only the second slide carries a
        // link.
        serve("special/detail", "{\"slide\":[{\"title\":\"Dam\",\"id\":\"3\",\"module_id\":\"news\",\"indexpic\":" + PIC + "},"
                + "{\"title\":\"Rescue\",\"id\":\"4\",\"link\":\"http://127.0.0.1:8765/page?x=1\",\"indexpic\":" + PIC + "}],"
                + "\"detail\":[{\"id\":\"7\",\"name\":\"Floods\",\"brief\":\"All about floods\",\"content_url\":\"http://127.0.0.1:8765/s.html\"}]}");
        // Six items in server order; item 6 has an empty column between the two columns, so it
        // sits after the News items without a header.
        serve("special/content", "[" + item("1", "River rises", "News") + "," + item("2", "Roads shut", "News") + "," + item("6", "Weather", "") + ","
                + item("3", "Helping hands", "Life") + "," + item("4", "Shelters", "Life") + "," + item("5", "Donations", "Life") + "]");
        final ModSpecialStyle1Detail1Activity activity = open("Flood special");
        final ListView list = activity.findViewById(com.zenbefen.android.factory.modmixlist.R.id.listView);
        // Any row beyond the list's own header and footer views means the content reply has been
        // shown.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // the title given by the caller is on the bar, the carousel holds both slides
        assertEquals("Flood special", title(activity));
        ViewGroup slideLayout = activity.findViewById(R.id.special_slide_layout);
        SliderImageViewBase slider = (SliderImageViewBase) slideLayout.getChildAt(0);
        assertEquals(4, slider.getPager().getAdapter().getCount());
        // the served pictures are decoded on the image loader's threads at once, and the slide draws its own
        final ImageView slide = ((SliderImageViewItem) slider.getPager().getChildAt(0)).getImageView();
        waitFor(() -> slide.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) slide.getDrawable()).getBitmap().getPixel(4, 4) == 0xff1e5ac8);
        // tapping the slide with a link opens the link
        ViewGroup rescue = (ViewGroup) ((SliderImageViewItem) slider.getPager().getAdapter()
                .instantiateItem(slider.getPager(), 2));
        rescue.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8765/page?x=1", shadowOf(activity).getNextStartedActivity().getDataString());

        // rows: header News, two items, an item without a column (no header), header Life, three items
        int first = list.getHeaderViewsCount();
        // Eight rows: two column headers plus the six items.
        assertEquals(first + 8 + list.getFooterViewsCount(), list.getAdapter().getCount());
        View header = list.getAdapter().getView(first, null, list);
        assertEquals("News", ((TextView) header.findViewById(R.id.special_header_name)).getText().toString());
        View row = list.getAdapter().getView(first + 1, null, list);
        assertTrue(row instanceof SpecialItemView);
        assertEquals("River rises", ((TextView) row.findViewById(com.zenbefen.android.factory.modmixlist.R.id.item_text)).getText().toString());

        // quick-nav: the column grid lists both columns; tapping Life jumps to its header row
        GridView grid = activity.findViewById(R.id.special_column_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getChildAt takes an on-screen index, so the first visible position is subtracted from
        // the adapter position. Adapter position first + 4 is the Life header, after the News
        // header, the two News items and item 6.
        View life = list.getChildAt(first + 4 - list.getFirstVisiblePosition());
        assertEquals("Life", ((TextView) life.findViewById(R.id.special_header_name)).getText().toString());
        assertTrue(life.getTop() >= 0 && life.getTop() < list.getHeight() / 2);
        // right under the floating column bar, past the item without a column
        assertEquals(((View) grid.getParent()).getHeight(), life.getTop());

        // tapping the title goes back to the top, where pulling down asks for the content again
        actionBar(activity.getWindow().getDecorView()).getTitleView().performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // canScrollVertically(-1) is false only when the list cannot scroll further up, that is,
        // when it is at the top.
        assertTrue(!list.canScrollVertically(-1));
        // Effectively final, so the lambda below can compare against it.
        int before = contentRequests().size();
        long t = SystemClock.uptimeMillis();
        // All three events share down time t; the finger goes down at y 10 and is dragged to y 600
        // within 100 ms, a pull-down from the top.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
        waitFor(() -> contentRequests().size() == before + 1);

        // share opens the share sheet with the special's link
        actionBar(activity.getWindow().getDecorView()).getMenu(1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The detail entry's content_url with _hgOutLink and the special's id 7 appended as query
        // parameters.
        assertEquals("http://127.0.0.1:8765/s.html?_hgOutLink=special/specialDetail&id=7",
                share.getBundleExtra("extra").getString("content_url"));
    }

    @Test
    public void themeImageBriefAndMoreRows() throws Exception {
        // The reply is a bare array here, not an object. The Java literal puts a JSON \n escape in
        // brief; the expected brief below has the line break removed.
        serve("special/detail", "[{\"id\":\"7\",\"name\":\"Harvest\",\"brief\":\"Fields\\nand farms\",\"indexpic\":" + PIC + "}]");
        serve("special/content", "[" + item("1", "Wheat", "") + "," + item("2", "Rice", "") + "]");
        // No title is passed, so the bar must take the name from the detail reply.
        final ModSpecialStyle1Detail1Activity activity = open(null);
        final ListView list = activity.findViewById(com.zenbefen.android.factory.modmixlist.R.id.listView);
        // Captured once so the waits compare exact row counts: list views plus content rows.
        final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitFor(() -> list.getAdapter().getCount() == extra + 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.special_theme_img).getVisibility());
        assertEquals("Fieldsand farms", ((TextView) activity.findViewById(R.id.special_theme_brief)).getText().toString());
        assertEquals("Harvest", title(activity));

        // no columns: the footer loads the rows after the two held
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        // The server returns the same file again, so the two rows come back and the count grows by
        // two.
        waitFor(() -> list.getAdapter().getCount() == extra + 4);
        List<ApiStandInServer.Request> requests = contentRequests();
        // The offset equals the two rows already held.
        assertTrue(requests.get(requests.size() - 1).query.contains("offset=2"));
    }

    @Test
    public void slidesWithoutDetailAndMoreRowsOfAHeadedGroup() throws Exception {
        serve("special/detail", "{\"slide\":[{\"title\":\"Dam\",\"id\":\"3\",\"indexpic\":" + PIC + "},"
                + "{\"title\":\"Rescue\",\"id\":\"4\",\"indexpic\":" + PIC + "}]}");
        // items without a column that declare ten of them get a header
        serve("special/content", "[" + item("1", "Wheat", "").replace("\"cssid\"", "\"column_num\":\"10\",\"cssid\"") + ","
                + item("2", "Rice", "").replace("\"cssid\"", "\"column_num\":\"10\",\"cssid\"") + "]");
        ModSpecialStyle1Detail1Activity activity = open(null);
        final ListView list = activity.findViewById(com.zenbefen.android.factory.modmixlist.R.id.listView);
        final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Three rows: one header for the group plus its two items.
        waitFor(() -> list.getAdapter().getCount() == extra + 3);
        // the slides are shown though the reply has no detail entry
        ViewGroup slideLayout = activity.findViewById(R.id.special_slide_layout);
        // The detail reply is an object with only a slide array.
        assertEquals(1, slideLayout.getChildCount());
        assertEquals(4, ((SliderImageViewBase) slideLayout.getChildAt(0)).getPager().getAdapter().getCount());

        // two more rows join the group: only its new last row is marked as the last
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getCount() == extra + 5);
        for (int i = 1; i <= 4; i++) {
            // Adapter positions header count + 1 to + 4 are the four items after the group header,
            // and only position 4 is expected to be marked last.
            assertEquals(i == 4, ((SpecialContent) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).isLastItem());
        }
    }

    @Test
    public void waterfallTilesTwoToARow() throws Exception {
        // the screen size is measured again by this screen (other tests may have set it)
        Variable.WIDTH = 0;
        serve("special/detail", "[{\"id\":\"7\",\"name\":\"Photos\",\"indexpic\":" + PIC + "}]");
        String tiles = "";
        for (int i = 1; i <= 4; i++) {
            // Changing cssid from "20" to "21" gives the four Photos items a different item style
            // from the Life items.
            tiles += item("" + i, "Tile " + i, "Photos").replace("\"20\"", "\"21\"") + ",";
        }
        serve("special/content", "[" + tiles + item("5", "Dusk", "Life") + "," + item("6", "Night", "Life") + ","
                + item("7", "Stars", "Life") + "]");
        ModSpecialStyle1Detail1Activity activity = open(null);
        final ListView list = activity.findViewById(com.zenbefen.android.factory.modmixlist.R.id.listView);
        // rows: header Photos, two rows of two tiles, header Life and its three items
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 7);
        int first = list.getHeaderViewsCount();
        // Scrolls so the first tile row is at the top, which makes list children 0 and 1 the two
        // tile rows.
        list.setSelection(first + 1);
        ShadowLooper.idleMainLooper();
        View[] tile = new View[4];
        int[][] at = new int[4][2];
        for (int i = 0; i < 4; i++) {
            // i / 2 picks the row and i % 2 the column: i = 2 is the left tile of the second row.
            tile[i] = ((ViewGroup) list.getChildAt(i / 2)).getChildAt(i % 2);
            tile[i].getLocationOnScreen(at[i]);
            assertEquals("Tile " + (i + 1), ((TextView) tile[i].findViewById(com.zenbefen.android.factory.modmixlist.R.id.title_tv)).getText().toString());
        }
        // two tiles side by side in each row, the second row under the first
        assertEquals(at[0][1], at[1][1]);
        // The second tile starts exactly where the first ends, with no gap, and must still fit
        // within the list width.
        assertEquals(at[0][0] + tile[0].getWidth(), at[1][0]);
        assertTrue(at[1][0] + tile[1].getWidth() <= list.getWidth());
        assertEquals(at[0][0], at[2][0]);
        assertEquals(at[1][0], at[3][0]);
        assertEquals(at[2][1], at[3][1]);
        // The second row starts at or below the bottom of the first row's tile.
        assertTrue(at[2][1] >= at[0][1] + tile[0].getHeight());

        // a tile opens its item; the column bar still jumps to the header of the next column
        tile[3].performClick();
        // The intent for the fourth tile carries that item's id in its "extra" bundle.
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getBundleExtra("extra").getString("id"));
        GridView grid = activity.findViewById(R.id.special_column_grid);
        grid.getAdapter().getView(1, null, grid).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Adapter position first + 3 is the Life header: it comes after the Photos header and the
        // two tile rows.
        View life = list.getChildAt(first + 3 - list.getFirstVisiblePosition());
        assertEquals("Life", ((TextView) life.findViewById(R.id.special_header_name)).getText().toString());
    }
}
