/*
 * Holds the context given at construction and does nothing else with it in this class.
 */
package com.mirono.newmobilestore.push;

import android.content.Context;

/**
 * The application's push part: made once at start with the application context, which the push
 * client works with.
 */
public class PushModel {

	private Context context;

	public PushModel(Context context) {
		this.context = context;
	}
}
