/*
 * Shows shipping progress for the logged-in phone number: on creation it requests logistics data,
 * then shows the carrier name, the tracking number and a list of route steps. The XML callbacks
 * fill a LogisticsInfo from element attributes and append one LogisticsDetail to mDetailsList for
 * each route start tag. The closing logistic tag hands that list to the info object and creates
 * the adapter, which reads mDetailsList directly. setData attaches the adapter once the request
 * returns a result.
 */
package com.mirono.newmobilestore.home.simcg;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.linkurl.ParameterName;
import com.mirono.newmobilestore.querydetaillist.ViewHolder;
import com.mirono.newmobilestore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CheckLogistics extends BaseActivity implements View.OnClickListener {

	private View title_left;
	private TextView logistics_name;
	private TextView logistics_num;

	private ListView logistics_detail;
	/**
	 * Shared by the parser, the info object and the adapter; LoadData recreates it at the start of
	 * each call.
	 */
	private List<LogisticsDetail> mDetailsList;
	/**
	 * Stays null until a closing logistic tag is parsed; without one, setData attaches no adapter.
	 */
	private MyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checklogistics);
		initView();
		// initView must run first, because setData writes into the views it looks up.
		LoadData();
	}

	public void initView() {
		Button rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.GONE);
		title_left = findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		setTitleText("物流详情");
		logistics_name = (TextView) findViewById(R.id.logistics_name);
		logistics_num = (TextView) findViewById(R.id.logistics_num);
		logistics_detail = (ListView) findViewById(R.id.logistics_detail);
	}

	private void setData(LogisticsInfo result) {
		logistics_name.setText(result.getLname());
		logistics_num.setText(result.getMailno());
		logistics_detail.setAdapter(mAdapter);
	}

	private void LoadData() {
		LogisticsInfo info = new LogisticsInfo();
		mDetailsList = new ArrayList<LogisticsDetail>();
		initAsyncTask(info, Config.getConfig().getLogisticsUrl,
				getParmater(getLoginPhoneNumber()),
				new BaseXmlDoing<LogisticsInfo>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String startTag,
							XmlPullParser pull, LogisticsInfo object) {
						if (pull.getName().equals("receive")) {
							object.setR_name(pull.getAttributeValue(null,
									"r_name"));
							object.setR_mobile(pull.getAttributeValue(null,
									"r_mobile"));
						}
						if (pull.getName().equals("address")) {
							object.setAddress(pull.getText());
						}
						if (pull.getName().equals("logistic")) {
							object.setMailno(pull.getAttributeValue(null,
									"mailno"));
							object.setLname(pull.getAttributeValue(null,
									"lname"));
						}
						// Route tags are collected wherever they occur in the response, in
						// document order, and that order is the row order shown.
						if (pull.getName().equals("route")) {
							LogisticsDetail detail = new LogisticsDetail();
							detail.setTime(pull.getAttributeValue(null, "time"));
							detail.setDetail(pull
									.getAttributeValue(null, "detail"));
							mDetailsList.add(detail);
						}
					}

					@Override
					public void endTagDo(String endTag, XmlPullParser pull,
							LogisticsInfo object) {
						if (pull.getName().equals("logistic")) {
							object.setLogistic(mDetailsList);
							mAdapter = new MyAdapter();
						}
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<LogisticsInfo>() {
					@Override
					public void nomalBack(LogisticsInfo result) {
						if (result == null) {
							getToastPop("没有对应信息");
						} else {
							
							setData(result);
						}
					}

					@Override
					public void errorBack(String errorString) {
						ToastUtil.showMessage(CheckLogistics.this, errorString);
					}

					@Override
					public void backPress() {

					}
				});
	}

	private Map<String, String> getParmater(String tel) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", tel);
		// The fixed type value is sent along with the phone number.
		map.put(ParameterName.LOGISTICS_TYPE, "3");
		return map;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			titleBackDo();
			break;

		default:
			break;
		}
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDetailsList.size();
		}

		/**
		 * Returns null; getView reads mDetailsList by position instead of going through getItem.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView txt, txt1;
			// A row is inflated only when no recycled view is supplied; each call rewrites both
			// text fields, so no old data stays in a reused row.
			if (convertView == null) {
				convertView = LayoutInflater.from(CheckLogistics.this).inflate(
						R.layout.logistics_detailitem, null);
			}
			LogisticsDetail item = mDetailsList.get(position);
			txt = (TextView) ViewHolder.get(convertView, R.id.time);
			txt.setText(item.getTime());
			// Logs each row's time at error level while binding.
			Log.e("LEO", item.getTime());
			txt1 = (TextView) ViewHolder.get(convertView, R.id.detail);
			txt1.setText(item.getDetail());
			return convertView;
		}
	}
}
