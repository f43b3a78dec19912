/*
 * Tests the login and password screens against the stub server: service-password and SMS-code
 * login, refusals, reset by ID and SMS code, change from settings and its refusals, and the
 * real-name check. fresh and loadUrls run before each test. loginWith selects service-password
 * mode, fills in the phone and password and taps login; fill does the same for the four fields of
 * the change form. Tests that change an account's password restore it in a finally block, so later
 * tests find the original.
 */
package com.mirono.newmobilestore.login;

import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.login.Steps.fresh;
import static com.mirono.newmobilestore.testing.TestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.result;
import static com.mirono.newmobilestore.login.Steps.smsCode;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapText;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.home.unew.UserHomeActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.mybill.MyBillActivity;
import com.mirono.newmobilestore.setting.SettingActivity;
import com.mirono.newmobilestore.speedtest.UpdateDownloadDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		fresh();
		loadUrls();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The login screen in service-password mode, filled in, with the login tapped. */
	private static Activity loginWith(Activity login, String tel, String psw) throws Exception {
		// The checkbox tap selects the service-password mode the doc comment describes.
		tap(login.findViewById(R.id.checkBox1_login_page));
		type(login, R.id.editText1_login_page, tel);
		type(login, R.id.editText2_login_page, psw);
		tap(login.findViewById(R.id.imagebutton1_login_page));
		return run(1);
	}

	@Test
	public void servicePasswordLoginGreetsOnTheHomeAndOpensGatedScreens() throws Exception {
		Activity home = launch(NewHomeActivity.class, new Intent());
		run(1);
		tap(home.findViewById(R.id.useroff_button));
		Activity login = run(1);
		assertEquals(LoginActivity.class, login.getClass());
		loginWith(login, "13800000001", "123456");
		assertTrue(LoginModel.getInstance().isLogin());
		// A successful login finishes the login screen.
		assertTrue(login.isFinishing());
		// Logged in from the home's button, the account tab opens (a jump that ClickTimeUtils
		// drops within 500 ms of the login tap).
		Thread.sleep(550);
		// Passes the login screen's result to the home, which then opens the account tab.
		result(login, home);
		Activity account = run(1);
		assertEquals(UserHomeActivity.class, account.getClass());
		assertTrue(texts(account).contains("13800000001"));
		tap(account.findViewById(R.id.home_top2_tx1));
		assertEquals(MyBillActivity.class, run(1).getClass());
		home = launch(NewHomeActivity.class, new Intent());
		// A home launched after login greets the logged-in number.
		assertTrue(texts(home).toString(), texts(home).toString().contains("尊敬的13800000001用户"));
	}

	@Test
	public void smsCodeLogin() throws Exception {
		Activity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.editText1_login_page, "13800000001");
		// This button sends the SMS code that smsCode then reads.
		tap(login.findViewById(R.id.password_login_page));
		run(1);
		type(login, R.id.editText2_login_page, smsCode("13800000001"));
		tap(login.findViewById(R.id.imagebutton1_login_page));
		run(1);
		assertTrue(LoginModel.getInstance().isLogin());
		// The stored flag records that this login did not use the service password.
		assertFalse(LoginModelSharePreference.getIsPswLogin(login));
		assertEquals("13800000001", LoginModel.getInstance().getUserInfo().getLoginPhone());
	}

	@Test
	public void wrongPasswordAndBadPhonesStayLoggedOut() throws Exception {
		Activity login = launch(LoginActivity.class, new Intent());
		loginWith(login, "13800000001", "000000");
		assertTrue(dialog().toString(), dialog().contains("服务密码错误"));
		assertFalse(LoginModel.getInstance().isLogin());
		// Refused on the phone before any request: a reply would replace the dialog.
		for (String phone : new String[] { "", "1380000000", "23800000001" }) {
			loginWith(login, phone, "123456");
			assertTrue(dialog().contains(login.getString(R.string.login_toast1)));
		}
		assertFalse(LoginModel.getInstance().isLogin());
	}

	@Test
	public void resetPasswordWithIdAndSmsCode() throws Exception {
		Activity login = launch(LoginActivity.class, new Intent());
		tap(login.findViewById(R.id.textView1_login_page));
		Activity reset = run(1);
		assertEquals(PasswordResetActivity.class, reset.getClass());
		type(reset, R.id.password_reset_option1, "13800000002");
		type(reset, R.id.password_reset_option2, "230102198505054328");
		tap(reset.findViewById(R.id.password_reset_button));
		Activity code = run(1);
		assertEquals(CodeResultActivity.class, code.getClass());
		tap(code.findViewById(R.id.code_btn));
		run(1);
		type(code, R.id.code_edt, smsCode("13800000002"));
		tap(code.findViewById(R.id.bt_ok));
		result(code, reset);
		run(1);
		String msg = dialog().toString();
		assertTrue(msg, msg.contains("服务密码已重置为"));
		// The new password is the six characters after the three-character marker: if the marker
		// starts at index 10, substring(13, 19) is taken.
		String psw = msg.substring(msg.indexOf("重置为") + 3, msg.indexOf("重置为") + 9);
		try {
			// The old password is refused and the reset one is accepted.
			assertEquals("服务密码错误", login("13800000002", "654321"));
			assertNull(login("13800000002", psw));
		} finally {
			server().account("13800000002").addProperty("password", "654321");
		}
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		Activity settings = launch(SettingActivity.class, new Intent());
		// Settings is launched first because login needs a screen on top.
		assertNull(login("13800000002", "654321"));
		tap(settings.findViewById(R.id.setting_option72));
		Activity change = run(1);
		assertEquals(PasswordModificationActivity.class, change.getClass());
		// Arguments are the old password, the new one, the new one again and the ID number.
		fill(change, "654321", "135790", "135790", "230102198505054328");
		try {
			// A successful change finishes the screen.
			assertTrue(change.isFinishing());
			assertEquals("服务密码错误", login("13800000002", "654321"));
			assertNull(login("13800000002", "135790"));
		} finally {
			server().account("13800000002").addProperty("password", "654321");
		}
	}

	@Test
	public void passwordChangeRefusals() throws Exception {
		launch(LoginActivity.class, new Intent());
		assertNull(login("13800000002", "654321"));
		Activity change = launch(PasswordModificationActivity.class, new Intent());
		// Each case gives old, new and repeated passwords and the expected message: a new password
		// equal to the old, then two that differ.
		String[][] cases = { { "654321", "654321", "654321", "新密码不能和旧密码相同" },
				{ "654321", "135790", "135791", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			fill(change, c[0], c[1], c[2], "230102198505054328");
			assertTrue(dialog().contains(c[3]));
		}
		// A wrong old password and then a wrong ID number are each refused with their own message.
		fill(change, "111111", "135790", "135790", "230102198505054328");
		assertTrue(dialog().contains("原服务密码错误"));
		fill(change, "654321", "135790", "135790", "230102198505054320");
		assertTrue(dialog().contains("身份证号码不正确"));
		assertFalse(change.isFinishing());
		// After every refusal, the server still holds the original password.
		assertEquals("654321", server().account("13800000002").get("password").getAsString());
	}

	private static void fill(Activity change, String old, String psw, String again, String id) throws Exception {
		type(change, R.id.password_modification_option1, old);
		type(change, R.id.password_modification_option2, psw);
		type(change, R.id.password_modification_option3, again);
		type(change, R.id.password_modification_option4, id);
		tap(change.findViewById(R.id.password_modification_button));
		run(1);
	}

	@Test
	public void realNameCheckShowsTheStateAndOffersTheDownload() throws Exception {
		Activity login = launch(LoginActivity.class, new Intent());
		tap(login.findViewById(R.id.sendmessageView));
		Activity check = run(1);
		assertEquals(CheckResActivtiy.class, check.getClass());
		type(check, R.id.editText1_login_page, "13800000001");
		tap(check.findViewById(R.id.checkrz));
		run(1);
		// The first number is registered, so its name shows and the download button is disabled.
		assertEquals("张三", ((TextView) check.findViewById(R.id.textView2)).getText().toString());
		assertFalse(check.findViewById(R.id.button1).isEnabled());
		type(check, R.id.editText1_login_page, "13800000002");
		tap(check.findViewById(R.id.checkrz));
		run(1);
		// The second number is not registered, so the download is offered.
		assertTrue(check.findViewById(R.id.button1).isEnabled());
		tap(check.findViewById(R.id.button1));
		assertTrue(dialog().toString(), dialog().toString().contains("实名登记"));
		tapText(Steps.dialogView(), "确定");
		// Confirming the dialog opens the download screen, and no toast appears.
		assertEquals(UpdateDownloadDialogActivity.class, run(2).getClass());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
