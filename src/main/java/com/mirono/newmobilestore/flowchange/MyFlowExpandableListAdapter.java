/*
 * Builds the rows of an expandable list: each group is an OtherFlowBean and its children are the
 * FlowItemBean entries from that bean's getList(). Group rows show the bean's name and an arrow
 * image that changes with the expanded state. Child rows show only the item's meal name. New row
 * views get a holder of their views stored as the view tag, and recycled views reuse that holder.
 */
package com.mirono.newmobilestore.flowchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;

import java.util.List;

public class MyFlowExpandableListAdapter extends BaseExpandableListAdapter{
	
	private List<OtherFlowBean> otherFlowBeans;
	private LayoutInflater layoutInflater;
	private Context c;
	/**
	 * Scratch holders that every getGroupView or getChildView call overwrites, so they hold only
	 * the last row bound, not a per-row state.
	 */
	private GroupHolder groupHolder;
	private ChildHolder childHolder;
	public static final int CHILDCOUNT = 4;

	public MyFlowExpandableListAdapter(final List<OtherFlowBean>otherFlowBeans,final Context c) {
		this.otherFlowBeans = otherFlowBeans;
		layoutInflater = LayoutInflater.from(c);
		this.c  =c;
	}

	@Override
	public int getGroupCount() {
		return otherFlowBeans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getList() must be non-null, or counting its children throws.
		return otherFlowBeans.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return otherFlowBeans.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return otherFlowBeans.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, for example the first child of every group has id 0,
		// which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		if (convertView==null) {
			groupHolder = new GroupHolder();
			// Inflated without a parent; the holder is built only on this first inflate, and later
			// calls read it back from the tag.
			convertView = layoutInflater.inflate(R.layout.item_mypoint, null);
			groupHolder.date = (TextView) convertView.findViewById(R.id.item_move_text1);
			groupHolder.point = (TextView) convertView.findViewById(R.id.item_move_text2);
			groupHolder.arrow_img = (ImageView) convertView.findViewById(R.id.arrow_img);
			convertView.setTag(groupHolder);
		}else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		OtherFlowBean flowBean = otherFlowBeans.get(groupPosition);
		// The group's name goes into the view held as date; the point view is never given text
		// here.
		groupHolder.date.setText(flowBean.getName());
		if(isExpanded){
			// The expanded state picks history_arrow, and collapsed rows get history_arrow2.
			groupHolder.arrow_img.setImageResource(com.mirono.mobilestore.R.drawable.history_arrow);
		}else{
			groupHolder.arrow_img.setImageResource(com.mirono.mobilestore.R.drawable.history_arrow2);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView==null) {
			childHolder = new ChildHolder();
			convertView = layoutInflater.inflate(R.layout.point_item_child,null);
			childHolder.name = (TextView) convertView.findViewById(R.id.item_move_text1);
			childHolder.point = (TextView) convertView.findViewById(R.id.item_move_text2);
			convertView.setTag(childHolder);
		}else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// Both positions index the live lists directly, so an out-of-range position throws.
		FlowItemBean flowBean = otherFlowBeans.get(groupPosition).getList().get(childPosition);
		//子项只显示meal_name
		childHolder.name.setText(flowBean.getMeal_name());;
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	public static class ChildHolder {
		TextView name;
		TextView point;
	}
	public static class GroupHolder {
		TextView date;
		TextView point;
		ImageView arrow_img;
	}
	
}
