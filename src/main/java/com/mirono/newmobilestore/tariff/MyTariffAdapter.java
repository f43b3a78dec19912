/*
 * Lists used services by name. For an item whose state is "X" (any case), it appends a red suffix
 * saying the service is unsubscribed and the change takes effect next month.
 */
package com.mirono.newmobilestore.tariff;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import java.util.List;

public class MyTariffAdapter extends BaseAdapter {

	private List<TariffServiceItemBean> list;
	/**
	 * This holds only the row currently being bound; each getView call reassigns it.
	 */
	private ViewHolder viewHolder;
	private LayoutInflater layoutInflater;
	Context mContext;

	public MyTariffAdapter(List<TariffServiceItemBean> list, Context context) {
		this.list = list;
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned instead of the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder is stored in the row's tag, so findViewById runs once per inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_mypoint_order,
					null);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.item_move_text1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TariffServiceItemBean bean = list.get(position);
		// A null state shows the plain name.
		if (bean.getState() != null && bean.getState().equalsIgnoreCase("X")) {

				SpannableStringBuilder ssb = new SpannableStringBuilder(
						bean.getName() + "(已退订，下月生效)");
				// The span starts at the end of the name, so only the suffix turns red. For the
				// name "ABC", characters 3 to the end are coloured.
				ssb.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.red)),
						bean.getName().length(), ssb.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				viewHolder.date.setText(ssb);
		} else {
			viewHolder.date.setText(bean.getName());
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView date;
	}

}
