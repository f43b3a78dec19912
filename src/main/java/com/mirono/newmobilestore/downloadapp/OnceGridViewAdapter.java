/*
 * Grid adapter that shows one app per cell with its icon, name and a checkbox. A checkbox change
 * is written straight into that bean's select flag through a listener bound to the cell's
 * position. Nothing here reports changes to an activity, so any total must be recomputed from the
 * list by the caller.
 */
package com.mirono.newmobilestore.downloadapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.downloadapp.bean.DlAppBean;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

public class OnceGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<DlAppBean> list;
	private LayoutInflater inflater;

	public OnceGridViewAdapter(Context context, List<DlAppBean> clist) {
		setmContext(context);
		setInflater(LayoutInflater.from(context));
		setList(clist);
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the bean, so callers must index getList() to get the
		// app.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.downloadapp_once_gv_child,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.once_gv_img);
			holder.title = (TextView) convertView.findViewById(R.id.once_gv_title);
			holder.text = (TextView) convertView.findViewById(R.id.once_gv_size);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.once_gv_check);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DlAppBean bean = getList().get(position);
		ImageUtil.display(bean.getIcon(), holder.imageView);
		holder.title.setText(bean.getName());
		// A recycled view still holds the listener of its previous position
		holder.checkBox.setOnCheckedChangeListener(null);
		// If the old listener were still attached, this call would copy the new bean's flag into
		// the bean at the old position.
		holder.checkBox.setChecked(bean.isSelect());
		holder.checkBox.setTag(position);
		holder.checkBox.setOnCheckedChangeListener(new MyOnCheckedChangeListener(position));

		return convertView;
	}

	static class ViewHolder {
		private ImageView imageView;
		private TextView title;
		private TextView text;
		private CheckBox checkBox;
	}

	/**
	 * Captures the position at bind time, and getView replaces the listener on every bind so the
	 * position stays current.
	 */
	class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		private int postion;

		public MyOnCheckedChangeListener(int number) {
			postion = number;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Fires on user taps and on any setChecked call made while this listener is attached.
			getList().get(postion).setSelect(isChecked);
		}

	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public List<DlAppBean> getList() {
		return list;
	}

	public void setList(List<DlAppBean> list) {
		this.list = list;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

}
