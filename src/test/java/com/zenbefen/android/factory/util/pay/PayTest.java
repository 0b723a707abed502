/*
 * Runs CommonPayUtil and BeeCloudUtil payments against a local server and records each result
 * through OrderPayCallBack. Outcome appends one word per callback, so its string shows both how
 * many callbacks ran and in what order. The first test covers the Alipay sign request, a missing
 * WeChat client and getInstance rebinding to a later activity. The second covers BeeCloudUtil
 * failures and their toasts, and checks that its shared instance lets a destroyed activity be
 * collected. The third reaches two private helpers by reflection.
 */
package com.zenbefen.android.factory.util.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * An order is paid through the Alipay and BeeCloud stand-ins, which answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	static class Outcome implements OrderPayCallBack {
		/**
		 * Each word ends with a semicolon: "cancel;fail;" is 12 characters, so a wait for more
		 * than 12 waits for a third callback.
		 */
		String seen = "";

		public void paySuccessListener() {
			seen += "success;";
		}

		public void payCancleListener() {
			seen += "cancel;";
		}

		public void payFailListener() {
			seen += "fail;";
		}
	}

	@Test
	public void alipayCancelledAndWeChatMissing() throws Exception {
		ApiStandInServer server = StandIn.serve("payOrder/get_pay_sign", "{\"data\":\"app_id=1&biz_content=x\"}");
		try {
			ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
			Activity activity = first.get();
			final Outcome outcome = new Outcome();
			// The sign reply from the server ends in a cancel callback. The request must carry
			// order_number and pay_type taken from the arguments.
			CommonPayUtil.getInstance(activity).goAlipay("A100", "alipay", outcome);
			StandIn.await(() -> !outcome.seen.isEmpty());
			assertEquals("cancel;", outcome.seen);
			String query = server.getRequests().get(0).query;
			assertTrue(query, query.contains("order_number=A100") && query.contains("pay_type=alipay"));
			// With no WeChat client, goWeiXinPay reports fail at once, because the assertion
			// follows without any wait.
			CommonPayUtil.getInstance(activity).goWeiXinPay("A101", "wxpay", outcome);
			assertEquals("cancel;fail;", outcome.seen);
			// once that screen is gone, a later one pays on itself
			first.pause().stop().destroy();
			Activity later = Robolectric.buildActivity(Activity.class).setup().get();
			CommonPayUtil.getInstance(later).goAlipay("A102", "alipay", outcome);
			// The pay dialog's context wraps the later activity, which shows the instance was
			// rebound after the first activity was destroyed.
			assertSame(later, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
			// Waits until a third word follows the 12 characters already recorded.
			StandIn.await(() -> outcome.seen.length() > 12);
			assertEquals("cancel;fail;cancel;", outcome.seen);
		} finally {
			server.stop();
		}
	}

	@Test
	public void beeCloudAnswersFailAndWeChatIsMissing() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeeCloudUtil util = new BeeCloudUtil(activity);
		final Outcome outcome = new Outcome();
		// No server runs in this test. Each of these two calls ends in a fail callback and the
		// fixed failure toast.
		util.goAlipay("Order", "0.53", "B1", null, outcome);
		StandIn.await(() -> outcome.seen.length() > 0);
		util.goUnionPay("Order", "1.05", "B2", null, outcome);
		StandIn.await(() -> outcome.seen.length() > 5);
		assertEquals("fail;fail;", outcome.seen);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// goWeiXinPay only shows the not-installed toast and adds no callback, so the string stays
		// at two fails.
		util.goWeiXinPay("Order", "1", "B3", null, outcome);
		assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());
		assertEquals("fail;fail;", outcome.seen);
		// a later screen pays through the shared instance, which lets a destroyed earlier screen go
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		// A weak reference to the first activity lets the test see whether anything still holds it
		// after destroy.
		WeakReference<Activity> gone = new WeakReference<>(first.get());
		BeeCloudUtil.getInstance(first.get());
		first.pause().stop().destroy();
		// Clearing the controller leaves the weak reference as the test's only handle. The loop
		// then asks for collection up to 50 times, 20 ms apart.
		first = null;
		BeeCloudUtil.getInstance(activity).goAlipay("Order", "2", "B4", null, outcome);
		StandIn.await(() -> outcome.seen.length() > 10);
		assertEquals("fail;fail;fail;", outcome.seen);
		for (int i = 0; i < 50 && gone.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(gone.get());
	}

	@Test
	public void priceInWholeCentsAndTitleCutAtACharacter() throws Exception {
		// A null activity is enough for the two private helpers called by reflection.
		BeeCloudUtil util = new BeeCloudUtil(null);
		Method price = BeeCloudUtil.class.getDeclaredMethod("getOrderPrice", String.class);
		price.setAccessible(true);
		// Prices are turned into whole cents with rounding: 1234.57 gives 123457, and 12.345 gives
		// 1235.
		assertEquals(53, price.invoke(util, "0.53"));
		assertEquals(123457, price.invoke(util, "1234.57"));
		assertEquals(1235, price.invoke(util, "12.345"));
		Method cut = BeeCloudUtil.class.getDeclaredMethod("mySubstring", String.class, int.class);
		cut.setAccessible(true);
		StringBuilder title = new StringBuilder("a");
		for (int i = 0; i < 20; i++) {
			title.append('中');
		}
		// mySubstring counts 'a' as 1 and each Chinese character as 2 against the limit. With 32,
		// 'a' plus 15 characters uses 31 and a 16th would reach 33, so the cut falls there. With
		// 5, "ab" and one character use 4, and a second would reach 6.
		assertEquals("a" + title.substring(1, 16), cut.invoke(util, title + "b", 32));
		assertEquals("ab中", cut.invoke(util, "ab中中", 5));
	}
}
