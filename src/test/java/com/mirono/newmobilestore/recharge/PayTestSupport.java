package com.mirono.newmobilestore.recharge;

import static org.junit.Assert.assertNull;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.texts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.newmobilestore.testing.TestSupport;
import com.mirono.newmobilestore.login.LoginActivity;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Login as LoginActivity does it, taps as a user makes them, and the dialog on top. */
public class PayTestSupport {

	public static final String PHONE = "13800000001";

	public static StubServer login() throws Exception {
		StubServer s = loadUrls();
		// As LoginActivity calls it, from its screen.
		launch(LoginActivity.class, new Intent());
		assertNull(TestSupport.login(PHONE, "123456"));
		return s;
	}

	/** The shown view whose text is the given one. */
	public static View byText(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	public static List<String> dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return texts(d.getWindow().getDecorView());
	}

	public static double balance(StubServer s) {
		return s.account(PHONE).get("balance").getAsDouble();
	}
}
