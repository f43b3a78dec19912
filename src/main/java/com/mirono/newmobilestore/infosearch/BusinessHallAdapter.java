/*
 * Binds business hall entries (name, address, phone) into ListView rows, caching each row's views
 * in a holder stored as the row tag. Tapping the phone row starts a call to that hall's number. In
 * locate mode the address gets a trailing icon, and tapping it opens BaiDuMapActivity with the
 * hall's latitude, longitude and name. The owner swaps the list and the mode through the setters
 * and then notifies the adapter.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.baidumap.BaiDuMapActivity;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.base.click.impl.CallNumberClick;
import com.mirono.newmobilestore.infosearch.bean.BusinessHallItem;
import com.mirono.newmobilestore.linkurl.ParameterName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessHallAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	
	private List<BusinessHallItem> list;
	
	/**选中的query是locate*/
	private boolean isLocate = false;

	public BusinessHallAdapter(Context context, List<BusinessHallItem> clist,
			boolean locate) {
		super();

		setContext(context);
		setInflater(LayoutInflater.from(context));
		setList(clist);
		setLocate(locate);
		
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the BusinessHallItem; a caller that needs the item must index
		// getList itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HoldGoup goup;

		// Inflates and looks up views only for a new row; a recycled row reuses the holder stored
		// as its tag.
		if (convertView == null) {
			goup = new HoldGoup();
			convertView = getInflater().inflate(
					R.layout.info_search_businesshallsearch_item, null);
			goup.tilte = (TextView) convertView
					.findViewById(R.id.businesshall_name);
			goup.address = (TextView) convertView
					.findViewById(R.id.businesshall_address);
			goup.tel = (TextView) convertView
					.findViewById(R.id.businesshall_tel);
			goup.call = (TextView) convertView
					.findViewById(R.id.businesshallcalllayout);
			// Looks up the same R.id.businesshall_address view as address, so the icon and the map
			// click land on one TextView.
			goup.baidu_address = (TextView) convertView
					.findViewById(R.id.businesshall_address);
			convertView.setTag(goup);
		} else {
			goup = (HoldGoup) convertView.getTag();
		}

		final BusinessHallItem item = getList().get(position);

		goup.tilte.setText(item.getHall_name());
		goup.address.setText(item.getHall_address());
		goup.tel.setText(item.getHall_tel());
		// A new listener is built on each bind with this row's phone number, so a recycled row
		// never dials the previous item's number.
		goup.call.setOnClickListener(new BaseClick(new CallNumberClick(item.getHall_tel())){});
		
		// Both branches set the icon and the listener explicitly, because a recycled row may still
		// carry the other mode's icon and click handler.
		if(isLocate()){
			Drawable drawable = getContext().getResources().getDrawable(R.drawable.adress_img);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			goup.address.setCompoundDrawables(null, null, drawable, null);
			goup.baidu_address.setOnClickListener(new BaseClick(new ActivityJumpClick(
					BaiDuMapActivity.class,
					getPassMap(item.getLatitude(), item.getLongitude(), item
							.getHall_name()))) {
			});
		}else{
			goup.address.setCompoundDrawables(null, null, null, null);
			goup.baidu_address.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Builds the extras for the map screen; the values are put as given, so a null coordinate from
	 * the server is passed on as null.
	 */
	private Map<String, String> getPassMap(String latitude, String longitude,
			String hallName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParameterName.LATITUDE, latitude);
		map.put(ParameterName.LONGITUDE, longitude);
		map.put(ParameterName.HALLNAME, hallName);
		return map;
	}

	/**
	 * Row view holder, kept as the row's tag so that findViewById runs only once per inflated row.
	 */
	static class HoldGoup {
		private TextView tilte;
		private TextView address;
		private TextView tel;
		private TextView call;
		private TextView baidu_address;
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

	public List<BusinessHallItem> getList() {
		return list;
	}

	public void setList(List<BusinessHallItem> list) {
		this.list = list;
	}

	public boolean isLocate() {
		return isLocate;
	}

	public void setLocate(boolean isLocate) {
		this.isLocate = isLocate;
	}

}
