/*
 * Drives CCRecyclerViewLayout with touch events and scrolling to check its refresh and load-more
 * paths. A pull down at the top plays the header's SVGA animation, and the release calls the load
 * listener with isRefresh true. showData then lets the header animation finish. Scrolling to the
 * end calls the listener with false and shows the custom footer until showData hides it.
 */
package com.zenbefen.android.factory.views.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.view.ShortVideoXRefreshViewFooter;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CCRecyclerViewLayoutTest {

    /**
     * Every view type gets a TextView 200 pixels high, and binding writes the item string into it,
     * so five rows are 1000 pixels tall.
     */
    static class TextAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
        TextAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public RVBaseViewHolder getViewHolder(View view) {
            return new RVBaseViewHolder(view);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            TextView view = new TextView(mContext);
            view.setHeight(200);
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            ((TextView) holder.itemView).setText((String) items.get(position));
        }
    }

    @Test
    public void pullRefreshesThroughTheHeaderAndTheEndLoadsMoreThroughTheFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CCRecyclerViewLayout layout = new CCRecyclerViewLayout(activity);
        activity.setContentView(layout);
        final TextAdapter adapter = new TextAdapter(activity);
        // Records the isRefresh flag of each load call, in order.
        final List<Boolean> loads = new ArrayList<>();
        layout.setListLoadCall(new RecyclerDataLoadListener() {
            @Override
            public void onLoadMore(RecyclerListener list, boolean isRefresh) {
                loads.add(isRefresh);
            }
        });
        layout.setAdapter(adapter);
        ShortVideoXRefreshViewFooter footer = new ShortVideoXRefreshViewFooter(activity);
        // A custom footer replaces the default so that its xrefresh_footer_content view can be
        // checked.
        layout.setCustomLoadMoreView(footer);
        adapter.appendData(Arrays.asList("a", "b", "c", "d", "e"));
        // Idling the main looper lets the appended rows be laid out before any touch.
        ShadowLooper.idleMainLooper();

        // pulling down at the top moves the header's sun; released far enough it refreshes
        SVGAImageView sun = layout.findViewById(R.id.xlistview_header_arrow);
        long t = SystemClock.uptimeMillis();
        // A down at y 10 and a move to y 400 make a 390-pixel pull at the top of the list.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        assertTrue(sun.isAnimating());
        // Releasing at the same point starts a refresh: one load call with true.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals(Arrays.asList(true), loads);
        // the data is in: the header's finish animation runs and stops the sun
        layout.showData(false);
        // 900 ms of main looper time lets the header's finish animation complete.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertFalse(sun.isAnimating());

        // scrolling to the end loads the next page with the footer showing until the data is in
        layout.getRecyclerview().scrollBy(0, 2000);
        // Scrolling by 2000 goes past the 1000 pixels of rows, so the end is reached and a single
        // load with false follows.
        assertEquals(Arrays.asList(true, false), loads);
        assertEquals(View.VISIBLE, footer.findViewById(com.zenbefen.android.factory.modshortvideostyle3.R.id.xrefresh_footer_content).getVisibility());
        layout.showData(false);
        assertEquals(View.GONE, footer.findViewById(com.zenbefen.android.factory.modshortvideostyle3.R.id.xrefresh_footer_content).getVisibility());
    }
}
