/*
 * Feeds an expandable list from an IntegrationBean. Each InfoBean of the history is a group
 * showing its date and points. Every group has the same four children, one per kind of points,
 * each labelled from KINDS and valued from the InfoBean at the same position. Rows are reused
 * whenever the list hands back a view.
 */
package com.mirono.newmobilestore.mypoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;

/**
 * Points history: a group per date with the points gained, its children the four kinds of
 * points of that date. A reply without history shows no groups.
 */
public class MyPointAdapter extends BaseExpandableListAdapter {

	/**
	 * Order matters: position i here labels the value at position i of getChild's array, so the
	 * two must change together.
	 */
	private static final String[] KINDS = { "看点播电影积分", "监视视频积分", "娃娃机积分", "其它积分" };

	private IntegrationBean bean;
	private LayoutInflater layoutInflater;

	public MyPointAdapter(IntegrationBean bean, Context c) {
		this.bean = bean;
		layoutInflater = LayoutInflater.from(c);
	}

	@Override
	public int getGroupCount() {
		// A null history counts as 0 groups; the other methods read the list without a null check
		// and rely on this.
		return bean.getInfoBeans() == null ? 0 : bean.getInfoBeans().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return KINDS.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bean.getInfoBeans().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		InfoBean info = bean.getInfoBeans().get(groupPosition);
		// The array is built fresh on each call; childPosition 2 gives getVwp, which matches
		// KINDS[2].
		String[] values = { info.getVcp(), info.getVmp(), info.getVwp(), info.getVop() };
		return values[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they do not stay stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_mypoint, null);
		}
		// The arrow shows history_arrow when the group is expanded and history_arrow2 when it is
		// collapsed.
		InfoBean info = bean.getInfoBeans().get(groupPosition);
		((TextView) convertView.findViewById(R.id.item_move_text1)).setText(info.getDate());
		((TextView) convertView.findViewById(R.id.item_move_text2)).setText(info.getValue());
		((ImageView) convertView.findViewById(R.id.arrow_img)).setImageResource(
				isExpanded ? R.drawable.history_arrow : R.drawable.history_arrow2);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.point_item_child, null);
		}
		((TextView) convertView.findViewById(R.id.item_move_text1)).setText(KINDS[childPosition]);
		((TextView) convertView.findViewById(R.id.item_move_text2)).setText(
				(String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
