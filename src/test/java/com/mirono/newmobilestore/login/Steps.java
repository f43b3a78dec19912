package com.mirono.newmobilestore.login;

import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.newmobilestore.base.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What a user of the login screens does, for the tests of login and settings. */
public class Steps {

	/** A fresh run: no activities left from an earlier test on the app's stack. */
	public static void fresh() {
		ActivityStack.getInstance().cleanStack();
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

	/** The SMS code the stand-in server issued to the phone. */
	public static String smsCode(String tel) throws Exception {
		return server().data().getAsJsonObject("smsCodes").get(tel).getAsString();
	}

	/** Hands the result of a finished screen back to the one that started it for a result. */
	public static void result(Activity done, Activity caller) {
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}
}
