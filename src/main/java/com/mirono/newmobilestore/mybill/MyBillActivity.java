/*
 * Shows the bill for the logged-in number: a header with the phone number and current time, an
 * expandable list of charge groups, and a flat list of consumption records. getInfo sends the tel
 * parameter through initAsyncTask and parses the XML reply with pull callbacks into a BillResult.
 * On success, both lists get fresh adapters and are made visible; on failure, the error text goes
 * to getToastPop. The refresh action runs getInfo again, and three buttons open the recharge,
 * payment history and detail query screens.
 */
package com.mirono.newmobilestore.mybill;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.SelfExpandableListView;
import com.mirono.newmobilestore.home.SelfListView;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.mybill.bean.BillChildBean;
import com.mirono.newmobilestore.mybill.bean.BillConsumeBean;
import com.mirono.newmobilestore.mybill.bean.BillGroupBean;
import com.mirono.newmobilestore.mybill.bean.BillResult;
import com.mirono.newmobilestore.querydetaillist.QueryListActivity;
import com.mirono.newmobilestore.recharge.NewRechargeCenterActivty;
import com.mirono.newmobilestore.util.AchieveTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class MyBillActivity extends BaseActivity {

	private TextView titleLeft;
	private TextView titleRight;
	private SelfExpandableListView elist;
	private SelfListView listView;
	private BillAdapter adapter;
	private BillListAdapter adapter2;
	private LinearLayout centerLayout;
	private TextView listTitle;
	private TextView centerButton;
	private TextView bill_to_history,bill_my_detail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bill_layout);
		setTitleText(R.string.my_bill_title);
		// initView must run before setText and getInfo, because both use the views it looks up.
		initView();
		setText();
		getInfo();
		// The refresh handler repeats the whole request, and the new reply replaces both adapters.
		setFlushClick(new PopClass.FlushDo() {
			
			@Override
			public void flush() {
				getInfo();
			}
		});
	}

	private void initView() {
		titleLeft = (TextView) findViewById(R.id.bill_title_text);
		titleRight = (TextView) findViewById(R.id.bill_title_time);
		elist = (SelfExpandableListView) findViewById(R.id.bill_elist);
		listView = (SelfListView) findViewById(R.id.bill_listview);
		centerLayout = (LinearLayout) findViewById(R.id.bill_center);
		listTitle = (TextView) findViewById(R.id.bill_list_text);
		centerButton = (TextView) findViewById(R.id.bill_to_chongzhi);
		bill_to_history = (TextView) findViewById(R.id.bill_to_history);
		bill_my_detail = (TextView) findViewById(R.id.bill_my_detail);
		// Each button wraps an ActivityJumpClick for its target activity in a BaseClick.
		centerButton.setOnClickListener(new BaseClick(new ActivityJumpClick(NewRechargeCenterActivty.class)){
			
		});
		bill_to_history.setOnClickListener(new BaseClick(new ActivityJumpClick(PayHistoryActivity.class)){
			
		});
		bill_my_detail.setOnClickListener(new BaseClick(new ActivityJumpClick(QueryListActivity.class)){
			
		});
	}

	private void setText() {
		titleLeft.setText(getResources().getString(R.string.nologin1)+getLoginPhoneNumber());
		titleRight.setText(AchieveTime.gettime());
	}
	
	/**
	 * The only request parameter is tel, the logged-in phone number.
	 */
	private Map<String, String> getParmater(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());
		return map;
	}
	
	private void getInfo(){
		BillResult bean = new BillResult();
		// The lists start empty so the parser callbacks can add to them directly, and a reply with
		// no groups or records still yields empty, non-null lists.
		bean.setList(new ArrayList<BillConsumeBean>());
		bean.setGroupList(new ArrayList<BillGroupBean>());
		
		Log.e("LEO", Config.getConfig().myBillDetial);
		
		initAsyncTask(bean, Config.getConfig().MY_BILL, getParmater(), new BaseXmlDoing<BillResult>(){

			// Holds the current items group. It is created on each items start tag and added to
			// the result on the matching end tag, so every item tag must sit inside an items
			// element, the only place groupBean is created.
			private BillGroupBean groupBean;
			
			@Override
			public void initXmlPull(XmlPullParser pull) {
				
			}

			@Override
			public void startTagDo(String name, XmlPullParser pull, BillResult object) {
				// The bill element's attributes carry the customer name and phone number, which
				// are stored on the result.
				if("bill".equals(name)){
					object.setCust_name(pull.getAttributeValue(null, "cust_name"));
					object.setPhone_no(pull.getAttributeValue(null, "phone_no"));
				}
				else if("items".equals(name)){
					groupBean = new BillGroupBean();
					groupBean.setTitle(pull.getAttributeValue(null, "title"));
					groupBean.setValue(pull.getAttributeValue(null, "value"));
					groupBean.setChildList(new ArrayList<BillChildBean>());
				}
				else if("item".equals(name)){
					BillChildBean bean = new BillChildBean();
					bean.setTitle(pull.getAttributeValue(null, "title"));
					bean.setValue(pull.getAttributeValue(null, "value"));
					bean.setId(pull.getAttributeValue(null, "id"));
					groupBean.getChildList().add(bean);
				}
				else if("consume".equals(name)){
					BillConsumeBean bean = new BillConsumeBean();
					bean.setId(pull.getAttributeValue(null, "id"));
					bean.setDate(pull.getAttributeValue(null, "date"));
					bean.setValue(pull.getAttributeValue(null, "value"));
					bean.setDetails(pull.getAttributeValue(null, "details"));
					object.getList().add(bean);
				}
			}

			@Override
			public void endTagDo(String name, XmlPullParser pull,
					BillResult object) {
				// A group is added only when its items element closes, so by then it already holds
				// all its item children.
				if("items".equals(name)){
					object.getGroupList().add(groupBean);
				}
				
			}
			
		}, new NewBaseAsyncTask.AsyncTaskBack<BillResult>() {

			@Override
			public void nomalBack(BillResult result) {
				
				// Each list is refreshed on its own, and a null one leaves its view unchanged.
				if(result!=null&&result.getGroupList()!=null)
				{
					flushEView(result.getGroupList());
				}
				
				if(result!=null&&result.getList()!=null)
				{
					flushList(result.getList());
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

	private void flushList(List<BillConsumeBean> list) {
		
		// Creates a new adapter for each reply; the application context provides its inflater.
		adapter2 = new BillListAdapter(getApplicationContext(), list);
		listView.setAdapter(adapter2);
		
		// The center block, list title and list are made visible here, once a reply with records
		// has arrived.
		centerLayout.setVisibility(View.VISIBLE);
		listTitle.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	private void flushEView(List<BillGroupBean> list) {
		
		// Replaces the previous adapter, so groups expanded before a refresh are shown again from
		// the new data.
		adapter = new BillAdapter(getApplicationContext(), list);
		elist.setAdapter(adapter);
		elist.setVisibility(View.VISIBLE);
	}
	
}
