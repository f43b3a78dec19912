/*
 * Shows a menu screen of three rows that open PayHistoryActivity, CallBelongActivity and
 * BusinessHallSearchActivity respectively. Each row's click is an ActivityJumpClick naming the
 * target class, wrapped in a BaseClick.
 */
package com.mirono.newmobilestore.infosearch;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;

public class InfoSearchActivity extends BaseActivity {

	private RelativeLayout layout_history;
	private RelativeLayout layout_location;
	private RelativeLayout layout_yingyeting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_search_layout);
		setTitleText(R.string.info_search_title);
		// initView must run before setOnClick, because setOnClick dereferences the row fields that
		// initView fills.
		initView();
		setOnClick();
	}

	private void initView() {
		layout_history = (RelativeLayout) findViewById(R.id.info_search_layout1);
		layout_location = (RelativeLayout) findViewById(R.id.info_search_layout2);
		layout_yingyeting = (RelativeLayout) findViewById(R.id.info_search_layout3);
	}

	private void setOnClick() {
		layout_history.setOnClickListener(new BaseClick(new ActivityJumpClick(
				PayHistoryActivity.class)) {
		});
		layout_location.setOnClickListener(new BaseClick(
				new ActivityJumpClick(CallBelongActivity.class)) {
		});
		layout_yingyeting.setOnClickListener(new BaseClick(
				new ActivityJumpClick(BusinessHallSearchActivity.class)) {
		});
	}
}
