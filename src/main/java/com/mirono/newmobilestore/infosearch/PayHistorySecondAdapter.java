/*
 * Adapts a list of PayHistoryDateBean groups to an expandable list. Each group row shows its
 * entry's date and an arrow image that tracks expansion, and the child rows show the name and
 * value of that entry's PayHistoryItem records. Counts, lookups and row binding all read through
 * getList(), so the list given to the constructor or to setList is the single shared source. View
 * holders stored in each row's tag let recycled rows skip the findViewById lookups.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.infosearch.bean.PayHistoryDateBean;
import com.mirono.newmobilestore.infosearch.bean.PayHistoryItem;

import java.util.List;

public class PayHistorySecondAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Groups in display order. Each element's historyItemList supplies that group's children, so
	 * it must not be null when counts or child views are requested.
	 */
	private List<PayHistoryDateBean> list;

	/**
	 * The inflater is built once from the context, and every row inflation reuses it.
	 */
	public PayHistorySecondAdapter(Context context, List<PayHistoryDateBean> list) {
		setContext(context);
		setInflater(LayoutInflater.from(context));
		setList(list);
	}

	public int getGroupCount() {
		return getList().size();
	}

	public int getChildrenCount(int groupPosition) {
		// The child count comes straight from the group's item list, so an empty list gives a
		// group that expands to nothing.
		return getList().get(groupPosition).getHistoryItemList().size();
	}

	public Object getGroup(int groupPosition) {
		return getList().get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getList().get(groupPosition).getHistoryItemList().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are plain positions, so child ids repeat across groups: the first child of every group
	 * has id 0. hasStableIds therefore reports false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HoldGoup goup;
		// A null convertView means there is no row to recycle. The layout is inflated and its
		// views are cached in a holder set as the tag; a recycled row just reads that holder back.
		if (convertView == null) {
			goup = new HoldGoup();
			convertView = getInflater().inflate(R.layout.info_search_payhistory_group, null);
			goup.groupTitle = (TextView) convertView.findViewById(R.id.history_gp_tx1);
			goup.arrows = (ImageView) convertView.findViewById(R.id.history_gp_arrows);
			convertView.setTag(goup);
		} else {
			goup = (HoldGoup) convertView.getTag();
		}
		goup.groupTitle.setText(getList().get(groupPosition).getDate());
		// Both branches set an image because a recycled row may still show the other state's
		// arrow.
		if (isExpanded) {
			goup.arrows.setImageResource(R.drawable.history_arrow);
		} else {
			goup.arrows.setImageResource(R.drawable.history_arrow2);

		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,  ViewGroup parent) {
		HoldChild child;
		if (convertView == null) {
			child = new HoldChild();
			convertView = getInflater().inflate(R.layout.info_search_payhistory_child, null);
			child.text = (TextView) convertView.findViewById(R.id.history_child_tx1);
			child.monery = (TextView) convertView.findViewById(R.id.history_child_tx2);
			child.re = (RelativeLayout) convertView.findViewById(R.id.history_child_all);
			convertView.setTag(child);
		} else {
			child = (HoldChild) convertView.getTag();
		}
		// Name and value are read from the same item, found by group position and then child
		// position.
		String name = getList().get(groupPosition).getHistoryItemList().get(childPosition).getName();
		String value = getList().get(groupPosition).getHistoryItemList().get(childPosition).getValue();
		child.text.setText(name);
		child.monery.setText(value);
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Holder for a group row's views, kept in the row's tag between reuses.
	 */
	static class HoldGoup {
		private TextView groupTitle;
		private ImageView arrows;
	}

	/**
	 * Holder for a child row's views, kept in the row's tag between reuses.
	 */
	static class HoldChild {
		private TextView text;
		private TextView monery;
		private RelativeLayout re;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public List<PayHistoryDateBean> getList() {
		return list;
	}

	public void setList(List<PayHistoryDateBean> list) {
		this.list = list;
	}

}
