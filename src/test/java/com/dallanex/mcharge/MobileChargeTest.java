/*
 * Drives the top-up flow under Robolectric against the stub server: a phone number is checked, an
 * amount picked, the card form and SMS code filled in and the payment sent. The outcome is then
 * read from the dialog, the charge records or the result handed back to a calling screen. The
 * shared pay helper carries each test from the amount page to the payment, so a test only sets how
 * the flow starts and what the server answers.
 */
package com.dallanex.mcharge;

import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dallanex.mcharge.test.MobileChargeDemoActivity;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.recharge.RechargeCentreActivity;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MobileChargeTest {

	/**
	 * Sends a down and an up with the same time, at x 1 and the given y, to views that react to
	 * touch events rather than to clicks.
	 */
	private static void touch(View v, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, y, 0));
	}

	/** Amount, card form with the expiry wheel, SMS code with its cooldown, pay; returns the pay page. */
	static PayActivity pay(StubServer s, Activity amounts, String phone) throws Exception {
		// Item 1 is the second amount and must be 30, which the page summary below shows with two
		// decimals as 30.00.
		GridView grid = (GridView) amounts.findViewById(8);
		assertEquals("30", grid.getAdapter().getItem(1));
		shadowOf(grid).performItemClick(1);
		PayActivity pay = (PayActivity) run(1);
		assertTrue(texts(pay).contains("充值号码：" + phone + "\n充值金额：30.00元"));
		((EditText) pay.findViewById(4099)).setText("6222020200112233445");
		((EditText) pay.findViewById(4105)).setText("张三");
		((EditText) pay.findViewById(4104)).setText(phone);
		// Touching the expiry field opens the picker dialog, which is then taken as the latest
		// dialog shown.
		touch(pay.findViewById(4114), 1);
		ExpiryDatePickerDialog picker = (ExpiryDatePickerDialog) ShadowDialog.getLatestDialog();
		touch(picker.findViewById(6897), 1);
		picker.findViewById(6997).performClick();
		// Half a second lets the picker's choice reach the expiry field before it is read.
		run(0.5);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the plus one, so index 0 gives 01. The touch on the
		// picker moves the year one ahead, and only its last two digits are kept: a year ending in
		// 99 gives 00.
		assertEquals(String.format("%02d/%02d", c.get(Calendar.MONTH) + 1, (c.get(Calendar.YEAR) + 1) % 100),
				((TextView) pay.findViewById(4114)).getText().toString());
		// The first tap sends the SMS code request, whose reply comes back after the run.
		tap(pay.findViewById(4100));
		run(1);
		assertTrue(dialog().contains("短信验证码已下发至" + phone + "，请注意查收"));
		// The refusal shows with no run in between, so the one-minute cooldown is checked before
		// any request goes out.
		tap(pay.findViewById(4100));
		assertTrue(dialog().contains("同一笔交易一分钟内只能获取一次验证码"));
		((EditText) pay.findViewById(4115)).setText(s.data().getAsJsonObject("smsCodes").get(phone).getAsString());
		// The code field was just filled from the stub server's data, under smsCodes keyed by the
		// phone number; this tap sends the payment.
		tap(pay.findViewById(4101));
		run(1);
		return pay;
	}

	@Test
	public void unpaidTopUpShowsTheFailureAndIsRecorded() throws Exception {
		StubServer s = loadUrls();
		Activity centre = launch(RechargeCentreActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeCentreActivity.class));
		// From the recharge centre this tap leads to the top-up screen where the number is
		// entered.
		tap(centre.findViewById(R.id.linearLayout1));
		Activity charge = run(1);
		assertEquals(MobileChargeActivity.class, charge.getClass());
		((EditText) charge.findViewById(7)).setText("13800000001");
		tap(charge.findViewById(85));
		PayActivity pay = pay(s, run(1), "13800000001");
		// After a refused payment the pay page stays in front and shows the failure.
		assertEquals(PayActivity.class, run(1).getClass());
		assertTrue(dialog().contains("充值失败"));

		// The page this opens lists the bank of the card used.
		tap(pay.findViewById(4098));
		assertTrue(texts(run(1)).contains("中国工商银行"));
		// The failed top-up is still recorded with its amount.
		tap(charge.findViewById(1));
		Activity records = run(1);
		assertEquals(ChargeRecordActivity.class, records.getClass());
		assertTrue(texts(records).toString(), texts(records).toString().contains("充值30.00元"));

		// A number the service does not serve goes no further.
		((EditText) charge.findViewById(7)).setText("13900000000");
		tap(charge.findViewById(85));
		run(1);
		assertTrue(dialog().contains("不支持您的手机号码充值，请确认您输入的手机号是否正确！"));
	}

	/** An error page with status 200 in place of the payment's reply: the top-up is a failure. */
	@Test
	public void errorPageForThePaymentIsRecordedAsAFailure() throws Exception {
		StubServer s = loadUrls();
		// The endpoints map is private, so it is read by reflection to keep the normal umpPay
		// handler for the finally block.
		Field f = StubServer.class.getDeclaredField("endpoints");
		f.setAccessible(true);
		Map<String, StubServer.Endpoint> endpoints = (Map<String, StubServer.Endpoint>) f.get(s);
		StubServer.Endpoint umpPay = endpoints.get("umpPay");
		// The HTML body cannot be parsed as JSON, so the payment reply ends in the failure path
		// with code -1 and the network-error message even though the status is 200.
		s.add("umpPay", r -> "<html><body>Service Unavailable</body></html>");
		try {
			MobileChargeActivity charge = launch(MobileChargeActivity.class, new Intent());
			((EditText) charge.findViewById(7)).setText("13800000002");
			tap(charge.findViewById(85));
			pay(s, run(1), "13800000002");
		} finally {
			// Put back so later tests get the normal payment reply from the shared server.
			s.add("umpPay", umpPay);
		}
		tap(launch(MobileChargeActivity.class, new Intent()).findViewById(1));
		Activity records = run(1);
		assertTrue(texts(records).toString(), texts(records).toString().contains("充值30.00元"));
	}

	@Test
	public void demoRunsTheFlowAndReceivesTheResultCodeAndMessage() throws Exception {
		StubServer s = loadUrls();
		MobileChargeDemoActivity demo = launch(MobileChargeDemoActivity.class, new Intent());
		((EditText) demo.findViewById(R.raw.recommend)).setText("13800000002");
		tap(demo.findViewById(2131034119));
		// The demo starts the top-up for a result; Robolectric does not start it, so the test
		// launches it from the recorded intent.
		Intent started = shadowOf(demo).getNextStartedActivityForResult().intent;
		MobileChargeActivity charge = launch(MobileChargeActivity.class, started);
		// Marks the screen as started for a result, so that finishing it sets the result code and
		// message.
		shadowOf(charge).setCallingActivity(demo.getComponentName());
		// The preset number is checked at once: the amount page opens by itself.
		pay(s, run(2), "13800000002");
		assertTrue(dialog().contains("充值失败"));
		// Back leaves the top-up screen, which sets its result.
		charge.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(demo).receiveResult(started, shadowOf(charge).getResultCode(), shadowOf(charge).getResultIntent());
		// The toast joins the code and message of the last payment reply, which the stub server
		// gives as 0100.
		assertEquals("收到SDK返回错误编码:0100错误描述:银行未完成扣款，交易未支付", ShadowToast.getTextOfLatestToast());
	}
}
