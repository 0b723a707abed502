/*
 * Exercises BaseActivity through ModuleScreen, a small subclass that sets the base request layout
 * and a hidden content view before calling initBaseViews. One test walks the screen through its
 * life. It reads the module from the "extra" bundle and moves from the loading layer to the
 * failure layer and then to the content. It then receives a connectivity broadcast, shows a toast
 * and finishes on the back key. Finally it checks that work posted on the shared handler still
 * runs after this screen is destroyed.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A module screen gets its module from the "extra" bundle and switches its loading, failure and
 * content layers; it tracks network changes, shows toasts and goes back on the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * content starts GONE so the test can see showContentView make it visible, and initBaseViews
     * runs only after setContentView has put the base request layout in place.
     */
    public static class ModuleScreen extends BaseActivity {
        View content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.base_request_layout);
            content = new View(this);
            content.setVisibility(View.GONE);
            initBaseViews();
        }
    }

    @Test
    public void moduleDataAndLayers() {
        Bundle extra = new Bundle();
        extra.putString("sign", "special");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleScreen.class).putExtra("extra", extra);
        // setup() runs the activity through create, start and resume, so onCreate has already read
        // the extra bundle when the assertions run.
        ActivityController<ModuleScreen> controller = Robolectric.buildActivity(ModuleScreen.class, intent).setup();
        ModuleScreen screen = controller.get();
        assertEquals("special", screen.sign);
        // The module name is not in the intent, so the screen must look it up from the sign
        // "special".
        assertEquals("Special", screen.module_data.get("name"));
        assertTrue(screen.mRequestLoadingIv.getDrawable() instanceof APNGDrawable);
        // The loading layer is opaque white and stays visible until the screen switches layers.
        assertEquals(0xffffffff, ((ColorDrawable) screen.mRequestLayout.getBackground()).getColor());
        assertEquals(View.VISIBLE, screen.mRequestLayout.getVisibility());

        // Switching to failure hides the loading layer and shows the failure layer, including its
        // retry text.
        screen.showLoadingFailureContainer(false, screen.content);
        assertEquals(View.GONE, screen.mRequestLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.mLoadingFailureLayout.getVisibility());
        assertNotNull(screen.mFailureRetryText);

        screen.showContentView(false, screen.content);
        assertEquals(View.GONE, screen.mLoadingFailureLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.content.getVisibility());

        // The broadcast is delivered on the main looper, so the looper is idled before networkInfo
        // is read.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(screen.getMainLooper()).idle();
        assertNotNull(screen.networkInfo);

        screen.showToast("Saved", 0);
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The back key finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());

        // Work another page posted on the shared handler still runs after this screen is destroyed.
        final AtomicBoolean ran = new AtomicBoolean();
        // Util hands out a handler that is shared between screens; the task is posted 1500 ms
        // ahead and the looper is idled exactly that long after destroy, so destroying this screen
        // must not clear it.
        Util.getHandler(screen).postDelayed(new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        }, 1500);
        controller.pause().stop().destroy();
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue("another page's pending work was dropped", ran.get());
    }
}
