/*
 * Backs the SMS shop list with a list of SmsItemBean, one row per item showing its name and
 * englishComm text. Each row's send view gets a click handler that passes a fixed number and that
 * item's englishComm value to SmsClick through BaseClick.
 */
package com.mirono.newmobilestore.smsshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.SmsClick;
import com.mirono.newmobilestore.smsshop.bean.SmsItemBean;

import java.util.List;

public class SmsShopAdapter extends BaseAdapter {
	
	//定义Context
	private Context context;
	//定义LayoutInflater
	private LayoutInflater inflater;
	//定义List
	private List<SmsItemBean> data;
	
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
	public List<SmsItemBean> getData() {
		return data;
	}
	/**
	 * Replaces only the list reference; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setData(List<SmsItemBean> data) {
		this.data = data;
	}
		
	
	public SmsShopAdapter(Context context,List<SmsItemBean> list) {
		super();
		setContext(context);
		setInflater(LayoutInflater.from(context));
		setData(list);
	}
	
	//内部类 用来显示列表
	private static class ViewHolderChild
	{
		TextView childText1;
		TextView childText2;
		TextView sendbut;
	}
	
	@Override
	public int getCount() {
		// data must be non-null. Counts and items come straight from the current list, and item
		// ids are simply positions.
		return getData().size();
	}

	@Override
	public Object getItem(int position) {
		return getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderChild holder;
		
		// Views are looked up once per inflated row and cached in its tag, and recycled rows read
		// them back from it.
		if (convertView == null) {
			holder = new ViewHolderChild();
			convertView = getInflater().inflate(R.layout.smsshop_list_item,
					null);
			holder.childText1 = (TextView) convertView
					.findViewById(R.id.smsshop_item_textbig);
			holder.childText2 = (TextView) convertView
					.findViewById(R.id.smsshop_item_textmiddle);
			holder.sendbut = (TextView)convertView.findViewById(R.id.sendbut);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}
		
		SmsItemBean db = getData().get(position);
		holder.sendbut.setTag(position);
		
		holder.childText1.setText(db.getName());
		holder.childText2.setText(db.getEnglishComm());
		
		// A new listener is attached on every bind, so a recycled row's button acts on the item
		// now shown, not the one it held before.
		holder.sendbut.setOnClickListener(new BaseClick(new SmsClick("10086",db.getEnglishComm())) {
		});	
		
		return convertView;
	}

}
