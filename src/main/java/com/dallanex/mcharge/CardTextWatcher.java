/*
 * Strips spaces from the holder's name field as the text changes.
 */
package com.dallanex.mcharge;

import android.text.Editable;
import android.text.TextWatcher;

/** The card holder's name: spaces are dropped as they are typed. */
class CardTextWatcher implements TextWatcher {
	final PayActivity activity;

	CardTextWatcher(PayActivity a) {
		activity = a;
	}

	public void afterTextChanged(Editable e) {
		int i = e.toString().indexOf(' ');
		// Only the first space goes per call, but the deletion fires the watcher again, so a
		// pasted "A B C" ends as "ABC".
		if (i >= 0)
			e.delete(i, i + 1);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
