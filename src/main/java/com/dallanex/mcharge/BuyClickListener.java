/*
 * Opens MobileChargeActivity with the number as it reads at the moment of the click, under extra
 * phoneNum and request code 0. The result then comes back to the starting activity's
 * onActivityResult.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/** Demo: opens the top-up for the typed number, asking for its result (request 0). */
public class BuyClickListener implements View.OnClickListener {
	private final Activity activity;
	private final EditText phone;

	public BuyClickListener(Activity a, EditText particular, EditText money, EditText phone) {
		activity = a;
		this.phone = phone;
	}

	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, MobileChargeActivity.class).putExtra("phoneNum", phone.getText().toString()), 0);
	}
}
