/*
 * Shows one group of payment-history entries, passed in by PayHistoryActivity as a PassBean under
 * the "passKey" extra, in an expandable list backed by PayHistorySecondAdapter. onCreate reads the
 * extra before building the list because the adapter is created from the stored list. Expanding a
 * group collapses every other index, so only the tapped group stays open.
 */
package com.mirono.newmobilestore.infosearch;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.infosearch.bean.PassBean;
import com.mirono.newmobilestore.infosearch.bean.PayHistoryDateBean;

import java.util.List;

public class PayHistoryContentActivity extends BaseActivity {
	private ExpandableListView elist;
	private PayHistorySecondAdapter adapter;
	private List<PayHistoryDateBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_search_payhistory_context_layout);
		getinit();
		initTitle();
		initList();
	}

	private void getinit() {
		PassBean bean = (PassBean) getIntent()
				.getSerializableExtra("passKey");
		// bean is used without a null check, so this screen requires the "passKey" extra to be
		// present.
		setList(bean.getList());
	}

	private void initTitle() {
		setTitleText(R.string.pay_history_title);
	}

	private void initList() {
		elist = (ExpandableListView) findViewById(R.id.pay_history_elist);
		// Passing null removes the default expand indicator from the group rows.
		elist.setGroupIndicator(null);
		adapter = new PayHistorySecondAdapter(getApplicationContext(),
				getList());
		elist.setAdapter(adapter);
		elist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < elist.getCount(); i++) {
					if (groupPosition != i) { 
						elist.collapseGroup(i);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	public List<PayHistoryDateBean> getList() {
		return list;
	}

	public void setList(List<PayHistoryDateBean> list) {
		this.list = list;
	}
}
