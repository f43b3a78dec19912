/*
 * Lists brands as groups and each brand's tariff service items as children in an expandable list.
 * Group rows show the brand name and an arrow that tracks the expanded state; child rows show the
 * service item's name. Rows are reused through holder objects stored in each view's tag.
 */
package com.mirono.newmobilestore.tariff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import java.util.List;

public class MyTariffExpandableListAdapter extends BaseExpandableListAdapter {

    private List<BrandBean> otherFlowBeans;
	private LayoutInflater layoutInflater;
	private Context c;
	/**
	 * Overwritten on every getGroupView and getChildView call and only used within that call.
	 */
	private GroupHolder groupHolder;
	private ChildHolder childHolder;

	public MyTariffExpandableListAdapter(List<BrandBean> otherFlowBeans,
			Context c) {
		this.otherFlowBeans = otherFlowBeans;
		layoutInflater = LayoutInflater.from(c);
		this.c = c;
	}

	@Override
	public int getGroupCount() {
		return otherFlowBeans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires every brand to have a non-null service item list.
		return otherFlowBeans.get(groupPosition).getServiceItemBeans().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return otherFlowBeans.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return otherFlowBeans.get(groupPosition).getServiceItemBeans()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up once; a reused row gets its holder back
		// from the tag.
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = layoutInflater.inflate(R.layout.item_mypoint, null);
			groupHolder.date = (TextView) convertView
					.findViewById(R.id.item_move_text1);
			groupHolder.point = (TextView) convertView
					.findViewById(R.id.item_move_text2);
			groupHolder.arrow = (ImageView) convertView
					.findViewById(R.id.arrow_img);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		BrandBean flowBean = otherFlowBeans.get(groupPosition);
		groupHolder.date.setText(flowBean.getName());
		// The arrow image is set on every bind because reused rows may come from a group in the
		// other state.
		if (isExpanded) {
			groupHolder.arrow.setImageResource(R.drawable.history_arrow);
		} else {
			groupHolder.arrow.setImageResource(R.drawable.history_arrow2);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = layoutInflater
					.inflate(R.layout.point_item_child, null);
			childHolder.name = (TextView) convertView
					.findViewById(R.id.item_move_text1);
			childHolder.point = (TextView) convertView
					.findViewById(R.id.item_move_text2);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// Every service item must be a TariffServiceItemBean, or this cast throws.
		TariffServiceItemBean flowBean = (TariffServiceItemBean) otherFlowBeans.get(groupPosition).getServiceItemBeans()
				.get(childPosition);
		childHolder.name.setText(flowBean.getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static class GroupHolder {
		TextView date;
		TextView point;
		ImageView arrow;
	}

	public static class ChildHolder {
		TextView name, point;

	}

}
