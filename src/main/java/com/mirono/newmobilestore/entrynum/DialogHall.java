/*
 * Shows a list of business halls in a dialog and records the one the user taps. newInstance stores
 * the list in a static field shared by every DialogHall, and HallAdapter reads that same list for
 * its row count and row text. A tap copies the id, name and manage area of the tapped entry into a
 * new BusinessHall held by this instance, then cancels the dialog. The caller reads
 * getBusinessHall after that, and gets null if the dialog was closed without a tap.
 */
package com.mirono.newmobilestore.entrynum;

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

/**
 * 点击营业厅弹出的对话框
 */
public class DialogHall extends Dialog{

	private ListView dialog_phoneNumList;
	/**
	 * Static, so every DialogHall and adapter sees one list; a later newInstance call replaces it
	 * under any dialog still showing.
	 */
	private static List<BusinessHall> businessHalls;
	private HallAdapter hallAdapter;
	/**
	 * Null until a row is tapped.
	 */
	private BusinessHall businessHall;

	public DialogHall(Context context, int customdialogstyle) {
		super(context, customdialogstyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area);
		dialog_phoneNumList = (ListView) findViewById(R.id.dialog_phoneNumList);

		hallAdapter = new HallAdapter();
		dialog_phoneNumList.setAdapter(hallAdapter);
		dialog_phoneNumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 传输一个对象
				setBusinessHall(new BusinessHall());
				// arg2 is the row position, which is also the list index because getView draws row
				// n from element n; a new object is made per tap, so a reference from an earlier
				// tap is not changed.
				getBusinessHall().setOobjectId(
						businessHalls.get(arg2).getOobjectId());
				getBusinessHall().setOobjectName(
						businessHalls.get(arg2).getOobjectName());
				getBusinessHall().setOmanageArea(
						businessHalls.get(arg2).getOmanageArea());

				// cancel() also dismisses and runs any cancel listener the caller set, after the
				// selection has been stored.
				DialogHall.this.cancel();
			}
		});

	}

	public static DialogHall newInstance(Context context,
			List<BusinessHall> businessHalls) {
		DialogHall dialog = new DialogHall(context, R.style.customdialogstyle);
		// Must happen before the dialog is shown, because getCount dereferences the list and
		// throws if it is null.
		DialogHall.setBusinessHalls(businessHalls);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		return dialog;
	}

	public static List<BusinessHall> getBusinessHalls() {
		return businessHalls;
	}

	public static void setBusinessHalls(List<BusinessHall> businessHalls) {
		DialogHall.businessHalls = businessHalls;
	}

	public BusinessHall getBusinessHall() {
		return this.businessHall;
	}

	public void setBusinessHall(BusinessHall businessHall) {
		this.businessHall = businessHall;
	}

	class HallAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DialogHall.businessHalls.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself as an Integer, not the hall at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are inflated only when there is none to recycle, and the holder stored as the
			// tag lets recycled rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflates with the last activity on ActivityStack as the context, not the
				// dialog's own context.
				convertView = LayoutInflater.from(
						ActivityStack.getInstance().theLast()).inflate(
						R.layout.dialog_phonenumbershop_area_content_listitem,
						parent, false);
				viewHolder.head = (TextView) convertView
						.findViewById(R.id.dpacl_headtv);

				convertView.setTag(viewHolder);
			}
			// Read back from the tag in both branches, so new and recycled rows go through the
			// same code.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.head
					.setText(DialogHall.businessHalls.get(position)
							.getOobjectName());

			return convertView;
		}

		class ViewHolder {
			TextView head;
		}

	}

}
