/*
 * showloading always clears the old dialog first, and then creates no new one when the context is
 * null or a finishing Activity, so a call in that state only hides what was showing.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.content.Context;

/**
 * One waiting dialog for the whole app: showloading replaces any dialog still showing.
 */
public class Loading {

	private static LoadingDialog dialog;

	public static void showloading(Context context) {
		dismissDialog();
		if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog = new LoadingDialog(context);
		dialog.show();
	}

	public static void dismissDialog() {
		// dismiss can throw once the dialog's window is gone, so the error is logged and the field
		// is still cleared.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog = null;
	}
}
