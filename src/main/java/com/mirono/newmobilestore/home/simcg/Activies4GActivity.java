/*
 * Activates a replacement 4G SIM card for the phone and SIM numbers passed in the starting intent,
 * once the user enters an SMS verification code. Tapping the code button requests a code for the
 * logged-in phone number and locks the button behind a 60-second countdown. A content observer on
 * the SMS store posts to smshandler, which scans messages from the service sender and fills the
 * code box when a matching text arrives. Submitting sends the intent's phone number and the code
 * to the activation endpoint, and the screen closes on success. The observer is registered in
 * onCreate only when both extras are present, and it is removed in onDestroy.
 */
package com.mirono.newmobilestore.home.simcg;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.RealLok;
import com.mirono.newmobilestore.sms.SmsContentObserver;
import com.mirono.newmobilestore.sms.SmsInfo;
import com.mirono.newmobilestore.sms.SmsManager;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtil;
import com.mirono.newmobilestore.util.ToastUtils;
import com.mirono.newmobilestore.webview.WebStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Activies4GActivity extends BaseActivity implements View.OnClickListener {

	TextView phone;
	TextView simNum;
	private EditText code_edt;

	private Button code_btn;
	private Button title_right;
	private View title_left;
	// 获取验证码相关
	private String type = "8";
	/**
	 * At most one countdown is kept here, because initButton cancels the old timer before it
	 * creates another.
	 */
	CountDownTimer countDownTimer;
	String sV_Phone_no;
	String sIn_Sim_no;
	// 短信
	private List<SmsInfo> smsInfoList;
	final String SMS_URI = "content://sms/";
	/**
	 * Reset at the start of every scan and set when any message matches, so the code box is filled
	 * only when the latest scan found a code.
	 */
	private boolean smsFlag = false;// 短信flag
	String smsVcode;
	private SmsContentObserver observer;
	/**
	 * Created at field initialisation, so it runs on the thread that builds the activity and can
	 * touch code_edt directly; only messages with what equal to 1 trigger a rescan of the inbox.
	 */
	private Handler smshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				smsFlag = false;
				smsInfoList = new ArrayList<SmsInfo>();
				smsInfoList = SmsManager.getSmsInfo(Activies4GActivity.this,
						new String[] { "10086" });
				if (smsInfoList == null) {
					smsInfoList = new ArrayList<SmsInfo>();
				}
				if (smsInfoList != null && smsInfoList.size() != 0) {
					for (int i = 0; i < smsInfoList.size(); i++) {
						// A message is read only if its sender starts with the queried number and
						// its body contains the change-card greeting; if several match, the one
						// latest in the returned list wins, because smsVcode is overwritten each
						// time.
						if (smsInfoList.get(i).getNumber().startsWith("10086")) {
							String sms_body = smsInfoList.get(i).getBody();
							if (sms_body.contains("尊敬的移动用户您好：本次4G换卡")) {
								// The code is the six characters that begin six positions after
								// the last occurrence of the code marker: with the marker at index
								// 30, the substring runs from 36 to 42.
								smsVcode = sms_body
										.substring(
												sms_body.lastIndexOf("验证码为：") + 6,
												sms_body.lastIndexOf("验证码为：") + 12);
								smsFlag = true;
							}
						}
					}
				}
				if (smsFlag)
					code_edt.setText(smsVcode);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sim_activies_lay);

		// Both extras are required; if either is null or blank the screen finishes before initView
		// runs, so the views and the observer stay null.
		sIn_Sim_no = getIntent().getStringExtra("sIn_Sim_no");
		sV_Phone_no = getIntent().getStringExtra("sV_Phone_no");
		if (StringUtil.isNullOrWhitespaces(sIn_Sim_no)
				|| StringUtil.isNullOrWhitespaces(sV_Phone_no)) {
			ToastUtil.showMessage(this, "信息不完整，请重试");
			finish();
		} else {
			initView();
			phone.setText(sV_Phone_no);
			simNum.setText(sIn_Sim_no);
			// 初始化短信验证相关
			observer = new SmsContentObserver(smshandler);
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, observer);
		}
	}

	// 提交按钮填写
	public void activies4G(View view) {
		// Only an empty box is rejected here; the text is sent as typed, whitespace included.
		if (code_edt != null
				&& !StringUtil.isNullOrEmpty(code_edt.getText().toString())) {
			activies4gLoad(code_edt.getText().toString());
		} else {
			getToastPop("请填写验证码");
		}
	}

	/**
	 * The activation request uses the phone number from the intent, not the logged-in number that
	 * getCode uses to request the code.
	 */
	private Map<String, String> getParmater4g(String smsCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", sV_Phone_no);
		map.put("smscode", smsCode);
		return map;
	}

	private void activies4gLoad(String smsCode) {

		RealLok bean = new RealLok();
		// The parser callbacks are empty, so this screen copies no fields from the XML into the
		// bean; whatever the result holds comes from initAsyncTask itself.
		initAsyncTask(bean, Config.getConfig().ACTIVATE,
				getParmater4g(smsCode), new BaseXmlDoing<RealLok>() {

					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String startTag, XmlPullParser pull,
							RealLok object) {
					}

					@Override
					public void endTagDo(String endTag, XmlPullParser pull,
							RealLok object) {

					}
				}, new NewBaseAsyncTask.AsyncTaskBack<RealLok>() {

					@Override
					public void nomalBack(RealLok result) {
						if (result == null) {
							getToastPop("没有对应信息");
						} else {
							// Only code "0", compared ignoring case, counts as success and closes
							// the screen; any other code leaves the screen open with no message.
							if (result.getCode().equalsIgnoreCase("0")) {
								ToastUtil
										.showMessage(Activies4GActivity.this,
												"亲，您的4G卡已激活");
								Activies4GActivity.this.finish();
							}
						}
					}

					@Override
					public void errorBack(String errorString) {
						getToastPop(errorString);
					}

					@Override
					public void backPress() {

					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// observer is null when onCreate finished early, so unregistering is skipped in that case.
		if (observer != null)
			getContentResolver().unregisterContentObserver(observer);
	}

	private void initView() {
		ImageView rightImg1 = (ImageView) findViewById(R.id.title_right1);
		rightImg1.setVisibility(View.GONE);
		ImageView rightImg2 = (ImageView) findViewById(R.id.title_right2);
		rightImg2.setVisibility(View.GONE);
		title_right = (Button) findViewById(R.id.right_btn);
		title_right.setVisibility(View.VISIBLE);
		title_right.setBackgroundResource(R.drawable.business_intro_btn_selector);
		title_right.setText("业务介绍");
		title_right.setTextColor(Color.WHITE);
		// The right title button opens the business introduction page, whose address is the
		// sim_intro_host string resource plus a fixed path.
		title_right.setOnClickListener(new BaseClick(WebStart.startWeb("业务介绍",
				getString(R.string.sim_intro_host) + "/busi/exchange4g/")) {
		});

		title_left = findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		setTitleText("4G换卡");

		phone = (TextView) findViewById(R.id.phone);
		simNum = (TextView) findViewById(R.id.simNum);
		code_btn = (Button) findViewById(R.id.code_btn);
		code_edt = (EditText) findViewById(R.id.code_edt);
		code_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.code_btn:
			getCode();
			break;
		case R.id.title_left:
			titleBackDo();
			break;
		}
	}

	// 验证码相关方法
	private void getCode() {
		// The code is requested for the logged-in phone. Because type is a fixed non-blank value,
		// only a missing login number fails here, and that failure also closes the screen.
		String ph = getLoginPhoneNumber();
		if (StringUtil.isNullOrWhitespaces(ph)
				|| StringUtil.isNullOrWhitespaces(type)) {
			ToastUtils.showToast(Activies4GActivity.this, "请求失败，请重试！");
			finish();
		} else {
			getCodeNet();
		}
	}

	private Map<String, String> getParmater(String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", getLoginPhoneNumber());
		map.put("type", type);
		return map;
	}

	private void getCodeNet() {
		// The button is locked and the countdown started before the request, so a second tap
		// cannot fire a duplicate request; the failure paths below unlock it.
		initButton(false);
		RealLok bean = new RealLok();
		// Preset to "0", but nomalBack checks mCode, which only the code attribute of a result tag
		// sets.
		bean.setCode("0");
		initAsyncTask(bean, Config.getConfig().GETSMSCODE,
				getParmater(this.type), new BaseXmlDoing<RealLok>() {
					@Override
					public void initXmlPull(XmlPullParser pull) {
					}

					@Override
					public void startTagDo(String startTag, XmlPullParser pull,
							RealLok object) {
						if (pull.getName().equals("result")) {
							object.setmCode(pull.getAttributeValue(null, "code"));
						}
					}

					@Override
					public void endTagDo(String endTag, XmlPullParser pull,
							RealLok object) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<RealLok>() {
					@Override
					public void nomalBack(RealLok result) {
						// Success requires mCode equal to "0"; on success the countdown keeps
						// running and the server's message is shown.
						if (result == null
								|| !result.getmCode().equalsIgnoreCase("0")) {
							ToastUtils.showToast(Activies4GActivity.this,
									"下发验证码失败，请重试");
							initButton(true);
						} else {
							ToastUtils.showToast(Activies4GActivity.this,
									result.getMessage());
						}
					}

					@Override
					public void errorBack(String errorString) {
						getToastPop(errorString);
						initButton(true);
					}

					@Override
					public void backPress() {

					}
				});
	}

	/**
	 * true unlocks the button at once, and false starts a fresh 60-second lockout. In both
	 * branches any running timer first has onFinish called by hand, which resets the button, and
	 * is then cancelled so it stops ticking.
	 */
	private void initButton(boolean isFinish) {
		if (isFinish) {
			if (countDownTimer != null) {
				countDownTimer.onFinish();
				countDownTimer.cancel();
			}
			code_btn.setClickable(true);
			code_btn.setText("获取验证码");
			drawableColorFilter(code_btn, false);
		} else {
			if (countDownTimer != null) {
				countDownTimer.onFinish();
				countDownTimer.cancel();
			}
			// Ticks every second, and the label shows whole seconds by integer division, so 59,400
			// ms left shows 59.
			countDownTimer = new CountDownTimer(60000, 1000) {
				public void onTick(long millisUntilFinished) {
					code_btn.setText(millisUntilFinished / 1000 + "s再次获取");
					code_btn.setClickable(false);
					drawableColorFilter(code_btn, true);
				}

				public void onFinish() {
					code_btn.setClickable(true);
					code_btn.setText("获取验证码");
					drawableColorFilter(code_btn, false);
				}
			}.start();
		}
	}

	/**
	 * true gives the greyed look used while counting down; false restores the clickable look.
	 */
	private void drawableColorFilter(Button v, boolean isColorFilter) {
		if (isColorFilter) {
			v.setBackgroundResource(R.drawable.button_style3_a);
			v.setTextColor(getResources().getColor(R.color.green_off));
		} else {
			v.setBackgroundResource(R.drawable.button_style3_b);
			v.setTextColor(getResources().getColor(R.color.blue_color_line));
		}
	}
}
