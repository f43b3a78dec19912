/*
 * Feeds an ExpandableListView with named groups of apps. Each group header shows its name, and
 * each child row shows one app from that group's list, with no extra rows. Child rows get a top,
 * center or bottom background from their position, and every row but the last shows a divider. The
 * row button installs or opens the app depending on whether HasAppModel returns an intent for its
 * package. Tapping the row opens AppDetialActivity with the app's targetUrl.
 */
package com.mirono.newmobilestore.downloadapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.appmodel.HasAppModel;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.base.click.impl.DownloadClick;
import com.mirono.newmobilestore.downloadapp.bean.DlAppBean;
import com.mirono.newmobilestore.downloadapp.bean.DlGroupAppBean;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.TextNumberUtil;

import java.util.List;

public class NeedsAdapter extends BaseExpandableListAdapter {

	/**
	 * Groups in display order; group and child positions index straight into this list and into
	 * each group's own list.
	 */
	private List<DlGroupAppBean> list;
	private LayoutInflater inflater;
	private Context context;

	public NeedsAdapter(Context mcontext, List<DlGroupAppBean> mgroup) {
		super();
		this.setContext(mcontext);
		this.setInflater(LayoutInflater.from(mcontext));
		this.setList(mgroup);
	}

	@Override
	public int getGroupCount() {
		return getList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly the app count, so every child position maps to one app in the group's list.
		return getList().get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getList().get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Positions are joined as decimal text, e.g. group 1, child 0 gives "10" and so id 10.
		return Long.valueOf(new String(groupPosition+""+childPosition));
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
		HoldGoup goup = null;
		// Headers are inflated once and then reused through the holder kept in the view's tag.
		if (convertView == null) {
			goup = new HoldGoup();
			convertView = getInflater().inflate(
					R.layout.app_elist_group_layout, null);
			goup.groupTitle = (TextView) convertView
					.findViewById(R.id.elist_group_text);
			convertView.setTag(goup);
		} else {
			goup = (HoldGoup) convertView.getTag();
		}
		DlGroupAppBean bean = getList().get(groupPosition);
		goup.groupTitle.setText(bean.getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HoldChild child = null;
		// All children share one layout, so any recycled child view already carries a HoldChild
		// tag.
		if (convertView == null) {
			child = new HoldChild();
			convertView = getInflater().inflate(R.layout.app_elist_child_layout1,
					null);
			child.imageView = (ImageView) convertView
					.findViewById(R.id.elist_child_img);
			child.title = (TextView) convertView
					.findViewById(R.id.elist_child_title);
			child.center = (TextView) convertView
					.findViewById(R.id.elist_child_second);
			child.bottom = (TextView) convertView
					.findViewById(R.id.elist_child_thrd);
			child.appBt = (TextView) convertView
					.findViewById(R.id.elist_child_open);
			child.line=convertView.findViewById(R.id.item_line);
			convertView.setTag(child);
		} else {
			child = (HoldChild) convertView.getTag();
		}
		// Child 0 gets the top style even when it is also the last child, so a single-app group
		// shows the top style. Two apps give top, then bottom.
		if(childPosition==0){
			convertView.setBackgroundResource(R.drawable.elist_child_bg_top);
		}else{
			if(isLastChild){
				convertView.setBackgroundResource(R.drawable.elist_child_bg_bottom);
			}else{
				convertView.setBackgroundResource(R.drawable.elist_child_bg_center);
			}
		}
		DlAppBean bean = getList().get(groupPosition).getList()
				.get(childPosition);
		ImageUtil.display(bean.getIcon(), child.imageView);
		child.title.setText(bean.getName());
		child.center.setText(bean.getIntro());
		child.bottom.setText(TextNumberUtil.getFormatString(bean
				.getDownnumber())
				+ "次下载      " + bean.getSize());
		// INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
		// height while its divider is hidden.
		if(!isLastChild){
			child.line.setVisibility(View.VISIBLE);
		}else{
			child.line.setVisibility(View.INVISIBLE);
		}
		
		String packName = bean.getPackageName();
		// A null intent selects the install image and a download of the app's download value.
		// Otherwise the open image shows, and a click starts the returned intent through the
		// adapter's context.
		final Intent intent = HasAppModel.getInstance().checkLocalApp(packName);
		if (intent == null) {
			child.appBt.setBackgroundResource(R.drawable.app_install_img);
			child.appBt.setOnClickListener(new BaseClick(
					new DownloadClick(bean.getDownload(), bean.getName())) {
			});

		} else {
			child.appBt.setBackgroundResource(R.drawable.app_open_img);
			child.appBt.setOnClickListener(new BaseClick(new ClickTypeInterface() {
				@Override
				public void doClick() {
					getContext().startActivity(intent);
				}
			}) {
			});
		}
		// Set on every bind so that a recycled row opens the detail screen of the app it now
		// shows, passing targetUrl under "d_url".
		convertView.setOnClickListener(new BaseClick(
				new ActivityJumpClick(AppDetialActivity.class, "d_url",bean.getTargetUrl())) {
		});
		return convertView;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<DlGroupAppBean> getList() {
		return list;
	}

	public void setList(List<DlGroupAppBean> list) {
		this.list = list;
	}

	static class HoldGoup {
		private TextView groupTitle;
	}

	/**
	 * line is the divider view that getChildView shows or hides per row.
	 */
	static class HoldChild {
		private ImageView imageView;
		private TextView title;
		private TextView center;
		private TextView bottom;
		private TextView appBt;
		private View line;
	}

}
