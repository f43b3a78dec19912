/*
 * Robolectric tests of the recharge screens against a stub server, after login through
 * PayTestSupport. The centre and the bank-card screen both end by opening MyWebActivity, and the
 * tests check the URL and POST extras passed to it. The card test adds an unused card to the
 * server's data. It checks that the balance rises by the card's value once, that a reused card and
 * a wrong password are refused, and that the balance does not change on any failure. Validation
 * failures are checked through the latest toast or the shown dialog.
 */
package com.mirono.newmobilestore.recharge;

import static com.mirono.newmobilestore.recharge.PayTestSupport.PHONE;
import static com.mirono.newmobilestore.recharge.PayTestSupport.balance;
import static com.mirono.newmobilestore.recharge.PayTestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.webview.MyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Test
	public void centreOpensTheSignedRechargePage() throws Exception {
		StubServer s = login();
		launch(NewRechargeCenterActivty.class, new Intent(RuntimeEnvironment.getApplication(), NewRechargeCenterActivty.class));
		// The centre opens the web page by itself, with no tap needed.
		Activity top = run(2);
		assertEquals(MyWebActivity.class, top.getClass());
		String url = top.getIntent().getStringExtra(MyWebActivity.URL);
		// The page URL is the stub base, the client path and the logged-in number as tel.
		assertEquals(s.base() + "/api/app_heilongjiang/u101/touch/initClient.do?tel=" + PHONE, url);
		String post = top.getIntent().getStringExtra(MyWebActivity.POST);
		// The POST body must start with the phone number and carry a signValue field. The
		// signature's value is not checked.
		assertTrue(post, post.startsWith("phone_no=" + PHONE + "&") && post.contains("&signValue="));
	}

	@Test
	public void mobileChargeOrdersTheChosenAmountAndOpensThePayPage() throws Exception {
		StubServer s = login();
		NewMobileChargeActivity a = launch(NewMobileChargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMobileChargeActivity.class));
		run(1);
		assertEquals("银行卡充值", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		// Adapter item 0 is the own-number form, with the logged-in number already filled in.
		View own = a.adapter.getItem(0).getView();
		assertEquals(PHONE, ((EditText) own.findViewById(R.id.phonenum)).getText().toString());
		GridView grid = (GridView) own.findViewById(R.id.recharge_amounts);
		// Grid position 3 fills the amount 50.
		shadowOf(grid).performItemClick(3);
		assertEquals("50", ((EditText) own.findViewById(R.id.moneynum)).getText().toString());
		tap(own.findViewById(R.id.confirm));
		Activity top = run(2);
		assertEquals(MyWebActivity.class, top.getClass());
		String url = top.getIntent().getStringExtra(MyWebActivity.URL);
		// Confirming opens the pay page with an order parameter; the order id itself is not
		// checked.
		assertTrue(url, url.startsWith(s.base() + "/api/payPage?order="));

		// Another number: the amount must be 1-500 and the number a mobile one.
		View other = a.adapter.getItem(1).getView();
		EditText phone = (EditText) other.findViewById(R.id.phonenum), money = (EditText) other.findViewById(R.id.moneynum);
		phone.setText("13800000002");
		// 501 is one above the allowed maximum, so the amount is rejected before the number is
		// considered.
		money.setText("501");
		tap(other.findViewById(R.id.confirm));
		assertEquals("请输入1元-500元的金额", ShadowToast.getTextOfLatestToast());
		// Seven digits is not a mobile number. The amount 20 is in range, so only the number
		// fails.
		phone.setText("1380000");
		money.setText("20");
		tap(other.findViewById(R.id.confirm));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardPasswordRaisesTheBalanceOnceAndPhonesMustMatch() throws Exception {
		StubServer s = login();
		Activity centre = launch(RechargeCentreActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeCentreActivity.class));
		// linearLayout2 in the centre leads to the card-recharge screen.
		tap(centre.findViewById(R.id.linearLayout2));
		Activity a = run(1);
		assertEquals(RechargeCardActivity.class, a.getClass());
		EditText psw = (EditText) a.findViewById(R.id.cardcharge_edittext3);
		// An unused card worth 50 is added to the server's card list before submitting, so the
		// password below matches it.
		JsonObject card = new JsonObject();
		card.addProperty("password", "1234567890123456");
		card.addProperty("value", 50);
		card.addProperty("used", false);
		s.data().getAsJsonObject("pay").getAsJsonArray("rechargeCards").add(card);
		double before = balance(s);
		psw.setText("1234567890123456");
		tap(a.findViewById(R.id.cardcharge_submit_btn));
		run(2);
		// The balance rises by exactly the card's value; 0.001 allows for double rounding.
		assertEquals(before + 50, balance(s), 0.001);
		assertTrue(dialog().toString(), dialog().toString().contains("充值成功"));
		// After success the password field is cleared.
		assertEquals("", psw.getText().toString());

		psw.setText("1234567890123456");
		// The same card is now marked used, so a second submit is refused.
		tap(a.findViewById(R.id.cardcharge_submit_btn));
		run(2);
		assertTrue(dialog().contains("该充值卡已被使用"));
		// A password matching no card is refused.
		psw.setText("1111");
		tap(a.findViewById(R.id.cardcharge_submit_btn));
		run(2);
		assertTrue(dialog().contains("充值卡密码错误"));

		((TextView) a.findViewById(R.id.cardcharge_edittext2)).setText("13800000002");
		psw.setText("1234567890123456");
		tap(a.findViewById(R.id.cardcharge_submit_btn));
		run(1);
		assertTrue(dialog().contains("尊敬的用户，两次输入密码不相同，请重新确认密码！"));
		assertEquals(before + 50, balance(s), 0.001);
	}
}
