/*
 * Binds a flat list of DlAppBean entries to ListView rows, using the same row layout as the
 * expandable app children. Each row shows icon, name, intro, download count and size, plus an
 * install-or-open button chosen by whether HasAppModel returns an intent for the package. Tapping
 * the row opens AppDetialActivity with the app's targetUrl. ListActivity creates it once and later
 * replaces the list through setAppList followed by notifyDataSetChanged.
 */
package com.mirono.newmobilestore.downloadapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.appmodel.HasAppModel;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.base.click.impl.DownloadClick;
import com.mirono.newmobilestore.downloadapp.bean.DlAppBean;
import com.mirono.newmobilestore.util.ImageUtil;
import com.mirono.newmobilestore.util.TextNumberUtil;

import java.util.List;

public class ListAdapter extends BaseAdapter {
	/**
	 * Must be non-null by the time the list calls getCount; ListActivity only passes lists it has
	 * checked for null.
	 */
	private List<DlAppBean> appList;
	private LayoutInflater inflater;
	private Context context;

	public ListAdapter(Context ccontext, List<DlAppBean> cappList) {
		super();
		this.setContext(ccontext);
		this.setAppList(cappList);
		this.setInflater(LayoutInflater.from(ccontext));

	}

	@Override
	public int getCount() {
		return getAppList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldGoup goup = null;
		// A new row inflates the layout and caches its views in a holder tag. A recycled row
		// reuses that holder, since every row here uses the one layout.
		if (convertView == null) {
			goup = new HoldGoup();
			convertView = getInflater().inflate(R.layout.app_elist_child_layout1,
					null);
			goup.imageView = (ImageView) convertView
					.findViewById(R.id.elist_child_img);
			goup.title = (TextView) convertView
					.findViewById(R.id.elist_child_title);
			goup.center = (TextView) convertView
					.findViewById(R.id.elist_child_second);
			goup.bottom = (TextView) convertView
					.findViewById(R.id.elist_child_thrd);
			goup.appBt = (TextView) convertView
					.findViewById(R.id.elist_child_open);
			convertView.setTag(goup);
		} else {
			goup = (HoldGoup) convertView.getTag();
		}
		DlAppBean bean = getAppList().get(position);
		ImageUtil.display(bean.getIcon(), goup.imageView);
		goup.title.setText(bean.getName());
		goup.center.setText(bean.getIntro());
		// The bottom line joins the count formatted by TextNumberUtil, a fixed label and the size
		// text.
		goup.bottom.setText(TextNumberUtil.getFormatString(bean
				.getDownnumber())
				+ "次下载      " + bean.getSize());

		String packName = bean.getPackageName();
		// Re-checked on every bind, so a row shows the install state from when it was last bound.
		final Intent intent = HasAppModel.getInstance().checkLocalApp(packName);
		if (intent == null) {
			goup.appBt.setBackgroundResource(R.drawable.app_install_img);
			goup.appBt.setOnClickListener(new BaseClick(new DownloadClick(bean.getDownload(), bean.getName())) {
			});

		} else {
			goup.appBt.setBackgroundResource(R.drawable.app_open_img);
			goup.appBt.setOnClickListener(new BaseClick(new ClickTypeInterface() {
				@Override
				public void doClick() {
					getContext().startActivity(intent);
				}
			}) {
			});
		}

		// Set anew on each bind, because a recycled view would otherwise still open the app it
		// showed before.
		convertView.setOnClickListener(new BaseClick(
				new ActivityJumpClick(AppDetialActivity.class, "d_url", bean.getTargetUrl())) {
		});

		return convertView;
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

	public List<DlAppBean> getAppList() {
		return appList;
	}

	public void setAppList(List<DlAppBean> appList) {
		this.appList = appList;
	}

	static class HoldGoup {
		private ImageView imageView;
		private TextView title;
		private TextView center;
		private TextView bottom;
		private TextView appBt;
	}
}
