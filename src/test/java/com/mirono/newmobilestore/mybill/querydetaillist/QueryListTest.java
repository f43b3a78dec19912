/*
 * Robolectric tests of the detail-query screen, run against a stub server. Opening the list first
 * passes through an SMS-code screen. After that, depending on the logged-in number, the list
 * either shows its months at once or asks for a query password first. The helpers open and fill
 * hand each child screen's result back to the list through result, so the list reacts as it would
 * on a real return. Calls to run between steps let the requests and newly started screens settle
 * before anything is asserted.
 */
package com.mirono.newmobilestore.mybill.querydetaillist;

import static com.mirono.newmobilestore.mybill.Bills.intent;
import static com.mirono.newmobilestore.mybill.Bills.smsCode;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.result;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.login.CodeResultActivity;
import com.mirono.newmobilestore.mybill.Bills;
import com.mirono.newmobilestore.querydetaillist.QueryDetailPsdDialog;
import com.mirono.newmobilestore.querydetaillist.QueryListActivity;
import com.mirono.newmobilestore.querydetaillist.ResetPWDActivity;
import com.mirono.newmobilestore.querydetaillist.SetPWDActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QueryListTest {

	/** Opens the detail list and passes the SMS-code check. */
	private static QueryListActivity open(StubServer s, String tel, String wrong) throws Exception {
		QueryListActivity q = launch(QueryListActivity.class, intent(QueryListActivity.class));
		// The list starts the code screen as soon as it is launched, so the first activity that
		// run hands back must be that screen.
		Activity code = run(1);
		assertEquals(CodeResultActivity.class, code.getClass());
		// An empty wrong argument enters the accepted code. A non-empty one, such as "9" in the
		// second test, makes the check fail and closes the list.
		smsCode(s, code, tel, wrong);
		// The list reacts to the code screen only once its result is handed back here, so this
		// step must come before any run that expects the list's content.
		result(code, q);
		return q;
	}

	/** Types into the fields of a screen, taps its button and hands its result back. */
	private static void fill(Activity a, Activity q, int button, int[] fields, String... values) throws Exception {
		// fields and values are paired by index, so values needs at least as many entries as
		// fields or the loop throws.
		for (int i = 0; i < fields.length; i++)
			((EditText) a.findViewById(fields[i])).setText(values[i]);
		a.findViewById(button).performClick();
		run(2);
		// The screen must finish itself after the tap; the result handed back next is only
		// meaningful for a finished screen.
		assertTrue(a.isFinishing());
		result(a, q);
	}

	@Test
	public void showsTheMonthsWithoutAPasswordThenSetsOne() throws Exception {
		StubServer s = Bills.login("13800000001");
		// The first number has no query password yet, so no prompt appears and the months are
		// listed directly.
		QueryListActivity q = open(s, "13800000001", "");
		run(2);
		assertTrue(texts(q).toString(), texts(q).containsAll(List.of("10月", "11月", "12月", "通话详单", "上网详单", "设置详单密码")));
		// While no password exists, right_btn leads to the set-password screen. Once one is set,
		// the button's label changes, which is what the final assertion checks.
		q.findViewById(R.id.right_btn).performClick();
		Activity set = run(1);
		assertEquals(SetPWDActivity.class, set.getClass());
		// The same value goes into both fields so the confirmation matches.
		fill(set, q, R.id.confirm, new int[] { R.id.edit1, R.id.edit2 }, "2468", "2468");
		run(2);
		assertTrue(texts(q).containsAll(List.of("12月", "通话详单", "修改详单密码")));
	}

	@Test
	public void aWrongSmsCodeClosesTheList() throws Exception {
		StubServer s = Bills.login("13800000001");
		QueryListActivity q = open(s, "13800000001", "9");
		run(2);
		// After a failed code the list must be closing, and the latest toast carries the error
		// text.
		assertTrue(q.isFinishing());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongQueryPasswordAsksAgainThenTheRightOneShowsAndResets() throws Exception {
		StubServer s = Bills.login("13800000002");
		QueryListActivity q = open(s, "13800000002", "");
		// The second number already has a query password, so the password dialog appears instead
		// of the months.
		Activity psd = run(2);
		assertEquals(QueryDetailPsdDialog.class, psd.getClass());
		// A rejected password closes the dialog, and the list opens it again. No detail entries
		// may show meanwhile.
		fill(psd, q, R.id.bt_ok, new int[] { R.id.code_edt }, "000000");
		psd = run(2);
		assertEquals(QueryDetailPsdDialog.class, psd.getClass());
		assertTrue(texts(q).isEmpty() || !texts(q).contains("通话详单"));
		fill(psd, q, R.id.bt_ok, new int[] { R.id.code_edt }, "112233");
		run(2);
		assertTrue(texts(q).containsAll(List.of("11月", "短信详单", "修改详单密码")));
		q.findViewById(R.id.right_btn).performClick();
		Activity reset = run(1);
		assertEquals(ResetPWDActivity.class, reset.getClass());
		// The three fields take the old password, the new one and its repetition.
		fill(reset, q, R.id.confirm, new int[] { R.id.edit1, R.id.edit2, R.id.edit3 }, "112233", "778899", "778899");
		// The list reloads with the new password: no password prompt again.
		assertEquals(ResetPWDActivity.class, run(2).getClass());
		assertTrue(texts(q).contains("通话详单"));
		// The server's stored password for the number now equals the new value, so the reset
		// reached the server and did not stay local.
		assertEquals("778899", s.data().getAsJsonObject("queries").getAsJsonObject("queryPwd").get("13800000002").getAsString());
	}
}
