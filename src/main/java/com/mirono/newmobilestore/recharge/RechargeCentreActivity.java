/*
 * Recharge hub menu with two entries. The first opens MobileChargeActivity from the
 * com.dallanex.mcharge package, and the second opens RechargeCardActivity.
 */
package com.mirono.newmobilestore.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dallanex.mcharge.MobileChargeActivity;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

public class RechargeCentreActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargecentre);
		setTitleText("充值中心");
		initView();
		mIntent = new Intent();
	}

	private void initView() {
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);

		linearLayout1.setOnClickListener(this);
		linearLayout2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.linearLayout1) {
			mIntent = new Intent(getApplicationContext(),
					MobileChargeActivity.class);
			startActivity(mIntent);
		} else if (v.getId() == R.id.linearLayout2) {
			// setClass retargets whichever Intent mIntent currently holds, so the card screen
			// opens either way.
			mIntent.setClass(getApplicationContext(), RechargeCardActivity.class);
			startActivity(mIntent);
		}

	}

}
