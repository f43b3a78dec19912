package com.mirono.newmobilestore.infosearch;

import static org.junit.Assert.assertNull;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.stopServer;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.widget.TextView;

import com.mirono.newmobilestore.testing.TestSupport;
import com.mirono.mobilestore.R;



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
		assertNull(TestSupport.login("13800000001", "123456"));
		return a;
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
