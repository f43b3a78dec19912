/*
 * Fills the city picker: ListBindAdapter inflates select_list_item for each LocationBean.
 */
package com.mirono.newmobilestore.commonnumber;

import android.content.Context;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.Location.LocationBean;
import com.mirono.newmobilestore.view.ListBindAdapter;

import java.util.List;

/**
 * The city picker: one city name a row.
 */
public class SelectListC_Adapter extends ListBindAdapter<LocationBean> {

	public SelectListC_Adapter(Context context, List<LocationBean> list) {
		super(context, R.layout.select_list_item, list);
	}

	@Override
	protected void bind(View row, LocationBean bean) {
		// Only the city name is shown; the rest of the LocationBean stays with the list item for
		// whoever reads the picked position.
		text(row, R.id.select_item_text, bean.getCityName());
	}
}
