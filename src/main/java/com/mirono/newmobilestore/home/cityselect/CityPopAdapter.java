/*
 * Adapter for the city list. Rows are the city names added in the same order as the beans, so row
 * i stands for getList().get(i).
 */
package com.mirono.newmobilestore.home.cityselect;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mirono.newmobilestore.citymanager.CityInfoBean;

import java.util.List;

/**
 * The city stage of the picker: one row per city name.
 */
public class CityPopAdapter extends ArrayAdapter<String> {

	private List<CityInfoBean> list;

	public CityPopAdapter(Context context, List<CityInfoBean> list) {
		// The built-in one-line text row layout, so each row shows just the name string.
		super(context, android.R.layout.simple_list_item_1);
		this.list = list;
		// A null list throws here. An empty list gives an adapter with no rows.
		for (CityInfoBean bean : list) {
			add(bean.getCityName());
		}
	}

	public List<CityInfoBean> getList() {
		return list;
	}
}
