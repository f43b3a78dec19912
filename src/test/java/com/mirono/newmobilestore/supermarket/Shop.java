package com.mirono.newmobilestore.supermarket;

import static com.mirono.newmobilestore.testing.TestSupport.waitFor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mirono.newmobilestore.login.model.LoginUserBean;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.LoginService;
import com.mirono.newmobilestore.testing.TestSupport;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.shadows.ShadowDialog;

/** Test support of the shop group: login as LoginActivity does it, taps, rows. */
public class Shop {

	/** Logs in 13800000001 through LoginModel as LoginActivity calls it (from a screen on the stack). */
	public static void login() throws Exception {
		LoginUserBean bean = new LoginUserBean();
		bean.setLoginPhone("13800000001");
		bean.setPassword("123456");
		bean.setLoginMessage("1");
		final AtomicBoolean done = new AtomicBoolean();
		LoginModel.getInstance().doingLogin(bean, true, new LoginService.LoginBackInterface() {
			public void loginScuess() {
				done.set(true);
			}

			public void loginError(String error) {
				throw new AssertionError(error);
			}
		});
		waitFor(done::get);
	}

	/** Taps a view, leaving the app's double-click guard its 500 ms. */
	public static void tap(View v) throws Exception {
		Thread.sleep(550);
		v.performClick();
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
