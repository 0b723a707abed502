package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MxuPushTooltipLayout;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {

    @Test
    public void toggleIsSavedAndTheTooltipShowsOncePer48HoursWhileOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceService sp = SharedPreferenceService.getInstance(activity);
        CrashHandler.mSharedPreferenceService.put("currentFirstTime", 0L);

        Variable.IS_RECEIVE_NOTIFY = true;
        PushUtil.setPushType(activity);
        assertFalse(Variable.IS_RECEIVE_NOTIFY);
        assertFalse(sp.get("is_receive_notify", true));
        Variable.IS_RECEIVE_NOTIFY = true;
        PushUtil.initPush();
        assertFalse(Variable.IS_RECEIVE_NOTIFY);

        PushUtil.mxuCheckPush(activity);
        assertEquals(1, tooltips(activity));
        PushUtil.mxuCheckPush(activity);
        assertEquals(1, tooltips(activity));
        activity.findViewById(R.id.push_tooltip_close).performClick();
        assertEquals(0, tooltips(activity));

        CrashHandler.mSharedPreferenceService.put("currentFirstTime", System.currentTimeMillis() - 49 * 3600 * 1000L);
        PushUtil.mxuCheckPush(activity);
        assertEquals(1, tooltips(activity));
        activity.findViewById(R.id.push_tooltip_open).performClick();
        assertEquals(0, tooltips(activity));
        assertTrue(Variable.IS_RECEIVE_NOTIFY);
        assertTrue(sp.get("is_receive_notify", false));

        CrashHandler.mSharedPreferenceService.put("currentFirstTime", 0L);
        PushUtil.mxuCheckPush(activity);
        assertEquals(0, tooltips(activity));
    }

    private static int tooltips(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MxuPushTooltipLayout) {
                count++;
            }
        }
        return count;
    }
}
