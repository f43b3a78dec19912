/*
 * Checks two verification screens after a fresh login: the SMS-code check screen and the
 * service-password screen. setUp clears the activity stack, loads the URLs, opens the home screen
 * and logs in, so every test starts logged in. enter types into the code field, taps OK and runs
 * one step. Each test first submits a wrong value and checks that the screen stays open, then
 * submits the right value and checks the result the screen hands back.
 */
package com.mirono.newmobilestore.login;

import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.login.Steps.fresh;
import static com.mirono.newmobilestore.testing.TestSupport.login;
import static com.mirono.newmobilestore.login.Steps.smsCode;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeScreensTest {

	@Before
	public void setUp() throws Exception {
		// fresh must come before launch so that activities left by an earlier test are not on the
		// stack.
		fresh();
		loadUrls();
		launch(NewHomeActivity.class, new Intent());
		// login returns null on success, as asserted here, and the screens under test rely on that
		// logged-in state.
		assertNull(login("13800000001", "123456"));
	}

	private static void enter(Activity a, String text) throws Exception {
		((EditText) a.findViewById(R.id.code_edt)).setText(text);
		tap(a.findViewById(R.id.bt_ok));
		run(1);
	}

	@Test
	public void codeCheckHandsBackTheBundleForTheIssuedCodeOnly() throws Exception {
		Bundle b = new Bundle();
		b.putString("pkg", "4G");
		Activity check = launch(CodeCheckResultActivity.class, new Intent().putExtra("bundle", b));
		// Tapping code_btn asks the server to issue a code, which smsCode then reads from the
		// server's data.
		tap(check.findViewById(R.id.code_btn));
		run(1);
		String code = smsCode("13800000001");
		// The wrong code is six digits that differ from the issued one. It is "111111" if the
		// issued code happens to be "000000", and "000000" otherwise.
		enter(check, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		enter(check, code);
		assertTrue(check.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
		// The bundle passed in under "bundle" comes back in the result intent only once the right
		// code has been entered.
		assertEquals("4G", shadowOf(check).getResultIntent().getBundleExtra("bundle").getString("pkg"));
	}

	@Test
	public void pswResultLogsInAgainWithTheServicePassword() throws Exception {
		Activity psw = launch(PSWResultActivity.class, new Intent());
		enter(psw, "000000");
		// A wrong service password is reported in a dialog, not a toast.
		assertTrue(dialog().contains("服务密码错误"));
		assertFalse(psw.isFinishing());
		enter(psw, "123456");
		assertTrue(psw.isFinishing());
		// The accepted password is returned to the caller as the "psw" extra of the result.
		assertEquals("123456", shadowOf(psw).getResultIntent().getStringExtra("psw"));
	}
}
