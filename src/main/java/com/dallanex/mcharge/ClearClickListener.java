/*
 * Empties the activity's phoneInput field when tapped.
 */
package com.dallanex.mcharge;

import android.view.View;

/** The clear icon (3) empties the number. */
class ClearClickListener implements View.OnClickListener {
	final MobileChargeActivity activity;

	ClearClickListener(MobileChargeActivity a) {
		activity = a;
	}

	public void onClick(View v) {
		activity.phoneInput.setText("");
	}
}
