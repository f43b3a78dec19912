/*
 * Shows one row per common-number entry with its name, description and phone, and turns the phone
 * text into a dial button. ListBindAdapter inflates restaurant_list_item and calls bind for each
 * row.
 */
package com.mirono.newmobilestore.commonnumber;

import android.app.Activity;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.CallNumberClick;
import com.mirono.newmobilestore.bean.restaurant.RestaurantInfoBean;
import com.mirono.newmobilestore.view.ListBindAdapter;

import java.util.List;

/**
 * Common numbers: name, description and phone; the phone dials.
 */
public class RestaurantListViewAdapter extends ListBindAdapter<RestaurantInfoBean> {

	/**
	 * Kept for CallNumberClick, which takes an Activity; the superclass only needs it as a
	 * context.
	 */
	private Activity activity;

	public RestaurantListViewAdapter(Activity activity, List<RestaurantInfoBean> list) {
		super(activity, R.layout.restaurant_list_item, list);
		this.activity = activity;
	}

	@Override
	protected void bind(View row, RestaurantInfoBean bean) {
		text(row, R.id.restaurant_name, bean.getName());
		text(row, R.id.restaurant_content, bean.getContent());
		// text returns the phone view, so the listener goes on the view that shows the number.
		// Each bind sets a new listener with this row's phone, so a recycled row dials its current
		// entry.
		text(row, R.id.restaurant_phone, bean.getPhone()).setOnClickListener(
				new BaseClick(new CallNumberClick(bean.getPhone(), activity)) {
				});
	}
}
