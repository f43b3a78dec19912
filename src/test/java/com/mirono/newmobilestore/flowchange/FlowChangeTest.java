/*
 * Orders and then unsubscribes a data package through the SMS-code step, against a stub server
 * logged in as one number. withCode handles the shared tail. It requests a code on the code screen
 * and types either the code the server sent or a given one. It then returns the result to the
 * detail screen, checks the confirm dialog's question, and confirms. list launches the package
 * list fresh, so each visit shows the server's current holdings.
 */
package com.mirono.newmobilestore.flowchange;

import static com.mirono.newmobilestore.testing.TestSupport.confirm;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.gone;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.result;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.login;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.shown;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.login.CodeResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlowChangeTest {

	/**
	 * Set by the test before withCode runs; sms reads the sent code from this server.
	 */
	private StubServer s;

	/** Asks for an SMS code on the code screen, types the one sent, and confirms the Popup. */
	private void withCode(Activity detail, String code, String question) throws Exception {
		Activity c = run(1);
		assertEquals(CodeResultActivity.class, c.getClass());
		tap(c.findViewById(R.id.code_btn));
		run(1);
		((EditText) c.findViewById(R.id.code_edt)).setText(code == null ? sms(s, "13800000001") : code);
		tap(c.findViewById(R.id.bt_ok));
		// result carries the code screen's result back into detail; the question dialog appears
		// only after that.
		result(c, detail);
		assertTrue(dialog().toString(), dialog().toString().contains(question));
		confirm();
		run(2);
	}

	private Activity list() throws Exception {
		Activity list = launch(FlowChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FlowChangeActivity.class));
		run(2);
		return list;
	}

	/** An offered package ordered with the SMS code is held afterwards; a held one unsubscribed shows as such. */
	@Test
	public void ordersAndUnsubscribesAfterSmsCode() throws Exception {
		s = login("13800000001", "123456");
		Activity list = list();
		String t = shown(list);
		// Before ordering, the list shows the held 10元 package and the group names, while the 20元
		// package is only an offer.
		assertTrue(t, t.contains("10元100M流量包") && t.contains("流量加油包 | 4G流量套餐") && !t.contains("20元300M"));
		ExpandableListView offers = (ExpandableListView) list.findViewById(R.id.myflowlist);
		// The group is expanded and shown is called so its child views are laid out before child 1
		// is clicked.
		offers.expandGroup(0);
		shown(list);
		offers.performItemClick(offers.getChildAt(1), 1, 0);
		Activity detail = run(2);
		assertTrue(shown(detail), shown(detail).contains("产品名称:20元300M流量包 | 产品描述:每月20元，含国内通用流量300M"));
		tap(detail.findViewById(R.id.submit));
		withCode(detail, null, "您是否要订购20元300M流量包套餐?");
		assertEquals("订购成功，20元300M流量包已生效", ShadowToast.getTextOfLatestToast());
		gone(detail);

		list = list();
		t = shown(list);
		assertTrue(t, t.contains("10元100M流量包 | 每月10元") && t.contains("20元300M流量包 | 每月20元"));
		ListView held = (ListView) list.findViewById(R.id.mypointlist1);
		// Row 1 of the held list is the newly ordered 20元 package.
		held.performItemClick(held.getChildAt(1), 1, 1);
		detail = run(1);
		tap(detail.findViewById(R.id.reback));
		// A wrong code still reaches the question, but the unsubscribe is refused and the package
		// stays held, so the same row can be unsubscribed again below.
		withCode(detail, "000000", "您是否要退订该20元300M流量包套餐?");
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		gone(detail);

		held.performItemClick(held.getChildAt(1), 1, 1);
		detail = run(1);
		tap(detail.findViewById(R.id.reback));
		withCode(detail, null, "您是否要退订该20元300M流量包套餐?");
		assertEquals("退订成功，20元300M流量包下月生效", ShadowToast.getTextOfLatestToast());
		// After a successful unsubscribe the list is brought back, and it must mark the package as
		// unsubscribed from next month.
		result(detail, list);
		run(2);
		assertTrue(shown(list), shown(list).contains("20元300M流量包(已退订，下月生效)"));
	}
}
