/*
 * Builds a screen with no window title at run time: a titled layout from BasePageView that holds
 * one full-size list of the bank names.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/** The banks whose cards can pay (string array ump_banks). */
public class SupportedBankActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this line comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = BasePageView.createTitleLayout(this, "支持的银行");
		ListView list = new ListView(this);
		// The array is looked up by name at run time; getIdentifier gives 0 for a missing name,
		// and getStringArray then throws.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(getResources().getIdentifier("ump_banks", "array", getPackageName()))));
		root.addView(list, new LinearLayout.LayoutParams(-1, -1));
		setContentView(root);
	}
}
