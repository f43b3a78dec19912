/*
 * Tests the flow transfer screens against the stub server: sending a tier to a recipient, refusing
 * an account, changing a recipient, and listing the history between two days. open logs in and
 * launches FlowMainActivtiy, and s and main stay shared by the helpers for the rest of the test.
 * Every transfer or change ends in a confirm dialog and then the SMS code screen, whose result
 * goes back to the main screen before the reply toast is read.
 */
package com.mirono.newmobilestore.home.flow;

import static com.mirono.newmobilestore.testing.TestSupport.confirm;
import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.result;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapText;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.flow;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.login;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.pick;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.shown;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.login.CodeCheckResultActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlowTransferTest {

	/**
	 * Set by open; they hold the stub server of the login and the main screen that tier and
	 * confirmWithCode act on.
	 */
	private StubServer s;
	private Activity main;

	private void open() throws Exception {
		open("13800000001", "123456");
	}

	private void open(String tel, String psw) throws Exception {
		// FlowSupport.login logs in the given account and returns the server, whose data the tests
		// then read and change.
		s = login(tel, psw);
		main = launch(FlowMainActivtiy.class, new Intent(RuntimeEnvironment.getApplication(), FlowMainActivtiy.class));
		run(2);
	}

	/** Picks the tier row from the list the tier view opens. */
	private void tier(int view, int row) throws Exception {
		tap(main.findViewById(view));
		run(1);
		// pick chooses the given row of the list that the tier view's dialog shows.
		pick(R.id.dialog_phoneNumList, row);
	}

	/** Confirms the Popup, then passes the SMS code check; returns the toast of the reply. */
	private String confirmWithCode(String question) throws Exception {
		// The dialog must show the exact question before it is confirmed.
		assertTrue(dialog().toString(), dialog().toString().contains(question));
		confirm();
		Activity c = run(1);
		assertEquals(CodeCheckResultActivity.class, c.getClass());
		tap(c.findViewById(R.id.code_btn));
		run(1);
		((EditText) c.findViewById(R.id.code_edt)).setText(sms(s, "13800000001"));
		tap(c.findViewById(R.id.bt_ok));
		run(1);
		// Hands the code screen's result back to the main screen, and run(2) gives the reply time
		// to come and show its toast.
		result(c, main);
		run(2);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A tier above what is left is refused; one within it goes, after the code check, to the recipient. */
	@Test
	public void sendsATierWithinTheSurplus() throws Exception {
		open();
		// The surplus is read from the server first, so the asserts follow whatever the data
		// holds.
		int left = flow(s, "13800000001").getAsJsonObject("transfer").get("surplus").getAsInt();
		assertTrue(shown(main), shown(main).contains("可转赠流量" + left + "M"));
		// Row 3 is a tier above the surplus and is refused by a toast; row 0 is the 100M tier.
		tier(R.id.flow_type, 3);
		assertEquals("转赠流量不够", ShadowToast.getTextOfLatestToast());
		tier(R.id.flow_type, 0);
		assertEquals("100M", ((TextView) main.findViewById(R.id.flow_type)).getText().toString());
		((EditText) main.findViewById(R.id.flow_phone)).setText("13900000009");
		assertTrue(tapText(main.getWindow().getDecorView(), "转赠"));
		assertTrue(confirmWithCode("您确定100M给13900000009吗？").startsWith("转赠成功，13900000009获得100M"));
		// A successful transfer closes the main screen.
		assertTrue(main.isFinishing());
		// The server's surplus drops by exactly the 100M sent.
		assertEquals(left - 100, flow(s, "13800000001").getAsJsonObject("transfer").get("surplus").getAsInt());
	}

	/** An account the server does not qualify gets its reason instead of the tiers. */
	@Test
	public void refusesAnUnqualifiedAccount() throws Exception {
		// The server does not qualify this account, so tapping the tier view gives the reason as a
		// toast instead of a list.
		open("13800000002", "654321");
		tap(main.findViewById(R.id.flow_type));
		run(1);
		assertEquals("您的套餐暂不支持流量转赠", ShadowToast.getTextOfLatestToast());
	}

	/** Changing a recipient moves the flow from the old to the new one, after the code check. */
	@Test
	public void changesTheRecipient() throws Exception {
		open();
		// changebtn_r switches the screen to its change form, which has its own tier view,
		// flow_typer.
		tap(main.findViewById(R.id.changebtn_r));
		tier(R.id.flow_typer, 0);
		// The old recipient dialog must list 13800000002, and row 0 then picks it.
		tap(main.findViewById(R.id.flow_odphone));
		run(1);
		assertTrue(dialog().toString(), dialog().toString().contains("13800000002"));
		pick(R.id.dialog_phoneNumList, 0);
		((EditText) main.findViewById(R.id.flow_newphone)).setText("13900000010");
		assertTrue(tapText(main.getWindow().getDecorView(), "变更"));
		assertTrue(confirmWithCode("您确定将13800000002变更为13900000010,并选择100M吗？").startsWith("变更成功，13900000010获得100M"));
	}

	/** Taps a day on the calendar: the calendar hands it to its date listener. */
	private static void tapDay(CalendarView cal, int y, int m, int d) throws Exception {
		// Reads CalendarView's private mDelegate field. A NoSuchFieldException here means this
		// CalendarView has no such field.
		Field f = CalendarView.class.getDeclaredField("mDelegate");
		f.setAccessible(true);
		Object delegate = f.get(cal);
		// Walks the delegate's class and its superclasses, and calls every field of type
		// OnDateChangeListener with the year, the 0-based month (as Calendar.MONTH gives) and the
		// day. A null listener field throws a NullPointerException.
		for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass())
			for (Field l : c.getDeclaredFields())
				if (l.getType() == CalendarView.OnDateChangeListener.class) {
					l.setAccessible(true);
					((CalendarView.OnDateChangeListener) l.get(delegate)).onSelectedDayChange(cal, y, m, d);
				}
	}

	/** The history between two days picked on the calendar lists the transfers of those days. */
	@Test
	public void listsTheHistoryBetweenTwoPickedDays() throws Exception {
		open();
		assertTrue(tapText(main.getWindow().getDecorView(), "转赠历史"));
		Activity h = run(1);
		tap(h.findViewById(R.id.begindate));
		Activity t = run(1);
		Calendar now = Calendar.getInstance();
		// From the day of the first transfer on record.
		String first = s.data().getAsJsonObject("flow").getAsJsonArray("transferRecords").get(0).getAsJsonObject()
				.get("oper_time").getAsString();
		Calendar from = Calendar.getInstance();
		// Parses with the default time zone; a record whose oper_time does not fit "yyyy-MM-dd
		// HH:mm:ss" throws a ParseException.
		from.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(first));
		tapDay((CalendarView) t.findViewById(R.id.calendar_view), from.get(Calendar.YEAR), from.get(Calendar.MONTH),
				from.get(Calendar.DAY_OF_MONTH));
		((RadioGroup) t.findViewById(R.id.rg_search_title)).check(R.id.rb_search_title2);
		tapDay((CalendarView) t.findViewById(R.id.calendar_view), now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		tap(t.findViewById(R.id.right_btn));
		// Hands the date screen's result back to the history screen, which then shows both days as
		// "yyyyMMdd | yyyyMMdd".
		result(t, h);
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		assertTrue(shown(h), shown(h).contains(f.format(from.getTime()) + " | " + f.format(now.getTime())));
		assertTrue(tapText(h.getWindow().getDecorView(), "查询"));
		run(2);
		// After the query, the list shows the first record's oper_time exactly as the server
		// stores it.
		assertTrue(shown(h), shown(h).contains(first));
	}
}
