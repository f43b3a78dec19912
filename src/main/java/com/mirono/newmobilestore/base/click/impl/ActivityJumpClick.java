/*
 * Starts an activity when clicked, either from a prebuilt Intent or from a target class plus
 * optional extras. doClick builds the intent through getIntent, adds extras through setKeyValue
 * and the serializable payload, closes the popup via PopClass.dimssPop, then starts the intent
 * from the activity on top of ActivityStack. When the user is not logged in and NeedLoginConfig
 * marks the target as needing login, this click opens LoginActivity instead.
 */
package com.mirono.newmobilestore.base.click.impl;

import android.app.Activity;
import android.content.Intent;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.NeedLoginConfig;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.login.LoginActivity;
import com.mirono.newmobilestore.login.model.LoginModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class ActivityJumpClick implements ClickTypeInterface {
	/**
	 * Extra key under which the serializable payload is attached.
	 */
	public static final String SER_KEY = "serkey";

	/**
	 * launch Activity
	 */
	private Class<?> jumpTo;

	/**
	 * extra to Activity
	 */
	private String key;
	private String values;
	private Map<String, String> map;
	private Serializable serializable;

	/**
	 * A prebuilt intent; when non-null, getIntent returns it instead of building a new one.
	 */
	private Intent mIntent = null;
	/**
	 * for context Activity
	 */
	private Activity mActivity;

	public ActivityJumpClick(Intent intent) {
		mIntent = intent;
	};

	public ActivityJumpClick(Class<?> jump, String key, String value,
			Activity mActivity) {
		ActivityJumpClickCons(jump, key, value, null, mActivity);
	}

	public ActivityJumpClick(Class<?> jump, String key, String value) {
		ActivityJumpClickCons(jump, key, value, null, null);
	}

	public ActivityJumpClick(Class<?> jump) {
		ActivityJumpClickCons(jump, null, null, null, null);
	}

	/**
	 * The field is set before the helper runs, and the helper never touches it, so the payload is
	 * kept.
	 */
	public ActivityJumpClick(Class<?> jump, Serializable serializable) {
		this.serializable = serializable;
		ActivityJumpClickCons(jump, null, null, null, null);
	}

	public ActivityJumpClick(Class<?> jump, Map<String, String> map) {
		ActivityJumpClickCons(jump, null, null, map, null);
	}

	public ActivityJumpClick(Class<?> jump, Map<String, String> map,
			Activity activity) {
		ActivityJumpClickCons(jump, null, null, map, activity);
	}

	public ActivityJumpClick(Class<?> jump, Activity activity) {
		ActivityJumpClickCons(jump, null, null, null, activity);
	}

	/**
	 * Shared by the class-based constructors; any argument left null turns that feature off. A
	 * null activity makes getIntent use the top of ActivityStack at click time.
	 */
	private void ActivityJumpClickCons(Class<?> jump, String key, String value,
			Map<String, String> map, Activity activity) {
		this.jumpTo = jump;
		this.key = key;
		this.values = value;
		this.map = map;
		this.mActivity = activity;
	}

	@Override
	public void doClick() {
		Intent intent = setKeyValue(getIntent());
		if (serializable != null && intent != null) {
			intent.putExtra(SER_KEY, serializable);
		}
		PopClass.dimssPop();
		if (intent != null) {
			// The intent is started from the top activity, not from mActivity; mActivity only
			// serves as the source context when getIntent builds the Intent.
			if (ActivityStack.getInstance().theLast() != null) {
				ActivityStack.getInstance().theLast().startActivity(intent);
			}

		}

	}

	/**
	 * 设置参数
	 * 
	 * @param intent
	 * @return
	 */
	private Intent setKeyValue(Intent intent) {
		if (intent != null) {
			// A map takes precedence: when one is set, key and values are ignored, and each map
			// entry becomes a string extra.
			if (map != null) {
				Iterator iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					String val = (String) entry.getValue();
					intent.putExtra(key, val);
				}
			} else {
				if(key != null){
					intent.putExtra(key, values);
					
				}
			}

		}
		return intent;
	}

	/**
	 * 构建跳转Intent；未登录且目标需要登录时跳转到登录页，已设置mIntent时直接返回mIntent
	 * 
	 * @return
	 */
	private Intent getIntent() {
		Activity from = null;
		if (mActivity == null) {
			if (ActivityStack.getInstance().theLast() != null) {
				from = ActivityStack.getInstance().theLast();
			}
		} else {
			from = mActivity;
		}
		Class<?> target = jumpTo;
		if (!LoginModel.getInstance().isLogin()
				&& NeedLoginConfig.checkNeedLogin(jumpTo)) {
			// Only this click is redirected; jumpTo itself is kept for later
			// clicks.
			target = LoginActivity.class;
		}
		// A prebuilt mIntent bypasses the login redirect. A missing source activity with no
		// mIntent yields null, and doClick then starts nothing.
		if (from != null && target != null && mIntent == null) {
			return new Intent(from, target);
		} else {
			return mIntent;
		}
	}
}
