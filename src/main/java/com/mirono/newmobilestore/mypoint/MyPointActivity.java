/*
 * Points screen. onCreate binds the views, fills in the greeting and the current time, and posts
 * the login tel and psw to IntegrateInfo. The XML reply is parsed into IntegrationBean as an
 * account summary and a list of info rows. The callback fills three summary rows and an
 * ExpandableListView through MyPointAdapter. The refresh action resets the time and resends the
 * same parameters, and the button opens ExChangeActivtiy. vipCheck makes a separate request for a
 * coin url and opens it through CenterInetnt.
 */
package com.mirono.newmobilestore.mypoint;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.PopClass;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.home.exchange.ExChangeActivtiy;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.login.model.VipCode;
import com.mirono.newmobilestore.util.AchieveTime;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class MyPointActivity extends BaseActivity {
	private TextView point_name, point_time;
	private ExpandableListView expandableListView;
	/**
	 * One instance is reused by every load; the parser writes into this field, not into the object
	 * argument it receives.
	 */
	private IntegrationBean bean;
	private RelativeLayout itemMypoint1;
	private RelativeLayout itemMypoint2;
	private RelativeLayout itemMypoint3;
	private TextView item_move_text1, item_move_text2, item_move2_text1,
			item_move2_text2, item_move3_text1, item_move3_text2;
	/**
	 * Built once in onCreate, so every refresh sends the credentials that were read when the
	 * screen opened.
	 */
	private HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypoint);
		setTitleText(R.string.point_text9);
		ininView();
		// The caller's "name" extra wins; without it the greeting is "hi~," followed by the login
		// phone number.
		String name = getIntent().getStringExtra("name");
		if (name == null) {
			name = "hi~," + getLoginPhoneNumber();
		}
		point_name.setText(name);
		point_time.setText(AchieveTime.gettime());
		map = new HashMap<String, String>();
		map.put("tel", LoginModel.getInstance().getUserInfo().getLoginPhone());
		map.put("psw", LoginModel.getInstance().getUserInfo().getPassword());
		// Must exist before createTask, because the parser callbacks write into it.
		bean = new IntegrationBean();
		createTask(map);

		// Refresh updates only the time label and then reloads all the data with the same map.
		setFlushClick(new PopClass.FlushDo() {

			@Override
			public void flush() {

				point_time.setText(AchieveTime.gettime());
				createTask(map);
			}
		});
	}

	/**
	 * Hands the bean, the IntegrateInfo URL, the parameters, the parser and the callback to
	 * initAsyncTask.
	 */
	private void createTask(HashMap<String, String> map) {
		initAsyncTask(bean, Config.getConfig().IntegrateInfo, map,
				new BaseXmlDoing<IntegrationBean>() {

					@Override
					public void initXmlPull(XmlPullParser parser) {

					}

					@Override
					public void startTagDo(String tag, XmlPullParser parser,
							IntegrationBean object) {
						// Each account tag replaces the previous AccountBean1, so a refresh
						// overwrites the old summary.
						if (parser.getName().equals("account")) {
							AccountBean1 accountBean = new AccountBean1();
							accountBean
									.setCurrent_point(parser
											.getAttributeValue(null,
													"current_point"));
							accountBean.setSm_code(parser.getAttributeValue(
									null, "sm_code"));
							accountBean.setTotal_used(parser.getAttributeValue(
									null, "total_used"));
							accountBean.setRanking(parser.getAttributeValue(
									null, "ranking"));
							bean.setAccountBean(accountBean);
						} else if (parser.getName().equals("psm")) {
							// The psm tag starts a fresh list, so it must come before its info
							// tags, which append to whatever list is current.
							bean.setInfoBeans(new ArrayList<InfoBean>());
						} else if (parser.getName().equals("info")) {
							InfoBean infoBean = new InfoBean();
							infoBean.setDate(parser.getAttributeValue(null,
									"date"));
							infoBean.setValue(parser.getAttributeValue(null,
									"value"));
							infoBean.setVcp(parser.getAttributeValue(null,
									"vcp"));
							infoBean.setVmp(parser.getAttributeValue(null,
									"vmp"));
							infoBean.setVop(parser.getAttributeValue(null,
									"vop"));
							infoBean.setVwp(parser.getAttributeValue(null,
									"vwp"));
							bean.getInfoBeans().add(infoBean);
						}

					}

					@Override
					public void endTagDo(String tag, XmlPullParser parser,
							IntegrationBean object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<IntegrationBean>() {

					@Override
					public void nomalBack(IntegrationBean result) {
						// On a null result only a toast is shown, and the list and summary rows
						// keep their previous content.
						if (result == null) {
							ToastUtils.showToast(getApplicationContext(),
									R.string.httpNoData);
						} else {
							// A new adapter is built on every load, so a refresh replaces the
							// whole list.
							MyPointAdapter adapter = new MyPointAdapter(result,
									getApplicationContext());
							expandableListView.setAdapter(adapter);
							// The rows follow the labels set in ininView: row 1 shows the current
							// points, row 2 the total used, and row 3 the ranking.
							item_move2_text2.setText(result.getAccountBean()
									.getTotal_used());
							item_move_text2.setText(result.getAccountBean()
									.getCurrent_point());
							item_move3_text2.setText(result.getAccountBean()
									.getRanking());
							// keep only one group expanded at a time
							expandableListView
									.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
										@Override
										public void onGroupExpand(
												int groupPosition) {
											for (int i = 0; i < expandableListView
													.getCount(); i++) {
												if (groupPosition != i) {
													expandableListView
															.collapseGroup(i);
												}
											}
										}

									});
						}
					}

					// Errors and back presses leave the screen as it was.
					@Override
					public void errorBack(String error) {

					}

					@Override
					public void backPress() {

					}
				});
	}

	/**
	 * All three summary rows use the same child ids, so each TextView and arrow is looked up
	 * inside its own row layout; an Activity-level lookup would find only the first match.
	 */
	private void ininView() {
		expandableListView = (ExpandableListView) findViewById(R.id.mypointlist);
		itemMypoint1 = (RelativeLayout) findViewById(R.id.item_mypoint1);
		itemMypoint2 = (RelativeLayout) findViewById(R.id.item_mypoint2);
		itemMypoint3 = (RelativeLayout) findViewById(R.id.item_mypoint3);
		item_move_text1 = (TextView) itemMypoint1
				.findViewById(R.id.item_move_text1);
		item_move_text2 = (TextView) itemMypoint1
				.findViewById(R.id.item_move_text2);
		item_move2_text1 = (TextView) itemMypoint2
				.findViewById(R.id.item_move_text1);
		item_move2_text2 = (TextView) itemMypoint2
				.findViewById(R.id.item_move_text2);
		item_move3_text1 = (TextView) itemMypoint3
				.findViewById(R.id.item_move_text1);
		item_move3_text2 = (TextView) itemMypoint3
				.findViewById(R.id.item_move_text2);
		// The values are shown in black and each row's arrow image is hidden.
		item_move_text2.setTextColor(Color.BLACK);
		item_move2_text2.setTextColor(Color.BLACK);
		item_move3_text2.setTextColor(Color.BLACK);
		itemMypoint1.findViewById(R.id.arrow_img).setVisibility(View.INVISIBLE);
		itemMypoint2.findViewById(R.id.arrow_img).setVisibility(View.INVISIBLE);
		itemMypoint3.findViewById(R.id.arrow_img).setVisibility(View.INVISIBLE);
		item_move_text1.setText(R.string.point_text6);
		item_move2_text1.setText(R.string.point_text7);
		item_move3_text1.setText(R.string.point_text8);
		point_name = (TextView) findViewById(R.id.point_name);
		point_time = (TextView) findViewById(R.id.point_time);
		Button point_bt = (Button) findViewById(R.id.point_bt);
		// Tapping the button goes through BaseClick to ActivityJumpClick, which targets
		// ExChangeActivtiy.
		point_bt.setOnClickListener(new BaseClick(new ActivityJumpClick(
				ExChangeActivtiy.class)) {
			
		});
	}
	
	/**
	 * Needs a login phone number; without one it shows a toast and sends nothing. Otherwise it
	 * posts "tel" to getWxCoinUrl, copies the url attribute of a coin tag into VipCode, and opens
	 * that url through CenterInetnt.
	 */
	private void vipCheck() {

		if (StringUtil.isNullOrEmpty(getLoginPhoneNumber())) {
			ToastUtil.showMessage(this, "请登录，验证手机号码");
			return;
		} else {
			VipCode bean = new VipCode();
			bean.setPhone(getLoginPhoneNumber());
			Map<String, String> map = new HashMap<String, String>();
			map.put("tel", bean.getPhone());
			initAsyncTask(bean,
					Config.getConfig().getWxCoinUrl, map,
					new BaseXmlDoing<VipCode>() {
						@Override
						public void startTagDo(String tag, XmlPullParser parser,
								VipCode object) {
							// A reply without a coin tag leaves the url unset, which nomalBack
							// treats the same as a failure.
							if (parser.getName().equals("coin")) {
								object.setUrl(parser.getAttributeValue(null,
										"url"));

							}

						}

						@Override
						public void endTagDo(String tag, XmlPullParser parser,
								VipCode object) {
						}

						@Override
						public void initXmlPull(XmlPullParser parser) {
						}
					}, new NewBaseAsyncTask.AsyncTaskBack<VipCode>() {

						@Override
						public void nomalBack(VipCode result) {
							// A null result and a blank url both show the same retry message, so
							// the page is opened only for a non-blank url.
							if (null == result) {
								getToastPop("出小差啦，稍后再试试吧！");
							} else if (StringUtil.isNullOrWhitespaces(result
									.getUrl())) {
								getToastPop("出小差啦，稍后再试试吧！");
							} else {
								CenterInetnt.startPage(MyPointActivity.this,
										"100", result.getUrl(), "积分兑换",
										result.getUrl(), null,null);
							}
						}

						@Override
						public void errorBack(String error) {
							// Here the error text is shown to the user, while the points request
							// in createTask ignores errors.
							getToastPop(error);
						}

						@Override
						public void backPress() {

						}
					});
		}

	}
}
