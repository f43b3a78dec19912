/*
 * Shows one family network group passed in by intent and lets the user add members, dissolve or
 * leave the group, or open its history screen. onCreate reads the group bean and the creator flag,
 * and initView fills the header from that bean. getMember then fetches the member list; its
 * success callback updates the header, shows the list, records loadedMemberCount and
 * totalFreeTime, and chains into getMonthData to set the usage bar. Add, dissolve and quit
 * requests share one parser and one callback that broadcast ACTION_REFRESH to this screen and to
 * FamilyLoveActivity, and the receiver answers by calling getMember again. A picked contact number
 * goes into whichever input field selectedEt points at.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask.AsyncTaskBack;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.home.SelfListView;
import com.mirono.newmobilestore.infosearch.bean.FamilyCurMonthDataBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyLoveBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyMemberItemBean;
import com.mirono.newmobilestore.infosearch.bean.FamilyMemberListBean;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.util.Popup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * onClick dispatches on the identity of the clicked view, so each button and the phone-book icons
 * of the open dialogs must register this activity as their listener.
 */
public class FamilyLoveDetailActivity extends BaseActivity implements
		OnClickListener {
	private Button rightBtn;
	private FamilyLoveBean familyLoveBean;
	private LinearLayout headLinear1;
	private LinearLayout headLinear2;
	private ImageView rightImg1;
	private ImageView rightImg2;
	private Button servicePwdBtn;
	private Button msgConfirmBtn;
	private Button cancelBtn;
	private TextView headTv;
	private ImageView headImg;
	private SelfListView familyMemberListView;
	private TextView headHintTv;
	/**
	 * True when the current user created the group, and true by default when the intent lacks the
	 * extra; it decides header visibility, the cancel button label, which request dissolve()
	 * sends, and is handed to the adapter.
	 */
	private boolean isMyBuild;
	private TextView buildTimeTv;
	private FreeSeekbarView2 seekBar;
	private TextView minitesTv;
	private TextView monthMoneyTv;
	/**
	 * Created on the first non-empty member load and reused with setData on every later refresh.
	 */
	private FamilyMemberListAdapter adapter;
	private Popup dissolvePop1;
	private Popup dissolvePop2;
	private Popup dissolvePop3;
	private Popup servicePwdPop1;
	private Popup servicePwdPop2;
	private ImageView serviceTelbookImg;
	private EditText serviceTelEt;
	private Popup smsConfirmPop1;
	private Popup smsConfirmPop2;
	private ImageView smsTelbookImg;
	private EditText smsTelEt;
	/**
	 * Both sent and received by this activity; any broadcast with this action while the activity
	 * is alive triggers a fresh member query.
	 */
	public static final String ACTION_REFRESH = "com.mirono.newmobilestore.infosearch.FamilyLoveDetailActivity.ACTION_REFRESH";
	/**
	 * Target of the contact picker result; set just before the picker starts so the number lands
	 * in the dialog that launched it.
	 */
	private EditText selectedEt;
	private Popup hintPopup;
	private TextView useMinTv;
	/**
	 * Set from the member response's duration; stays 0 until a duration parses, and is used for
	 * the usage percentage and passed to the history screen.
	 */
	private float totalFreeTime;// 网内用户，免费时长总数
	/**
	 * -1 means no member list has loaded yet, which makes getMemberCount fall back to the count
	 * string in the intent bean.
	 */
	private int loadedMemberCount = -1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_love_detail);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_REFRESH);
		// Pairs with unregisterReceiver in onDestroy; registering before the first load lets
		// refresh broadcasts re-run getMember for the whole life of the screen.
		registerReceiver(receiver, filter);
		familyLoveBean = (FamilyLoveBean) getIntent().getSerializableExtra(
				"FamilyLoveBean");
		isMyBuild = getIntent().getBooleanExtra("isMyBuild", true);
		initView();
		// Runs after initView because its callbacks write to views looked up there, such as
		// minitesTv, headTv and the member list view.
		getMember();
	}

	private void initView() {
		rightImg1 = (ImageView) findViewById(R.id.title_right1);

		rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.business_intro_btn_selector);
		rightBtn.setText("历史情况查询");
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setOnClickListener(this);
		headLinear1 = (LinearLayout) findViewById(R.id.head_info_linear1);
		headLinear2 = (LinearLayout) findViewById(R.id.head_info_linear2);

		rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);
		rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);

		setTitleText(familyLoveBean.getName());

		servicePwdBtn = (Button) findViewById(R.id.service_pwd_btn);
		servicePwdBtn.setOnClickListener(this);

		msgConfirmBtn = (Button) findViewById(R.id.msg_confirm_btn);
		msgConfirmBtn.setOnClickListener(this);

		cancelBtn = (Button) findViewById(R.id.cancel_qqw_btn);
		// Only the creator sees the two head sections and a dissolve label; other members get a
		// quit label instead.
		if (isMyBuild) {
			headLinear1.setVisibility(View.VISIBLE);
			headLinear2.setVisibility(View.VISIBLE);
			cancelBtn.setText("解散" + familyLoveBean.getName());
		} else {
			headLinear1.setVisibility(View.GONE);
			headLinear2.setVisibility(View.GONE);
			cancelBtn.setText("退出" + familyLoveBean.getName());
		}
		cancelBtn.setOnClickListener(this);

		headTv = (TextView) findViewById(R.id.family_love_detail_head_title);
		// Header count comes from the intent bean for now and is replaced by the real list size
		// when getMember succeeds.
		headTv.setText(familyLoveBean.getName() + "("
				+ familyLoveBean.getCount() + "人)");

		headHintTv = (TextView) findViewById(R.id.family_love_detail_head_hint);
		buildTimeTv = (TextView) findViewById(R.id.build_time_tv);

		// Keeps the text before the first space; a null start time becomes an empty string.
		String startTimeStr = familyLoveBean.getStarttime() == null ? "" : familyLoveBean.getStarttime().split(" ")[0];
		String buildTime = "";
		// Only an 8-character value is reformatted, for example 12345678 becomes 1234.56.78; any
		// other length leaves buildTime empty and the view unchanged, so a non-creator's hint then
		// shows only the suffix.
		if (startTimeStr.length() == 8) {
			buildTime = new StringBuilder().append(startTimeStr.substring(0, 4)).append(".")
					.append(startTimeStr.substring(4, 6)).append(".")
					.append(startTimeStr.substring(6)).toString();
			buildTimeTv.setText(buildTime);
		}
		minitesTv = (TextView) findViewById(R.id.minites_tv);
		monthMoneyTv = (TextView) findViewById(R.id.month_money_tv);
		useMinTv = (TextView) findViewById(R.id.family_love_detail_use_min_tv);
		seekBar = (FreeSeekbarView2) findViewById(R.id.family_love_detail_seekbar);

		headImg = (ImageView) findViewById(R.id.family_love_detail_head_img);
		// Type letters A to D pick the header image; any other value, null included, keeps the
		// layout's own image.
		String type = familyLoveBean.getType();
		if ("A".equals(type)) {
			headImg.setImageResource(R.drawable.qinqingwang);
		} else if ("B".equals(type)) {
			headImg.setImageResource(R.drawable.qqw_a);
		} else if ("C".equals(type)) {
			headImg.setImageResource(R.drawable.qqw_b);
		} else if ("D".equals(type)) {
			headImg.setImageResource(R.drawable.qqw_c);
		}

		familyMemberListView = (SelfListView) findViewById(R.id.family_member_listview);

		// A dissolved group disables all three action buttons and shows the hint with its layout
		// text; otherwise only a non-creator gets the build-date hint.
		if (familyLoveBean.isDissolution()) {
			servicePwdBtn.setEnabled(false);
			msgConfirmBtn.setEnabled(false);
			cancelBtn.setEnabled(false);
			headHintTv.setVisibility(View.VISIBLE);
		} else {
			if (!isMyBuild) {
				headHintTv.setText(buildTime + "组网");
				headHintTv.setVisibility(View.VISIBLE);
			}
		}
	}

	// 解散/退出家庭网
	private void dissolve() {
		// The creator sends a dissolve request with their own credentials, while any other member
		// sends a quit request; both reuse baseXmlDoing and asyncTaskBack, so success reloads both
		// screens. Reached only after the password check in onClick.
		if (isMyBuild) {
			dissolvePop2 = new Popup(FamilyLoveDetailActivity.this, "温馨提示",
					"您确定要解散" + familyLoveBean.getName() + "？",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dissolvePop2.cancel();
							BaseBean bb = new BaseBean();
							initAsyncTask(bb,
									Config.getConfig().DISSOLVE_QQW,
									getDissolveParams(),
									baseXmlDoing,
									asyncTaskBack);
						}
					}, "确定");
			dissolvePop2.show();
		} else {
			dissolvePop3 = new Popup(FamilyLoveDetailActivity.this, "温馨提示",
					"您是否要退出" + familyLoveBean.getName() + "？",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dissolvePop3.cancel();
							BaseBean bb = new BaseBean();
							initAsyncTask(bb, Config.getConfig().QUIT_QQW,
									getQuitParams(), baseXmlDoing,
									asyncTaskBack);
						}
					}, "确定");
			dissolvePop3.show();
		}
	}

	// 获取亲情网成员列表
	private void getMember() {
		// Each call starts from a fresh bean with an empty list so the parser can append
		// memberinfo entries without a null check.
		FamilyMemberListBean fm = new FamilyMemberListBean();
		fm.setMemberList(new ArrayList<FamilyMemberItemBean>());
		initAsyncTask(fm, Config.getConfig().QQW_MEMBER_INFO, getMemberParams(),
				new BaseXmlDoing<FamilyMemberListBean>() {
					// Carries the type from the qqwinfo tag into member items parsed after it;
					// items that come before that tag keep the empty string.
					String typeStr = "";

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							FamilyMemberListBean object) {
						if ("memberinfo".equals(name)) {
							String city = pull.getAttributeValue(null, "city");
							String state = pull.getAttributeValue(null, "state");
							String creator = pull.getAttributeValue(null, "creator");
							String phone = pull.getAttributeValue(null, "phone");

							FamilyMemberItemBean bean = new FamilyMemberItemBean();
							bean.setCity(city);
							bean.setState(state);
							// Only the exact string "true" marks a creator; a missing or
							// differently cased attribute counts as false.
							bean.setCreator("true".equals(creator) ? true
									: false);
							bean.setPhone(phone);
							bean.setType(typeStr);
							object.getMemberList().add(bean);
						} else if ("qqwinfo".equals(name)) {
							String type = pull.getAttributeValue(null, "type");
							String time = pull.getAttributeValue(null, "time");
							String count = pull.getAttributeValue(null, "count");
							String money = pull.getAttributeValue(null, "money");
							String duration = pull.getAttributeValue(null,
									"duration");
							object.setType(type);
							typeStr = type;
							object.setTime(time);
							object.setCount(count);
							object.setDuration(duration);
							object.setMoney(money);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							FamilyMemberListBean object) {
					}
				}, new AsyncTaskBack<FamilyMemberListBean>() {

					@Override
					public void nomalBack(FamilyMemberListBean result) {
						if (result != null) {
							minitesTv.setText(result.getDuration() + "分钟");
							monthMoneyTv.setText(result.getMoney() + "元");
							headTv.setText(familyLoveBean.getName() + "("
									+ result.getMemberList().size() + "人)");
							showMemberList(result);
							// Stored after the list is shown, so the member-limit checks in
							// onClick use this size from now on.
							loadedMemberCount = result.getMemberList().size();
							try {
								// A null duration throws NullPointerException and a non-numeric
								// one NumberFormatException; either way month data is not
								// requested and totalFreeTime keeps its previous value.
								totalFreeTime = Float.parseFloat(result.getDuration());
								getMonthData(totalFreeTime);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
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

	/**
	 * A null or empty list hides the list view and leaves the buttons as they are.
	 */
	private void showMemberList(FamilyMemberListBean bean) {
		List<FamilyMemberItemBean> list = bean.getMemberList();
		if (list != null && list.size() > 0) {
			// When the user's own number is not among the members, leaving is treated as pending:
			// cancel is disabled and the pending-exit hint replaces the header hint.
			if (isQuit(list)) {
				cancelBtn.setEnabled(false);
				headHintTv.setVisibility(View.VISIBLE);
				headHintTv.setText("预约退出中，下月起生效！");
			}
			familyMemberListView.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new FamilyMemberListAdapter(this, list, isMyBuild);
				familyMemberListView.setAdapter(adapter);
			} else {
				adapter.setData(list);
				adapter.notifyDataSetChanged();
			}
		} else {
			familyMemberListView.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns false on the first member whose phone equals the current user's number, true if none
	 * match; for example members A and B with user C gives true. Called only with a non-empty
	 * list.
	 */
	private boolean isQuit(List<FamilyMemberItemBean> list) {
		for (int i = 0; i < list.size(); i++) {
			String phone = list.get(i).getPhone();
			String myPhone = FamilyLoveActivity.getTestPhone();
			if (myPhone.equals(phone)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Second step of the SMS flow: after confirmation it sends the typed number as tel2 alongside
	 * the user's own credentials.
	 */
	private void smsConfirmAdd(final String tel) {
		smsConfirmPop2 = new Popup(FamilyLoveDetailActivity.this, "温馨提示",
				"您确定要添加" + tel + "为您的" + familyLoveBean.getName()
						+ "成员吗？", new OnClickListener() {

					@Override
					public void onClick(View v) {
						smsConfirmPop2.cancel();
						BaseBean baseBean = new BaseBean();
						initAsyncTask(baseBean,
								Config.getConfig().SMS_ADD_TO_QQW,
								getSmsAddConfirmParams(tel), baseXmlDoing,
								asyncTaskBack);
					}
				}, "确定");
		smsConfirmPop2.show();
	}

	/**
	 * Second step of the service-password flow; the new member's number and password travel as
	 * tel2 and psw2.
	 */
	private void servicePwdConfirmAdd(final String tel, final String pwd) {
		servicePwdPop2 = new Popup(FamilyLoveDetailActivity.this, "温馨提示",
				"您确定要添加" + tel + "为您的" + familyLoveBean.getName()
						+ "成员吗？", new OnClickListener() {

					@Override
					public void onClick(View v) {
						servicePwdPop2.cancel();
						BaseBean baseBean = new BaseBean();
						initAsyncTask(baseBean,
								Config.getConfig().SERVICE_PWD_CONFIRM_ADD,
								getServicePwdConfirmParams(tel, pwd),
								baseXmlDoing, asyncTaskBack);
					}
				}, "确定");
		servicePwdPop2.show();
	}

	@Override
	public void onClick(View v) {
		if (v == servicePwdBtn) {
			int count = getMemberCount();
			// The limit check uses the refreshed member list size once loaded, otherwise the count
			// from the bean passed in the intent. 5 or more shows the fee hint; a count that fails
			// to parse reads as 0 and opens the add dialog directly.
			if (count >= 5) {// 达到成员上限 ，显示提示框
				// The fee hint does not block: confirming it continues to the same add dialog that
				// a count under 5 opens directly.
				showHintDialog(1);
			} else {
				showServicePwdConfirmAddDialog();
			}
		} else if (v == msgConfirmBtn) {
			int count = getMemberCount();
			if (count >= 5) {// 达到成员上限 ，显示提示框
				showHintDialog(0);
			} else {
				showSmsConfirmAddDialog();
			}
		} else if (v == cancelBtn) {
			// The dialog view is inflated on every click, so each attempt starts with an empty
			// password field.
			final View view = LayoutInflater.from(this).inflate(
					R.layout.cancel_qqw_dialog_layout, null);
			dissolvePop1 = new Popup(FamilyLoveDetailActivity.this, "温馨提示",
					view, "确定", new OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView pwdEt = (TextView) view
									.findViewById(R.id.pwdEt);
							// The trimmed entry must equal the stored login password; an empty or
							// wrong entry only shows a toast and keeps the popup open.
							String pwdStr = pwdEt.getText().toString().trim();
							String pwd = LoginModel.getInstance().getUserInfo()
									.getPassword();
							if (TextUtils.isEmpty(pwdStr)) {
								Toast.makeText(FamilyLoveDetailActivity.this,
										"请输入服务密码", Toast.LENGTH_SHORT).show();
							} else if (!pwdStr.equals(pwd)) {
								Toast.makeText(FamilyLoveDetailActivity.this,
										"服务密码不正确", Toast.LENGTH_SHORT).show();
							} else {
								dissolvePop1.cancel();
								dissolve();
							}
						}
					});
			dissolvePop1.show();
		} else if (v == serviceTelbookImg) {
			// The phone-book icons exist only once their add dialog has been built; choosing
			// selectedEt here routes the picked number into that dialog's field.
			selectedEt = serviceTelEt;
			selectedPhoneNum();
		} else if (v == smsTelbookImg) {
			selectedEt = smsTelEt;
			selectedPhoneNum();
		} else if (v == rightBtn) {
			Intent intent = new Intent(this, FamilyLoveHistoryActivity.class);
			// totalFreeTime may still be 0 if the member load has not finished when the history
			// button is pressed.
			int isNetWorking = getIsNetWorking(familyLoveBean.getCreator());
			intent.putExtra("isnetworking", isNetWorking);
			int type = getMonthDataType(familyLoveBean.getType());
			intent.putExtra("type", type);
			intent.putExtra("totalFreeTime", totalFreeTime);
			startActivity(intent);
		}
	}

	/**
	 * Request code 0 is what onActivityResult checks before reading the picked contact.
	 */
	private void selectedPhoneNum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 0);
	}

	/**
	 * Builds a new dialog view each time and reassigns smsTelbookImg and smsTelEt, so the click
	 * handler and the picker always refer to the latest dialog; an empty number keeps the popup
	 * open with a toast.
	 */
	private void showSmsConfirmAddDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.short_msg_confirm_dialog_layout, null);
		smsTelbookImg = (ImageView) view.findViewById(R.id.sms_img);
		smsTelbookImg.setOnClickListener(this);
		smsTelEt = (EditText) view.findViewById(R.id.telEt);
		smsConfirmPop1 = new Popup(FamilyLoveDetailActivity.this, "短信认证添加",
				view, "确定", new OnClickListener() {

					@Override
					public void onClick(View v) {
						String tel = smsTelEt.getText().toString().trim();
						if (!TextUtils.isEmpty(tel)) {
							smsConfirmPop1.cancel();
							smsConfirmAdd(tel);
						} else {
							Toast.makeText(FamilyLoveDetailActivity.this,
									"请输入手机号码", Toast.LENGTH_SHORT).show();
						}
					}
				});
		smsConfirmPop1.show();
	}

	/**
	 * Validates the number first and then the password, keeping the popup open with a toast for
	 * whichever is empty.
	 */
	private void showServicePwdConfirmAddDialog() {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.service_pwd_confirm_layout, null);
		serviceTelbookImg = (ImageView) view
				.findViewById(R.id.service_pwd_telbook_img);
		serviceTelbookImg.setOnClickListener(this);
		serviceTelEt = (EditText) view.findViewById(R.id.telEt);
		servicePwdPop1 = new Popup(FamilyLoveDetailActivity.this, "服务号码认证添加",
				view, "确定", new OnClickListener() {

					@Override
					public void onClick(View v) {
						String tel = serviceTelEt.getText().toString().trim();
						EditText pwdEt = (EditText) view
								.findViewById(R.id.pwdEt);
						String pwd = pwdEt.getText().toString().trim();
						if (TextUtils.isEmpty(tel)) {
							Toast.makeText(FamilyLoveDetailActivity.this,
									"请输入手机号码", Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(pwd)) {
							Toast.makeText(FamilyLoveDetailActivity.this,
									"请输入密码", Toast.LENGTH_SHORT).show();
						} else {
							servicePwdPop1.cancel();
							servicePwdConfirmAdd(tel, pwd);
						}
					}
				});
		servicePwdPop1.show();
	}

	/**
	 * Parses nothing; responses to add, dissolve and quit are judged only by which callback fires.
	 */
	private BaseXmlDoing<BaseBean> baseXmlDoing = new BaseXmlDoing<BaseBean>() {

		@Override
		public void initXmlPull(XmlPullParser pull) {
		}

		@Override
		public void startTagDo(String name, XmlPullParser pull, BaseBean object) {
		}

		@Override
		public void endTagDo(String name, XmlPullParser pull, BaseBean object) {
		}
	};

	/**
	 * Success broadcasts two actions: one reloads the list screen and the other reaches this
	 * activity's own receiver, which reloads the members.
	 */
	private AsyncTaskBack<BaseBean> asyncTaskBack = new AsyncTaskBack<BaseBean>() {

		@Override
		public void nomalBack(BaseBean result) {
			sendBroadcast(new Intent(FamilyLoveActivity.ACTION_REFRESH));
			sendBroadcast(new Intent(ACTION_REFRESH));
		}

		@Override
		public void errorBack(String error) {
			// An error text equal to SUCCESS after trimming is handled exactly like a normal
			// success.
			if ("SUCCESS".equals(error.trim())) {
				sendBroadcast(new Intent(FamilyLoveActivity.ACTION_REFRESH));
				sendBroadcast(new Intent(ACTION_REFRESH));
			} else {
				getToastPop(error);
			}
		}

		@Override
		public void backPress() {
		}
	};

	/**
	 * Credentials come from FamilyLoveActivity's static getters, as in the other request builders.
	 */
	private Map<String, String> getDissolveParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", FamilyLoveActivity.getTestPhone());
		map.put("psw", FamilyLoveActivity.getTestPassword());
		map.put("type", familyLoveBean.getType());
		return map;
	}

	private Map<String, String> getServicePwdConfirmParams(String tel2,
			String pwd2) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", FamilyLoveActivity.getTestPhone());
		map.put("psw", FamilyLoveActivity.getTestPassword());
		map.put("tel2", tel2);
		map.put("psw2", pwd2);
		map.put("type", familyLoveBean.getType());
		return map;
	}

	private Map<String, String> getSmsAddConfirmParams(String tel2) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", FamilyLoveActivity.getTestPhone());
		map.put("psw", FamilyLoveActivity.getTestPassword());
		map.put("tel2", tel2);
		map.put("type", familyLoveBean.getType());
		return map;
	}

	private Map<String, String> getMemberParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", familyLoveBean.getType());
		map.put("tel", FamilyLoveActivity.getTestPhone());
		map.put("psw", FamilyLoveActivity.getTestPassword());
		return map;
	}

	private Map<String, String> getQuitParams() {
		Map<String, String> map = new HashMap<String, String>();
		// Here the roles are swapped: tel is the group's ephone value with an empty psw, the
		// current user goes into tel2 and psw2, and isdelete is fixed to false.
		map.put("tel", familyLoveBean.getEphone());
		map.put("psw", "");
		map.put("type", familyLoveBean.getType());
		map.put("tel2", FamilyLoveActivity.getTestPhone());
		map.put("psw2", FamilyLoveActivity.getTestPassword());
		map.put("isdelete", "false");
		return map;
	}

	// type 0: 短信认证 ， type 1 服务密码
	private void showHintDialog(final int type) {
		// The message names the same limit of 5 that onClick checks, so changing one needs the
		// other changed too.
		String content = "您当前亲情网内人数已达到5人。如果继续添加成员，则每添加一个本地成员将收取1元钱功能费。每添加一个异地成员将收取3元钱功能费。此业务仅限黑龙江移动客户。";
		hintPopup = new Popup(FamilyLoveDetailActivity.this, "温馨提示", content,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						hintPopup.cancel();
						// 0 reopens the SMS add dialog and 1 the service-password dialog; any
						// other value only closes the hint.
						switch (type) {
						case 0:
							showSmsConfirmAddDialog();
							break;
						case 1:
							showServicePwdConfirmAddDialog();
							break;

						default:
							break;
						}
					}
				}, "确定");
		hintPopup.show();
	}

	/**
	 * Example: before any load, a bean count of "3" gives 3 and a null or non-numeric count gives
	 * 0 after the caught exception; once six members have loaded it returns 6 whatever the bean
	 * says.
	 */
	private int getMemberCount() {
		if (loadedMemberCount >= 0) {
			return loadedMemberCount;
		}
		int memberCount = 0;
		try {
			memberCount = Integer.parseInt(familyLoveBean.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return memberCount;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Reloading members also re-requests month data whenever the new duration parses.
			if (ACTION_REFRESH.equals(arg1.getAction())) {
				getMember();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate, so the receiver cannot outlive the
		// activity.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled pick or any other request code is ignored, and
		// exceptions while reading the contact leave the field unchanged.
		if (resultCode == -1 && requestCode == 0) {
			// 电话本的数据URI：Contacts.content_uri
			try {
				// 获得电话本所选联系人的URI【getData（）】
				Uri contactData = data.getData();

				// 获得一个可读取数据的游标
				Cursor c = managedQuery(contactData, null, null, null, null);
				// Moves to the single picked contact row before getContactPhone reads its columns.
				c.moveToFirst();
				String contactPhone = getContactPhone(c);
				selectedEt.setText(contactPhone);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only after a successful member load with a numeric duration, which it receives as the
	 * denominator for the usage bar.
	 */
	private void getMonthData(final float totalFreeTime) {
		FamilyCurMonthDataBean fmdb = new FamilyCurMonthDataBean();
		initAsyncTask(fmdb, Config.getConfig().QQW_CUR_MONTH_DATA,
				getMonthDataParams(),
				new BaseXmlDoing<FamilyCurMonthDataBean>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String name, XmlPullParser pull,
							FamilyCurMonthDataBean object) {
						// Only memberinfo tags are read; if several arrive, each overwrites the
						// last, so the final one wins.
						if ("memberinfo".equals(name)) {
							String packname = pull.getAttributeValue(null,
									"packagename");
							object.setPackagename(packname);

							String useminute = pull.getAttributeValue(null,
									"useminute");
							object.setUseminute(useminute);

							String savecalls = pull.getAttributeValue(null,
									"savecalls");
							object.setSavecalls(savecalls);

							String beatrate = pull.getAttributeValue(null,
									"beatrate");
							object.setBeatrate(beatrate);

							String mark = pull.getAttributeValue(null, "mark");
							object.setMark(mark);

							String month = pull.getAttributeValue(null, "month");
							object.setMonth(month);
						}
					}

					@Override
					public void endTagDo(String name, XmlPullParser pull,
							FamilyCurMonthDataBean object) {
					}
				}, new AsyncTaskBack<FamilyCurMonthDataBean>() {

					@Override
					public void nomalBack(FamilyCurMonthDataBean result) {
						if (result != null) {
							Log.e("qqwdev", "亲情网显性化展示查询当月数据 : " + result.toString());
							String useMin = result.getUseminute();
							if (!TextUtils.isEmpty(useMin)) {
								useMinTv.setText("已使用赠送分钟数："
										+ useMin + "分钟");
							}
							try {
								float hasUse = Float.parseFloat(useMin);
								// Percentage of free minutes used, truncated: 45 used of 60 gives
								// 75. A null or non-numeric useminute is caught and leaves the bar
								// unchanged.
								int progress = (int)(hasUse / totalFreeTime * 100);
								seekBar.setSeekBar(progress);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					}

					// Errors from this request are ignored, so the usage text and bar keep their
					// earlier values.
					@Override
					public void errorBack(String error) {
					}

					@Override
					public void backPress() {
					}
				});

	}

	private Map<String, String> getMonthDataParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", FamilyLoveActivity.getTestPhone());
		// Unlike the other requests, this one sends no password and sends the type as a number
		// from getMonthDataType.
		map.put("type", getMonthDataType(familyLoveBean.getType())+"");
		return map;
	}

	// 根据服务器返回 获取是否是网内成员 1 false：网外 0 true：网内；
	public int getIsNetWorking(String creator) {
		// A null or differently cased creator value also yields 1.
		return "true".equals(creator) ? 0 : 1;
	}

	// 将亲情网类型 A/B/C/D 转换为接口参数 1/2/3/4，默认 1
	public int getMonthDataType(String typeStr) {
		// Comparison is exact and case-sensitive, so "b" or null falls through to the default 1.
		int resultType = 1;
		if ("A".equals(typeStr)) {
			resultType = 1;
		} else if ("B".equals(typeStr)) {
			resultType = 2;
		} else if ("C".equals(typeStr)) {
			resultType = 3;
		} else if ("D".equals(typeStr)) {
			resultType = 4;
		}
		return resultType;
	}

	// 指定一个UriContentProvider, 做简单的查询,
	// ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	@SuppressWarnings("deprecation")
	private String getContactPhone(Cursor cursor) {
		// HAS_PHONE_NUMBER and _ID are read through Phone constants from the contacts row; a
		// contact with no number returns the empty string without a second query.
		int phone_idx = cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER);
		int phoneCount = cursor.getInt(phone_idx);
		String phoneValue = "";
		if (phoneCount > 0) {
			int idx = cursor.getColumnIndex(Phone._ID);
			String contactId = cursor.getString(idx);
			// The contact id is placed straight into the selection to fetch that contact's phone
			// data rows.
			Cursor phones = getContentResolver().query(
					CommonDataKinds.Phone.CONTENT_URI, null,
					CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,
					null);

			if (phones.moveToFirst()) { // 遍历多个联系方式, 取最后一个手机号码
				while (!phones.isAfterLast()) {
					idx = phones.getColumnIndex(CommonDataKinds.Phone.NUMBER);
					int typeindex = phones
							.getColumnIndex(CommonDataKinds.Phone.TYPE);
					int phone_type = phones.getInt(typeindex);
					String phoneNumber = phones.getString(idx);
					switch (phone_type) {
					// Only mobile-type numbers are kept, so a contact with only home or work
					// numbers yields the empty string.
					case CommonDataKinds.Phone.TYPE_MOBILE:
						phoneValue = phoneNumber;
						break;
					default:
						break;
					}
					phones.moveToNext();
				}
				if (!phones.isClosed()) {
					phones.close();
				}
				return phoneValue;
			}
		}
		return phoneValue;
	}

}
