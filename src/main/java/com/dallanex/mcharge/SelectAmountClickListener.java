/*
 * Reads amounts typed as numbers separated by | and opens the amount page with them as an int
 * array.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/** Demo: opens the amount page for the typed number with the amounts typed as "10|30|50" (yuan). */
public class SelectAmountClickListener implements View.OnClickListener {
	private final Activity activity;
	private final EditText amounts;
	private final EditText phone;

	public SelectAmountClickListener(Activity a, EditText amounts, EditText phone) {
		activity = a;
		this.amounts = amounts;
		this.phone = phone;
	}

	public void onClick(View v) {
		// split takes a regex, so | is escaped. Empty text gives one empty part, which fails to
		// parse.
		String[] s = amounts.getText().toString().split("\\|");
		int[] yuan = new int[s.length];
		for (int i = 0; i < s.length; i++)
			try {
				yuan[i] = Integer.parseInt(s[i].trim());
			} catch (NumberFormatException e) {
				// One bad part ends the click without opening anything.
				return;
			}
		// The extra names, with their case as written, must match what SelectAmountActivity reads.
		activity.startActivity(new Intent(activity, SelectAmountActivity.class).putExtra("PhoneNumber", phone.getText().toString()).putExtra("AMount", yuan));
	}
}
