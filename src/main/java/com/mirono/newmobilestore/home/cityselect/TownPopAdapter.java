/*
 * Adapter for the town list, filled either from town beans or from plain names. In both cases row
 * i is stringList.get(i). With beans, row i is also getList().get(i).
 */
package com.mirono.newmobilestore.home.cityselect;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mirono.newmobilestore.citymanager.TownInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The town stage of the picker: towns as beans, or (WLAN list) as names only, when getList is
 * null.
 */
public class TownPopAdapter extends ArrayAdapter<String> {

	private List<TownInfoBean> list;
	private List<String> stringList;

	public TownPopAdapter(Context context, List<TownInfoBean> list) {
		super(context, android.R.layout.simple_list_item_1);
		this.list = list;
		stringList = new ArrayList<String>();
		// Names are copied in bean order, so row positions line up with the bean list. A null list
		// throws here.
		for (TownInfoBean bean : list) {
			stringList.add(bean.getTownName());
		}
		addAll(stringList);
	}

	/**
	 * The int only tells this constructor apart from the bean one. Both lists erase to List, so
	 * two constructors that differ only in the list's type parameter would clash.
	 */
	public TownPopAdapter(Context context, List<String> names, int unused) {
		// The names list itself becomes the adapter's backing list, and stringList points at that
		// same list.
		super(context, android.R.layout.simple_list_item_1, names);
		stringList = names;
	}

	public List<TownInfoBean> getList() {
		return list;
	}

	public List<String> getStringList() {
		return stringList;
	}
}
