/*
 * Expandable-list adapter that shows each group as a header row and packs the group's apps two to
 * a child row. getChildrenCount halves the app count and rounds up, and getChildView maps child
 * row n to app indices 2n and 2n+1, hiding a cell that has no app. Each checkbox gets a
 * CheckClick, which flips the select flag of its bean in the shared group list and asks
 * OnceDownActivity to recount the selection. The group list is kept by reference, so the
 * activity's installAll sees every toggle.
 */
package com.mirono.newmobilestore.downloadapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.downloadapp.bean.DlAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlGroupAppBean;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

public class OnceDownAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<DlGroupAppBean> group;
	private LayoutInflater inflater;
	private OnceDownActivity mActivity;

	public OnceDownAdapter(Context mcontext, List<DlGroupAppBean> mgroup,
			OnceDownActivity activity) {
		setContext(mcontext);
		setInflater(LayoutInflater.from(mcontext));
		setGroup(mgroup);
		setmActivity(activity);
	}

	@Override
	public int getGroupCount() {
		return getGroup().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Two apps per row, rounded up: 4 apps give 2 rows, 5 apps give 5/2+1 = 3 rows. A null
		// group or a null app list gives 0 rows.
		int i = 0;
		if (getGroup().get(groupPosition) != null) {
			if (getGroup().get(groupPosition).getList() != null) {
				int size = getGroup().get(groupPosition).getList().size();
				if (size % 2 == 0) {
					i = size / 2;
				} else {
					i = size / 2 + 1;
				}
			}
		}
		return i;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroup().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the app list directly by childPosition, while a row shows the apps at 2n and
		// 2n+1.
		return getGroup().get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Joins the two positions as decimal text and parses the result, so group 2, child 3 gives
		// "23", which is 23.
		return Long.valueOf(new String(groupPosition + "" + childPosition));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HoldGoup goup;
		// The row is inflated once, and its holder is kept in the tag so recycled rows skip
		// findViewById.
		if (convertView == null) {
			goup = new HoldGoup();
			convertView = getInflater().inflate(R.layout.downloadapp_once_group,
					null);
			goup.groupTitle = (TextView) convertView
					.findViewById(R.id.once_g_title);
			convertView.setTag(goup);
		} else {
			goup = (HoldGoup) convertView.getTag();
		}

		DlGroupAppBean bean = getGroup().get(groupPosition);
		goup.groupTitle.setText(bean.getName());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HoldChild child;
		if (convertView == null) {
			child = new HoldChild();
			convertView = getInflater().inflate(R.layout.downloadapp_once_child,
					null);

			child.rlayout1 = (RelativeLayout) convertView
					.findViewById(R.id.once_rlayout1);
			child.rlayout2 = (RelativeLayout) convertView
					.findViewById(R.id.once_rlayout2);
			child.imageView1 = (ImageView) convertView
					.findViewById(R.id.once_gv_img1);
			child.imageView2 = (ImageView) convertView
					.findViewById(R.id.once_gv_img2);
			child.size1 = (TextView) convertView.findViewById(R.id.once_gv_size1);
			child.size2 = (TextView) convertView.findViewById(R.id.once_gv_size2);
			child.title1 = (TextView) convertView
					.findViewById(R.id.once_gv_title1);
			child.title2 = (TextView) convertView
					.findViewById(R.id.once_gv_title2);
			child.checkBox1 = (CheckBox) convertView
					.findViewById(R.id.once_gv_check1);
			child.checkBox2 = (CheckBox) convertView
					.findViewById(R.id.once_gv_check2);
			convertView.setTag(child);
		} else {
			child = (HoldChild) convertView.getTag();
		}
		// Row n shows the apps at 2n and 2n+1. With 5 apps, row 2 maps to indices 4 and 5, and
		// because index 5 is out of range, the second cell is hidden.
		int temp1 = childPosition * 2;
		int temp2 = childPosition * 2 + 1;
		List<DlAppBean> list = getGroup().get(groupPosition).getList();
		if (temp1 < list.size()) {
			// Visibility is set in both branches because a recycled row may have had this cell
			// hidden for a shorter group.
			child.rlayout1.setVisibility(View.VISIBLE);
			ImageUtil.display(list.get(temp1).getIcon(), child.imageView1);
			child.title1.setText(list.get(temp1).getName());
			// setChecked does not fire an OnClickListener, so rebinding a row never toggles a
			// bean. The new CheckClick replaces the one left from the row's previous binding.
			child.checkBox1.setChecked(list.get(temp1).isSelect());
			child.size1.setText(list.get(temp1).getSize());
			child.checkBox1.setOnClickListener(new CheckClick(groupPosition,
					temp1));
		} else {
			child.rlayout1.setVisibility(View.GONE);
		}

		if (temp2 < list.size()) {
			child.rlayout2.setVisibility(View.VISIBLE);
			ImageUtil.display(list.get(temp2).getIcon(), child.imageView2);
			child.title2.setText(list.get(temp2).getName());
			child.checkBox2.setChecked(list.get(temp2).isSelect());
			child.size2.setText(list.get(temp2).getSize());
			child.checkBox2.setOnClickListener(new CheckClick(groupPosition,
					temp2));
		} else {
			child.rlayout2.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class HoldGoup {
		private TextView groupTitle;
	}

	static class HoldChild {
		private ImageView imageView1;
		private TextView title1;
		private TextView size1;
		private CheckBox checkBox1;
		private ImageView imageView2;
		private TextView title2;
		private TextView size2;
		private CheckBox checkBox2;
		private RelativeLayout rlayout1;
		private RelativeLayout rlayout2;
	}

	/**
	 * Holds the group index and the app's index in that group's list, not the row index.
	 */
	class CheckClick implements View.OnClickListener {

		private int postion;
		private int group;

		public CheckClick(int groups, int number) {
			postion = number;
			group = groups;
		}

		@Override
		public void onClick(View v) {
			// Flips the flag stored in the bean rather than reading the checkbox, then lets the
			// activity recompute the count and total size from all groups.
			boolean flag = getGroup().get(group).getList().get(postion)
					.isSelect();
			if (flag) {
				flag = false;
			} else {
				flag = true;
			}
			getGroup().get(group).getList().get(postion).setSelect(flag);
			// 获取总个数及总大小
			getmActivity().getAllSize(getGroup());
		}

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<DlGroupAppBean> getGroup() {
		return group;
	}

	public void setGroup(List<DlGroupAppBean> group) {
		// Keeps the caller's list object itself, so in-place edits made by CheckClick are visible
		// to OnceDownActivity.
		this.group = group;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public OnceDownActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(OnceDownActivity mActivity) {
		this.mActivity = mActivity;
	}

}
