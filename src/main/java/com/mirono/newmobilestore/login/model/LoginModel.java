/*
 * Single lazily created entry point for login state. User data is kept as Gson JSON, and login
 * flags are handled by `LoginModelSharePreference`. Every call gets its context from the top
 * activity on the stack, or else the application. `doingLogin` hands the real work to
 * `LoginService`.
 */
package com.mirono.newmobilestore.login.model;

import android.content.Context;

import com.google.gson.Gson;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.PreferenceUtils;
import com.mirono.newmobilestore.util.StringUtil;

public class LoginModel {
	private static LoginModel loginModel = null;

	public static LoginModel getInstance() {
		if (loginModel == null) {
			loginModel = new LoginModel();
		}
		return loginModel;
	}

	public boolean isLogin() {
		// Depends only on the stored user having a non-blank phone, not on the stored login flag.
		// With no stored user an empty bean is returned, so the result is false.
		return !StringUtil.isNullOrWhitespaces(getUserInfo().getPhone());
	}

	public void setLogOff() {
		LoginModelSharePreference.loginOff(getContext());
	}

	public void loged() {
		LoginModelSharePreference.logined(getContext());
	}

	public boolean isAutoLogin() {
		return LoginModelSharePreference.getAutoLogin(getContext());
	}

	public void setAutoLogin(boolean autoLogin) {
		LoginModelSharePreference.changeAutoLogin(getContext(), autoLogin);
	}

	public boolean isLogMessage() {
		return LoginModelSharePreference.getLogMessage(getContext());
	}

	public void changeLogMessage(boolean logMessage) {
		LoginModelSharePreference.changeLogMessage(getContext(), logMessage);
	}

	public void loginScuessSave(LoginUserBean bean) {
		LoginModelSharePreference.setUserInfoLocal(getContext(), bean);
		LoginModelSharePreference.logined(getContext());
		// Only the phone number is copied into the general configuration preferences, and only
		// when the bean is non-null.
		if (bean != null) {
			PreferenceUtils.getConfiguration().putString("phone",
					bean.getPhone());
		}
	}

	public void loginClear() {
		// Clears both the flag and the stored user JSON, so `isLogin` is false afterwards.
		// Auto-login is left unchanged.
		setLogOff();
		LoginModelSharePreference.clearUserJson(getContext());
	}

	public void doingLogin(LoginUserBean bean, boolean flag,
			LoginService.LoginBackInterface backInterface) {
		LoginService loginService = new LoginService(bean, flag, backInterface);
		loginService.executeLogin();
	}

	public void doingLogin(LoginUserBean bean,
			LoginService.LoginBackInterface backInterface) {
		// Same as the three-argument form with the flag set to true.
		LoginService loginService = new LoginService(bean, true, backInterface);
		loginService.executeLogin();
	}

	public LoginUserBean getUserInfo() {
		String temp = LoginModelSharePreference.getUserJson(getContext());
		LoginUserBean loginUserBean = null;
		// With no stored JSON a new empty bean is returned instead of null.
		if (temp == null) {
			loginUserBean = new LoginUserBean();
		} else {
			Gson gson = new Gson();
			loginUserBean = gson.fromJson(temp, LoginUserBean.class);
			// Computed on each read and never saved: "0" when the log-message flag is set, "1"
			// otherwise.
			String m = "1";
			if (isLogMessage()) {
				m = "0";
			}
			loginUserBean.setLoginMessage(m);

		}
		return loginUserBean;
	}

	private Context getContext() {
		// Prefers the application context of the last activity on the stack, and falls back to the
		// application itself when the stack is empty.
		return ActivityStack.getInstance().theLast() != null ? ActivityStack
				.getInstance().theLast().getApplicationContext() : BaseApplication
				.getBaseApplication().getApplicationContext();
	}

	/**
	 * Clears auto-login and the login flag but keeps the user JSON, so `isLogin` still returns
	 * true afterwards.
	 */
	public void logOff() {
		setAutoLogin(false);
		setLogOff();
	}

	public boolean isPullID(String id) {
		String strs = LoginModelSharePreference.getPullID(getContext());
		// A blank id gives false. Otherwise it checks that the saved string contains the id
		// followed by today's date in format 5. For example, after `savePullID("42")` today,
		// `isPullID("42")` is true for the rest of that formatted date.
		return !StringUtil.isNullOrWhitespaces(id)
				&& strs.contains(id
						+ DateTimeUtils.Datetime2String(
								DateTimeUtils.getDateTimeNow(), 5));
	}

	public void savePullID(String id) {
		if (StringUtil.isNullOrWhitespaces(id))
			return;
		String strs = LoginModelSharePreference.getPullID(getContext());
		// Appends a prefix, the id and the current date, so the saved string only ever grows.
		LoginModelSharePreference.changePullID(getContext(), strs
				+ "newmobilestore_" + id
				+ DateTimeUtils.Datetime2String(DateTimeUtils.getDateTimeNow(),
						5));
	}

}
