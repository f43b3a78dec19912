/*
 * List adapter for the packages already in use. Each row shows the package name and its
 * description, and reuses inflated rows through a ViewHolder kept in the view's tag.
 */
package com.mirono.newmobilestore.flowchange;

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

public class MyFlowAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ViewHolder viewHolder;
	Context c;
	private List<FlowItemBean> used_list = null;

	public MyFlowAdapter(List<FlowItemBean> used_list, Context context) {
		this.used_list = used_list;
		this.layoutInflater = LayoutInflater.from(context);
		this.c = context;
	}

	public int getCount() {

		return used_list.size();
	}

	/**
	 * Returns the position, not the bean. Callers read the bean from the list themselves.
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_flowchange, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_flow_text1);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.item_flow_text2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FlowItemBean flowItemBean = (FlowItemBean) used_list.get(position);
		// An unsubscribed package gets a suffix meaning unsubscribed, effective next month, drawn
		// in red.
		if (flowItemBean.getState() != null
				&& flowItemBean.getState().equalsIgnoreCase("X")) {
			SpannableStringBuilder style = new SpannableStringBuilder(
					flowItemBean.getMeal_name() + "(已退订，下月生效)");
			// The span starts where the name ends. For a 3-character name followed by the
			// 10-character suffix, the span covers 3 to 13, so only the suffix is colored.
			style.setSpan(new ForegroundColorSpan(c.getResources().getColor(R.color.red)),
					flowItemBean.getMeal_name().length(), style.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			viewHolder.name.setText(style);
		} else {
			viewHolder.name.setText(flowItemBean.getMeal_name());
		}
		viewHolder.content.setText(flowItemBean.getMeal_infomation());
		return convertView;
	}

	public static class ViewHolder {
		TextView name;
		TextView content;
	}

}
