/*
 * Fills the province picker: ListBindAdapter inflates select_list_item for each ProvinceBean and
 * bind writes its name.
 */
package com.mirono.newmobilestore.commonnumber;

import android.content.Context;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.bean.restaurant.ProvinceBean;
import com.mirono.newmobilestore.view.ListBindAdapter;

import java.util.List;

/**
 * The province picker: one province name a row.
 */
public class SelectListP_Adapter extends ListBindAdapter<ProvinceBean> {

	public SelectListP_Adapter(Context context, List<ProvinceBean> list) {
		super(context, R.layout.select_list_item, list);
	}

	@Override
	protected void bind(View row, ProvinceBean bean) {
		// It shares the row layout and text id with the city picker, so both pickers look the
		// same.
		text(row, R.id.select_item_text, bean.getProvincename());
	}
}
