/*
 * Wraps the platform CalendarView: init limits the range and selects a day, and a listener
 * receives each picked day as a Date.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * A month calendar to pick one day between a first and a last day.
 */
public class CalendarPickerView extends CalendarView {

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Date selected, Date min, Date max) {
		// The limits are set before the date, because setDate expects a date inside the current
		// range.
		setMinDate(min.getTime());
		setMaxDate(max.getTime());
		setDate(selected.getTime());
	}

	public void setOnDateSelectedListener(final OnDateSelectedListener l) {
		setOnDateChangeListener(new OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
				Calendar c = Calendar.getInstance();
				// clear resets the time fields, so the Date is midnight of that day in the default
				// time zone; month stays zero-based, as in Calendar.
				c.clear();
				c.set(year, month, day);
				l.onDateSelected(c.getTime());
			}
		});
	}
}
