/*
 * Screen that queries the gift history of the logged-in number for a chosen date range and shows
 * it as a list of expandable rows. Tapping either date label opens ChooseTimeActivity, and the
 * result fills both labels. Pull-to-refresh, the empty view or searchHistory then calls startLoad.
 * startLoad checks both labels, sends tel, begindate and enddate, and parses the XML reply into a
 * HistoryPhone container. A non-empty list is shown; otherwise an error message may pop up and the
 * empty list with its retry view is restored.
 */
package com.mirono.newmobilestore.home.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.view.RefreshableView;
import com.mirono.newmobilestore.webview.WebStart;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FlowHistoryActivity extends BaseActivity implements
		View.OnClickListener, RefreshableView.RefreshListener {

	private TextView begindate, enddate;
	private ListView detialList;
	RefreshableView refreshview;
	/**
	 * These strings go to the picker and come back from it; they start as yesterday and today, but
	 * the date labels stay blank until a pick returns.
	 */
	private String start_time = null;
	private String end_time = null;
	ListAdapter adapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_history_list);
		initView();
		start_time = getDateLevel(-1);
		end_time = getDateLevel(0);
		// Starts with an empty list so the empty view is in place and tapping it starts a load.
		listTemp();
	}

	/** 获取距当前时间偏移index天的日期 */
	public static String getDateLevel(int index) {
		// Example: an index of -1 gives an offset of -86400000 ms, so the result is yesterday's
		// date as yyyyMMdd.
		long time = System.currentTimeMillis();
		long d = (long) (index * 24 * 60 * 60 * 1000);
		long times = time + d;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date(times));
	}

	private void initView() {
		begindate = (TextView) findViewById(R.id.begindate);
		enddate = (TextView) findViewById(R.id.enddate);
		detialList = (ListView) findViewById(R.id.detialList);

		begindate.setOnClickListener(this);
		enddate.setOnClickListener(this);
		initViewTitel();
	}

	/** 标题栏控件设置 */
	private void initViewTitel() {
		ImageView rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);
		ImageView rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);
		Button rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.business_intro_btn_selector);
		rightBtn.setText("业务介绍");
		rightBtn.setTextColor(Color.WHITE);
		// BaseClick opens the page built by WebStart from the intro URL resource.
		rightBtn.setOnClickListener(new BaseClick(WebStart
				.startWeb(
						"业务介绍",
						getString(R.string.flow_intro_url))) {
		});
		setTitleText("历史记录查询");
		refreshview = (RefreshableView) findViewById(R.id.refreshView);
		refreshview.setRefreshEnabled(true);
		refreshview.setRefreshListener(this, this.getClass().getSimpleName());
	}

	private void startLoad() {
		// Each failed check still calls finishRefresh, because no request is sent and nothing else
		// would end the pull-to-refresh indicator.
		if (StringUtil.isNullOrWhitespaces(begindate.getText().toString())) {
			ToastUtils.showToast(this, "请选择开始时间");
			refreshview.finishRefresh();
		}else if (StringUtil.isNullOrWhitespaces(enddate.getText().toString())) {
			ToastUtils.showToast(this, "请选择结束时间");
			refreshview.finishRefresh();
		}else{
			// phoneParent collects the parsed reply; its list starts empty so each phone tag can
			// append a row to it.
			HistoryPhone phoneParent = new HistoryPhone();
			phoneParent.setCode("0");
			phoneParent.setList(new ArrayList<HistoryPhone>());
			initAsyncTask(phoneParent, Config.getConfig().QRYGIFTRECORD,
					getParmater(getLoginPhoneNumber()),
					new BaseXmlDoing<HistoryPhone>() {

						@Override
						public void initXmlPull(XmlPullParser pull) {

						}

						@Override
						public void startTagDo(String name, XmlPullParser pull,
								HistoryPhone object) {
							// The code attribute of the result tag becomes mCode, and each phone
							// tag adds one row built from its four attributes.
							if (name.equals("result")) {
								object.setmCode(pull.getAttributeValue(null,
										"code"));
							} else if (name.equals("phone")) {
								HistoryPhone item = new HistoryPhone();
								item.setGift_no(pull.getAttributeValue(null,
										"gift_no"));
								item.setGift_tariff(pull.getAttributeValue(
										null, "gift_tariff"));
								item.setOper_time(pull.getAttributeValue(null,
										"oper_time"));
								item.setWas_gift_no(pull.getAttributeValue(
										null, "was_gift_no"));
								object.getList().add(item);
							}
						}

						@Override
						public void endTagDo(String name, XmlPullParser pull,
								HistoryPhone object) {

						}
					}, new NewBaseAsyncTask.AsyncTaskBack<HistoryPhone>() {

						@Override
						public void nomalBack(HistoryPhone result) {
							refreshview.finishRefresh();
							// The error popup appears only when the reply has a code other than
							// "0"; in every empty case the list is reset to the empty view.
							if (result!=null && result.getList() != null && result.getList().size() != 0) {
								showPhone(result.getList());
							} else {
								if (result!=null && result.getmCode() != null && !"0".equalsIgnoreCase(result.getmCode())) {
									getToastPop(result.getMessage());
								}
								listTemp();
							}
						}

						
						@Override
						public void errorBack(String error) {
							refreshview.finishRefresh();
							getToastPop(error);
						}

						@Override
						public void backPress() {
							
						}
					});
		}
	}

	private void showPhone(List<HistoryPhone> list) {
		// Each load swaps in a new adapter; the click handler gets the HistoryPhone back through
		// ArrayAdapter.getItem, flips its expand flag and redraws.
		adapter = new ListAdapter(this, list);
		detialList.setAdapter(adapter);
		detialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HistoryPhone item = (HistoryPhone) parent.getAdapter()
						.getItem(position);
				item.setExpand(!item.isExpand());
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void searchHistory(View view) {
		startLoad();
	}

	/**
	 * The dates are the label texts, so the request carries the yyyyMMdd strings returned by the
	 * picker.
	 */
	private Map<String, String> getParmater(String phoneNumber) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", phoneNumber);
		map.put("begindate", begindate.getText().toString());
		map.put("enddate", enddate.getText().toString());
		return map;
	}

	private void listTemp() {
		showPhone(new ArrayList<HistoryPhone>());
		View finger = findViewById(R.id.empty);
		// The empty view is shown whenever the adapter has no rows, and its click runs the same
		// load as a refresh.
		detialList.setEmptyView(finger);
		finger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.begindate:
			// The index tells ChooseTimeActivity which tab to open: 1 for the start date, 2 for
			// the end date.
			chooseTime(1);
			break;
		case R.id.enddate:
			chooseTime(2);
			break;
		case R.id.title_left:
			finish();
			break;
		}
	}

	/** 开始选择时间 */
	private void chooseTime(int index) {
		Intent inte = new Intent(this, ChooseTimeActivity.class);
		inte.putExtra("HOTEL_START_TIME", start_time);
		inte.putExtra("HOTEL_END_TIME", end_time);
		inte.putExtra("index", index);
		// Request code 3 is the only code handled in onActivityResult.
		startActivityForResult(inte, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with data updates the dates, so leaving the picker with its back button
		// keeps the previous values.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
				case 3:
					start_time = data.getStringExtra("HOTEL_START_TIME");
					end_time = data.getStringExtra("HOTEL_END_TIME");
					begindate.setText(start_time);
					enddate.setText(end_time);
					break;
				}
			}
		}

	}

	@Override
	public void onRefresh(RefreshableView view) {
		startLoad();
	}
	
	
	private class ListAdapter extends ArrayAdapter<HistoryPhone> {

		private Context mContext;

		public ListAdapter(Context context, List<HistoryPhone> objects) {
			super(context, 0, objects);
			this.mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HistoryPhone item = getItem(position);

			// The holder is built only for a newly inflated row; reused rows fetch it from the
			// tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.flow_history_item, null);
				ViewHolder holder = new ViewHolder();
				holder.arrowImg = (ImageView) convertView
						.findViewById(R.id.arrowImg);
				holder.oper_time = (TextView) convertView
						.findViewById(R.id.oper_time);
				holder.gift_no = (TextView) convertView
						.findViewById(R.id.gift_no);
				holder.was_gift_no = (TextView) convertView
						.findViewById(R.id.was_gift_no);
				holder.gift_tariff = (TextView) convertView
						.findViewById(R.id.gift_tariff);
				holder.layout1 = convertView.findViewById(R.id.layout1);
				holder.layout2 = convertView.findViewById(R.id.layout2);
				holder.layout3 = convertView.findViewById(R.id.layout3);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The expand flag on the item, not on the view, decides the arrow and whether the
			// three detail layouts show, so recycled rows follow their current item.
			if (item.isExpand()) {
				holder.arrowImg.setImageResource(R.drawable.arrows2_down);
				holder.layout1.setVisibility(View.VISIBLE);
				holder.layout2.setVisibility(View.VISIBLE);
				holder.layout3.setVisibility(View.VISIBLE);
			} else {
				holder.arrowImg.setImageResource(R.drawable.arrows);
				holder.layout1.setVisibility(View.GONE);
				holder.layout2.setVisibility(View.GONE);
				holder.layout3.setVisibility(View.GONE);
			}
			holder.oper_time.setText(item.getOper_time());
			holder.gift_no.setText(item.getGift_no());
			holder.gift_tariff.setText(item.getGift_tariff());
			holder.was_gift_no.setText(item.getWas_gift_no());
			return convertView;
		}
	}
	
	/**
	 * Holds the row views for ListAdapter so getView looks each one up only once per inflated row.
	 */
	final static class ViewHolder {
		ImageView arrowImg;
		TextView gift_no;  //赠送号码
		TextView oper_time; //赠送时间
		TextView gift_tariff;  //流量额度
		TextView was_gift_no;  //被赠送号码
		View layout1,layout2,layout3;
		
	}
}
