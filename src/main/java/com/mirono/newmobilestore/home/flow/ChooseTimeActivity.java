/*
 * Screen for choosing a start date and an end date as yyyyMMdd strings, received from and returned
 * to the calling screen through the HOTEL_START_TIME and HOTEL_END_TIME extras. A radio group
 * picks which end is being edited, and each switch re-initialises the calendar view on that end's
 * current date. Each tap on a date updates the chosen end. The confirm button returns both dates
 * only when the end date is after the start date.
 */
package com.mirono.newmobilestore.home.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.view.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseTimeActivity extends BaseActivity implements View.OnClickListener {
	private RadioGroup rg_search_title;

	/**
	 * startDate and endDate are yyyyMMdd strings, and startd and endd are the same dates as Date
	 * objects; is_start decides which pair a date tap writes.
	 */
	String startDate = null;
	String endDate = null;
	private Date startd, endd;
	boolean is_start = true;
	Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flow_choose_time);
		initView();
		initData();
		// The selectable range runs from five months before now to tomorrow; both bounds are
		// captured once here and reused by every re-initialisation below.
		Calendar fiveMonthsAgo = Calendar.getInstance();
		fiveMonthsAgo.add(Calendar.MONTH, -5);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		final CalendarPickerView calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String d=sdf.format(date);
		// When the start date is today, the view is set to the current instant instead of the
		// parsed midnight of that date.
		if (startDate.equals(d)) {
			calendar.init(new Date(), fiveMonthsAgo.getTime(), tomorrow.getTime()) ;
		} else {
			calendar.init(getDate(startDate), fiveMonthsAgo.getTime(), tomorrow.getTime()) ;
		}
		rg_search_title = (RadioGroup) findViewById(R.id.rg_search_title);
		// The first button is checked before the listener is attached, so this initial check does
		// not re-initialise the calendar a second time.
		rg_search_title.check(R.id.rb_search_title1);
		rg_search_title
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rb_search_title1) {
							is_start = true;
                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            String d=sdf.format(date);
							if (startDate.equals(d)) {
								calendar.init(new Date(), fiveMonthsAgo.getTime(), tomorrow.getTime()) ;
							} else {
								calendar.init(getDate(startDate), fiveMonthsAgo.getTime(), tomorrow.getTime()) ;
							}
						} else  if (checkedId == R.id.rb_search_title2) {
							is_start = false;
							// Switching to the end tab always re-initialises on endDate, with no
							// special case for today.
							calendar.init(getDate(endDate), fiveMonthsAgo.getTime(), tomorrow.getTime()) ;
						}
					}

				});
		calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			
			@Override
			public void onDateSelected(Date date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				if (is_start) {
					startDate = sdf.format(date);
					startd = date;
				} else {
					endDate = sdf.format(date);
					endd = date;
				}
			}
		});
		// Runs after the listener is attached, so checking the second button with index 2 fires it
		// and moves the calendar onto endDate.
		int index = getIntent().getIntExtra("index", 0);
		if (index == 2) {
			rg_search_title.check(R.id.rb_search_title2);
		}
	}

	private void initView() {
		ImageView rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);
		ImageView rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);
		Button rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.business_intro_btn_selector);
		rightBtn.setText("确定");
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setOnClickListener(this);
		View title_left = findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		setTitleText("选择时间");
	}

    /**
     * Parses a yyyyMMdd string and falls back to the current date on a ParseException, so on that
     * path the result is not null.
     */
    private Date getDate(String d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date;
        try {
            date = sdf.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

	private void initData() {
		Intent inte = getIntent();
		startDate = inte.getStringExtra("HOTEL_START_TIME");
		endDate = inte.getStringExtra("HOTEL_END_TIME");
		startd = getDate(startDate);
		endd = getDate(endDate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.right_btn:
			gotoBack();
			break;

		}
	}

	/**
	 * With both dates set, the end must be strictly after the start; equal start and end dates are
	 * rejected with the ordering toast.
	 */
	private void gotoBack() {
		if (startd != null && endd != null) {
			if (endd.after(startd)) {
				Intent data = new Intent();
				data.putExtra("HOTEL_START_TIME", startDate);
				data.putExtra("HOTEL_END_TIME", endDate);
				setResult(Activity.RESULT_OK, data);
				finish();
			} else {
				ToastUtil.showMessage(this, "请查看日期先后顺序");
			}
		} else {
			Intent data = new Intent();
			data.putExtra("HOTEL_START_TIME", startDate);
			data.putExtra("HOTEL_END_TIME", endDate);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

}
