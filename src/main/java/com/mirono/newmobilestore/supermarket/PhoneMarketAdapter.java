/*
 * Binds a list of PhoneItemBean entries to list rows, one phone_item layout per entry. getCount,
 * getItem and getItemId all read straight from the list passed to the constructor, and the
 * position doubles as the row id. getView reuses a recycled row when it is given one, finding that
 * row's child views through the ViewHolder stored in its tag. It then fills in the title, price,
 * rating, view count and the image loaded through ImageUtil.
 */
package com.mirono.newmobilestore.supermarket;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.bean.phonemarket.PhoneItemBean;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

public class PhoneMarketAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row most recently bound; getView overwrites it on every call, so it
	 * only means something inside that call.
	 */
	private ViewHolder viewHolder;
	/**
	 * The same list object given to the constructor and returned by getBeans, so the rows drawn
	 * are whatever that list holds at the time.
	 */
	private List<PhoneItemBean> beans;
	@SuppressWarnings("unused")
	private Activity activity;

	public List<PhoneItemBean> getBeans() {
		return beans;
	}

	public PhoneMarketAdapter(List<PhoneItemBean> beans, Activity activity) {
		super();
		this.beans = beans;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {

		return beans.size();
	}

	@Override
	public Object getItem(int position) {

		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhoneItemBean marketBean;
		marketBean = beans.get(position);
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// child views are cached in the tag so later reuses skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.phone_img);
			viewHolder.phone_title = (TextView) convertView
					.findViewById(R.id.phone_title);
			viewHolder.phone_price = (TextView) convertView
					.findViewById(R.id.phone_price);
			viewHolder.phone_bar = (RatingBar) convertView
					.findViewById(R.id.phone_bar);
			viewHolder.click_count = (TextView) convertView
					.findViewById(R.id.click_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String str = "";

		if (marketBean.getAdminname() != null) {
			str = marketBean.getName();
		} else {
			str = marketBean.getName();
		}
		viewHolder.phone_title.setText(str);

		// The price is appended as it is, with a fixed suffix: a price of 1999 shows as
		// "￥1999.00".
		viewHolder.phone_price.setText("￥" + marketBean.getPrice()+".00");

		// Grade arrives as text; a value that is not a whole number is logged and the bar keeps
		// whatever rating it already shows.
		try {
			viewHolder.phone_bar.setRating(Integer.parseInt(marketBean
					.getGrade()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		viewHolder.click_count.setText("浏览" + marketBean.getClick() + "次");
		Log.d("img", String.valueOf(marketBean.getIcon1()));

		ImageUtil.display(marketBean.getIcon1(), viewHolder.imageView);

		return convertView;
	}

	/**
	 * Colors only the middle part: with "ab", "cd" and "ef" the span covers indices 2 to 4, and
	 * EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color too.
	 */
	private void setTestView3Style(TextView view, String starttext,
			String middletext, String lasttext, int middlecolor) {
		Spannable WordtoSpan = new SpannableString(starttext + middletext
				+ lasttext);
		WordtoSpan.setSpan(new ForegroundColorSpan(middlecolor),
				starttext.length(),
				(starttext + middletext).length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(WordtoSpan);
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView phone_title;
		public TextView phone_price;
		public RatingBar phone_bar;
		public TextView click_count;
	}
}
