/*
 * Shows a month's bill lines, one my_bill_child_layout row per BillChildBean, with the title and
 * amount strings bound as given.
 */
package com.mirono.newmobilestore.mybill;

import android.content.Context;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.mybill.bean.BillChildBean;
import com.mirono.newmobilestore.view.ListBindAdapter;

import java.util.List;

/**
 * A month's bill lines: title and amount.
 */
public class BillDetialAdapter extends ListBindAdapter<BillChildBean> {

	public BillDetialAdapter(Context context, List<BillChildBean> list) {
		super(context, R.layout.my_bill_child_layout, list);
	}

	@Override
	protected void bind(View row, BillChildBean bean) {
		// Amounts come in as text, so any formatting must already be in the bean's value.
		text(row, R.id.bill_child_text, bean.getTitle());
		text(row, R.id.bill_child_value, bean.getValue());
	}
}
