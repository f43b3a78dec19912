/*
 * Exchanges a gift for points through the stub server. A gift opens a detail screen, whose
 * exchange goes through an SMS code screen that the test runs by hand and whose result it hands
 * back. The test checks the points taken, the gift listed under my exchanges and at the top of the
 * ranking, and a refusal once too few points are left.
 */
package com.mirono.newmobilestore.home.exchange;

import static com.mirono.newmobilestore.recharge.PayTestSupport.PHONE;
import static com.mirono.newmobilestore.recharge.PayTestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapText;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.login.CodeResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

	/** Taps exchange, gets the SMS code on the code screen and hands it back as the host does. */
	private static void exchange(StubServer s, DetailChangeActivity detail) throws Exception {
		// tapText reports whether it found the text and tapped it.
		assertTrue(tapText(detail.getWindow().getDecorView(), "立即兑换"));
		// The code screen is started for a result, so it is launched by hand with that same
		// intent.
		Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
		CodeResultActivity code = launch(CodeResultActivity.class, asked);
		tap(code.findViewById(R.id.code_btn));
		// code_btn makes the server issue the code, which the test then reads from the server's
		// smsCodes for PHONE.
		run(1);
		((EditText) code.findViewById(R.id.code_edt)).setText(s.data().getAsJsonObject("smsCodes").get(PHONE).getAsString());
		tap(code.findViewById(R.id.bt_ok));
		// Hands the code screen's result code and intent back to the detail screen, keyed on the
		// intent it asked with, as the system would on return.
		shadowOf(detail).receiveResult(asked, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
		run(1);
	}

	@Test
	public void giftIsExchangedForPointsAndListedAsMine() throws Exception {
		StubServer s = login();
		ExChangeActivtiy home = launch(ExChangeActivtiy.class, new Intent(RuntimeEnvironment.getApplication(), ExChangeActivtiy.class));
		run(2);
		assertTrue(texts(home).contains("100M流量包"));
		assertTrue(texts(home).contains("积分兑好礼"));
		ListView gifts = (ListView) home.findViewById(R.id.detialList);
		shadowOf(gifts).performItemClick(1);
		DetailChangeActivity detail = (DetailChangeActivity) run(2);
		// The points are read from the server before the exchange, so the check below does not
		// depend on the starting balance.
		int points = s.account(PHONE).get("points").getAsInt();
		assertTrue(texts(detail).toString(), texts(detail).contains("兑换需要:500分"));
		exchange(s, detail);
		// Exactly the 500 points of the gift's price are taken.
		assertEquals(points - 500, s.account(PHONE).get("points").getAsInt());
		assertTrue(dialog().toString(), dialog().contains("兑换成功，消耗500积分"));

		assertTrue(tapText(home.getWindow().getDecorView(), "我的兑换"));
		Activity mine = run(2);
		assertEquals(MeChangeActivtiy.class, mine.getClass());
		assertTrue(texts(mine).contains("100M流量包"));
		assertTrue(tapText(home.getWindow().getDecorView(), "兑换排行"));
		Activity topList = run(2);
		assertEquals(TopChangeActivtiy.class, topList.getClass());
		assertEquals("100M流量包", ((TextView) topList.findViewById(R.id.name)).getText().toString());

		// Points spent elsewhere meanwhile: the server refuses and says why.
		s.account(PHONE).addProperty("points", 100);
		exchange(s, detail);
		assertTrue(dialog().contains("积分不足，兑换失败"));
		assertEquals(100, s.account(PHONE).get("points").getAsInt());
	}
}
