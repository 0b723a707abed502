/*
 * Builds a slider through CompUtil.getSliderImage and checks its looping carousel. The item list
 * is padded with a copy of the last item in front and of the first item at the end, and the pager
 * starts on the first real page. When the pager rests on the trailing copy it jumps back, and a
 * scrollingTime of 2 makes it advance on its own. The second test runs a local server and counts
 * impression requests from an ad page.
 */
package com.zenbefen.android.factory.views.comp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider.R;
import com.zenbefen.android.standin.ApiStandInServer;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompUtilSliderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Only the ad test starts the server, so stop checks for null.
     */
    private ApiStandInServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Counts recorded requests whose path is exactly /imp/ad, the path in the ad's imptracker.
     */
    private int impressions() {
        int count = 0;
        for (ApiStandInServer.Request request : server.getRequests()) {
            count += request.path.equals("/imp/ad") ? 1 : 0;
        }
        return count;
    }

    /**
     * Polls up to 200 times, 20 ms apart, idling the main looper each round so posted work runs.
     * It then requires the exact count, so an extra report fails too.
     */
    private void waitForImpressions(int count) {
        for (int i = 0; i < 200 && impressions() < count; i++) {
            sleep();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, impressions());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void carouselLoopsShowsTitlesAndScrollsByItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> module = new HashMap<>();
        // scrollingTime sets the interval of the automatic advance that the later polling loop
        // waits out.
        module.put("attrs", "{\"CompSlider\":{\"scrollingTime\":\"2\"}}");
        SliderImageViewBase slider = CompUtil.getSliderImage(activity, module);
        slider.setAttr(activity, module, 1080, 608);
        slider.setTitles(new ArrayList<>(Arrays.asList("One", "Two", "Three")));
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        slider.setHeadItems(items);
        final List<Integer> loaded = new ArrayList<>();
        slider.setImages(3, new LoadImageCallback() {
            @Override
            public void loadImage(int index, SliderImageViewItem item) {
                loaded.add(index);
            }
        });
        final List<Integer> selected = new ArrayList<>();
        slider.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                selected.add(position);
            }
        });
        slider.show(activity);
        activity.setContentView(slider);
        ViewPager pager = slider.getPager();
        TextView title = slider.findViewById(R.id.slider_title);
        // setHeadItems padded the given list in place: three items became the five c, a, b, c, a.
        // Pager items 1 to 3 are the real pages, and loadImage ran for all five.
        assertEquals(Arrays.asList("c", "a", "b", "c", "a"), items);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), loaded);
        assertEquals(5, pager.getAdapter().getCount());
        // The real page index is the pager item minus one: item 1 shows title One, and item 2
        // later gives getCurrentPos 1 and title Two.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("One", title.getText().toString());

        // the pager comes to rest on the trailing copy: the carousel jumps to the first real page
        pager.setCurrentItem(4, false);
        ((ViewPager.OnPageChangeListener) slider).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        // Item 4 is the copy of "a", so the jump lands on item 1 and the listener receives real
        // position 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Integer.valueOf(0), selected.get(selected.size() - 1));

        // Waits up to 200 rounds of 20 ms for the automatic advance off item 1.
        for (int i = 0; i < 200 && pager.getCurrentItem() == 1; i++) {
            sleep();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, slider.getCurrentPos());
        assertEquals("Two", title.getText().toString());
        // Stops the automatic page advance that show started.
        slider.setPageStop();
    }

    @Test
    public void theAdPageReportsItsImpression() throws Exception {
        // The impression address set on the ad below must reach this server for its requests to be
        // counted.
        server = new ApiStandInServer(folder.getRoot(), ApiStandInServer.DEFAULT_PORT).start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> module = new HashMap<>();
        SliderImageViewBase slider = CompUtil.getSliderImage(activity, module);
        slider.setAttr(activity, module, 1080, 608);
        // a first answer with neither slides nor ads is taken
        slider.setSliderData(new ArrayList<SliderDataBean>(), new ArrayList<SliderDataBean>());
        // Slides and ads are passed as separate lists. setAdPosition 2 places the ad as the second
        // real page, which is pager item 2 because item 0 is the leading copy.
        SliderDataBean plain = new SliderDataBean();
        plain.setTitle("Dam");
        SliderDataBean ad = new SliderDataBean();
        ad.setTitle("Ad");
        ad.setAd(true);
        ad.setAdPosition(2);
        ad.setImptracker("http://127.0.0.1:8765/imp/ad");
        slider.setSliderData(new ArrayList<>(Arrays.asList(plain)), new ArrayList<>(Arrays.asList(ad)));
        slider.setImages(2, new LoadImageCallback() {
            @Override
            public void loadImage(int index, SliderImageViewItem item) {
            }
        });
        slider.show(activity);
        // One impression request is expected once the slider is shown, before any paging.
        waitForImpressions(1);
        // the ad is the second real page (pager item 2)
        slider.getPager().setCurrentItem(2, false);
        // Paging to the ad must add exactly one more request.
        waitForImpressions(2);
    }
}
