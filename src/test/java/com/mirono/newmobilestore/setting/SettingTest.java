/*
 * Robolectric tests of the settings screens against a stub server. Before each test, the app is
 * reset to a fresh-install state and the stub URLs are loaded. loggedInSettings launches the home
 * screen first, logs in and opens settings, then returns the home screen; tests reach the settings
 * screen with run(0). The tests cover logout, login history, the online-service URL, the update
 * check and download, the FAQ and feedback screens, cache clearing and the alert switch. The push
 * switch test runs the pull service directly. Where tests change shared stub data, finally blocks
 * restore it.
 */
package com.mirono.newmobilestore.setting;

import static com.mirono.newmobilestore.testing.TestSupport.dialog;
import static com.mirono.newmobilestore.login.Steps.dialogView;
import static com.mirono.newmobilestore.login.Steps.fresh;
import static com.mirono.newmobilestore.testing.TestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapText;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.login.CommonQuestionActivity;
import com.mirono.newmobilestore.login.QuestionDetailActivity;
import com.mirono.newmobilestore.login.UserQuestionActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.update.UpDateActivity;

import org.elderen.client.feinno.PullMessageService;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() throws Exception {
		// Reset and URL load run before every test, so no login or switch state carries over
		// between tests.
		fresh();
		loadUrls();
	}

	private static Activity loggedInSettings() throws Exception {
		// Home is launched before login and settings, so logout has a screen to return to; its
		// handle is returned for the logout checks.
		Activity home = launch(NewHomeActivity.class, new Intent());
		assertNull(login("13800000001", "123456"));
		launch(SettingActivity.class, new Intent());
		run(1);
		return home;
	}

	@Test
	public void logoutReturnsToTheHomeLoggedOut() throws Exception {
		Activity home = loggedInSettings();
		Activity settings = run(0);
		// option10 asks to log out, and the dialog must be confirmed before anything happens.
		tap(settings.findViewById(R.id.setting_option10));
		assertTrue(dialog().contains("确定要注销?"));
		tapText(dialogView(), "确定");
		run(1);
		// After logout the model is logged out, settings closes, and home stays open showing its
		// logged-out button.
		assertFalse(LoginModel.getInstance().isLogin());
		assertTrue(settings.isFinishing());
		assertFalse(home.isFinishing());
		assertTrue(home.findViewById(R.id.useroff_button).isShown());
	}

	@Test
	public void loginHistoryAndOnlineService() throws Exception {
		loggedInSettings();
		Activity settings = run(0);
		String nums = ((TextView) settings.findViewById(R.id.setting_loginnum)).getText().toString();
		// The login count must be a positive whole number without a leading zero, followed by its
		// unit character.
		assertTrue(nums, nums.matches("[1-9]\\d*次"));
		tap(settings.findViewById(R.id.setting_option5));
		Activity detail = run(1);
		assertEquals(LoginDetailActivity.class, detail.getClass());
		// The login just made appears in the history with today's date in yyyy-MM-dd form.
		assertTrue(texts(detail).toString().contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		tap(settings.findViewById(R.id.setting_option8));
		Activity feedback = run(1);
		assertEquals(NewFeedBackActivity.class, feedback.getClass());
		tapText(feedback.getWindow().getDecorView(), "在线客服");
		Activity web = run(1);
		// The online-service page URL carries the logged-in number.
		assertTrue(web.getIntent().getStringExtra("url").contains("onlineService?telephone=13800000001"));
	}

	@Test
	public void updateCheckSaysCurrentOrOffersTheNewVersion() throws Exception {
		Activity settings = launch(SettingActivity.class, new Intent());
		tap(settings.findViewById(R.id.setting_option6));
		run(1);
		// Without login, the stub's current version matches the app's, so the up-to-date message
		// is shown.
		assertTrue(dialog().toString(), dialog().contains("当前为最新版本!感谢您的使用."));
		JsonObject u = server().data().getAsJsonObject("loginUpdate");
		// Raising the server's version to 239 makes it offer an update. Mounting external storage
		// gives the download somewhere to write.
		u.addProperty("versionCode", "239");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			tap(settings.findViewById(R.id.setting_option6));
			run(1);
			assertTrue(dialog().toString(), dialog().contains("版本更新"));
			tapText(dialogView(), "确定");
			assertEquals(UpDateActivity.class, run(1).getClass());
			File apk = new File(Environment.getExternalStorageDirectory(), "download/mobilelife.apk");
			// The download runs asynchronously, so the test waits for the file before reading it.
			waitFor(apk::exists);
			run(1);
			assertEquals("mobilelife 2.38", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		} finally {
			// Restoring 238 in finally keeps the shared stub data as other tests expect it.
			u.addProperty("versionCode", "238");
		}
	}

	@Test
	public void faqAndFeedbackFormAndMyFeedback() throws Exception {
		launch(NewHomeActivity.class, new Intent());
		assertNull(login("13800000001", "123456"));
		Activity feedback = launch(NewFeedBackActivity.class, new Intent());
		tapText(feedback.getWindow().getDecorView(), "常见问题");
		Activity faq = run(1);
		assertEquals(CommonQuestionActivity.class, faq.getClass());
		assertTrue(texts(faq).toString(), texts(faq).toString().contains("忘记服务密码怎么办？"));
		ListView list = (ListView) faq.findViewById(R.id.detialList);
		// performItemClick on position 1 with id 1 opens the second question's answer.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity answer = run(1);
		assertEquals(QuestionDetailActivity.class, answer.getClass());
		assertTrue(texts(answer).toString().contains("在登录页点击“忘记密码？”，输入手机号码、身份证号码和短信验证码即可重置。"));

		tapText(feedback.getWindow().getDecorView(), "意见反馈");
		Activity form = run(1);
		assertEquals(FeedBackActivity.class, form.getClass());
		assertEquals(View.VISIBLE, form.findViewById(R.id.customer_service_btn).getVisibility());
		((EditText) form.findViewById(R.id.feedback_edit2)).setText("短");
		tap(form.findViewById(R.id.feedback_button));
		assertEquals("抱歉，您输入的内容少于10个字。", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.feedback_edit2)).setText("账单页面希望能显示上月对比情况");
		tap(form.findViewById(R.id.feedback_button));
		run(1);
		assertTrue(dialog().contains("感谢您的反馈"));
		tapText(form.getWindow().getDecorView(), "我的反馈");
		Activity mine = run(1);
		assertEquals(UserQuestionActivity.class, mine.getClass());
		assertTrue(texts(mine).toString(), texts(mine).toString().contains("账单页面希望能显示上月对比情况"));
	}

	@Test
	public void cacheGuideAboutAndLoginAlertSwitch() throws Exception {
		Activity settings = launch(SettingActivity.class, new Intent());
		tap(settings.findViewById(R.id.setting_option4));
		assertTrue(dialog().contains("是否清理缓存?"));
		// Confirming the clear-cache dialog closes it, leaving no dialog shown.
		tapText(dialogView(), "确认");
		assertTrue(dialog().isEmpty());
		tap(settings.findViewById(R.id.setting_option7));
		assertEquals(NewComerActivity.class, run(0.5).getClass());
		tap(settings.findViewById(R.id.setting_option9));
		assertEquals(AboutActivity.class, run(0.5).getClass());
		// The login-alert switch turns the model's alert flag on.
		tap(settings.findViewById(R.id.setting_loginalert));
		assertTrue(LoginModel.getInstance().isLogMessage());
	}

	/** The push switch (on from a fresh install) rules whether the pull service asks for the number's messages. */
	@Test
	public void pushSwitchTurnsThePullOnAndOff() throws Exception {
		loggedInSettings();
		Activity settings = run(0);
		// The delivered list of the first pending message shows whether a pull asked for it.
		JsonArray delivered = server().data().getAsJsonObject("loginPush").getAsJsonArray("pending").get(0)
				.getAsJsonObject().getAsJsonArray("delivered");
		try {
			for (boolean on : new boolean[] { true, false }) {
				assertEquals(on, ((CheckBox) settings.findViewById(R.id.setting_push)).isChecked());
				// asList is a modifiable view of the JsonArray, so clearing it empties the array
				// and the message can be delivered again.
				delivered.asList().clear();
				// The pull service is started directly rather than waiting for the app to start
				// it.
				Robolectric.buildService(PullMessageService.class).create().startCommand(0, 1);
				run(1);
				// First pass: the switch is on and the message is delivered. Second pass, after
				// the tap: the switch is off and nothing is delivered.
				assertEquals(on, delivered.size() > 0);
				// The tap flips the switch for the next pass. With two passes, the switch ends up
				// back on.
				tap(settings.findViewById(R.id.setting_push));
			}
		} finally {
			delivered.asList().clear();
		}
	}
}
