/*
 * Adapts a list of BillGroupBean to an expandable list. Each group is a title/value row with an
 * arrow, and its BillChildBean entries become title/value child rows. Group and child rows reuse
 * convertView through view holders stored in the view tag. The list is kept by reference as passed
 * to the constructor.
 */
package com.mirono.newmobilestore.mybill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.mybill.bean.BillChildBean;
import com.mirono.newmobilestore.mybill.bean.BillGroupBean;

import java.util.List;

public class BillAdapter extends BaseExpandableListAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<BillGroupBean> list;
	
	public BillAdapter(Context context,List<BillGroupBean> list){
		this.setContext(context);
		this.setInflater(LayoutInflater.from(context));
		this.setList(list);
	}
	
	@Override
	public int getGroupCount() {
		//返回需要显示的组数
		return getList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A null group or a null child list counts as zero children, so that group shows no child
		// rows.
		return (getList().get(groupPosition)!=null&&getList().get(groupPosition).getChildList()!=null)?
				getList().get(groupPosition).getChildList().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return getList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// Has no null checks; the expandable list requests only child positions below
		// getChildrenCount.
		return getList().get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Joins the decimal digits of both positions and parses the result. For example, group 3
		// and child 5 give "35", so the id is 35.
		return Long.valueOf(new String(new StringBuilder().append(groupPosition).append(childPosition)));
	}

	@Override
	public boolean hasStableIds() {
		// Returning true tells the list view that these ids identify the same rows across data
		// changes.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		HoldGoup goup=null;
		if(convertView==null){
			goup = new HoldGoup();
			convertView = getInflater().inflate(R.layout.my_bill_group_layout, null);
			goup.title = (TextView) convertView.findViewById(R.id.bill_group_text);
			goup.value = (TextView) convertView.findViewById(R.id.bill_group_value);
			goup.img = (ImageView) convertView.findViewById(R.id.bill_group_arrows);
			convertView.setTag(goup);
		}else{
			goup = (HoldGoup) convertView.getTag();
		}
		
		// Shows the arrow only for groups with at least one child; INVISIBLE rather than GONE
		// keeps the space the arrow takes in the row.
		if(getList().get(groupPosition).getChildList()!=null&&getList().get(groupPosition).getChildList().size()!=0){
			goup.img.setVisibility(View.VISIBLE);
		}else{
			goup.img.setVisibility(View.INVISIBLE);
		}
		// history_arrow marks an expanded group and history_arrow2 a collapsed one.
		if(isExpanded){
			goup.img.setImageResource(R.drawable.history_arrow);
		}else{
			goup.img.setImageResource(R.drawable.history_arrow2);
		}
		
		BillGroupBean bean = getList().get(groupPosition);
		
		goup.title.setText(bean.getTitle());
		goup.value.setText(bean.getValue());
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HoldChild child = null;
		if(convertView==null){
			child = new HoldChild();
			convertView = getInflater().inflate(R.layout.my_bill_child_layout, null);
			child.title = (TextView) convertView.findViewById(R.id.bill_child_text);
			child.value = (TextView) convertView.findViewById(R.id.bill_child_value);
			convertView.setTag(child);
		}else{
			child = (HoldChild) convertView.getTag();
		}
		
		// Assumes a non-null child list, which holds because child rows are requested only when
		// getChildrenCount is above zero.
		BillChildBean bean = getList().get(groupPosition).getChildList().get(childPosition);
		child.title.setText(bean.getTitle());
		child.value.setText(bean.getValue());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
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

	public List<BillGroupBean> getList() {
		return list;
	}

	public void setList(List<BillGroupBean> list) {
		this.list = list;
	}

	/**
	 * Keeps the group row's views so recycled rows skip findViewById.
	 */
	static class HoldGoup{
		private TextView title;
		private TextView value;
		private ImageView img;
	}
	
	/**
	 * Keeps the child row's views for the same reuse.
	 */
	static class HoldChild{
		private TextView value;
		private TextView title;
	}
	
}
