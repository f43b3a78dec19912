/*
 * Feeds an ExpandableListView with groups of apps. Each group header shows the group's name. Its
 * children are the group's apps followed by one extra "more" row. getChildType splits child
 * positions into app rows and that trailing more row, and getChildView uses the type both to pick
 * which layout and holder to build or reuse and to decide how to bind it. App rows show icon,
 * name, intro, download count and size, plus a button that installs or opens the app depending on
 * what HasAppModel returns. Tapping an app row opens AppDetialActivity, while the more row opens
 * ListActivity with a DlHotChannelBean built from the group.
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
import com.mirono.newmobilestore.downloadapp.bean.DlHotChannelBean;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.TextNumberUtil;

import java.util.List;

public class HotAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<DlGroupAppBean> group;
	private LayoutInflater inflater;
	/**
	 * Returned by getChildTypeCount; the list uses child types as indices, so this must stay above
	 * the largest type returned, here MORETAG = 2.
	 */
	private static final int CHILD_COUNT = 3;
	/**
	 * Child type for a row bound to one app in the group's list.
	 */
	private static final int NOMALTAG=1;
	/**
	 * Child type for the single trailing row that sits after the last app.
	 */
	private static final int MORETAG=2;

	public HotAdapter(Context mcontext, List<DlGroupAppBean> mgroup) {
		super();
		this.setContext(mcontext);
		this.setGroup(mgroup);
		this.setInflater(LayoutInflater.from(mcontext));
	}

	@Override
	public int getGroupCount() {
		return getGroup().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// one extra row at the end for the "more" entry
		return getGroup().get(groupPosition).getList().size()+1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroup().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getGroup().get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Joins the two positions as decimal text and parses the result, e.g. group 2, child 5
		// gives "25" and so id 25.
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
		DlGroupAppBean bean = getGroup().get(groupPosition);
		goup.groupTitle.setText(bean.getName());
		return convertView;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HoldChild1 child1 = null;
		HoldChild2 child2=null;
		// Computed before inflating so that a recycled view is only cast to the holder matching
		// its type; the list recycles child views per type.
		int type=getChildType(groupPosition,childPosition);
		if (convertView == null) {
			if(type==NOMALTAG){
				child1=new HoldChild1();
				convertView = getInflater().inflate(R.layout.app_elist_child_layout1,
						null);
				child1.imageView = (ImageView) convertView
						.findViewById(R.id.elist_child_img);
				child1.title = (TextView) convertView
						.findViewById(R.id.elist_child_title);
				child1.center = (TextView) convertView
						.findViewById(R.id.elist_child_second);
				child1.bottom = (TextView) convertView
						.findViewById(R.id.elist_child_thrd);
				child1.appBt = (TextView) convertView
						.findViewById(R.id.elist_child_open);
				convertView.setTag(child1);
			}else if(type==MORETAG){
				child2=new HoldChild2();
				convertView = getInflater().inflate(R.layout.app_elist_child_more_layout,
						null);
				child2.more = (TextView) convertView
						.findViewById(R.id.elist_child_more);
				convertView.setTag(child2);
			}

		} else {
			if(type==NOMALTAG){
				child1=(HoldChild1) convertView
				.getTag();
			}else if(type==MORETAG){
				child2=(HoldChild2) convertView.getTag();
			}
			
		}
		// Position picks the background. With two apps the children are app (top), app (center),
		// more (bottom). With no apps the more row is child 0 and gets the top style, because that
		// check comes first.
		if(childPosition==0){
			convertView.setBackgroundResource(R.drawable.elist_child_bg_top);
		}else{
			if(isLastChild){
				convertView.setBackgroundResource(R.drawable.elist_child_bg_bottom);
			}else{
				convertView.setBackgroundResource(R.drawable.elist_child_bg_center);
			}
		}
		
		
		// Exactly one holder was set, matching the row type, so this choice decides whether an app
		// or the more row is bound.
		if(child1!=null){
			DlAppBean bean = getGroup().get(groupPosition).getList()
			.get(childPosition);
	ImageUtil.display(bean.getIcon(), child1.imageView);
	child1.title.setText(bean.getName());
	child1.center.setText(bean.getIntro());
	child1.bottom.setText(TextNumberUtil.getFormatString(bean
			.getDownnumber())
			+ "次下载      " + bean.getSize());

	String packName = bean.getPackageName();
	// A null intent selects the install state: install image and a download click. A non-null one
	// selects the open image and a click that starts that intent.
	final Intent intent = HasAppModel.getInstance().checkLocalApp(packName);
	if (intent == null) {
		child1.appBt.setBackgroundResource(R.drawable.app_install_img);
		child1.appBt.setOnClickListener(new BaseClick(new DownloadClick(bean.getDownload(), bean.getName())) {
		});

	} else {
		child1.appBt.setBackgroundResource(R.drawable.app_open_img);
		child1.appBt.setOnClickListener(new BaseClick(new ClickTypeInterface() {
			@Override
			public void doClick() {
				getContext().startActivity(intent);
			}
		}) {
		});
	}
	// The whole row opens the detail screen, passing the app's allUrl under "d_url"; the button
	// keeps its own listener.
	convertView.setOnClickListener(new BaseClick(
			new ActivityJumpClick(AppDetialActivity.class, "d_url", bean.getAllUrl())) {
	});
		}else if(child2!=null){
		// The more row is bound from the group itself, since it has no app of its own.
		DlGroupAppBean bean = getGroup().get(groupPosition);
		child2.more.setOnClickListener(new BaseClick(new ActivityJumpClick(ListActivity.class, intentBean(bean))) {
		});
		// Only the more text reacts to taps; the row itself gets no listener.
		convertView.setOnClickListener(null);
		}
		return convertView;
	}
	/**
	 * Packs the group name and more-URL into the bean that ListActivity reads back as its title
	 * and fetch URL.
	 */
	private DlHotChannelBean intentBean(DlGroupAppBean bean) {
		DlHotChannelBean dbean = new DlHotChannelBean();
		dbean.setTitle(bean.getName());
		dbean.setUrl(bean.getMoreUrl());
		return dbean;
	}

	@Override
	public int getChildTypeCount() {
		return CHILD_COUNT;
	}
	
	@Override
	public int getChildType(int group, int child) {
		// A child index below the app count is an app row; the index equal to the count is the
		// more row. With 3 apps, children 0–2 give NOMALTAG and child 3 gives MORETAG.
		return child<getGroup().get(group).getList().size()?NOMALTAG:MORETAG;
	}

	public List<DlGroupAppBean> getGroup() {
		return group;
	}

	public void setGroup(List<DlGroupAppBean> group) {
		this.group = group;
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

	/**
	 * Holders cache the found views in the row's tag, so a reused row skips findViewById.
	 */
	static class HoldGoup {
		private TextView groupTitle;
	}
	
	static class HoldChild1 {
		private ImageView imageView;
		private TextView title;
		private TextView center;
		private TextView bottom;
		private TextView appBt;
	}
	static class HoldChild2{
		private TextView more;
	}
}
