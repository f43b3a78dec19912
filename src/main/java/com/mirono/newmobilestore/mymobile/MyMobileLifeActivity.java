/*
 * Loads the user's call statistics through GetMyLifeInfo, then asks the server which of four roles
 * are enabled, then requests the member list for each enabled role and collects member phone
 * numbers into memberPhoneList. requestCount tracks member requests that have not yet been
 * answered. Each member callback decrements it, whether it succeeds or fails, and the one that
 * brings it to zero builds the list adapter. The adapter receives both the call list and the
 * collected numbers, so each row can show whether its contact is a member.
 */
package com.mirono.newmobilestore.mymobile;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.FamilyLoveActivity;
import com.mirono.newmobilestore.infosearch.bean.FamilyLoveInfoBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyMemberItemBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyMemberListBean;
import com.mirono.newmobilestore.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class MyMobileLifeActivity extends BaseActivity {

	/**
	 * Call statistics entries delivered by GetMyLifeInfo. This stays null until a non-empty result
	 * arrives, and every adapter-building check tests for that.
	 */
	private List<MyphoneChildInfo> myPhoneChildInfoList;
	private MyListView listView;
	private MyMobileLifeListAdapter adapter;
	/**
	 * Phone numbers appended by every member callback. It is shared across all role requests and
	 * is only ever added to, never cleared.
	 */
	private List<String> memberPhoneList = new ArrayList<String>();

	/** 请求次数标记 */
	private int requestCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_mobile_life);
		initView();
	}

	/**
	 * 显示通话统计的起始时间
	 */
	private void initData() {
		// With an empty list the header reads "no call records"; otherwise it shows the
		// CallDateBean start date in the form Y年M月D日至现在.
		TextView mobilelife_text = (TextView) findViewById(R.id.time_tj);
		if (myPhoneChildInfoList.size() == 0) {
			mobilelife_text.setText(getResources().getString(R.string.mobile_life1) + "    没有通话记录");
		} else {
			mobilelife_text.setText(getResources().getString(R.string.mobile_life1) + CallDateBean.getYear() + "年"
					+ CallDateBean.getMonth() + "月" + CallDateBean.getDay() + "日至现在");
		}
	}

	private void initView() {
		setTitleText(R.string.my_mobile_life);
		listView = (MyListView) findViewById(R.id.my_mobile_life_listview);
		// The callback continues only for a non-null, non-empty result, so an empty result leaves
		// both the header and the list untouched.
		GetMyLifeInfo.getInstance().getInfo(this, new GetMyLifeInfo.MyLifeInfoBack() {

			@Override
			public void back(List<MyphoneChildInfo> result) {
				if (result != null && result.size() > 0) {
					myPhoneChildInfoList = result;
					initData();
					// The role query starts only after myPhoneChildInfoList is set, because the
					// adapter-building checks later require it to be non-null.
					getRoleInfo();
				}
			}
		}, true);
	}

	private void getRoleInfo() {
		FamilyLoveInfoBean infoBean = new FamilyLoveInfoBean();
		initAsyncTask(infoBean, this, Config.getConfig().QUERY_QQW, getRoleInfoParams(),
				new BaseXmlDoing<FamilyLoveInfoBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull, FamilyLoveInfoBean object) {
						// Only the iscreate element is read. Each of its four attributes becomes a
						// boolean through trueOrFalse, so a missing attribute means the role is
						// disabled.
						if ("iscreate".equals(name)) {
							String qqw = pull.getAttributeValue(null, "qqw");
							Log.e("yubo", "qqw = " + qqw);
							String qqwa = pull.getAttributeValue(null, "qqwa");
							Log.e("yubo", "qqwa = " + qqwa);
							String qqwb = pull.getAttributeValue(null, "qqwb");
							Log.e("yubo", "qqwb = " + qqwb);
							String qqwc = pull.getAttributeValue(null, "qqwc");
							Log.e("yubo", "qqwc = " + qqwc);
							object.setQqw(trueOrFalse(qqw));
							object.setQqwa(trueOrFalse(qqwa));
							object.setQqwb(trueOrFalse(qqwb));
							object.setQqwc(trueOrFalse(qqwc));
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull, FamilyLoveInfoBean object) {
					}
				

				}, new NewBaseAsyncTask.AsyncTaskBack<FamilyLoveInfoBean>() {

					@Override
					public void nomalBack(FamilyLoveInfoBean resultObj) {
						// 角色可用
						if (resultObj != null) {
							// Each enabled flag (qqw, qqwa, qqwb, qqwc) sends one member request
							// for role A, B, C or D and counts it. For example, if qqw and qqwb
							// are true, requests A and C go out and requestCount becomes 2.
							if (resultObj.isQqw()) {
								getMember("A");
								requestCount++;
							}
							if (resultObj.isQqwa()) {
								getMember("B");
								requestCount++;
							}
							if (resultObj.isQqwb()) {
								getMember("C");
								requestCount++;
							}
							if (resultObj.isQqwc()) {
								getMember("D");
								requestCount++;
							}
							// 都没有
							if (!resultObj.isQqw() && !resultObj.isQqwa() && !resultObj.isQqwb() && !resultObj.isQqwc()) {
								// 具备初始化列表数据条件
								if (requestCount == 0 && memberPhoneList != null && myPhoneChildInfoList != null) {
									// When no role is enabled, no member callback will ever run,
									// so the adapter is built here at once with an empty member
									// list.
									adapter = new MyMobileLifeListAdapter(MyMobileLifeActivity.this, myPhoneChildInfoList,
											memberPhoneList);
									listView.setAdapter(adapter);
								}
							}
						}
					}

					@Override
					public void errorBack(String error) {
						// If the role query fails, the toast is the only outcome and the list
						// stays empty.
						getToastPop(error);
					}

					@Override
					public void backPress() {

					}
				});
	}

	private void getMember(final String type) {
		FamilyMemberListBean infoBean = new FamilyMemberListBean();
		// The list is created up front so that startTagDo can append items without a null check.
		infoBean.setMemberList(new ArrayList<FamilyMemberItemBean>());
		initAsyncTask(infoBean, Config.getConfig().QQW_MEMBER_INFO, getMemberParams(type),
				new BaseXmlDoing<FamilyMemberListBean>() {
					// typeStr stays empty here, so every parsed item gets an empty type. The role
					// letter reaches only the request parameters.
					String typeStr = "";

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull, FamilyMemberListBean object) {
						// Each memberinfo element becomes one item, and the creator attribute is
						// mapped through trueOrFalse.
						if ("memberinfo".equals(name)) {
							String city = pull.getAttributeValue(null, "city");
							String state = pull.getAttributeValue(null, "state");
							String creator = pull.getAttributeValue(null, "creator");
							String phone = pull.getAttributeValue(null, "phone");
							FamilyMemberItemBean itemBean = new FamilyMemberItemBean();
							itemBean.setCity(city);
							itemBean.setState(state);
							itemBean.setCreator(trueOrFalse(creator));
							itemBean.setPhone(phone);
							itemBean.setType(typeStr);
							object.getMemberList().add(itemBean);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull, FamilyMemberListBean object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<FamilyMemberListBean>() {

					@Override
					public void nomalBack(FamilyMemberListBean resultObj) {
						// The decrement comes first, so a null or empty response still counts as
						// answered.
						requestCount--;
						if (resultObj != null) {
							List<FamilyMemberItemBean> list = resultObj.getMemberList();
							if (list != null && list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									String phoneStr = list.get(i).getPhone();
									// Blank numbers are skipped. A number returned under two roles
									// is added twice.
									if (!TextUtils.isEmpty(phoneStr)) {
										Log.e("yubo", "得到一个成员的电话号码：" + phoneStr);
										memberPhoneList.add(phoneStr);
									}
								}
							}
						}
						// 具备初始化列表数据条件
						if (requestCount == 0 && memberPhoneList != null && myPhoneChildInfoList != null) {
							// Only the last outstanding callback builds the adapter. With two
							// requests, the first brings the count to 1 and does nothing; the
							// second brings it to 0 and sets the adapter.
							adapter = new MyMobileLifeListAdapter(MyMobileLifeActivity.this, myPhoneChildInfoList,
									memberPhoneList);
							listView.setAdapter(adapter);
						}
					}

					@Override
					public void errorBack(String error) {
						getToastPop(error);
						// A failed request also counts as answered, so one failing role does not
						// block the list. The list is then built from the other roles' numbers.
						requestCount--;
						// 具备初始化列表数据条件
						if (requestCount == 0 && memberPhoneList != null && myPhoneChildInfoList != null) {
							adapter = new MyMobileLifeListAdapter(MyMobileLifeActivity.this, myPhoneChildInfoList,
									memberPhoneList);
							listView.setAdapter(adapter);
						}
					}

					@Override
					public void backPress() {
					}
				});
	}

	/**
	 * type is the role letter A–D. tel and psw come from FamilyLoveActivity, the same as in the
	 * role query.
	 */
	private Map<String, String> getMemberParams(String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("tel", FamilyLoveActivity.getTestPhone());
		map.put("psw", FamilyLoveActivity.getTestPassword());
		return map;
	}

	private Map<String, String> getRoleInfoParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", FamilyLoveActivity.getTestPhone());
		map.put("psw", FamilyLoveActivity.getTestPassword());
		return map;
	}

	/**
	 * Only the exact lowercase string "true" yields true; null, "TRUE" and "1" all yield false.
	 */
	private boolean trueOrFalse(String str) {
		if ("true".equals(str)) {
			return true;
		} else {
			return false;
		}
	}
}
