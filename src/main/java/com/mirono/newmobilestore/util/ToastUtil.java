/*
 * Adds showMessage, which passes straight to the inherited showToast.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;

/**
 * The older name of ToastUtils, kept for its callers.
 */
public class ToastUtil extends ToastUtils {

	public static void showMessage(Context context, String text) {
		showToast(context, text);
	}
}
