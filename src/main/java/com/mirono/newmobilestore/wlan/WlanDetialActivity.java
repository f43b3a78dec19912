/*
 * Shows one WLAN hotspot handed over by the screen that opened it: the serialized WlanItem is read
 * from the intent and its name and address fill two text views, the address after a label.
 */
package com.mirono.newmobilestore.wlan;

import android.os.Bundle;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.wlan.bean.WlanItem;

/**
 * A WLAN hotspot's name and address (the item comes under ActivityJumpClick.SER_KEY).
 */
public class WlanDetialActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlan_detial);
		setTitleText("WLAN热点");
		// The extra must hold a WlanItem; anything else fails this cast.
		WlanItem item = (WlanItem) getIntent().getSerializableExtra(ActivityJumpClick.SER_KEY);
		((TextView) findViewById(R.id.wlan_detial_name)).setText(item.getName());
		((TextView) findViewById(R.id.wlan_detial_address)).setText("地址:" + item.getAddress());
	}
}
