package com.mirono.newmobilestore.login;

import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginService;
import com.mirono.newmobilestore.login.model.LoginUserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowDialog;

/** What a user of the login screens does, for the tests of login and settings. */
public class Steps {

	/** A fresh run: no activities left from an earlier test on the app's stack. */
	public static void fresh() {
		ActivityStack.getInstance().cleanStack();
	}

	/** Taps a view the way a user does (ClickTimeUtils drops taps under 500 ms apart). */
	public static void tap(View v) throws InterruptedException {
		Thread.sleep(550);
		v.performClick();
	}

	/** Taps the view showing the text under root. */
	public static boolean tapText(View root, String text) throws InterruptedException {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			tap(root);
			return true;
		}
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (tapText(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	/** The texts of the dialog on show, or none. */
	public static List<String> dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : new ArrayList<String>();
	}

	public static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Logs in as LoginActivity does (flag 0: the service password); returns the error or null. */
	public static String login(String tel, String psw) {
		// The host has destroyed the screens that finished.
		while (ActivityStack.getInstance().theLast() != null && ActivityStack.getInstance().theLast().isFinishing())
			ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().theLast());
		final AtomicReference<String> back = new AtomicReference<String>();
		LoginUserBean bean = new LoginUserBean();
		bean.setLoginPhone(tel);
		bean.setPassword(psw);
		LoginModel.getInstance().doingLogin(bean, true, new LoginService.LoginBackInterface() {
			public void loginScuess() {
				back.set("");
			}

			public void loginError(String error) {
				back.set(error);
			}
		});
		waitFor(() -> back.get() != null);
		return back.get().isEmpty() ? null : back.get();
	}

	/** The SMS code the stand-in server issued to the phone. */
	public static String smsCode(String tel) throws Exception {
		return server().data().getAsJsonObject("smsCodes").get(tel).getAsString();
	}

	/** Hands the result of a finished screen back to the one that started it for a result. */
	public static void result(Activity done, Activity caller) {
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}
}
