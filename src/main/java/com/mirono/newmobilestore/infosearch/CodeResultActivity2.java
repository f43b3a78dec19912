/*
 * Collects an SMS verification code and returns it to the calling activity as its result. onCreate
 * reads the sms type, a letter type and an optional phone from the intent, then registers an
 * observer on the SMS provider whose messages reach smshandler. smshandler scans texts from 10086
 * and fills the input box with a six-character code. The send-code button posts the type and phone
 * to the configured GETSMSCODE url and locks itself behind a 60-second countdown, which failure
 * callbacks unlock early. Confirm returns the entered text under "smscode", cancel returns
 * RESULT_CANCELED, and onDestroy unregisters the observer.
 */
package com.mirono.newmobilestore.infosearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.RealLok;
import com.mirono.newmobilestore.sms.SmsContentObserver;
import com.mirono.newmobilestore.sms.SmsInfo;
import com.mirono.newmobilestore.sms.SmsManager;
import com.mirono.newmobilestore.util.StringUtil;
import com.mirono.newmobilestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 短信验证页面
 */
public class CodeResultActivity2 extends BaseActivity implements View.OnClickListener {
	private Button code_btn, bt_cancle, bt_ok;
	private EditText code_edt;
	/**
	 * Required: without it onCreate finishes before any view is set up. It is also sent as the
	 * "type" request parameter.
	 */
	private String type;// 下发验证码的类型
	/**
	 * initView rewrites this to the previous letter for the hint text.
	 */
	private String qqwtype;// 亲情网类型 A B C D
	CountDownTimer countDownTimer;
	private TextView hintTv;
	private SmsContentObserver observer;
	private List<SmsInfo> smsInfoList;

	/**
	 * Last code taken from an SMS; smsFlag records whether the latest scan found one.
	 */
	String smsVcode;
	final String SMS_URI = "content://sms/";
	private boolean smsFlag = false;
	private Handler smshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message what 1 triggers a scan, and each scan resets smsFlag so a code from an
			// older scan is not reapplied.
			if (msg.what == 1) {
				smsFlag = false;
				smsInfoList = new ArrayList<SmsInfo>();
				smsInfoList = SmsManager.getSmsInfo(CodeResultActivity2.this, new String[] { "10086" });
				if (smsInfoList == null) {
					smsInfoList = new ArrayList<SmsInfo>();
				}
				if (smsInfoList != null && smsInfoList.size() != 0) {
					for (int i = 0; i < smsInfoList.size(); i++) {
						if (smsInfoList.get(i).getNumber().startsWith("10086")) {
							String sms_body = smsInfoList.get(i).getBody();

							// Only texts with this phrase and a full code after the marker count. A later
							// match in the list overwrites an earlier one, so the last match fills the field.
							int markerIndex = sms_body.lastIndexOf("的验证码为：");
							// The marker is six characters long, so the code is the six characters
							// starting at markerIndex + 6. With markerIndex 10 the body must be at
							// least 22 characters long, and substring(16, 22) is taken.
							if (sms_body.contains("请您5分钟内输入验证码办理") && markerIndex >= 0 && sms_body.length() >= markerIndex + 12) {
								smsVcode = sms_body.substring(markerIndex + 6, markerIndex + 12);
								smsFlag = true;
							}
						}
					}
				}
				// The box is only overwritten when this scan matched, so typed text is otherwise
				// left alone.
				if (smsFlag) {
					code_edt.setText(smsVcode);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_dialog_activity2);
		type = getIntent().getStringExtra("smstype");
		qqwtype = getIntent().getStringExtra("type");
		phone = getIntent().getStringExtra("phone");
		// Without an sms type there is nothing to request, so the activity closes and no observer
		// is registered; onDestroy's null check covers this path.
		if (StringUtil.isNullOrWhitespaces(type)) {
			finish();
		} else {
			initView();
			observer = new SmsContentObserver(smshandler);
			getContentResolver().registerContentObserver(Uri.parse(SMS_URI), true, observer);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}

	private void initView() {
		code_btn = (Button) this.findViewById(R.id.code_btn);
		bt_cancle = (Button) this.findViewById(R.id.bt_cancle);
		bt_ok = (Button) this.findViewById(R.id.bt_ok);
		code_edt = (EditText) this.findViewById(R.id.code_edt);
		code_btn.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		hintTv = (TextView) findViewById(R.id.hint);

		// Shifts the letter down by one, so "C" shows "B" in the hint and "A" shows nothing. Other
		// values, including null, are kept and printed as they are.
		if ("A".equals(qqwtype)) {
			qqwtype = "";
		} else if ("B".equals(qqwtype)) {
			qqwtype = "A";
		} else if ("C".equals(qqwtype)) {
			qqwtype = "B";
		} else if ("D".equals(qqwtype)) {
			qqwtype = "C";
		}

		hintTv.setText("组建亲情网需要扣除月费5元/月。您确定要组建亲情网" + qqwtype + "？");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_btn:
			getCode();
			break;
		case R.id.bt_cancle:
			Intent mIntent = new Intent();
			setResult(RESULT_CANCELED, mIntent);
			finish();
			break;
		case R.id.bt_ok:
			// Blank input keeps the page open with a toast instead of returning an empty code.
			if (StringUtil.isNullOrWhitespaces(code_edt.getText().toString())) {
				ToastUtils.showToast(this, "请输入验证码");
			} else {
				Intent i = new Intent();
				i.putExtra("smscode", code_edt.getText().toString());
				setResult(RESULT_OK, i);
				// The confirm path removes the activity from the app's activity stack before
				// finishing; the cancel path does not.
				ActivityStack.getInstance().removeActivity(this);
				finish();
			}
			break;
		}
	}

	private void getCode() {
		String ph = getLoginPhoneNumber();
		// Checks the login phone even when a phone extra was given, so a missing login number
		// closes the page.
		if (StringUtil.isNullOrWhitespaces(ph) || StringUtil.isNullOrWhitespaces(type)) {
			ToastUtils.showToast(this, "请求失败，请重试！");
			finish();
		} else {
			getCodeNet();
		}
	}

	private String phone;

	/**
	 * The phone extra takes priority over the login number for "tel".
	 */
	private Map<String, String> getParmater(String type) {
		Map<String, String> map = new HashMap<String, String>();
		if (!StringUtil.isNullOrWhitespaces(phone)) {
			map.put("tel", phone);
		} else {
			map.put("tel", getLoginPhoneNumber());
		}
		map.put("type", type);
		return map;
	}

	private void getCodeNet() {
		// The countdown starts before the request, so repeated taps cannot send again while it is
		// pending.
		initButton(false);
		RealLok bean = new RealLok();
		bean.setCode("0");
		String url = Config.getConfig().GETSMSCODE;
		initAsyncTask(bean, url, getParmater(type), new BaseXmlDoing<RealLok>() {

			public void initXmlPull(XmlPullParser pull) {
			}

			// Only the code attribute of the result element is read; other tags are ignored.
			public void startTagDo(String name, XmlPullParser pull, RealLok object) {
				if (pull.getName().equals("result")) {
					object.setmCode(pull.getAttributeValue(null, "code"));
				}
			}

			public void endTagDo(String name, XmlPullParser pull, RealLok object) {
			}
		}, new NewBaseAsyncTask.AsyncTaskBack<RealLok>() {

			@Override
			public void nomalBack(RealLok result) {
				// Code "0" means success: the server message is shown and the countdown keeps
				// running. Any other code, or a null result, unlocks the button at once.
				if (result != null && result.getmCode().equalsIgnoreCase("0")) {
					ToastUtils.showToast(CodeResultActivity2.this, result.getMessage());
				} else {
					ToastUtils.showToast(CodeResultActivity2.this, "下发验证码失败，请重试");
					initButton(true);
				}
			}

			@Override
			public void errorBack(String error) {
				getToastPop(error);
				initButton(true);
			}

			@Override
			public void backPress() {
			}
		});
	}

	/**
	 * true cancels any countdown and restores the button. false replaces any running countdown
	 * with a fresh 60-second one that ticks each second.
	 */
	private void initButton(boolean onEnd) {
		if (onEnd) {
			if (countDownTimer != null) {
				// onFinish is called directly to reset the button's look, because cancel alone
				// leaves the last tick's text.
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
			countDownTimer = new CountDownTimer(60 * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Shows whole seconds by integer division; for example, 45300 ms shows
					// "45s再次获取".
					code_btn.setText(millisUntilFinished / 1000 + "s再次获取");
					code_btn.setClickable(false);
					drawableColorFilter(code_btn, true);
				}

				@Override
				public void onFinish() {
					code_btn.setClickable(true);
					code_btn.setText("获取验证码");
					drawableColorFilter(code_btn, false);
				}
			};
			countDownTimer.start();
		}
	}

	/**
	 * true gives the locked look (style a, green_off text); false gives the active look (style b,
	 * blue text).
	 */
	private void drawableColorFilter(Button v, boolean isFilter) {
		if (!isFilter) {
			v.setBackgroundResource(R.drawable.button_style3_b);
			v.setTextColor(getResources().getColor(R.color.blue_color_line));
		} else {
			v.setBackgroundResource(R.drawable.button_style3_a);
			v.setTextColor(getResources().getColor(R.color.green_off));
		}
	}
}
