/*
 * Shows ItemInfo names in query_detail_item rows; it starts with no list and takes one through
 * setmList.
 */
package com.mirono.newmobilestore.querydetaillist;

import android.content.Context;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.view.ListBindAdapter;

import java.util.List;

/**
 * The kinds of detail of one month, one name a row.
 */
public class DetialListApdater extends ListBindAdapter<ItemInfo> {

	public DetialListApdater(Context context) {
		super(context, R.layout.query_detail_item, null);
	}

	public void setmList(List<ItemInfo> mList) {
		// Replaces the inherited list as it is; nothing here tells the view to redraw.
		list = mList;
	}

	@Override
	protected void bind(View row, ItemInfo item) {
		text(row, R.id.detail_item_name, item.getName());
	}
}
