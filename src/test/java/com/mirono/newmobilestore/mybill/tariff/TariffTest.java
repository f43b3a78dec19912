/*
 * Robolectric tests of ordering and cancelling tariff services against a stub server. In the tree
 * screen, category rows are expanded to reach a service, which opens a detail screen. submit then
 * drives that screen through the SMS-code step and the confirmation and returns to the list. The
 * tree screen does not refresh itself after an order, so pull simulates the pull-to-refresh
 * gesture before the list is checked. A final test only checks that the older list screen shows
 * the packages.
 */
package com.mirono.newmobilestore.mybill.tariff;

import static com.mirono.newmobilestore.mybill.Bills.intent;
import static com.mirono.newmobilestore.mybill.Bills.smsCode;
import static com.mirono.newmobilestore.testing.TestSupport.confirm;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.result;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.tapRow;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.login.CodeResultActivity;
import com.mirono.newmobilestore.mybill.Bills;
import com.mirono.newmobilestore.tariff.MyTariffActivity;
import com.mirono.newmobilestore.tariff.MyTariffDetailActivity;
import com.mirono.newmobilestore.tariff.MyTreeTariffActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TariffTest {

	/** On the package's detail screen: submit, SMS code, confirm; returns to the list. */
	private static void submit(StubServer s, Activity detail, Activity list, String wrong) throws Exception {
		detail.findViewById(R.id.submit).performClick();
		// Submitting opens the SMS-code screen first; the order is sent only after the code passes
		// and the confirmation is accepted.
		Activity code = run(1);
		assertEquals(CodeResultActivity.class, code.getClass());
		smsCode(s, code, "13800000001", wrong);
		// The code screen's result goes back to the detail screen, which then shows the
		// confirmation that confirm accepts.
		result(code, detail);
		confirm();
		run(2);
		// The detail screen must close, whether the order succeeded or the code was wrong; its
		// result then goes to the list.
		assertTrue(detail.isFinishing());
		result(detail, list);
		run(2);
	}

	/** Pulls the list down from its top and lets go. */
	private static void pull(Activity list) throws Exception {
		View v = list.findViewById(R.id.pull_refresh_scrollview);
		// The pointer goes down near the top at y 10, moves a little to 30, then jumps to 700. The
		// second move at 700 repeats the position, so the release happens where the drag ended.
		float[] ys = { 10, 30, 700, 700 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
		run(2);
	}

	@Test
	public void ordersFromTheTreeAndCancelsAUsedService() throws Exception {
		StubServer s = Bills.login("13800000001");
		MyTreeTariffActivity list = launch(MyTreeTariffActivity.class, intent(MyTreeTariffActivity.class));
		run(2);
		assertTrue(texts(list).containsAll(List.of("全球通58元套餐", "来电显示", "全球通")));
		ListView tree = (ListView) list.findViewById(R.id.mytarifflist);
		// A leaf row exists only once its parent rows are expanded, so the rows are tapped from
		// the top level down. The short run lets the second expansion settle before the leaf is
		// looked up.
		tapRow(tree, "全球通");
		tapRow(tree, "流量业务");
		run(0.5);
		tapRow(tree, "流量加油包10元");
		Activity detail = run(2);
		// The detail screen shows the product description of the tapped service.
		assertTrue(texts(detail).contains("产品描述:10元包100MB国内流量，当月有效"));
		submit(s, detail, list, "");
		// The tree opens the detail without asking for a result: the user pulls to refresh.
		pull(list);
		assertTrue(texts(list).contains("流量加油包10元"));

		// Ordered services appear in a separate view, mytarifflistview. Tapping one that is
		// already in use opens a detail screen offering cancellation.
		tapRow((ListView) list.findViewById(R.id.mytarifflistview), "来电显示");
		detail = run(2);
		assertEquals(MyTariffDetailActivity.class, detail.getClass());
		assertTrue(texts(detail).contains("退订"));
		submit(s, detail, list, "");
		// This time the list needs no pull: the cancelled service shows at once with its
		// cancelled, next-month status.
		assertTrue(texts(list).contains("来电显示(已退订，下月生效)"));
	}

	@Test
	public void aWrongSmsCodeOrdersNothing() throws Exception {
		StubServer s = Bills.login("13800000001");
		MyTreeTariffActivity list = launch(MyTreeTariffActivity.class, intent(MyTreeTariffActivity.class));
		run(2);
		ListView tree = (ListView) list.findViewById(R.id.mytarifflist);
		tapRow(tree, "全球通");
		tapRow(tree, "增值业务");
		tapRow(tree, "彩铃");
		// The detail is submitted with a wrong code. submit still requires the detail screen to
		// close.
		submit(s, run(2), list, "9");
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		pull(list);
		// Even after a refresh, the ordered-services view does not contain the service, so the
		// failed code ordered nothing.
		assertFalse(texts((View) list.findViewById(R.id.mytarifflistview)).contains("彩铃"));
	}

	@Test
	public void oldListShowsThePackages() throws Exception {
		// The second number's account holds a different package, checked on the older list screen.
		Bills.login("13800000002");
		Activity a = launch(MyTariffActivity.class, intent(MyTariffActivity.class));
		run(2);
		assertTrue(texts(a).toString(), texts(a).containsAll(List.of("动感地带18元套餐", "动感地带")));
		// The older screen shows only the packages, not the individual services listed in the tree
		// screen.
		assertFalse(texts(a).contains("来电显示"));
	}
}
