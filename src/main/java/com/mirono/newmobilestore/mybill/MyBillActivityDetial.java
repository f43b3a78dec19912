/*
 * Shows a monthly bill detail screen as a flat list. The request URL is the launching intent's
 * "serkey" extra, unchanged. An XML pull-parse fills a BillMothResult with the customer attributes
 * and one BillChildBean per items/item tag, and the list is then bound to a BillDetialAdapter.
 * getUrlPath must run before getInfo, because getInfo reads urlPath. flushEView uses listView and
 * scrollView, which initView assigns only after getInfo has started the request.
 */
package com.mirono.newmobilestore.mybill;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.home.SelfListView;
import com.mirono.newmobilestore.mybill.bean.BillChildBean;
import com.mirono.newmobilestore.mybill.bean.BillMothResult;
import com.mirono.newmobilestore.util.AchieveTime;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 月账单详情页面
 */
public class MyBillActivityDetial extends BaseActivity {

	private TextView titleLeft, titleRight;
	private SelfListView listView;
	private BillDetialAdapter adapter;
	private ScrollView scrollView;
	/**
	 * Stays null until getUrlPath runs, and is handed to initAsyncTask as it stands.
	 */
	private String urlPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bill_detial_layout);
		// Has to come before getInfo, which passes urlPath to the request.
		getUrlPath();
		getInfo();
		setTitleText(R.string.my_bill_title_detial);
		initView();
		setText();
	}

	private void getUrlPath() {
		// The extra is taken as-is and is null if the launching intent did not supply it.
		urlPath = getIntent().getStringExtra("serkey");
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.bill_d_scroll);
		titleLeft = (TextView) findViewById(R.id.bill_d_title_text);
		titleRight = (TextView) findViewById(R.id.bill_d_title_time);
		listView = (SelfListView) findViewById(R.id.bill_d_listview);
	}

	private void setText() {
		titleLeft.setText(getResources().getString(R.string.nologin1)
				+ getLoginPhoneNumber());
		titleRight.setText(AchieveTime.gettime());
	}

	private void getInfo() {
		// The list is set up before parsing so that startTagDo can append to it without a null
		// check.
		final BillMothResult bean = new BillMothResult();
		bean.setList(new ArrayList<BillChildBean>());
		initAsyncTask(bean, urlPath, new BaseXmlDoing<BillMothResult>() {

			@Override
			public void initXmlPull(XmlPullParser pull) {

			}

			@Override
			public void startTagDo(String name, XmlPullParser pull,
					BillMothResult object) {
				// getAttributeValue returns null for a missing attribute, so absent attributes are
				// stored as null.
				if ("bill".equals(name)) {
					object.setCust_name(pull.getAttributeValue(null,
							"cust_name"));
					object.setPhone_no(pull.getAttributeValue(null, "phone_no"));
				} else if ("items".equals(name) || "item".equals(name)) {
					BillChildBean bean = new BillChildBean();
					bean.setTitle(pull.getAttributeValue(null, "title"));
					bean.setValue(pull.getAttributeValue(null, "value"));
					bean.setId(pull.getAttributeValue(null, "id"));
					object.getList().add(bean);
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					BillMothResult object) {

			}
		}, new NewBaseAsyncTask.AsyncTaskBack<BillMothResult>() {

			@Override
			public void nomalBack(BillMothResult result) {
				// If result is the bean built above, its list is never null, so an empty bill
				// reaches flushEView as an empty list instead of this toast.
				if (result != null && result.getList() != null) {
					flushEView(result.getList());
				} else {
					ToastUtils.showToast(getApplicationContext(),
							R.string.httpNoData);
				}
			}

			@Override
			public void errorBack(String error) {
				getToastPop(error);
			}

			@Override
			public void backPress() {

			}
		});
	}

	private void flushEView(List<BillChildBean> list) {
		// A new adapter is created on every call, replacing any earlier one.
		adapter = new BillDetialAdapter(getApplicationContext(), list);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		// Scrolls back to the top once the list is filled, because the list sits inside the
		// ScrollView.
		scrollView.smoothScrollTo(0, 0);
	}
}
