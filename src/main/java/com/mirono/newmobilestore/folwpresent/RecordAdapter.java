/*
 * Shows gift-history records as expandable rows: a time header is always shown, and a detail body
 * holds ten fields. isShowList holds one expanded flag per record, by position. It starts with
 * only the first row open, and changeIsShow flips one flag and redraws. Optime and end time are
 * reformatted for display, and the tariff code is turned into a name through FlowTariff.
 */
package com.mirono.newmobilestore.folwpresent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.folwpresent.bean.GantHistoryRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private List<GantHistoryRecord> list;
	private LayoutInflater inflater;
	private Context context;
	private List<Boolean> isShowList;

	/**
	 * The list must be set before initIsShowList, which sizes the flags from getList().size().
	 */
	public RecordAdapter(Context ccontext, List<GantHistoryRecord> clist) {
		setContext(ccontext);
		setList(clist);
		setInflater(LayoutInflater.from(ccontext));
		initIsShowList();
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int arg0) {

		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Inflates a row and looks up its views only when no recycled row is given. A recycled row
		// supplies its holder through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.gant_histroy_item_layout, null);
			viewHolder.timeTitle = (TextView) convertView
					.findViewById(R.id.h_title);
			viewHolder.arrowImg = (ImageView) convertView
					.findViewById(R.id.h_img);
			viewHolder.text1 = (TextView) convertView
					.findViewById(R.id.h_t_l1_tx1);
			viewHolder.text2 = (TextView) convertView
					.findViewById(R.id.h_t_l2_tx1);
			viewHolder.text3 = (TextView) convertView
					.findViewById(R.id.h_t_l3_tx1);
			viewHolder.text4 = (TextView) convertView
					.findViewById(R.id.h_t_l4_tx1);
			viewHolder.text5 = (TextView) convertView
					.findViewById(R.id.h_t_l5_tx1);
			viewHolder.text6 = (TextView) convertView
					.findViewById(R.id.h_t_l6_tx1);
			viewHolder.text7 = (TextView) convertView
					.findViewById(R.id.h_t_l7_tx1);
			viewHolder.text8 = (TextView) convertView
					.findViewById(R.id.h_t_l8_tx1);
			viewHolder.text9 = (TextView) convertView
					.findViewById(R.id.h_t_l9_tx1);
			viewHolder.text10= (TextView) convertView
					.findViewById(R.id.h_t_l10_tx1);
			viewHolder.body = (RelativeLayout) convertView
					.findViewById(R.id.h_body);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Clicks are not handled by the row itself, so they still reach the list's item click
		// handling.
		convertView.setClickable(false);
		GantHistoryRecord bean = getList().get(position);
		viewHolder.timeTitle.setText(getFormateDate(bean.getOptime()));
				viewHolder.text1.setText(bean.getPayedMobile());
				viewHolder.text2.setText(bean.getOrderMobile());
				// Shows null when FlowTariff has no tariff with this offer code.
				viewHolder.text3.setText(FlowTariff.getFlowTariffName(bean.getOfferno()));
				viewHolder.text4.setText(String.valueOf(bean.getMonthfee()) + "元");
				viewHolder.text5.setText(String.valueOf(bean.getMonthnum()) + "个月");
				viewHolder.text6.setText(String.valueOf(bean.getTotalFee()) + "元");
				viewHolder.text7.setText(getFormateDate(bean.getOptime()));
				viewHolder.text8.setText(getFormateDate(bean.getEndtime()));
				viewHolder.text9.setText(bean.getChnname());
				viewHolder.text10.setText(bean.getOpNote());
		// The recycled row's earlier state is overwritten for both branches, so a collapsed record
		// never shows an expanded body.
		if (getIsShowList().get(position)) {
			viewHolder.arrowImg.setImageResource(R.drawable.my_collect_arrows_i_j);
			viewHolder.body.setVisibility(View.VISIBLE);
		} else {
			viewHolder.arrowImg.setImageResource(R.drawable.my_collect_arrows_i);
			viewHolder.body.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	/**
	 * Reads the first 12 characters as yyyyMMddHHmm, so "YYYYMMDDhhmm" becomes "YYYY-MM-DD hh:mm".
	 * Characters after the twelfth are dropped. A shorter string throws
	 * StringIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	private String getFormateDate(String temp) {
		String temp1 = temp.substring(0, 4);
		String temp2 = temp.substring(4, 6);
		String temp3 = temp.substring(6, 8);
		String temp4 = temp.substring(8, 10);
		String temp5 = temp.substring(10, 12);

		return temp1 + "-" + temp2 + "-" + temp3 + " " + temp4 + ":" + temp5;
	}

	/**
	 * which must be a valid position. The notify call redraws the rows so the body shows or hides.
	 */
	public void changeIsShow(int which) {
		boolean temp = getIsShowList().get(which);
		getIsShowList().set(which, !temp);
		notifyDataSetChanged();
	}

	/**
	 * Built once, from the list size at construction. Flags are read by position, so the list must
	 * not change size afterwards.
	 */
	private void initIsShowList() {
		setIsShowList(new ArrayList<Boolean>());
		for (int i = 0; i < getList().size(); i++) {
			if (i == 0) {
				getIsShowList().add(true);
			} else {
				getIsShowList().add(false);
			}
		}
	}

	public List<GantHistoryRecord> getList() {
		return list;
	}

	public void setList(List<GantHistoryRecord> list) {
		this.list = list;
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

	public List<Boolean> getIsShowList() {
		return isShowList;
	}

	public void setIsShowList(List<Boolean> isShowList) {
		this.isShowList = isShowList;
	}

	static class ViewHolder {

		private TextView timeTitle;
		private ImageView arrowImg;

		private RelativeLayout body;

		private TextView text1;
		private TextView text2;
		private TextView text3;
		private TextView text4;
		private TextView text5;
		private TextView text6;
		private TextView text7;
		private TextView text8;
		private TextView text9;
		private TextView text10;

	}

}
