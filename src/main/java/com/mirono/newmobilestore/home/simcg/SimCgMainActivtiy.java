/*
 * Screen for changing to a 4G SIM. It has three buttons: book, track the delivery, or activate the
 * new card.
 */
package com.mirono.newmobilestore.home.simcg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

/**
 * 4G换卡: book a 4G SIM (SimBookActivity), follow its mail (CheckLogistics), or activate the SIM
 * received, by the number printed on it, for the login number (Activies4GActivity).
 */
public class SimCgMainActivtiy extends BaseActivity implements View.OnClickListener {
	/**
	 * The number printed on the new SIM. Only activation reads it.
	 */
	private EditText simNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sim_main_lay);
		setTitleText("4G换卡");
		simNo = (EditText) findViewById(R.id.sim_main_simno);
		findViewById(R.id.sim_main_book).setOnClickListener(this);
		findViewById(R.id.sim_main_logistics).setOnClickListener(this);
		findViewById(R.id.sim_main_activate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Booking and tracking open their screens without looking at the SIM number.
		if (v.getId() == R.id.sim_main_book) {
			startActivity(new Intent(this, SimBookActivity.class));
		} else if (v.getId() == R.id.sim_main_logistics) {
			startActivity(new Intent(this, CheckLogistics.class));
		} else if (simNo.getText().toString().trim().length() == 0) {
			getToastPop("请填写新SIM卡卡号");
		} else {
			// Sends the trimmed number ("  123 " becomes "123") and the login number as extras.
			startActivity(new Intent(this, Activies4GActivity.class).putExtra("sIn_Sim_no", simNo.getText().toString().trim())
					.putExtra("sV_Phone_no", getLoginPhoneNumber()));
		}
	}
}
