/*
 * Builds alert dialogs and shows them at once.
 */
package com.dallanex.mcharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

class DialogUtils2 {
	static void showConfirm(Context c, String okText, DialogInterface.OnClickListener ok, String cancelText,
			DialogInterface.OnClickListener cancel, String title, String msg) {
		AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(msg).setPositiveButton(okText, ok);
		// With no cancel text, the dialog has only the positive button.
		if (cancelText != null)
			b.setNegativeButton(cancelText, cancel);
		b.show();
	}

	static void showTwoButtonDialog(Context c, String title, String msg, DialogInterface.OnClickListener retry,
			DialogInterface.OnClickListener cancel) {
		// Not cancelable, so back does not close it; the user must choose retry or cancel.
		AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(msg).setCancelable(false);
		b.setPositiveButton("重试", retry).setNegativeButton("取消", cancel).show();
	}

	static void showAlert(Context c, String title, String msg) {
		// A null listener still closes the dialog when OK is tapped.
		showConfirm(c, "确定", null, null, null, title, msg);
	}

	static void showPrompt(Context c, String title, String msg) {
		// Same as showAlert.
		showAlert(c, title, msg);
	}
}
