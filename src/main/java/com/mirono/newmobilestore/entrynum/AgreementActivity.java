/*
 * Shows the service agreement page for a chosen number. It reads the number and area that
 * launchActivity writes under NUM_KEY and AREA_KEY, and inserts them into two fixed label strings.
 */
package com.mirono.newmobilestore.entrynum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

	private static String NUM_KEY = "num";
	private static String AREA_KEY = "area";

	private TextView agreement_num;
	private TextView agreement_area;

	private String phoneNum;
	private String phoneArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_activity);
		setTitleText(R.string.agreement_text0);
		// Both extras are read before initView formats them. A missing extra comes back null and
		// is printed as "null" by string concatenation.
		phoneNum = getIntent().getStringExtra(NUM_KEY);
		phoneArea = getIntent().getStringExtra(AREA_KEY);
		initView();
	}

	private void initView() {
		agreement_num = (TextView) findViewById(R.id.agreement_num);
		agreement_area = (TextView) findViewById(R.id.agreement_area);
		agreement_num.setText("服务号码:" + phoneNum);
		// The area sits between a fixed party prefix and the branch suffix, e.g. area "X" makes
		// the label end in "X分公司".
		agreement_area.setText("乙方:中国移动通信集团黑龙江有限公司" + phoneArea + "分公司");
	}

	public static void launchActivity(Context c, String num, String area) {
		Intent intent = new Intent(c, AgreementActivity.class);
		intent.putExtra(NUM_KEY, num);
		intent.putExtra(AREA_KEY, area);
		c.startActivity(intent);
	}

}
