/*
 * Shows the confirmation page for a finished top-up, built from the c_number, c_time and amount
 * extras that PayActivity sends.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		String phoneNum = intent.getStringExtra("c_number");
		String cTime = intent.getStringExtra("c_time");
		String money = intent.getStringExtra("amount");
		
		MessageView m = new MessageView(ResultActivity.this, cTime,
				phoneNum, UiUtils.formatAmount(money));
		View messageLayout = m.buildResult();

		setContentView(messageLayout);
		
		doneButton = (Button) findViewById(0x00010008);
		doneButton.setOnClickListener(new ResultHomeClickListener(this));
	}

	Button doneButton;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to MobileChargeActivity with CLEAR_TOP and result=success. This clears the
		// activities above it, and that activity then closes too, ending the flow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ResultActivity.this,
					MobileChargeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("result", "success");
			ResultActivity.this.startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

}
