/*
 * Shows the about screen. onCreate must call the base setup first, then load the layout before
 * setTitleText and findViewById can work, and finally write the app version string from
 * GetVersionUtil into the one text view.
 */
package com.mirono.newmobilestore.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.mymobile.MyphoneChildInfo;
import com.mirono.newmobilestore.util.GetVersionUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity  {

	private TextView about_tv1;
	public static List<MyphoneChildInfo> mylist = new ArrayList<MyphoneChildInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleText(R.string.about_text);
		about_tv1 = (TextView) findViewById(R.id.about_tv1);
		about_tv1.setText(GetVersionUtil.getVersion(getApplicationContext()));
	}

	
}
