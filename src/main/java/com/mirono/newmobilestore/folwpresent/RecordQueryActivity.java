/*
 * Shows the gift and ask records of the logged-in number. onCreate first loads the tariff list and
 * adds it to the shared FlowTariff cache. It then asks for the history, so by the time rows are
 * bound the cache is already filled. Whether the tariff request succeeds or fails, the history is
 * still loaded. The adapter exists only once the history arrives.
 */
package com.mirono.newmobilestore.folwpresent;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.folwpresent.backinterface.FlowPresentBack;
import com.mirono.newmobilestore.folwpresent.bean.GantHistory;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.ToastUtils;

/**
 * Gift/ask records of the logged-in number. The tariff list is loaded first into FlowTariff's
 * cache, so the rows can name each record's tariff; a tap opens or closes a row.
 */
public class RecordQueryActivity extends BaseActivity {
	private ListView record_list;
	/**
	 * Stays null until the history reply, so nothing touches it before then.
	 */
	private RecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recordquery);
		setTitleText("赠送记录查询");
		record_list = (ListView) findViewById(R.id.record_list);
		// The empty view shows while no adapter is set and when the record list has no entries.
		record_list.setEmptyView(findViewById(R.id.record_empty));
		// Clicks only come from existing rows, and rows appear only after the adapter is set, so
		// adapter is not null here.
		record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.changeIsShow(position);
			}
		});
		FlowPresentModel.getInstance().getTarffList(new FlowPresentBack<FlowTariffListBean>() {
			@Override
			public void nomalBack(FlowTariffListBean object) {
				// addAll appends to the shared cache rather than replacing it.
				FlowTariff.getFlowTariff().addAll(object.getFlowTariffBeans());
				// History is requested only after the tariffs are cached, so rows can name each
				// record's tariff.
				loadHistory();
			}

			// On a break nothing more happens: the history is not loaded and only the empty view
			// stays.
			@Override
			public void otherBreak() {
			}

			@Override
			public void error(String errorInfo) {
				// A tariff failure still loads the history. Rows whose tariff is not cached then
				// show without its name.
				loadHistory();
			}
		});
	}

	/**
	 * Needs a logged-in user, since getUserInfo() is used without a null check.
	 */
	private void loadHistory() {
		FlowPresentModel.getInstance().getGrantHistory(LoginModel.getInstance().getUserInfo().getLoginPhone(),
				new FlowPresentBack<GantHistory>() {
					@Override
					public void nomalBack(GantHistory object) {
						// A new adapter replaces the list each time this runs. An empty record
						// list leaves the empty view showing.
						adapter = new RecordAdapter(RecordQueryActivity.this, object.getRecordList());
						record_list.setAdapter(adapter);
					}

					@Override
					public void otherBreak() {
					}

					@Override
					public void error(String errorInfo) {
						ToastUtils.showToast(RecordQueryActivity.this, errorInfo);
					}
				}, this);
	}
}
