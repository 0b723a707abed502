/*
 * Builds a page holding one player view and hands that view to NewsDetailFloatPlayerHelper.show.
 * It then checks four things in turn: the player is moved into the float's content container, the
 * float is added over the page in the activity's content root, clicks on the mantle and the close
 * button reach the callback, and remove takes the float away again.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.compnewsdetail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The news detail's player goes into a float window over the page; close and restore reach
 * the page, remove takes the float away.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailFloatPlayerHelperTest {

    @Test
    public void floatWindowCarriesThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        View player = new View(activity);
        page.addView(player);
        activity.setContentView(page);
        // A one-element array lets the anonymous callback append to it; each callback adds its
        // word and a trailing space, so the string records the order of the calls.
        final String[] said = {""};
        NewsDetailFloatPlayerHelper helper = new NewsDetailFloatPlayerHelper(activity);
        helper.show(player, new NewsDetailFloatPlayerHelper.CalBack() {
            @Override
            public void close() {
                said[0] += "close ";
            }

            @Override
            public void restore() {
                said[0] += "restore ";
            }
        });
        ViewGroup content = activity.findViewById(R.id.floating_content);
        assertSame(content, player.getParent());
        ViewGroup root = activity.findViewById(android.R.id.content);
        assertEquals(2, root.getChildCount()); // the page and the float over it

        // The mantle is clicked before the close button, and the assertion expects restore before
        // close. After these clicks the close button is gone from view.
        activity.findViewById(R.id.floating_mantle).performClick();
        View close = activity.findViewById(R.id.close);
        close.performClick();
        assertEquals("restore close ", said[0]);
        assertEquals(View.GONE, close.getVisibility());

        // After remove, the floating content id no longer resolves and the root holds only the
        // page again.
        helper.remove();
        assertNull(activity.findViewById(R.id.floating_content));
        assertEquals(1, root.getChildCount());
    }
}
