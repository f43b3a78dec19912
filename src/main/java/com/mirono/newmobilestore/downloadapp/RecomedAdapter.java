/*
 * Fills the list of recommended apps on an app's detail screen. For each position it reuses or
 * inflates a recomed_item row, loads the icon through ImageUtil and sets the name. It then
 * attaches a click that opens AppDetialActivity for that app.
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
import com.mirono.newmobilestore.downloadapp.bean.RecommendAppBean;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

/**
 * The apps recommended on an app's detail: icon and name; a tap opens that app's detail.
 */
public class RecomedAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<RecommendAppBean> list;

	public RecomedAdapter(Context c, List<RecommendAppBean> list) {
		this.mContext = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// A recycled row is reused as is, and only the views below are refreshed. Inflating with a
		// null parent ignores the root layout's own layout params.
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.recomed_item, null);
		}
		// Declared final so the click listener below captures this row's app.
		final RecommendAppBean bean = list.get(position);
		ImageUtil.display(bean.getIcon(), (ImageView) contentView.findViewById(R.id.recomed_item_img));
		((TextView) contentView.findViewById(R.id.recomed_item_name)).setText(bean.getName());
		// The listener is set again on every call, so a recycled row opens the app it now shows.
		contentView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AppDetialActivity.class);
				// AppDetialActivity reads the app to show from the "d_url" extra, here the
				// recommended app's target URL.
				intent.putExtra("d_url", bean.getTargetUrl());
				// mContext may not be an Activity, and Android requires this flag when an activity
				// is started from a non-Activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return contentView;
	}
}
