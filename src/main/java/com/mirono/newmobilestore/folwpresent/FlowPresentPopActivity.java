/*
 * Lists the tariffs passed in under the flowTariff extra and returns the one the user taps. The
 * chosen bean goes back in the result Intent under TARIFF_BEAN, with result code 0. If the extra
 * is missing, the screen shows a toast and closes at once.
 */
package com.mirono.newmobilestore.folwpresent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class FlowPresentPopActivity extends BaseActivity {
	private static String TAG = FlowPresentActivity.class.getName();
	private static String FLOWTARIFF = "flowTariff";

	private List<FlowTariffBean> flowTariffBeans;
	private ListView pop_flowpresent_list;
	private FlowPresentPopAdapter flowPresentPopAdapter;
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_flowpresent);
		pop_flowpresent_list = (ListView) findViewById(R.id.pop_flowpresent_list);
		// Created once here and reused by the click listener, which fills it with the chosen
		// tariff.
		mIntent = new Intent();
		getIntentData();
		// The list is null when the caller sent no flowTariff extra. Finishing here keeps the
		// adapter from calling size() on null.
		if (flowTariffBeans == null) {
			ToastUtil.showMessage(FlowPresentPopActivity.this,
					"没有找到对应信息，请重试！");
			finish();
		} else {
			flowPresentPopAdapter = new FlowPresentPopAdapter();
			pop_flowpresent_list.setAdapter(flowPresentPopAdapter);
			pop_flowpresent_list
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("TARIFF_BEAN",
									(Serializable) flowTariffBeans.get(arg2));
							mIntent.putExtras(bundle);
							// Code 0 has the same value as RESULT_CANCELED, which a back press
							// also returns. The caller can tell a pick apart only by the
							// TARIFF_BEAN extra in the data.
							FlowPresentPopActivity.this.setResult(0, mIntent);
							FlowPresentPopActivity.this.finish();

						}
					});
		}

	}
	private void getIntentData(){
		// Unchecked cast: the caller must put a List of FlowTariffBean under flowTariff.
		flowTariffBeans=(List<FlowTariffBean>)getIntent().getSerializableExtra(FLOWTARIFF);
	}
	class FlowPresentPopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return flowTariffBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the bean. Read flowTariffBeans directly to get the
			// item.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused, so the holder
			// stored as the tag is not read back.
			convertView = getLayoutInflater().inflate(R.layout.item_flowpresent,
					null);
			ViewHolder holder = new ViewHolder();
			holder.flowTariff_name = (TextView) convertView
					.findViewById(R.id.flowTariff_name);
			holder.flowTariff_detail = (TextView) convertView
					.findViewById(R.id.flowTariff_detail);
			holder.flowTariff_name
					.setText(flowTariffBeans.get(position).getTariffName());
			holder.flowTariff_detail
					.setText(flowTariffBeans.get(position).getTariffDetail());
			convertView.setTag(holder);
			return convertView;
		}

		class ViewHolder {
			TextView flowTariff_name;
			TextView flowTariff_detail;
		}
	}

}
