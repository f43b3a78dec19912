/*
 * A ProgressDialog that a touch outside it cannot close, with a message fixed at construction;
 * changing s_tv later affects only dialogs made afterwards.
 */
package com.mirono.newmobilestore.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog. It shows one of the tips in s_tv (sent by the server at start and login),
 * picked at random, or "加载中..." when there are none.
 */
public class LoadingDialog extends ProgressDialog {

	public static String[] s_tv;

	public LoadingDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		// Math.random() * length is always below length, so with 3 tips the index is 0, 1 or 2.
		setMessage(s_tv != null && s_tv.length > 0 ? s_tv[(int) (Math.random() * s_tv.length)]
				: "加载中...");
	}
}
