/*
 * Dialog that lists BusinessPhone entries, each row showing the phone and its update time, under a
 * title. newInstance stores the list and title in static fields that the adapter and click handler
 * read, so it must be called before the dialog is shown. A row tap copies that entry into a new
 * BusinessPhone, which getBusinessPhone() returns, and then cancels the dialog.
 */
package com.mirono.newmobilestore.home.flow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;

import java.util.List;

public class DialogPhone extends Dialog {

	/**
	 * Static, so this list and titleStr are shared by every DialogPhone, and the last newInstance
	 * call decides what any open instance shows.
	 */
	private static List<BusinessPhone> BusinessPhones;

	private ListView dialog_phoneNumList;
	static String titleStr;
	private TextView dialog_phoneNumText;
	private BusinessPhone BusinessPhone;

	public DialogPhone(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_phone_flow);
		dialog_phoneNumList = (ListView) findViewById(R.id.dialog_phoneNumList);
		dialog_phoneNumText = (TextView) findViewById(R.id.dialog_phoneNumText);
		hallAdapter = new HallAdapter();
		dialog_phoneNumList.setAdapter(hallAdapter);
		// A null title, whether never set or passed as null to newInstance, is replaced by the
		// default text.
		if (titleStr == null) {
			titleStr = "选择类型";
		}
		dialog_phoneNumText.setText(titleStr);
		dialog_phoneNumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The copy's update time comes from getUpdateTiem(), which falls back to the
				// creation time, so the copy holds that creation time even when the original had
				// no update time.
				setBusinessPhone(new BusinessPhone());
				getBusinessPhone().setCreateTime(
						BusinessPhones.get(arg2).getCreateTime());
				getBusinessPhone()
						.setPhone(BusinessPhones.get(arg2).getPhone());
				getBusinessPhone().setUpdateTiem(
						BusinessPhones.get(arg2).getUpdateTiem());
				getBusinessPhone().setId(BusinessPhones.get(arg2).getId());
				getBusinessPhone().setFlow_value(
						BusinessPhones.get(arg2).getFlow_value());
				cancel();
			}
		});
	}

	/**
	 * Sets the shared title and list first, then builds the dialog in the CommonDialog style;
	 * touches outside the dialog do not close it, but the back key does.
	 */
	public static DialogPhone newInstance(Context context,
			List<BusinessPhone> BusinessPhones, String title) {
		titleStr = title;
		DialogPhone DialogPhone = new DialogPhone(context, R.style.CommonDialog);
		setBusinessPhones(BusinessPhones);
		DialogPhone.setCanceledOnTouchOutside(false);
		DialogPhone.setCancelable(true);
		return DialogPhone;
	}

	public static List<BusinessPhone> getBusinessPhones() {
		return BusinessPhones;
	}

	public static void setBusinessPhones(List<BusinessPhone> BusinessPhones) {
		DialogPhone.BusinessPhones = BusinessPhones;
	}

	private HallAdapter hallAdapter;

	class HallAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return BusinessPhones.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the BusinessPhone, so callers must index
			// BusinessPhones themselves, as the click handler does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflates with the last activity from ActivityStack instead of the dialog's own
				// context; the holder is stored in the tag so reused rows skip the view lookups.
				convertView = LayoutInflater.from(
						ActivityStack.getInstance().theLast()).inflate(
						R.layout.dialog_phone_listitem, parent, false);
				viewHolder.head = (TextView) convertView
						.findViewById(R.id.dpacl_headtv);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.dpacl_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.head.setText(BusinessPhones.get(position).getPhone());
			viewHolder.time
					.setText(BusinessPhones.get(position).getUpdateTiem());
			return convertView;
		}

		class ViewHolder {

			TextView time;
			TextView head;
		}
	}

	public BusinessPhone getBusinessPhone() {
		return BusinessPhone;
	}

	public void setBusinessPhone(BusinessPhone BusinessPhone) {
		this.BusinessPhone = BusinessPhone;
	}
}
