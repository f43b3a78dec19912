/*
 * Holds the state that one card-number field shares with its CardInputWatcher: the field, its
 * length limit and a pending cursor position. groupSize and formatNeeded are static, so every
 * formatter shares them.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.text.TextWatcher;
import android.widget.EditText;

/** Groups a card number in fours as it is typed (CardInputWatcher), up to maxLength characters. */
class CardInputFormatter {
	static int groupSize = 4;
	static boolean formatNeeded;
	final Activity activity;
	final int maxLength;
	final EditText editText;
	boolean cursorPending;
	int cursorPosition;

	CardInputFormatter(Activity activity, int maxLength, EditText editText) {
		this.activity = activity;
		this.maxLength = maxLength;
		this.editText = editText;
	}

	/** True unless the text is already the digits grouped with one space after every groupSize. */
	static boolean isFormatNeeded(String s) {
		String digits = s.replace(" ", "");
		StringBuilder b = new StringBuilder();
		// Example: "12345678" rebuilds as "1234 5678", so the result is true; "1234 5678" rebuilds
		// to itself, so false; an empty text gives false.
		for (int i = 0; i < digits.length(); i++)
			b.append(i > 0 && i % groupSize == 0 ? " " : "").append(digits.charAt(i));
		return !b.toString().equals(s);
	}

	TextWatcher createTextWatcher() {
		// Each call makes a new watcher over this same formatter.
		return new CardInputWatcher(this);
	}
}
