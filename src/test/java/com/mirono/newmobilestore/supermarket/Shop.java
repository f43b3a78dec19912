package com.mirono.newmobilestore.supermarket;

import static org.junit.Assert.assertNull;


import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.testing.TestSupport;


import org.robolectric.shadows.ShadowDialog;

/** Test support of the shop group: login as LoginActivity does it, taps, rows. */
public class Shop {

	/** Logs in 13800000001 through LoginModel as LoginActivity calls it (from a screen on the stack). */
	public static void login() throws Exception {
		assertNull(TestSupport.login("13800000001", "123456"));
	}

	/** Taps the list row that shows the text. */
	public static void tapRow(AbsListView list, String text) throws Exception {
		Thread.sleep(550);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
				int p = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), p, list.getAdapter().getItemId(p));
				return;
			}
		}
		throw new AssertionError(text + " not in " + TestSupport.texts(list));
	}

	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? "" : TestSupport.texts(d.getWindow().getDecorView()).toString();
	}

	public static void type(android.app.Activity root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}
}
