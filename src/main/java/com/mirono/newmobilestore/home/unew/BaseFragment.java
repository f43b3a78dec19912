/*
 * Base fragment that adds a data-loading hook, login-phone checks read from LoginModel, and an
 * activity launch that is skipped on quick repeat clicks.
 */
package com.mirono.newmobilestore.home.unew;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mirono.newmobilestore.base.click.ClickTimeUtils;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.StringUtil;

public abstract class BaseFragment extends Fragment {

	public abstract void loaddata(Context context, Object object);

	public String getLoginPhoneNumber() {
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	/**
	 * True when the login phone is neither null nor whitespace.
	 */
	public boolean ishashPhoneNumber() {
		return !StringUtil.isNullOrWhitespaces(getLoginPhoneNumber());
	}

	public void jumpActivity(Class<?> c, Context context) {
		// Clicks that ClickTimeUtils reports as fast repeats are ignored.
		if (!ClickTimeUtils.isFastDoubleClick()) {
			Intent i = new Intent(context, c);
			startActivity(i);
		}
	}

}
