/*
 * Launches another installed app by package name when clicked, using the package manager's launch
 * intent.
 */
package com.mirono.newmobilestore.base.click.impl;

import android.app.Activity;
import android.content.Intent;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;

public class StartAppClick implements ClickTypeInterface {
	private String packageName;
	private Activity mActivity;

	public StartAppClick(String name, Activity activity) {
		this.packageName = name;
		this.mActivity = activity;
	}

	public StartAppClick(String name) {
		this.packageName = name;
		// The top activity is captured at construction, so later stack changes are not seen.
		this.mActivity = ActivityStack.getInstance().theLast();
	}
	@Override
	public void doClick() {
		startApp();
	}

	/**
	 * start app
	 */
	private void startApp() {
		if (mActivity != null) {
			Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
			// getLaunchIntentForPackage returns null when the package is absent or has no launcher
			// entry; the click then does nothing.
			if (intent != null) {
				mActivity.startActivity(intent);
			}
		}

	}
}
