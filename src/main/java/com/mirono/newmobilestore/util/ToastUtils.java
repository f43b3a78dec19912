package com.mirono.newmobilestore.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * One shared Toast is reused, so a new message replaces the one on screen instead of queuing
	 * behind it. It stays bound to the first context passed.
	 */
	private static Toast mToast = null;

	/**
	 * show message on screen
	 * 
	 * @param content
	 * @param text
	 */
	public static void showToast(Context content, String text) {
		// Null or blank text is replaced by a fixed connection-failure message.
		if (StringUtil.isNullOrWhitespaces(text)) {
			text = "连接失败，带来不便请见谅，请重新试试!";
		}
		if (mToast == null) {
			mToast = Toast.makeText(content, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}


	/**
	 * show message string on screen 
	 * 
	 * @param content
	 * @param textId
	 */
	public static void showToast(Context content, int textId) {
		// No gravity is set here. A reused toast keeps the centre gravity set earlier by the
		// String overload.
		if (mToast == null) {
			mToast = Toast.makeText(content, textId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(textId);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}



	/**
	 * cancel toast outof quit app
	 */
	private static void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	/**
	 * Instance method; it cancels the shared toast, if any.
	 */
	public void onBackPressed() {

		cancelToast();

	}
}
