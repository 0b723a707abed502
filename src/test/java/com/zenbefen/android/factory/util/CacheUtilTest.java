/*
 * Checks CacheUtil's clear-cache reminder at the edge of its size limit. With attrs/clearCache set
 * to "1", the test expects that a cache file one byte under 1024 * 1024 shows no dialog and a file
 * of exactly that size shows one. Confirming the dialog with its check box ticked must delete the
 * file, empty the detail and tag tables, store isChecked as true and show the success toast.
 * AsyncTask work runs inline, so all of this finishes inside the test.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    @Test
    public void reminderPastTheConfiguredSizeClearsFilesAndReadTables() throws Exception {
        // Runs AsyncTask bodies on the calling thread, so the size check and the clearing finish
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // External storage is reported as mounted before Util.getPath builds the cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceService sp = SharedPreferenceService.getInstance(activity);
        // The stored check box state starts as false, so the final true can only come from the
        // dialog.
        sp.put("isChecked", false);
        FinalDb fdb = Util.getFinalDb();
        // Saves one detail row keyed by its URL, which Util.find later looks up to show it was
        // removed.
        Util.save(fdb, DBDetailBean.class, "{\"id\":\"7\"}", "http://127.0.0.1:8765/news/detail");
        TagBean tag = new TagBean("3", "Local");
        tag.set_id("3");
        fdb.save(tag);
        File dir = new File(Util.getPath() + HGLImageLoader.getCacheDir());
        dir.mkdirs();
        // The configured value is "1", and limit holds the byte count the test pairs with it: 1024
        // * 1024 = 1048576.
        ConfigureUtils.config_map.put("attrs/clearCache", "1");
        long limit = 1024 * 1024;

        File image = new File(dir, "image.cache");
        try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
            // 1048575 bytes, one below the limit, must not bring up the dialog.
            file.setLength(limit - 1);
        }
        CacheUtil.showClearCacheDialog(fdb, activity, sp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(ShadowDialog.getLatestDialog());

        try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
            // Exactly 1048576 bytes, the limit itself, must bring it up.
            file.setLength(limit);
        }
        CacheUtil.showClearCacheDialog(fdb, activity, sp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        ((CheckBox) find(root, CheckBox.class, null)).setChecked(true);
        // The OK button is found by type and its text, taken from the app's app_ok string, rather
        // than by id.
        find(root, TextView.class, activity.getString(com.zenbefen.android.factory.compbase.R.string.app_ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The latest toast's text is the assertion message, so a failed clear reports what it
        // showed.
        assertFalse(ShadowToast.getTextOfLatestToast(), image.exists());
        assertNull(Util.find(fdb, DBDetailBean.class, "http://127.0.0.1:8765/news/detail"));
        assertTrue(fdb.findAll(TagBean.class).isEmpty());
        assertTrue(sp.get("isChecked", false));
        assertEquals(activity.getString(com.zenbefen.android.factory.compbase.R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first view of the given type whose text matches, or
     * null. A null text matches any view; a non-null text casts to TextView, so type must then be
     * TextView or a subclass.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
