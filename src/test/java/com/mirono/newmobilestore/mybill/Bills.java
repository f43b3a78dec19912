/*
 * Login and SMS-code helpers for the bill tests, working on StubServer's data. login reads the
 * account's current password from the server, submits it on the login screen and waits until
 * LoginModel reports the user as logged in. smsCode clears any old code, asks for a new one, waits
 * until the server records it and submits it, optionally spoiled by a suffix. Every read or change
 * of the server's code data is synchronized on the server object.
 */
package com.mirono.newmobilestore.mybill;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Test support for bills, packages, points and detail lists. */
public class Bills {

	/** Logs in on the login screen with the account's service password (as it is now in data.json's data). */
	public static StubServer login(String phone) throws Exception {
		StubServer s = loadUrls();
		// The password is read at call time, so a test that changed it earlier logs in with the
		// new one.
		String password = s.account(phone).get("password").getAsString();
		LoginActivity a = launch(LoginActivity.class, intent(LoginActivity.class));
		a.findViewById(R.id.checkBox1_login_page).performClick();
		((EditText) a.findViewById(R.id.editText1_login_page)).setText(phone);
		((EditText) a.findViewById(R.id.editText2_login_page)).setText(password);
		Thread.sleep(600); // the app drops a click within 500 ms of the one before
		a.findViewById(R.id.imagebutton1_login_page).performClick();
		waitFor(() -> LoginModel.getInstance().isLogin());
		return s;
	}

	public static Intent intent(Class<?> type) {
		// Builds an explicit intent for the class on the application context.
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** On the SMS-code screen: asks for a code, types the one the server sent, confirms. */
	public static void smsCode(StubServer s, Activity code, String tel) throws Exception {
		smsCode(s, code, tel, "");
	}

	/** The same, with a suffix that makes a wrong code when not empty. */
	public static void smsCode(StubServer s, Activity code, String tel, String wrong) throws Exception {
		synchronized (s) {
			// Runs under the lock on s, as codes does, so these helpers never touch the server's
			// data at the same time.
			codes(s).remove(tel); // an unused code left by an earlier test
		}
		code.findViewById(R.id.code_btn).performClick();
		// Since the old code was removed first, the code found here can only be the newly issued
		// one.
		waitFor(() -> codes(s).has(tel));
		((EditText) code.findViewById(R.id.code_edt)).setText(codes(s).get(tel).getAsString() + wrong);
		code.findViewById(R.id.bt_ok).performClick();
	}

	private static JsonObject codes(StubServer s) {
		synchronized (s) {
			// Returns an empty object when no code was ever issued, so has(tel) is false instead
			// of throwing, and remove on it changes nothing.
			return s.data().has("smsCodes") ? s.data().getAsJsonObject("smsCodes") : new JsonObject();
		}
	}
}
