/*
 * Caps the code field at six characters and hides the keyboard once it is full.
 */
package com.dallanex.mcharge;

import android.text.Editable;
import android.text.TextWatcher;

/** The code field takes six digits; at six the keyboard goes away. */
class PasswordWatcher implements TextWatcher {
	final PayActivity activity;

	PasswordWatcher(PayActivity a) {
		activity = a;
	}

	public void afterTextChanged(Editable e) {
		if (e.length() >= 6) {
			// Text past six characters is cut. That edit fires this watcher again at exactly six,
			// so hideKeyboard can run twice for one paste.
			if (e.length() > 6)
				e.delete(6, e.length());
			UiUtils.hideKeyboard(activity);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
