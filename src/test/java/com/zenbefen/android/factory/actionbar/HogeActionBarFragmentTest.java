/*
 * Starts MainActivity through launchAgreed and clicks four action bar menus in turn, checking the
 * class each one opens and its sign extra. It then builds the last opened target as a
 * ModuleActivity and long-presses its back menu. launchAgreed is public static so WeatherBarTest
 * can reuse the same start-up.
 */
package com.zenbefen.android.factory.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.ModShortVideoStyle3PlayListActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main page's bar menus open their configured modules through Go2Util; a long press on a
 * module's back closes the opened modules.
 */
@RunWith(RobolectricTestRunner.class)
public class HogeActionBarFragmentTest {

    /**
     * Stores the app's current version name under SP_VERSION_FOR_PRIVACY before MainActivity is
     * built. It then drains the main looper so work posted during setup has run before callers
     * look up views.
     */
    public static MainActivity launchAgreed() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceService.getInstance(app).put(Constants.SP_VERSION_FOR_PRIVACY, Util.getVersionName(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void menusOpenTargetsAndLongBackClearsModules() {
        MainActivity main = launchAgreed();
        // The bar is found by view id 1.
        HogeActionBar bar = main.findViewById(1);
        // Menu ids and expected signs are paired by index.
        int[] menus = {HogeActionBar.BACK_ID, 1, 11, 111};
        String[] signs = {"usercenter", "special", "shortvideo", "search"};
        Intent opened = null;
        for (int i = 0; i < menus.length; i++) {
            bar.getMenu(menus[i]).performClick();
            // Each click's intent is taken in order; opened keeps the last one, whose sign is
            // search.
            opened = shadowOf(main).getNextStartedActivity();
            // the second menu opens the special topic, the third the short video play list, the others module screens
            assertEquals(i == 1 ? "com.zenbefen.android.factory.ModSpecialStyle1Detail1Activity"
                    : i == 2 ? ModShortVideoStyle3PlayListActivity.class.getName() : ModuleActivity.class.getName(),
                    opened.getComponent().getClassName());
            assertEquals(signs[i], opened.getBundleExtra("extra").getString("sign"));
        }
        // Built from the last intent, so its bar title must read Search.
        ModuleActivity module = Robolectric.buildActivity(ModuleActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HogeActionBar moduleBar = module.findViewById(1);
        assertEquals("Search", ((TextView) moduleBar.getTitleView()).getText().toString());
        // A long press closes only the module screen; main must keep running.
        moduleBar.getMenu(HogeActionBar.BACK_ID).performLongClick();
        assertTrue(module.isFinishing());
        assertFalse(main.isFinishing());
    }
}
