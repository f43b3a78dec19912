/*
 * Shows the user's family-network groups of four kinds, keyed "A" to "D", and lets them create
 * one. setupView sends the logged-in phone and password to QUERY_QQW, parses the XML reply into a
 * FamilyLoveInfoBean, and inflateData fills two lists: groups the user created and groups the user
 * joined. Creating a group runs in a fixed order: showSmsCodeActivity saves the password and type,
 * the SMS screen returns a code to onActivityResult, and buildQqw posts all three. A successful
 * create broadcasts ACTION_REFRESH, which this activity's own receiver turns into a fresh
 * setupView.
 */
package com.mirono.newmobilestore.infosearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.bean.FamilyLoveBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyLoveInfoBean;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 亲情网展示界面
 */
public class FamilyLoveActivity extends BaseActivity {

	private Button rightBtn;
	private ImageView rightImg1, rightImg2;
	/**
	 * Holds groups the user created, plus a placeholder row for every kind that does not exist;
	 * rebuilt from scratch on each inflateData.
	 */
	private LinearLayout myBuildLinear;
	/**
	 * Holds groups the user joined but did not create; also cleared on each inflateData.
	 */
	private LinearLayout myPosLinear;

	/**
	 * Sent by buildQqw after a successful create and handled by the receiver below, which reloads
	 * the list.
	 */
	public static final String ACTION_REFRESH = "com.mirono.newmobilestore.infosearch.FamilyLoveActivity.ACTION_REFRESH";

	/**
	 * Type key "A" to "D" to the row icon; add2MyBuild and add2MyPos look up by
	 * FamilyLoveBean.getType, so a type outside these four keys yields a null entry.
	 */
	private Map<String, Integer> imgMap;
	/**
	 * Type key to display title; it matches the names the parser assigns and the titles on the
	 * placeholder rows.
	 */
	private Map<String, String> titleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_love);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_REFRESH);
		// Registered before the first load so a refresh broadcast can reach the activity at any
		// point in its life; it is paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);

		initView();
		// The maps must be filled before setupView, because the async callback reads them when it
		// builds rows.
		imgMap = new HashMap<String, Integer>();
		imgMap.put("A", R.drawable.qinqingwang);
		imgMap.put("B", R.drawable.qqw_a);
		imgMap.put("C", R.drawable.qqw_b);
		imgMap.put("D", R.drawable.qqw_c);
		titleMap = new HashMap<String, String>();
		titleMap.put("A", "亲情网");
		titleMap.put("B", "亲情网A");
		titleMap.put("C", "亲情网B");
		titleMap.put("D", "亲情网C");
		setupView();
	}

	private void setupView() {
		FamilyLoveInfoBean bean = new FamilyLoveInfoBean();
		initAsyncTask(bean, this, Config.getConfig().QUERY_QQW, getParams_2(),
				new BaseXmlDoing<FamilyLoveInfoBean>() {

					// Each setupView call creates a new parser object, so this list starts empty
					// for every request and results never build up across refreshes.
					List<FamilyLoveBean> list = new ArrayList<FamilyLoveBean>();

					@Override
					public void initXmlPull(XmlPullParser xmlPullParser) {

					}

					@Override
					public void startTagDo(String startTagName,
							XmlPullParser xmlPullParser,
							FamilyLoveInfoBean infoBean) {
						// The "iscreate" element carries one flag per kind; any attribute value
						// other than "true", including a missing one, counts as false.
						if ("iscreate".equals(startTagName)) {
							String qqw = xmlPullParser.getAttributeValue(null,
									"qqw");
							String qqwa = xmlPullParser.getAttributeValue(null,
									"qqwa");
							String qqwb = xmlPullParser.getAttributeValue(null,
									"qqwb");
							String qqwc = xmlPullParser.getAttributeValue(null,
									"qqwc");
							if ("true".equals(qqw)) {
								infoBean.setQqw(true);
							} else {
								infoBean.setQqw(false);
							}
							if ("true".equals(qqwa)) {
								infoBean.setQqwa(true);
							} else {
								infoBean.setQqwa(false);
							}
							if ("true".equals(qqwb)) {
								infoBean.setQqwb(true);
							} else {
								infoBean.setQqwb(false);
							}
							if ("true".equals(qqwc)) {
								infoBean.setQqwc(true);
							} else {
								infoBean.setQqwc(false);
							}
						}

						// Each "qqw" element becomes one group. A type outside A to D keeps a null
						// name, and a dissolution value other than "false" (or a missing one) is
						// stored as true.
						if ("qqw".equals(startTagName)) {
							FamilyLoveBean bean = new FamilyLoveBean();
							String type = xmlPullParser.getAttributeValue(null,
									"type");
							bean.setType(type);
							if ("A".equals(type)) {
								bean.setName("亲情网");
							} else if ("B".equals(type)) {
								bean.setName("亲情网A");
							} else if ("C".equals(type)) {
								bean.setName("亲情网B");
							} else if ("D".equals(type)) {
								bean.setName("亲情网C");
							}
							bean.setCreator(xmlPullParser.getAttributeValue(
									null, "creator"));
							bean.setStarttime(xmlPullParser.getAttributeValue(
									null, "starttime"));
							bean.setCount(xmlPullParser.getAttributeValue(null,
									"count"));
							bean.setEphone(xmlPullParser.getAttributeValue(
									null, "ephone"));
							String dissolution = xmlPullParser
									.getAttributeValue(null, "dissolution");
							if ("false".equals(dissolution)) {
								bean.setDissolution(false);
							} else {
								bean.setDissolution(true);
							}
							list.add(bean);
						}
					}

					@Override
					public void endTagDo(String endTagName,
							XmlPullParser xmlPullParser,
							FamilyLoveInfoBean infoBean) {
						// The list is attached only when at least one group was parsed, so an
						// empty reply leaves getList null and getFamilyLoveMap returns null.
						if ("data".equals(endTagName) && list.size() > 0) {
							infoBean.setList(list);
						}
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<FamilyLoveInfoBean>() {

					@Override
					public void nomalBack(FamilyLoveInfoBean t) {
						// A non-null result replaces both lists; on error only a toast is shown
						// and the rows already on screen stay.
						if (null != t) {
							inflateData(t);
						}
					}

					@Override
					public void errorBack(String str) {
						getToastPop(str);
					}

					@Override
					public void backPress() {

					}
				});
	}

	private void initView() {
		rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);
		rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);

		rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.business_intro_btn_selector);
		rightBtn.setText("业务介绍");
		rightBtn.setTextColor(Color.WHITE);
		// The button opens the service introduction page at the URL in the qqw_intro_url string
		// resource.
		rightBtn.setOnClickListener(new BaseClick(WebStart.startWeb("业务介绍",
				getString(R.string.qqw_intro_url))) {
		});

		setTitleText(R.string.family_love_title);
		myBuildLinear = (LinearLayout) findViewById(R.id.my_build_linear);
		myPosLinear = (LinearLayout) findViewById(R.id.my_pos_linear);
	}

	/**
	 * Handles the four kinds in the same way and in order A, B, C, D. If a kind's flag is set and
	 * the map exists, the group goes to the created list when the creator attribute is "true" and
	 * to the joined list otherwise. In every other case a "未组建" placeholder with its button
	 * showing goes into the created list.
	 */
	private void inflateData(FamilyLoveInfoBean bean) {
		Log.e("qqwdebug", bean.toString());
		myBuildLinear.removeAllViews();
		myPosLinear.removeAllViews();
		Map<String, FamilyLoveBean> map = getFamilyLoveMap(bean);
		// The map always holds all four keys when it is not null, so familyLoveBean is non-null
		// here, and the null check only guards the isMyBuild call.
		if (bean.isQqw() && null != map) {// 亲情网
			FamilyLoveBean familyLoveBean = map.get("A");
			if (null != familyLoveBean && isMyBuild(familyLoveBean)) {
				add2MyBuild(familyLoveBean, bean);
			} else {
				add2MyPos(familyLoveBean, bean);
			}
		} else {
			FamilyLoveItemView itemView = new FamilyLoveItemView(this);
			itemView.setType("A");
			itemView.setTitle("亲情网");
			itemView.setFamilyLoveInfoBean(bean);
			itemView.setSubtitle("未组建");
			itemView.setTimeVisible(View.GONE);
			itemView.setBtnVisible(View.VISIBLE);
			itemView.setImage(R.drawable.qinqingwang);
			myBuildLinear.addView(itemView);
		}
		if (bean.isQqwa() && null != map) {// 亲情网A
			FamilyLoveBean familyLoveBean = map.get("B");
			if (null != familyLoveBean && isMyBuild(familyLoveBean)) {
				add2MyBuild(familyLoveBean, bean);
			} else {
				add2MyPos(familyLoveBean, bean);
			}
		} else {
			FamilyLoveItemView itemView = new FamilyLoveItemView(this);
			itemView.setTitle("亲情网A");
			itemView.setType("B");
			itemView.setFamilyLoveInfoBean(bean);
			itemView.setSubtitle("未组建");
			itemView.setTimeVisible(View.GONE);
			itemView.setBtnVisible(View.VISIBLE);
			itemView.setImage(R.drawable.qqw_a);
			myBuildLinear.addView(itemView);
		}
		if (bean.isQqwb() && null != map) {// 亲情网B
			FamilyLoveBean familyLoveBean = map.get("C");
			if (null != familyLoveBean && isMyBuild(familyLoveBean)) {
				add2MyBuild(familyLoveBean, bean);
			} else {
				add2MyPos(familyLoveBean, bean);
			}
		} else {
			FamilyLoveItemView itemView = new FamilyLoveItemView(this);
			itemView.setTitle("亲情网B");
			itemView.setFamilyLoveInfoBean(bean);
			itemView.setType("C");
			itemView.setSubtitle("未组建");
			itemView.setTimeVisible(View.GONE);
			itemView.setBtnVisible(View.VISIBLE);
			itemView.setImage(R.drawable.qqw_b);
			myBuildLinear.addView(itemView);
		}
		if (bean.isQqwc() && null != map) {// 亲情网C
			FamilyLoveBean familyLoveBean = map.get("D");
			if (null != familyLoveBean && isMyBuild(familyLoveBean)) {
				add2MyBuild(familyLoveBean, bean);
			} else {
				add2MyPos(familyLoveBean, bean);
			}
		} else {
			FamilyLoveItemView itemView = new FamilyLoveItemView(this);
			itemView.setTitle("亲情网C");
			itemView.setFamilyLoveInfoBean(bean);
			itemView.setType("D");
			itemView.setSubtitle("未组建");
			itemView.setTimeVisible(View.GONE);
			itemView.setBtnVisible(View.VISIBLE);
			itemView.setImage(R.drawable.qqw_c);
			myBuildLinear.addView(itemView);
		}
	}

	/**
	 * Builds a row for a group the user created. The subtitle shows the member count and the date
	 * shows the part of starttime before the first space, so "D T" is shown as "D". A click opens
	 * the detail screen with isMyBuild true.
	 */
	private void add2MyBuild(FamilyLoveBean bean, FamilyLoveInfoBean infoBean) {
		FamilyLoveItemView itemView = new FamilyLoveItemView(this);
		itemView.setFamilyLoveInfoBean(infoBean);
		itemView.setBtnVisible(View.GONE);
		itemView.setClickable(true);
		itemView.setOnClickListener(new FamilyLoveItemClickListener(bean, true));
		itemView.setTimeVisible(View.VISIBLE);
		itemView.setType(bean.getType());
		itemView.setSubtitle("已加入" + bean.getCount() + "人");
		itemView.setImage(imgMap.get(bean.getType()));
		itemView.setTitle(titleMap.get(bean.getType()));
		itemView.setTime(bean.getStarttime().split(" ")[0]);
		myBuildLinear.addView(itemView);
	}

	/**
	 * Builds a row for a joined group; starttime and ephone are each optional. The creator's phone
	 * is masked by keeping the first three and everything from index 8 on, so "12345678901"
	 * becomes "123****901" plus "组建".
	 */
	private void add2MyPos(FamilyLoveBean bean, FamilyLoveInfoBean infoBean) {
		FamilyLoveItemView itemView = new FamilyLoveItemView(this);
		itemView.setFamilyLoveInfoBean(infoBean);
		itemView.setType(bean.getType());
		itemView.setClickable(true);
		itemView.setOnClickListener(new FamilyLoveItemClickListener(bean,
				false));
		itemView.setBtnVisible(View.GONE);
		itemView.setTimeVisible(View.VISIBLE);
		itemView.setImage(imgMap.get(bean.getType()));
		itemView.setTitle(titleMap.get(bean.getType()));
		if (null != bean.getStarttime()) {
			itemView.setTime(bean.getStarttime().split(" ")[0]);
		}
		if (null != bean.getEphone()) {
			String phone = bean.getEphone().substring(0, 3) + "****"
					+ bean.getEphone().substring(8);
			itemView.setSubtitle(phone + "组建");
		}
		myPosLinear.addView(itemView);
	}

	/**
	 * Indexes the parsed groups by type; if two groups share a type, the later one wins. Missing
	 * kinds among A to D are filled with blank beans that carry only the type, so lookups for
	 * those keys never return null. Returns null when there is no bean or no parsed list.
	 */
	private Map<String, FamilyLoveBean> getFamilyLoveMap(
			FamilyLoveInfoBean bean) {
		if (null != bean && null != bean.getList()) {
			List<FamilyLoveBean> list = bean.getList();
			Map<String, FamilyLoveBean> map = new HashMap<String, FamilyLoveBean>();
			for (int i = 0; i < list.size(); i++) {
				FamilyLoveBean b = list.get(i);
				map.put(b.getType(), b);
			}

			if (!map.containsKey("A")) {
				FamilyLoveBean b = new FamilyLoveBean();
				b.setType("A");
				map.put("A", b);
			}
			if (!map.containsKey("B")) {
				FamilyLoveBean b = new FamilyLoveBean();
				b.setType("B");
				map.put("B", b);
			}
			if (!map.containsKey("C")) {
				FamilyLoveBean b = new FamilyLoveBean();
				b.setType("C");
				map.put("C", b);
			}
			if (!map.containsKey("D")) {
				FamilyLoveBean b = new FamilyLoveBean();
				b.setType("D");
				map.put("D", b);
			}
			return map;
		} else {
			return null;
		}
	}

	/**
	 * Only the exact string "true" in the creator attribute counts; null or any other value means
	 * the group was joined.
	 */
	private boolean isMyBuild(FamilyLoveBean bean) {
		String s = bean.getCreator();
		if ("true".equals(s)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Stores the group and which list it came from, so the detail screen can tell whether the user
	 * is its creator.
	 */
	private class FamilyLoveItemClickListener implements View.OnClickListener {

		private FamilyLoveBean bean;
		private boolean isMyBuild;

		public FamilyLoveItemClickListener(FamilyLoveBean bean,
				boolean isMyBuild) {
			this.bean = bean;
			this.isMyBuild = isMyBuild;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FamilyLoveActivity.this,
					FamilyLoveDetailActivity.class);
			intent.putExtra("FamilyLoveBean", bean);
			intent.putExtra("isMyBuild", isMyBuild);
			startActivity(intent);
		}

	}

	/**
	 * The query is sent with the phone and password of the current login, read fresh on every
	 * request.
	 */
	private Map<String, String> getParams_2() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getTestPhone());
		map.put("psw", getTestPassword());
		return map;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Reloads by calling setupView, which sends a new query; inflateData then clears both lists
	 * before adding rows, so rows are not duplicated.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (ACTION_REFRESH.equals(intent.getAction())) {
				setupView();
			}
		}
	};

	public static String getTestPhone() {
		return LoginModel.getInstance().getUserInfo().getLoginPhone();
	}

	public static String getTestPassword() {
		return LoginModel.getInstance().getUserInfo().getPassword();
	}

	/**
	 * Shared between showSmsCodeActivity, which sets it, and getBuildParams, which reads it after
	 * the SMS code returns.
	 */
	private String buildPwd = "";

	/**
	 * Saves the password and type for the later build request, then opens the SMS screen with
	 * smstype "15" and the login phone. The result arrives in onActivityResult under
	 * REQUEST_CODE_SMS_CODE.
	 */
	public void showSmsCodeActivity(String pwd, String type) {
		this.buildPwd = pwd;
		this.buildType = type;
		Intent intent = new Intent(this, CodeResultActivity2.class);
		intent.putExtra("smstype", "15");
		intent.putExtra("phone", getTestPhone());
		intent.putExtra("type", type);
		startActivityForResult(intent, REQUEST_CODE_SMS_CODE);
	}

	private String buildType = "";

	private static final int REQUEST_CODE_SMS_CODE = 100;
	private String smsCode = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the SMS screen leads to a create request; a cancelled screen
		// leaves the saved password and type unused.
		if (requestCode == REQUEST_CODE_SMS_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				smsCode = data.getStringExtra("smscode");
				buildQqw();
			}
		}
	}

	/**
	 * Posts the create request and reads code, msg and phone from the "result" element, ignoring
	 * empty values. Either success path broadcasts ACTION_REFRESH so the lists show the new group.
	 */
	private void buildQqw() {
		final BaseBean bean = new BaseBean();
		initAsyncTask(bean, Config.getConfig().CREATE_QQW, getBuildParams(),
				new BaseXmlDoing<BaseBean>() {
					@Override
					public void initXmlPull(XmlPullParser xmlPullParser) {

					}

					@Override
					public void startTagDo(String startTagName,
							XmlPullParser xmlPullParser, BaseBean baseBean) {
						if ("result".equals(startTagName)) {
							String code = xmlPullParser.getAttributeValue(null,
									"code");
							if (!TextUtils.isEmpty(code)) {
								baseBean.setCode(code);
							}
							String msg = xmlPullParser.getAttributeValue(null,
									"msg");
							if (!TextUtils.isEmpty(msg)) {
								baseBean.setMessage(msg);
							}
							String tel = xmlPullParser.getAttributeValue(null,
									"phone");
							if (!TextUtils.isEmpty(tel)) {
								baseBean.setPhone(tel);
							}
						}
					}

					@Override
					public void endTagDo(String endTagName,
							XmlPullParser xmlPullParser, BaseBean baseBean) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<BaseBean>() {

					@Override
					public void nomalBack(BaseBean t) {
						sendBroadcast(new Intent(
								FamilyLoveActivity.ACTION_REFRESH));
					}

					@Override
					public void errorBack(String str) {
						if ("SUCCESS".equals(str.trim())) {// 成功时也会回调errorBack，内容为SUCCESS
							sendBroadcast(new Intent(
									FamilyLoveActivity.ACTION_REFRESH));
						} else {
							getToastPop(str);
						}
					}

					@Override
					public void backPress() {

					}
				});
	}

	/**
	 * All four values must be set first: psw and type by showSmsCodeActivity, and smscode by
	 * onActivityResult. Before that they are still the empty strings they start with.
	 */
	private Map<String, String> getBuildParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getTestPhone());
		map.put("psw", buildPwd);
		map.put("type", buildType);
		map.put("smscode", smsCode);
		return map;
	}
}
