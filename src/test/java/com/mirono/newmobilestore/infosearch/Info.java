package com.mirono.newmobilestore.infosearch;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.stopServer;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginService;
import com.mirono.newmobilestore.login.model.LoginUserBean;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the info tests: log in as the login screen does, tap as a user does. */
public class Info {

	/**
	 * Starts the server afresh from its data files, the info menu (the login wants a screen on
	 * top) and logs 13800000001 in.
	 */
	public static Activity login() throws Exception {
		stopServer();
		loadUrls();
		Activity a = launch(InfoSearchActivity.class, new Intent());
		LoginUserBean b = new LoginUserBean();
		b.setLoginPhone("13800000001");
		b.setPassword("123456");
		b.setLoginMessage("1");
		final AtomicBoolean done = new AtomicBoolean();
		LoginModel.getInstance().doingLogin(b, true, new LoginService.LoginBackInterface() {
			public void loginScuess() {
				done.set(true);
			}

			public void loginError(String error) {
				throw new AssertionError(error);
			}
		});
		waitFor(done::get);
		return a;
	}

	/** A tap, after the pause that the app's double-click guard asks for. */
	public static void tap(View v) throws InterruptedException {
		Thread.sleep(550);
		v.performClick();
	}

	/** The dialog on top: fills its fields (id, text ...) and taps its OK button. */
	public static void dialogOk(Object... fields) throws InterruptedException {
		Dialog d = ShadowDialog.getLatestDialog();
		for (int i = 0; i < fields.length; i += 2)
			((TextView) d.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		d.findViewById(R.id.popup_bt_ok).performClick();
	}

	/** Hands the result of a finished screen back to the screen that asked for it. */
	public static void result(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
