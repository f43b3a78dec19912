/*
 * Static read and write helpers over one private `SharedPreferences` file. Each method opens the
 * file, then either reads a single key with a default or writes a single key and commits. Booleans
 * default to false and most strings to "". The user JSON defaults to null and the home date
 * defaults to the current date. `LoginModel` uses these helpers for the login flag, auto-login,
 * the log-message flag, pull ids and the serialized user.
 */
package com.mirono.newmobilestore.login.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mirono.newmobilestore.util.DateTimeUtils;
import com.mirono.newmobilestore.util.StringUtil;

public class LoginModelSharePreference {
	/**
	 * Every key, including the arbitrary tags passed to `setLongTime` and `changeStringTag`,
	 * shares this one file, so a tag equal to one of the fixed keys below would overwrite it.
	 */
	private static final String FILE_NAME = "login_model";
	/**
	 * The stored login flag. `LoginModel.isLogin` does not read it: that method checks the stored
	 * phone instead.
	 */
	private static final String hasLogin = "ed";
	private static final String isPswLogin = "ispswlogin";
	private static final String AUTO_LOGIN = "autoLogin";
	private static final String loginMessage = "loginMessage";
	private static final String userInfo = "userInfo";
	private static final String edpage = "edpage";
	private static final String pullid = "pullid";
	private static final String qqedpage = "qqedpage";
	private static final String LOADINGURL = "loadingurl";

	public static boolean isLogin(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(hasLogin, false);
	}

	public static void logined(Context mContext) {
		changeLogin(mContext, true);
	}

	public static void loginOff(Context mContext) {
		changeLogin(mContext, false);
	}

	private static void changeLogin(Context mContext, boolean temp) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(hasLogin, temp);
		// `commit` writes synchronously before returning. Its boolean success result is ignored
		// here, as in every writer in this class.
		editor.commit();
	}

	public static void changeEdPage(Context mContext, boolean temp) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(edpage, temp);
		editor.commit();
	}

	public static boolean isEdpage(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(edpage, false);

	}

	public static void changeqqEdPage(Context mContext, boolean temp) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(qqedpage, temp);
		editor.commit();
	}

	public static boolean isqqEdpage(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(qqedpage, false);
	}

	public static boolean getLogMessage(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(loginMessage, false);
	}

	public static void changeLogMessage(Context mContext, boolean autoLogin) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(loginMessage, autoLogin);
		editor.commit();
	}

	public static String getPullID(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to "" so `LoginModel` can call `contains` on it and append to it without a null
		// check.
		return sharedPreferences.getString(pullid, "");
	}

	public static void changePullID(Context mContext, String ids) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(pullid, ids);
		editor.commit();
	}

	private static final String HOME_DATA = "homedata";

	public static String getHomeData(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// When nothing has been saved yet, the current date in format 5 is returned instead of an
		// empty value.
		return sharedPreferences.getString(HOME_DATA,
				DateTimeUtils.Datetime2String(DateTimeUtils.getDateTimeNow(),
						5));
	}

	public static void saveHomeData(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stores the date at the time of the call, replacing any earlier value.
		editor.putString(HOME_DATA, DateTimeUtils.Datetime2String(
				DateTimeUtils.getDateTimeNow(), 5));
		editor.commit();
	}

	public static long getLongTime(Context mContext, String Tag) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// Gives 0 when the tag was never set.
		return sharedPreferences.getLong(Tag, 0);
	}

	public static void setLongTime(Context mContext, String Tag, long time) {
		// A blank tag is ignored and nothing is written.
		if (StringUtil.isNullOrWhitespaces(Tag))
			return;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(Tag, time);
		editor.commit();
	}

	public static boolean getIsPswLogin(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(isPswLogin, false);
	}

	public static void changeIsPswLogin(Context mContext, boolean ispsw) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(isPswLogin, ispsw);
		editor.commit();
	}

	public static boolean getAutoLogin(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(AUTO_LOGIN, false);
	}

	public static void changeAutoLogin(Context mContext, boolean autoLogin) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(AUTO_LOGIN, autoLogin);
		editor.commit();
	}

	/**
	 * 将值保存入sharepreference,key-value;key为Tag，value为message;
	 */
	public static void changeStringTag(Context mContext, String message,
			String Tag) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// `message` is stored under `Tag`; note that the value comes before the key in the
		// parameter list.
		editor.putString(Tag, message);
		editor.commit();
	}

	public static String getStringByTag(Context mContext, String Tag) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// Gives "" when the tag was never set.
		return sharedPreferences.getString(Tag, "");
	}

	public static String getImageUrl(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// Gives "" when no URL has been saved.
		return sharedPreferences.getString(LOADINGURL, "");
	}

	public static void changeImageUrl(Context mContext, String url) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(LOADINGURL, url);
		editor.commit();
	}

	/* <--- 登录提供的sharepreference内容 开始 ---> */

	/**
	 * 获取登陆用户的信息
	 */
	public static String getUserJson(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to null, which `LoginModel.getUserInfo` takes to mean no stored user.
		return sharedPreferences.getString(userInfo, null);
	}

	/**
	 * 清除登录用户信息
	 */
	public static void clearUserJson(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Putting null removes the key, so `getUserJson` gives null again afterwards.
		editor.putString(userInfo, null);
		editor.commit();
	}

	/**
	 * 保存登录用户的信息
	 */
	public static void setUserInfoLocal(Context mContext, LoginUserBean bean) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		Gson gson = new Gson();
		// The whole bean is serialized with Gson and read back with Gson in `LoginModel`, so
		// renaming bean fields breaks JSON that is already stored.
		String json = gson.toJson(bean);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(userInfo, json);
		editor.commit();
	}

	/* <--- 登录提供的sharepreference内容 结束 ---> */
}
