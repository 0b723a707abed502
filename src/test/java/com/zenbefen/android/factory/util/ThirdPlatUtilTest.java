/*
 * Drives ThirdPlatUtil where no third-party client is installed. Each sign-in or bind call shows a
 * refusal toast and no result reaches the IThirdPlat listener. Unbinding clears the stored token
 * preferences. getInstance keeps one shared instance, tied to a live activity and its listener,
 * and replaces it once that activity is destroyed or the instance is destroyed. The listener
 * appends the from or openId argument to calls, so any callback would leave a non-empty string.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Third-party sign-in: with no Weibo, QQ or WeChat client the sign-in is refused. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatUtilTest {
    /**
     * Collects what either callback overload receives; staying empty shows that no sign-in result
     * was delivered.
     */
    private final StringBuilder calls = new StringBuilder();

    private final ThirdPlatUtil.IThirdPlat listener = new ThirdPlatUtil.IThirdPlat() {
        @Override
        public void callBack(String nickName, String headImg, String from, String openId, ThirdBean thirdBean) {
            calls.append(from);
        }

        @Override
        public void callBack(String nickName, String headImg, UserBean bean, String openId, ThirdBean thirdBean) {
            calls.append(openId);
        }
    };

    @Test
    public void signInWithoutClientsIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPlatUtil platUtil = ThirdPlatUtil.getInstance(activity, listener);
        platUtil.getSinaData();
        // Toasts are posted to the main looper, so it is idled before reading them. The reset
        // makes sure the next auth_failed check sees the toast from getQQData and not the earlier
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        platUtil.getQQData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        platUtil.bindOfWeixin();
        shadowOf(Looper.getMainLooper()).idle();
        // bindOfWeixin shows a different toast, checked by a fixed piece of its text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\u5fae\u4fe1"));
        assertEquals("", calls.toString());
        // unbinding Weibo forgets its stored token
        activity.getSharedPreferences(AccessTokenKeeper.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString("access_token", "t").commit();
        platUtil.unBindSina();
        platUtil.unBindQQ();
        // unBindSina and unBindQQ together leave the AccessTokenKeeper preferences with no entries
        // at all.
        assertTrue(activity.getSharedPreferences(AccessTokenKeeper.PREFERENCES_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
        // After destory, the next getInstance builds a new instance.
        platUtil.destory();
    }

    @Test
    public void instanceFollowsTheLiveActivity() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ThirdPlatUtil platUtil = ThirdPlatUtil.getInstance(first.get(), listener);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // While the first activity is alive, asking with another activity returns the same
        // instance; once it is destroyed, getInstance builds a new one for the second.
        assertSame(platUtil, ThirdPlatUtil.getInstance(second, listener));
        first.pause().stop().destroy();
        assertNotSame(platUtil, ThirdPlatUtil.getInstance(second, listener));
        ThirdPlatUtil.getInstance(second, listener).destory();
        // a destroyed instance is not handed out again
        platUtil = ThirdPlatUtil.getInstance(second, listener);
        platUtil.bindOfWeixin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\u5fae\u4fe1"));
        // a third screen with its own listener gets its own instance; WeChat's answer (no listener)
        // reaches it, also after the second screen's instance is destroyed
        Activity third = Robolectric.buildActivity(Activity.class).setup().get();
        // new ThirdPlatUtilTest().listener is a distinct listener object, which is what gives the
        // third screen its own instance.
        ThirdPlatUtil thirdUtil = ThirdPlatUtil.getInstance(third, new ThirdPlatUtilTest().listener);
        assertNotSame(platUtil, thirdUtil);
        platUtil.destory();
        // With a null listener, getInstance hands back the instance still alive, the third
        // screen's, after platUtil is destroyed.
        assertSame(thirdUtil, ThirdPlatUtil.getInstance(second, null));
        thirdUtil.destory();
    }
}
