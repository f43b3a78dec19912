/*
 * Tests the recharge screens PayTTaoWapActivity and PayTTaoActivity against the stub server. Each
 * payment test logs in through PayTestSupport, picks the 50 yuan tile and taps pay. It then checks
 * the order that the server stored at its rate, 49.00 to pay for 50, and either the web page that
 * opens or the dialog text. The last test checks that the pay history asks for a login before it
 * opens.
 */
package com.mirono.newmobilestore.home.alipay;

import static com.mirono.newmobilestore.recharge.PayTestSupport.PHONE;
import static com.mirono.newmobilestore.recharge.PayTestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.testing.TestSupport;
import com.mirono.newmobilestore.webview.MyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

	/** Taps the 50 yuan tile: the price at the server's rate shows. */
	private static void choose50(Activity a) throws Exception {
		// Grid position 3 is the 50 yuan tile. The price shown is computed from the rate the
		// server returned.
		shadowOf((GridView) a.findViewById(R.id.home_bottom_gv)).performItemClick(3);
		run(1);
		assertEquals("49.0元", ((TextView) a.findViewById(R.id.price)).getText().toString());
	}

	@Test
	public void wapPayOpensThePageOfTheOrderCreated() throws Exception {
		StubServer s = login();
		Activity a = launch(PayTTaoWapActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayTTaoWapActivity.class));
		choose50(a);
		tap(a.findViewById(R.id.payButton));
		run(1);
		// The web page is started for a result, so it is read from the results queue and not from
		// the plain started activities.
		Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
		// The greedy pattern keeps whatever follows the last "order=". For example,
		// ".../api/payPage?order=P12" gives "P12".
		String id = page.getStringExtra(MyWebActivity.URL).replaceAll(".*order=", "");
		// The whole URL must be the server base, the pay path and that id.
		assertEquals(s.base() + "/api/payPage?order=" + id, page.getStringExtra(MyWebActivity.URL));
		String order = s.data().getAsJsonObject("pay").getAsJsonArray("orders").toString();
		// A plain string match, so the stored order's fields must appear in exactly this order:
		// id, tel, price "50", pay "49.00".
		assertTrue(order, order.contains("\"id\":\"" + id + "\",\"tel\":\"" + PHONE + "\",\"price\":\"50\",\"pay\":\"49.00\""));
	}

	@Test
	public void payShowsTheOrderCreatedAtTheRate() throws Exception {
		login();
		Activity a = launch(PayTTaoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayTTaoActivity.class));
		choose50(a);
		tap(a.findViewById(R.id.payButton));
		run(1);
		// The order number is "P" followed by digits, and the message must also show the phone,
		// the 50元 amount and the 49.00元 to pay.
		assertTrue(dialog().toString(), dialog().toString().matches(".*订单号：P\\d+，充值号码：" + PHONE + "，充值金额：50元，应付：49.00元.*"));
	}

	@Test
	public void payHistoryAsksForTheLoginFirstAndOpensOnceLoggedIn() throws Exception {
		// This class has no @After, so the stack is cleared here before a logged-out launch.
		ActivityStack.getInstance().cleanStack();
		loadUrls();
		Activity a = launch(PayTTaoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayTTaoActivity.class));
		tap(a.findViewById(R.id.mePhonePay));
		assertEquals(LoginActivity.class, run(1).getClass());
		// A null result means the login succeeded, after which the same tap opens the history.
		assertNull(TestSupport.login(PHONE, "123456"));
		tap(a.findViewById(R.id.mePhonePay));
		assertEquals(PayHistoryActivity.class, run(1).getClass());
	}
}
