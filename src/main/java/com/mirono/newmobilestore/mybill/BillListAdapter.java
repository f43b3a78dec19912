/*
 * Lists the bill's consumption records, one my_bill_list_item row per BillConsumeBean.
 */
package com.mirono.newmobilestore.mybill;

import android.content.Context;
import android.view.View;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.mybill.bean.BillConsumeBean;
import com.mirono.newmobilestore.view.ListBindAdapter;

import java.util.List;

/**
 * The bill's consumption records: date, details and amount.
 */
public class BillListAdapter extends ListBindAdapter<BillConsumeBean> {

	public BillListAdapter(Context context, List<BillConsumeBean> list) {
		super(context, R.layout.my_bill_list_item, list);
	}

	@Override
	protected void bind(View row, BillConsumeBean bean) {
		// Only date, amount and details are shown, each as the bean's own text; the record's id is
		// not bound to the row.
		text(row, R.id.bill_list_date, bean.getDate());
		text(row, R.id.bill_list_value, bean.getValue());
		text(row, R.id.bill_list_details, bean.getDetails());
	}
}
